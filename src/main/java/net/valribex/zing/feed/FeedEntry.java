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
 * Playlist item for one feed. entryKind always holds the kind given to the constructor.
 */
public final class FeedEntry extends ContentItem {
  final FeedProvider owner;
  private final EntryListener entryListener = new EntryListener(this);
  private final String entryKind;
  
  private FeedEntry(ItemRenderer renderer, FeedProvider owner, String kind, String title) {
    super(renderer, kind, title);
    this.owner = owner;
    this.entryKind = kind;
  }

  public FeedEntry(ItemRenderer renderer, FeedProvider owner, String kind, String title, String feedPath) {
    super(renderer, kind, title, feedPath);
    this.owner = owner;
    this.entryKind = kind;
  }

  public final FeedEntry fork(FeedProvider owner, String kind, FieldRef ref) {
    // The forked entry takes its title from slot OFF_TITLE of ref and then reads its fields from
    // ref.
    FeedEntry entry = new FeedEntry(this.renderer, owner,  kind, ref.read(OFF_TITLE));
    entry.readFrom(ref);
    return entry;
  }

  @Override
  public final void setPlaylistAt(Playlist playlist, int index) {
    // Requests the feed as XML. Field slots 1, 4 and 5 receive the entry title, the thumbnail URL
    // and the alternate link.
    RequestHandler handler = playlist.load("/feed/entry", 10, "xml");
    handler.deliverItem(OFF_TITLE, "/feed/entry/title");
    handler.deliverItem(OFF_THUMBNAIL_URL, "/feed/entry/media:group/media:thumbnail@url=?");
    handler.deliverItem(OFF_URL, "/feed/entry/link@rel=alternate@href=?");
    try {
      UrlEncoder.encode(getFeedPath());

      RemotePlayerService service = this.owner.refresher.service;
      String id = service.getToken();
      // Without a token the request is never finished. The listener then never runs, and no forked
      // entries are added.
      if (id != null)
        handler.finish(entryListener, id);
    } catch (RemoteException e) {
      playlist.onError(e);
    }
  }

  @Override
  public final boolean resolve(Playlist children, ActionTag tag, Screen screen) {
    // A feed opens a sub-list that setPlaylistAt fills from the feed's XML. Its forked "PRG"
    // entries load nothing themselves.
    if (tag.action == 1 && !"PRG".equals(kind)) {
      children.subPlaylist(this, screen).applyAction(tag);
      return true;
    }
    return false;
  }

  @Override
  public final void readFrom(FieldRef ref) {
    super.readFrom(ref);
  }

  @Override
  public final void writeTo(FieldRef ref) {
    super.writeTo(ref);
  }
}
