/*
 * Drives one YouTube-backed exhibit through its requests. setPlaylist fetches the item's own
 * snippet or channel data, and setPlaylistAt builds a paged search URL from the kind and chosen
 * options and sends it with SearchResultCallback. resolve opens sub-playlists, pages or a channel.
 * Each request maps JSON paths to numbered FieldRef slots that the callbacks and readFrom read
 * back, with slots 10 and 11 carrying channel title and id, and lineCount stays -1 until
 * ChannelCallback has run.
 */
package net.valribex.zing.painters;

import java.util.ArrayList;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.util.UrlEncoder;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.content.LabelValue;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.player.RequestHandler;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.settings.Setting;

/**
 * Video-search item whose kind selects its behaviour: "CHN" channel, "CAT" category, "RQT" query,
 * "PRG" a single video. It builds and answers YouTube Data API requests.
 */
public class VideoItem extends ContentItem {
    
    /**
     * Holds one choice index per drilldown: 0 is the order for category and query searches, 1 the
     * date window and 2 the order of a channel search. Each indexes the list that getOrderOptions
     * returns for that drilldown.
     */
    final int[] selections = new int[3];
    protected final SearchProvider provider;
    protected String channelId;
    /**
     * channelName and channelId come from slots 10 and 11, from onEntry or from
     * VideoDetailsCallback; action 5 and channel requests use them.
     */
    protected String channelName;
    /**
     * Checked and cleared by ChannelCallback, which flushes the playlist when it is true.
     */
    protected boolean flushPending;

    {
        
        // Defaults to the last date window, index 3 "All Time", since dateWindows always has length
        // 4.
        selections[1] = SearchProvider.dateWindows.length -1;
    }
    /**
     * -1 means the item's details have not arrived, and setPlaylist requests them only then.
     * ChannelCallback moves it to 0, and updateMoreButton raises it to the most lines laid out.
     */
    public int lineCount = -1;

    /**
     * Each callback holds this item, so parsed data lands on the item that issued the request.
     */
    public final SearchResultCallback resultCallback = new SearchResultCallback(this);
    final ParseListener detailsCallback = new VideoDetailsCallback(this);
    private final ParseListener channelCallback = new ChannelCallback(this);

    private final AppEnvironment env;

    public VideoItem(ItemRenderer renderer, SearchProvider searchProvider, String kind, String title) {
        
        this(renderer, searchProvider, kind, title, null);
    }

    public VideoItem(ItemRenderer renderer, SearchProvider searchProvider, String kind, String title, String feedPath) {
        super(renderer, kind, title, feedPath);
        
        provider = searchProvider;
        env = provider.getHost();
    }

    /**
     * Looks up the stored index in the option list for that drilldown. With the defaults,
     * orderIndex 0 gives "&order=relevance" and 1 gives "" (All Time).
     */
    private String selectedValue(int orderIndex) {
        
        LabelValue[] options = SearchProvider.getOrderOptions(orderIndex);
        int index = selections[orderIndex];
        return options[index].value;
    }

    /**
     * Shared slot mapping for snippet requests. Slots 10 and 11 are read back by readFrom. Each
     * caller adds slot 6 for the id, with its own path.
     */
    private static RequestHandler snippetRequest(Playlist searchResults) {
        
        RequestHandler request = searchResults.load("//items/", 12, "json");
        request.deliverItem(OFF_TITLE, "//items//snippet/title");
        request.deliverItem(OFF_DESCRIPTION, "//items//snippet/description");
        request.deliverItem(OFF_THUMBNAIL_URL, "//items//snippet/thumbnails/default/url");

        request.deliverItem(10, "//items//snippet/channelTitle");
        request.deliverItem(11, "//items//snippet/channelId");
        request.deliverItem(OFF_BROADCAST_DATE, "//items//snippet/publishedAt");
        return request;
    }

    public static String parseVideoId(String url) {
        if (url == null)
            return null;

        int start = url.indexOf('=');
        int end = url.indexOf('&');
        if (end == -1)
            end = url.length();

        if (url.contains("/youtu.be")) {
            start = url.lastIndexOf('/');
            // A short link's query, such as ?t=42, follows the id.
            if (url.indexOf('?') > start)
                end = url.indexOf('?');
        }

        if (start == -1 || end == -1) {
                        
            return null;
        }
        return url.substring(start + 1, end);
    }

    @Override
    public final String getAttribute(String attribute) {
        
        if ("channelName".equals(attribute))
            return channelName;
        if ("channelId".equals(attribute))
            return channelId;
        // subHeadingA labels the first tab: related videos for a single video, uploads for every
        // other kind.
        if ("subHeadingA".equals(attribute))
            return "PRG".equals(kind) ? env.getString(ResourceIds.heading_RelatedVideos) : env.getString(ResourceIds.heading_Uploads);

        if ("package".equals(attribute))
            return "com.google.youtube";
        // Unknown names give null.
        return null;
    }

