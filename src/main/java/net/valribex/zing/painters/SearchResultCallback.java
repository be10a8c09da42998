/*
 * Turns each parsed search-result entry into a "PRG" VideoItem and attaches it to the results
 * playlist. When the entry lacks a view count, it queues a second videos request that fills in
 * statistics and duration through the item's VideoDetailsCallback.
 */
package net.valribex.zing.painters;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.util.ZingLog;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.player.RequestHandler;
import net.valribex.zing.player.Session;

public final class SearchResultCallback implements ParseListener {

    final VideoItem item;

    SearchResultCallback(VideoItem item) {
        
        this.item = item;
    }

    @Override
    public final void onParsed(Playlist searchResults, FieldRef nextEntry) {

        // The entry's key decides which screen the new item is attached to.
        Screen screen = Session.parseMode(nextEntry.key);

        VideoItem exhibit = new VideoItem(item.provider.getRenderer("PRG"), item.provider, "PRG", nextEntry.read(ContentItem.OFF_TITLE));
        exhibit.readFrom(nextEntry);
        
        // Entries with a blank title are dropped before attaching.
        if (exhibit.title == null || exhibit.title.length() == 0) {
            
            ZingLog.warn("Youtube API BUG fix. Ignore blank entries for videoId " + exhibit.streamKey);
            return;
        }

        searchResults.attach(exhibit, screen);

        if (exhibit.viewCount == null) {
            // Set to empty until VideoDetailsCallback replaces it with the fetched count.
            exhibit.viewCount = "";
            
            RequestHandler request = searchResults.load("//items/", 12, "json");

            // Duration and view count go into the same slots that VideoDetailsCallback reads back.
            request.deliverItem(ContentItem.OFF_DURATION, "//items//contentDetails/duration");
            request.deliverItem(ContentItem.OFF_VIEW_COUNT, "//items//statistics/viewCount");

            String baseReq = "https://www.googleapis.com/youtube/v3/videos?part=statistics%2CcontentDetails";
            // Only when the channel name is missing is the snippet part added and the channel
            // title mapped to slot 10, the slot VideoDetailsCallback checks.
            if (exhibit.channelName == null || exhibit.channelName.length() == 0) {
                request.deliverItem(10, "//items//snippet/channelTitle");
                
                baseReq = "https://www.googleapis.com/youtube/v3/videos?part=statistics%2CcontentDetails%2Csnippet";
            }

            // streamKey holds the video id here.
            baseReq += "&id=" + exhibit.streamKey + exhibit.apiKeySuffix();
            request.finish(exhibit.detailsCallback, baseReq);
        }
    }
}
