package net.valribex.zing.painters;

import net.valribex.core.ParseListener;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.player.RequestHandler;

/**
 * Comment thread of a video.
 */
public final class CommentThreadExhibit extends VideoItem {

	/**
	 * Creates an instance for a given video.
	 * @param sharedPainter Renderer for the item.
	 * @param provider Source of renderers.
	 * @param contentType Type of the item.
	 * @param exhibitData Item data.
	 */
	public CommentThreadExhibit(
		final ItemRenderer sharedPainter,
		final SearchProvider provider,
		final String contentType,
		final String exhibitData
	) {
		super(sharedPainter, provider, contentType, exhibitData);
	}

	public CommentThreadExhibit(
		final ItemRenderer sharedPainter,
		final SearchProvider provider,
		final String contentType,
		final String exhibitData,
		final String exhibitGfx
	) {
		super(sharedPainter, provider, contentType, exhibitData, exhibitGfx);
	}

	/**
	 * Builds the comment threads request for this video.
	 */
	@Override
	protected final String getPlaylistId() {
		// YouTube Data API commentThreads request for this video's feed path, asking for plain
		// text snippets, with the key suffix appended.
		return "https://www.googleapis.com/youtube/v3/" +
			"commentThreads" +
			"?part=snippet&textFormat=plainText" +
			"&videoId=" + getFeedPath()
			+ apiKeySuffix() 
		;
	}

	/**
	 * Comments offer no further actions.
	 */
	@Override
	public final boolean resolve(
		final Playlist fetcher,
		final ActionTag action,
		final Screen animState
	) {
		return false;
	}

	@Override
	public final int getState() {
		return 0;
	}
	
	/**
	 * One listener per exhibit, reused for every page loaded by setPlaylistAt.
	 */
	private final ParseListener listener = new CommentsLoadListener(this);

	@Override
	public final void setPlaylistAt(final Playlist fetcher, final int bucket) {
		// Each entry of the items array becomes a row; keys 2, 10 and 9 are read back by
		// CommentsLoadListener as subtitle, channelName and broadcastDate.
		final RequestHandler commentsHost = fetcher.load("//items/", 12, "json");
		// The next page token is passed on alongside the rows.
		commentsHost.forward("nextPageToken", "//nextPageToken");
		commentsHost.deliverItem(2, "//items//snippet/topLevelComment/snippet/textDisplay");
		commentsHost.deliverItem(10, "//items//snippet/topLevelComment/snippet/authorDisplayName");
		commentsHost.deliverItem(9, "//items//snippet/topLevelComment/snippet/updatedAt");
		commentsHost.finish(listener, buildRequestUrl(fetcher, bucket));
	}
}