    @Override
    public final ArrayList getChoices(int drilldown) {
        
        // Returns the option labels for that drilldown in index order, so a chosen position can be
        // passed straight to setSelection.
        LabelValue[] choices = SearchProvider.getOrderOptions(drilldown);
        
        ArrayList result = new ArrayList();
        for (LabelValue choice : choices)
            result.add(choice.toString());
        return result;
    }

    @Override
    public final void setSelection(int drilldown, int selected) {
        
        // selected must be a valid index into that drilldown's options, because selectedValue
        // reads it without checking.
        selections[drilldown] = selected;
    }

    @Override
    public final void onEntry(String entryRole, String entryKey) {
        
        if ("channelId".equals(entryRole))
            channelId = entryKey;
        else if ("channelName".equals(entryRole)) 
            channelName = entryKey;
    }

    public final void requestSnippet(ParseListener callback, Playlist searchResults, String videoId) {

        RequestHandler request = snippetRequest(searchResults);
        
        // The videos endpoint returns the id as a plain string, unlike search results, where
        // setPlaylistAt reads it from id/videoId.
        request.deliverItem(OFF_STREAM_KEY, "//items//id");

        String baseReq = "https://www.googleapis.com/youtube/v3/videos?part=snippet%2Cstatistics%2CcontentDetails";
        String call = baseReq + "&id=" + videoId + apiKeySuffix();
        
        request.finish(callback, call);
    }

    @Override
    public final void readFrom(FieldRef nextEntry) {
        
        // Slots 10 and 11 mirror writeTo, so channel data survives a write and a read through the
        // same FieldRef layout.
        super.readFrom(nextEntry);
        
        channelName = nextEntry.read(10);
        channelId = nextEntry.read(11);
    }

    @Override
    public final void writeTo(FieldRef nextEntry) {
        
        super.writeTo(nextEntry);
        
        nextEntry.write(10, channelName);
        nextEntry.write(11, channelId);
    }

    @Override
    public final void setPlaylist(Playlist children) {
        
        // Only CHN and PRG items fetch their own details, and only while lineCount is -1; other
        // kinds do nothing here.
        if ("CHN".equals(kind)) {
            
            if (lineCount == -1)
                requestChannel(children);
                        
            return;
        }

        if ("PRG".equals(kind)) {
            
            if (lineCount == -1)
                 requestSnippet(channelCallback, children, getStreamKey());
        }
    }

    @Override
    public void setPlaylistAt(Playlist searchResults, int offset) {

        RequestHandler request = snippetRequest(searchResults);
        request.deliverItem(OFF_STREAM_KEY, "//items//id/videoId");
        // The response's nextPageToken is forwarded into the playlist, where buildRequestUrl reads
        // it for the next page.
        request.forward("nextPageToken", "//nextPageToken");

        String requestUrl = buildRequestUrl(searchResults, offset);
        request.finish(resultCallback, requestUrl);
    }

    @Override
    public boolean resolve(Playlist senderChildren, ActionTag tag, Screen screen) {
        
        // Actions 3 and 4 switch the playlist to page 1 and 0, action 5 opens this video's channel
        // on the FEATURE screen and action 1 opens the item. Any other action returns false.
        int action = tag.action;

        if (action == 3) {
            senderChildren.selectPage(1);
            return true;
        }

        if (action == 4) {
            senderChildren.selectPage(0);
            return true;
        }

        if (action == 5) {
            
            ContentItem content = ChannelExhibit.create(provider, channelName, channelId);
            content.onEntry("channelId", channelId);
            content.onEntry("channelName", channelName);
            content.resolve(senderChildren, new ActionTag(), Screen.FEATURE);
            return true;
        }

        if (action == 1) {
            
            Playlist choice;
            
            // A single video opens a merged playlist of two FEATURE aspects: its own details, and
            // its comment thread keyed by the video id, both drawn with the details painter. Other
            // kinds open their results on the GALLERY screen.
            if ("PRG".equals(getKind())) {

                int i = 0;
                Playlist[] detailAspects = new Playlist[2];

                // the details painter is created on first use
                PainterFactory factory = provider.getPainterFactory();
                // The painter is kept on the factory, so all items of one provider share it.
                if (factory.detailsPainter == null) {
                    factory.detailsPainter = new VideoDetailsBinder(factory.config, new TabsPainter());
                }
                ItemRenderer detailsPainter = factory.detailsPainter;

                detailAspects[i] = senderChildren.filter(this, Screen.FEATURE);
                detailAspects[i].attachRenderer(this, detailsPainter);
                i++;

                String videoId = getStreamKey();
                ItemRenderer commentRenderer = provider.getPainterFactory().getCommentPainter();
                ContentItem comments = new CommentThreadExhibit(commentRenderer, provider, "COM", videoId, videoId);
                detailAspects[i] = senderChildren.filter(comments, Screen.FEATURE);
                detailAspects[i].attachRenderer(this, detailsPainter);
                choice = senderChildren.merge(detailAspects);
            }
            else {
                choice = senderChildren.subPlaylist(this, Screen.GALLERY);
            }

            choice.applyAction(tag);
            return true;
        }

        return false;
    }

