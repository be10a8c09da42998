package net.valribex.zing.painters;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.content.ContentItem;

/**
 * Handles responses to both channel requests and program snippet requests.
 */
final class ChannelCallback implements ParseListener {

    final VideoItem item;

    ChannelCallback(VideoItem item) {
        
        this.item = item;
    }

    @Override
    public final void onParsed(Playlist children, FieldRef nextEntry) {

        item.updatedTime = nextEntry.timestamp;
        // Leaving -1 marks details as loaded, so setPlaylist stops requesting again.
        if (item.lineCount == -1) {
            
            item.lineCount = 0;
        }

        item.subtitle = nextEntry.read(ContentItem.OFF_S);
        if ("CHN".equals(item.title)) {
            // Channel items take the thumbnail URL (slot 4) as their link.
            item.link = nextEntry.read(ContentItem.OFF_L);
            children.contains(item);
        }

        // Flushes at most once each time flushPending is set.
        if (item.flushPending) {
            item.flushPending = false;
            children.flush();
        }
    }
}
