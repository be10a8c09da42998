package net.valribex.zing.bbc;

import net.valribex.core.FieldRef;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.player.RequestHandler;

/**
 * A kind of "CAT" marks a category that loads a feed; any other kind marks a single programme.
 */
final class ProgrammeItem extends ContentItem {

	private final CatalogSource catalog;

	private final PlayClickListener playListener = new PlayClickListener(this);

	private ProgrammeItem(CatalogSource catalog, ItemRenderer renderer, String kind, String title) {
		super(renderer, kind, title);
		this.catalog = catalog;
	}

	public ProgrammeItem(CatalogSource catalog, ItemRenderer renderer, String kind, String title, String feedPath) {
		super(renderer, kind, title, feedPath);
		this.catalog = catalog;
	}

	/**
	 * Provides attributes for use by renderers and setup code.
	 */
	@Override
	public final String getAttribute(String name) {
		// Only "package" is answered; every other name gives null.
		return "package".equals(name) ? "co.uk.bbc" : null;
	}

	/**
	 * Creates a child item for a parsed feed entry and loads its fields from the given reference.
	 */
	public final ProgrammeItem childFrom(String kind, FieldRef src) {
		// The entry's OFF_TITLE slot becomes the child's title. readFrom then fills the remaining
		// fields, keeping the given kind as the fallback for OFF_KIND.
		ProgrammeItem item = new ProgrammeItem(catalog, catalog.videoRenderer, kind, src.read(ContentItem.OFF_TITLE));
		item.readFrom(src);
		return item;
	}

	@Override
	public final void readFrom(FieldRef ref) {
		super.readFrom(ref);
	}

	@Override
	public final void setPlaylistAt(Playlist playlist, int viewpos) {
		if ("CAT".equals(kind)) {
			// Three slots are filled per entry: OFF_TITLE from the entry title, OFF_THUMBNAIL_URL from
			// the thumbnail URL, and OFF_URL from the alternate link, which getStreamKey later parses.
			RequestHandler handler = playlist.load("/feed/entry", 10, "xml");
			handler.deliverItem(OFF_TITLE, "/feed/entry/title");
			handler.deliverItem(OFF_THUMBNAIL_URL, "/feed/entry/media:content/media:thumbnail@url=?");
			handler.deliverItem(OFF_URL, "/feed/entry/link@rel=alternate@href=?");
			String feedPath = "TBD";
			if ("CAT".equals(kind)) {
				feedPath = getFeedPath();
			}
			// Each parsed entry is passed to playListener, which attaches a child item.
			handler.finish(playListener, "http://feeds.bbc.co.uk/iplayer/" + feedPath);
		}
	}

	@Override
	public final boolean resolve(Playlist children, ActionTag tag, Screen screen) {
		// A category opens a sub-list that setPlaylistAt fills from its feed: a LOBBY room, since a
		// gallery room gives "CAT" items the order and date spinners of video searches.
		if (tag.action == 1 && "CAT".equals(kind)) {
			children.subPlaylist(this, Screen.LOBBY).applyAction(tag);
			return true;
		}
		return false;
	}

	@Override
	public final void writeTo(FieldRef ref) {
		super.writeTo(ref);
	}

	@Override
	public final int getImageCount() {
		// Overrides the base class value of 0.
		return 1;
	}

	@Override
	public final String getStreamKey() {
		// The key is the path segment following "episode/" in the link
		String vpid = "";
		// For example, ".../episode/abc123/Some_Title" and ".../episode/abc123" both give
		// "abc123", and a url without "episode/" gives "". url is set only by readFrom, so that
		// must have run first.
		int pos = url.indexOf("episode/");
		if (pos != -1) {
			String sub = url.substring(pos);
			sub = sub.substring(sub.indexOf('/') + 1);
			pos = sub.indexOf('/');
			vpid = pos > 0 ? sub.substring(0, pos) : sub;
		}
		return vpid;
	}

	@Override
	public final String getLink() {
		// The floor of 450 and ceiling of 500 become the bitratefloor and bitrateceiling query
		// values.
		int bitrateFloor = 450; // min
		int bitrateCeiling = 500; // max
		String MEDIATOR = "http://open.live.bbc.co.uk/mediaselector/5/select/version/2.0/mediaset/android-phone-rtmp-high/proto/rtmp/vpid/";
		String videoKey = getStreamKey();
		// "{id}" and "{filter}" are appended literally to the mediator URL; nothing here
		// substitutes them. No value is URL-encoded. With an empty stream key, the playlist and
		// referer URLs end at their last slash.
		String vpid = "{id}";
		String extra = "{filter}";
		String siteId = "mobile-web";
		return "bbcmediaplayer://play/"
				+ "?abr=true&bitrateceiling=" + bitrateCeiling + "&bitratefloor=" + bitrateFloor + "&debug=false&mediator="
				+ MEDIATOR + vpid + extra + "&playlisturl="
				+ "http://www.bbc.co.uk/iplayer/playlist/" + videoKey
				+ "&siteid=" + siteId + "&pagereferer=http://www.live.bbc.co.uk/mobile/iplayer/black/episode/" + videoKey
		;
	}
}