    @Override
    public final int getSelection(int drilldown) {
        return selections[drilldown];
    }

    protected final String buildRequestUrl(Playlist searchResults, int offset) {
        
        String requestUrl;
        String dateWindow = "";
        String order = "";
        // A non-null playlist id becomes the whole URL before paging, skipping the kind branches.
        requestUrl = getPlaylistId();
        if (requestUrl == null) {
            
            if ("CHN".equals(kind)) {

                requestUrl = "search?channelId=" + channelId;
                order = selectedValue(2);
            }
            else {
                
                if ("CAT".equals(kind)) {

                    String code = getFeedPath();
                    requestUrl = "search?videoCategoryId=" + code;

                    if ("all".equals(code))
                        requestUrl = "search?type=video";

                    order = selectedValue(0);
                    dateWindow = selectedValue(1);
                }
                else {
                    
                    if ("RQT".equals(kind)) {
                        
                        // The query text is URL-encoded before it goes into the q parameter.
                        requestUrl = "search?q=" + UrlEncoder.encode(getFeedPath());
                        order = selectedValue(0);
                        dateWindow = selectedValue(1);
                    }
                    else {
                        
                        if ("PRG".equals(kind))
                            requestUrl = "search?relatedToVideoId=" + getStreamKey();
                    }
                }
            
            }
            
            String baseReq = "https://www.googleapis.com/youtube/v3/" + requestUrl + apiKeySuffix();
            
            baseReq += "&part=" + "snippet";
            baseReq += order;
            baseReq += dateWindow;
            requestUrl = baseReq;
        }

        // A negative offset adds no paging. Otherwise pages are always 20, and values above 1
        // continue from the stored nextPageToken.
        if (offset >= 0) {

            requestUrl += "&maxResults=20";

            if (offset > 1) {

                // Example: offset 2 with a stored token "tok" adds "&pageToken=tok"; with no
                // stored token only maxResults is added.
                String pageToken = searchResults.getTextFor("nextPageToken");
                if (pageToken != null) {
                    
                    requestUrl += "&pageToken=" + pageToken;
                }
            }
        }
        return requestUrl;
    }

    /**
     * Fetches the channel's snippet by channelId. Only title, description and thumbnail are
     * mapped, and ChannelCallback copies them into this item.
     */
    protected final void requestChannel(Playlist searchResults) {
        
        RequestHandler request = searchResults.load("//items/", 12, "json");
        request.deliverItem(OFF_TITLE, "//items//snippet/title");
        request.deliverItem(OFF_DESCRIPTION, "//items//snippet/description");
        request.deliverItem(OFF_THUMBNAIL_URL, "//items//snippet/thumbnails/default/url");
        request.finish(channelCallback, "https://www.googleapis.com/youtube/v3/channels?id=" + channelId + apiKeySuffix() + "&part=snippet");
    }

    @Override
    public int getImageCount() {
        return 1;
    }

    @Override
    public final String getUrl() {
        // The streamKey field holds the video id here. The watch URL is built once and cached in
        // url.
        String homeUrl = url;
        if (homeUrl == null) {
            
            homeUrl = "http://www.youtube.com/watch?v=" + streamKey;
            url = homeUrl;
        }
        return homeUrl;
    }

    @Override
    public final String getStreamKey() {
        
        // The parsed id is cached in streamKey. A null result leaves the field null, so parsing
        // repeats on the next call.
        if (streamKey != null)
            return streamKey;
        
        String key = parseVideoId(url);
        
        streamKey = key;

        return key;
    }

    protected String getPlaylistId() {
        return null;
    }

    /**
     * Builds the query suffix with the API key and type=video that is appended to the request URLs
     * these classes build.
     */
    protected final String apiKeySuffix() {
        
        if (env.hasFeature(Setting.CFX_YOUTUBE_ALL_DATA.toString())) {
        }

        return "&key=" + "YOUR_API_KEY" + "&type=video";
    }
}
