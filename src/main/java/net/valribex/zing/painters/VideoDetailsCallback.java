package net.valribex.zing.painters;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.util.ZingLog;
import net.valribex.zing.catalog.Playlist;

/**
 * Fills duration, view count and, if sent, channel name once the statistics request returns.
 */
final class VideoDetailsCallback implements ParseListener {

    final VideoItem item;

    VideoDetailsCallback(VideoItem item) {
        
        this.item = item;
    }

    @Override
    public final void onParsed(Playlist children, FieldRef nextEntry) {

        item.viewCount = nextEntry.read(8);
        // The duration is stored as total seconds in text form.
        item.duration = parseDuration(nextEntry.read(7)).toString();
        
        String channelName = nextEntry.read(10);
        // Only a non-empty name overwrites, so an existing name is never blanked.
        if (channelName != null && channelName.length() > 0) {
            
            // due to YT bug where title text sometimes missing
            item.channelName = channelName;
            ZingLog.warn("Youtube API BUG fix for blank channel title " + item.channelName);
        }
    }

    /**
     * Sums number-unit pairs into seconds. "PT21M28S" gives 21*60+28 = 1288; "PT1H2M3S" gives
     * 3723; null gives 0. Every digit run must be followed by a character, or the index runs past
     * the array.
     */
    private static Integer parseDuration(String name) {

        if (name == null) {
            return Integer.valueOf(0);
        }
        // "PT21M28S"
        char[] lineChars = name.toCharArray();
        int minutes = 0;
        for (int ri = 0; ri < lineChars.length; ri++) {

            char ch = lineChars[ri];
            if (Character.isDigit(ch)) {

                String word = "" + ch;
                ch = lineChars[++ri];
                while (Character.isDigit(ch)) {

                    word += ch;
                    ch = lineChars[++ri];
                }
                Integer value = Integer.valueOf(word);
                if (lineChars[ri] == 'H' )
                    minutes += value * 3600;
                else if (lineChars[ri] == 'M' )
                    minutes += value * 60;
                else
                    minutes += value;
            }
        }

        return Integer.valueOf(minutes);
    }
}
