package net.valribex.zing.feed;

import android.os.RemoteException;

import net.valribex.core.FieldRef;
import net.valribex.util.UrlEncoder;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.player.RequestHandler;
import net.valribex.zing.remote.RemotePlayerService;

/**
 * Playlist item for one feed. title2 always holds the first string given to the constructor.
 */
public final class FeedEntry extends ContentItem {
  final FeedProvider owner;
  private final EntryListener entryListener = new EntryListener(this);
  private final String title2;
  
  private FeedEntry(ItemRenderer loader, FeedProvider owner, String str1, String str2) {
    super(loader, str1, str2);
    this.owner = owner;
    this.title2 = str1;
  }

  public FeedEntry(ItemRenderer loader, FeedProvider owner, String sc1, String sc2, String sc3) {
    super(loader, sc1, sc2, sc3);
    this.owner = owner;
    this.title2 = sc1;
  }

  public final FeedEntry fork(FeedProvider owner, String str, FieldRef ref) {
    // The forked entry takes its second field from slot 1 of ref and is registered as an observer
    // of ref.
    FeedEntry entry = new FeedEntry(this.store, owner,  str, ref.read(1));
    entry.addObserver(ref);
    return entry;
  }

  @Override
  public final void setPlaylistAt(Playlist context, int index) {
    // Requests the feed as XML. Field slots 1, 4 and 5 receive the entry title, the thumbnail URL
    // and the alternate link.
    RequestHandler handler = context.load("/feed/entry", 10, "xml");
    handler.deliverItem(1, "/feed/entry/title");
    handler.deliverItem(4, "/feed/entry/media:group/media:thumbnail@url=?");
    handler.deliverItem(5, "/feed/entry/link@rel=alternate@href=?");
    try {
      UrlEncoder.encode(getFeedPath());

      RemotePlayerService store = this.owner.owner.store;
      String id = store.getToken();
      // Without a token the request is never finished. The listener then never runs, and no forked
      // entries are added.
      if (id != null)
        handler.finish(entryListener, id);
    } catch (RemoteException e) {
      context.onError(e);
    }
  }

  @Override
  public final boolean resolve(Playlist children, ActionTag tag, Screen screen) {
    // A feed opens a sub-list that setPlaylistAt fills from the feed's XML. Its forked "PRG"
    // entries load nothing themselves.
    if (tag.action == 1 && !"PRG".equals(title)) {
      children.subPlaylist(this, screen).applyAction(tag);
      return true;
    }
    return false;
  }

  @Override
  public final void addObserver(FieldRef ref) {
    super.addObserver(ref);
  }

  @Override
  public final void removeObserver(FieldRef ref) {
    super.removeObserver(ref);
  }
}
