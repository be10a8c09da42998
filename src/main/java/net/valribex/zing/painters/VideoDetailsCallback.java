/*
 * Applies the result of the follow-up videos request to the VideoItem it was built for: the view
 * count, the duration converted to seconds and, when present, the channel title from slot 10.
 */
package net.valribex.zing.painters;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.util.ZingLog;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.content.ContentItem;

final class VideoDetailsCallback implements ParseListener {

    final VideoItem item;

    VideoDetailsCallback(VideoItem item) {
        
        this.item = item;
    }

    @Override
    public final void onParsed(Playlist children, FieldRef nextEntry) {

        item.viewCount = nextEntry.read(ContentItem.OFF_VIEW_COUNT);
        // The duration is stored as the decimal text of its total seconds, so "PT4M5S" becomes
        // "245".
        item.duration = parseDuration(nextEntry.read(ContentItem.OFF_DURATION)).toString();
        
        String channelName = nextEntry.read(10);
        if (channelName != null && channelName.length() > 0) {
            
            // due to YT bug where title text sometimes missing
            item.channelName = channelName;
            ZingLog.warn("Youtube API BUG fix for blank channel title " + item.channelName);
        }
    }

    /**
     * Adds up each run of digits according to the letter right after it: H counts hours, M minutes
     * and anything else seconds. Letters without digits, such as P and T, are skipped. Example:
     * "PT1H2M3S" gives 3600 + 120 + 3 = 3723, and null yields 0.
     */
    private static Integer parseDuration(String text) {

        if (text == null) {
            return Integer.valueOf(0);
        }
        // "PT21M28S"
        char[] chars = text.toCharArray();
        int seconds = 0;
        for (int i = 0; i < chars.length; i++) {

            char ch = chars[i];
            if (Character.isDigit(ch)) {

                String digits = "" + ch;
                ch = chars[++i];
                while (Character.isDigit(ch)) {

                    digits += ch;
                    ch = chars[++i];
                }
                Integer value = Integer.valueOf(digits);
                if (chars[i] == 'H' )
                    seconds += value * 3600;
                else if (chars[i] == 'M' )
                    seconds += value * 60;
                else
                    seconds += value;
            }
        }

        return Integer.valueOf(seconds);
    }
}
