/*
 * Copies fields from a parsed snippet or channel entry back into an existing VideoItem, then
 * refreshes or flushes the playlist as needed.
 */
package net.valribex.zing.painters;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.content.ContentItem;

final class ChannelCallback implements ParseListener {

    final VideoItem item;

    ChannelCallback(VideoItem item) {
        
        this.item = item;
    }

    @Override
    public final void onParsed(Playlist children, FieldRef nextEntry) {

        item.timestamp = nextEntry.timestamp;
        if (item.lineCount == -1) {
            
            // Moving lineCount off -1 marks the item's details as loaded. This stops setPlaylist
            // from requesting them again and lets updateMoreButton start counting lines.
            item.lineCount = 0;
        }

        item.description = nextEntry.read(ContentItem.OFF_DESCRIPTION);
        if ("CHN".equals(item.kind)) {
            // Channel items also take the thumbnail URL (slot 4).
            item.thumbnailUrl = nextEntry.read(ContentItem.OFF_THUMBNAIL_URL);
            children.refreshIfStale(item);
        }

        // The flag is cleared before flushing, so the playlist is flushed once for each time the
        // flag is set.
        if (item.flushPending) {
            item.flushPending = false;
            children.flush();
        }
    }
}
