package net.valribex.zing.feed;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.Session;

final class EntryListener implements ParseListener {
  final FeedEntry entry;

   EntryListener(FeedEntry entry2) {
    this.entry = entry2;
  }

  @Override
  public final void onParsed(Playlist context, FieldRef ref) {
    // Each parsed field set becomes a forked PRG entry, placed on the screen that Session derives
    // from its key.
    Screen para = Session.parseMode(ref.key);
    context.attach(entry.fork(entry.owner, "PRG", ref), para);
  }
}
