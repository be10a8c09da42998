/*
 * Holds the paging state that a PageController shares with its page requests: the next page
 * offset, the entry count, the request status object and the thumbnail fetcher. The owner advances
 * pageIndex and calls loadPage, which tags the session's pending request so onPageLoaded can
 * recognise the result. resetTo rewinds all of it to a given entry count.
 */
package net.valribex.zing.cache;

import net.valribex.core.Luggage;
import net.valribex.core.RequestContext;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.player.Session;

public final class PagedLoader {

    public PagedLoader(RequestContext context, PageController owner) {
        this.context = context;
        pageRequest = new Luggage(this.context.fileStore);
        thumbnails = new ThumbnailFetcher(owner, this.context.fileStore);
        baseItem = owner.getBaseItem();
    }

    /**
     * The tag "W" + offset is what onPageLoaded expects for page results. setPlaylistAt gets a 1-based
     * offset (20 becomes 21) and is called even without a session.
     */
    final void loadPage( int startOffset) {
        if (session != null) {
            session.pendingTag = "W" + startOffset;
        }
        baseItem.setPlaylistAt(session, 1 + startOffset);
        pageRequest.markFetching();
    }

    public final void resetTo(int usedSize) {
        entryCount = usedSize;
        pageIndex = entryCount;
        pageRequest.reset();
        thumbnails.reset();
        pageRequest.payload = null;
        pageRequest.reset();
    }

    /**
     * Offset of the next page to request; at 400 or more, setWindow requests no further pages.
     */
    int pageIndex;
    int entryCount;
    
    final MediaItem baseItem;
    final ThumbnailFetcher thumbnails;
    Luggage pageRequest;
    final RequestContext context;

    Session session;
}
