/*
 * Provides the video-search catalog: fetchFeed lists fixed categories as "CAT" VideoItems,
 * findItem builds channel or video items from a path, and getRenderer picks comment or video
 * painters. It also owns the option lists that VideoItem turns into request parameters: sort
 * orders and publication-date windows, reached by index through getOrderOptions. The date windows
 * are static and are rebuilt from the current time whenever a SearchProvider is constructed, so
 * the most recently constructed provider sets them for every VideoItem.
 */
package net.valribex.zing.painters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.LabelValue;

public final class SearchProvider implements Catalog {

    /**
     * Used for selector 0, which orders category and query searches; each value is a query
     * fragment appended as-is to the URL.
     */
    private static final LabelValue[] videoOrders = new LabelValue[] {new LabelValue("Relevance", "&order=relevance"), new LabelValue("Most Viewed", "&order=viewCount")};
    /**
     * Used for selector 2, the order of a channel search.
     */
    private static final LabelValue[] searchOrders = new LabelValue[] {new LabelValue("by date", "&order=date"), new LabelValue("by views", "&order=viewCount"), new LabelValue("by relevance", "&order=relevance")};

    // refilled by each new provider so the dates are relative to its creation
    static final LabelValue[] dateWindows = new LabelValue[4];

    private final PainterFactory painterFactory;
    private final ItemRenderer categoryRenderer;
    private final ItemRenderer videoRenderer;
    private final AppEnvironment env;
    
    /**
     * Returns the moment daysBack days before today in df's pattern with a literal "Z" appended. For
     * daysBack = 8 that is eight days earlier, as "yyyy-MM-ddTHH:mm:ss" followed by "Z".
     */
    private static String formatPublishedAfter(SimpleDateFormat df, Date today, int daysBack) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -daysBack);
        
        String text = df.format(c.getTime());
        return text + "Z";
    }

    public SearchProvider(AppEnvironment appEnv) {
        
        env = appEnv;
        painterFactory = new PainterFactory(appEnv);
        categoryRenderer = painterFactory.getDefaultPainter();
        videoRenderer = painterFactory.getVideoPainter();

        // Formatting in UTC with a fixed pattern gives the same text whatever the device's time
        // zone; the "Z" added later marks the time as UTC.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
               
        Date today = new Date();

        // Each window is a cutoff before construction time. For "Today" the cutoff is two days
        // back, giving "&publishedAfter=" plus that UTC time and "Z".
        dateWindows[0] = new LabelValue("Today", "&publishedAfter=" + formatPublishedAfter(df, today, 2));
        dateWindows[1] = new LabelValue("This Week", "&publishedAfter=" + formatPublishedAfter(df, today, 8));
        dateWindows[2] = new LabelValue("This Month", "&publishedAfter=" + formatPublishedAfter(df, today, 22));
        // An empty value adds no date filter, and index 3 is the default that VideoItem selects.
        dateWindows[3] = new LabelValue("All Time", "");
    }
    private void addCategory(Playlist children, String childType, String title, String contentPath) {
        
        // Every category is a "CAT" VideoItem drawn by the category renderer on the GALLERY screen.
        VideoItem item = new VideoItem(categoryRenderer, this, childType, title, contentPath);
        children.attach(item, Screen.GALLERY);
    }

    /**
     * Selector 0 gives the video orders, 1 the date windows and 2 the search orders; any other
     * value is outside the array and throws.
     */
    public static LabelValue[] getOrderOptions(int selector) {

        LabelValue[][] options = new LabelValue[][] {videoOrders, dateWindows, searchOrders};
        
        return options[selector];
    }

    public final AppEnvironment getHost() {
        
        return env;
    }

    @Override
    public final MediaItem findItem(String exhibitType, String zingPath) {

        // "CHN" yields a channel exhibit. Any other type becomes a VideoItem whose title and feed
        // path are both zingPath.
        if ("CHN".equals(exhibitType)) {
            return ChannelExhibit.create(this, zingPath, zingPath);
        }
        return new VideoItem(videoRenderer, this, exhibitType, zingPath, zingPath);
    }

    @Override
    public final ItemRenderer getRenderer(String exhibitType) {
        
        // Only "COM" gets the comment painter; every other type, including "PRG", gets the video
        // painter.
        if ("COM".equals(exhibitType)) {
            return painterFactory.getCommentPainter();
        }
        return painterFactory.getVideoPainter();
    }

    @Override
    public final void fetchFeed(Playlist searchResults, String feedPath) {

        // feedPath is not read. Each category's last argument becomes its feed path;
        // buildRequestUrl maps "all" to a plain video search and sends any other value as
        // videoCategoryId.
        addCategory(searchResults, "CAT", "All", "all");
        addCategory(searchResults, "CAT", "Autos & Vehicles", "2");
        addCategory(searchResults, "CAT", "Comedy", "23");
        addCategory(searchResults, "CAT", "Education", "27");
        addCategory(searchResults, "CAT", "Entertainment", "24");
        addCategory(searchResults, "CAT", "Film & Animation", "1");
        addCategory(searchResults, "CAT", "Gaming", "20");
        addCategory(searchResults, "CAT", "Howto & Style", "26");
        addCategory(searchResults, "CAT", "Movies", "30");
        addCategory(searchResults, "CAT", "Music", "10");
        addCategory(searchResults, "CAT", "News & Politics", "25");
        addCategory(searchResults, "CAT", "People & Blogs", "22");
        addCategory(searchResults, "CAT", "Pets & Animals", "15");
        addCategory(searchResults, "CAT", "Science & Technology", "28");
        addCategory(searchResults, "CAT", "Sports", "17");
        addCategory(searchResults, "CAT", "Travel & Events", "19");
        addCategory(searchResults, "CAT", "Trailers", "44");
    }

    public final PainterFactory getPainterFactory() {
        
        return painterFactory;
    }
}
