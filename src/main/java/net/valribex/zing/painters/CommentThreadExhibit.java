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
	 * @param renderer Renderer for the item.
	 * @param provider Source of renderers.
	 * @param contentType Type of the item.
	 * @param title Item data.
	 */
	public CommentThreadExhibit(
		final ItemRenderer renderer,
		final SearchProvider provider,
		final String contentType,
		final String title
	) {
		super(renderer, provider, contentType, title);
	}

	public CommentThreadExhibit(
		final ItemRenderer renderer,
		final SearchProvider provider,
		final String contentType,
		final String title,
		final String url
	) {
		super(renderer, provider, contentType, title, url);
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
		final Playlist senderChildren,
		final ActionTag tag,
		final Screen screen
	) {
		return false;
	}

	@Override
	public final int getImageCount() {
		return 0;
	}
	
	/**
	 * One listener per exhibit, reused for every page loaded by setPlaylistAt.
	 */
	private final ParseListener listener = new CommentsLoadListener(this);

	@Override
	public final void setPlaylistAt(final Playlist playlist, final int offset) {
		// Each entry of the items array becomes a row; keys 2, 10 and 9 are read back by
		// CommentsLoadListener as description, channelName and broadcastDate.
		final RequestHandler request = playlist.load("//items/", 12, "json");
		// The next page token is passed on alongside the rows.
		request.forward("nextPageToken", "//nextPageToken");
		request.deliverItem(OFF_DESCRIPTION, "//items//snippet/topLevelComment/snippet/textDisplay");
		request.deliverItem(10, "//items//snippet/topLevelComment/snippet/authorDisplayName");
		request.deliverItem(OFF_BROADCAST_DATE, "//items//snippet/topLevelComment/snippet/updatedAt");
		request.finish(listener, buildRequestUrl(playlist, offset));
	}
}
