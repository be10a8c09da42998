/*
 * Turns each parsed feed record into a playlist entry: the record's key picks the screen, and a
 * "PRG" entry forked from the owning feed entry is attached.
 */
package net.valribex.zing.feed;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.Session;

final class EntryListener implements ParseListener {
  final FeedEntry entry;

   EntryListener(FeedEntry entry) {
    this.entry = entry;
  }

  @Override
  public final void onParsed(Playlist playlist, FieldRef ref) {
    Screen screen = Session.parseMode(ref.key);
    playlist.attach(entry.fork(entry.owner, "PRG", ref), screen);
  }
}
