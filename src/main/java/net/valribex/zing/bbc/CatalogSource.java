package net.valribex.zing.bbc;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.painters.PainterFactory;

/**
 * Catalog with a fixed set of categories. Every item it creates is a ProgrammeItem holding a
 * reference back to this source.
 */
public final class CatalogSource implements Catalog {

	/** Provider used for category lists. */
	private final ItemRenderer categoryRenderer;

	/** Provider used for feeds and individual programme items. */
	final ItemRenderer videoRenderer;

	public CatalogSource(AppEnvironment environment) {
		PainterFactory factory = new PainterFactory(environment);
		categoryRenderer = factory.getDefaultPainter();
		// videoRenderer is package-visible because ProgrammeItem.childFrom reads it, so the children
		// of a category render with the video painter, not the default painter.
		videoRenderer = factory.getVideoPainter();
	}

	/**
	 * The kind "CAT" is the one ProgrammeItem.setPlaylistAt checks before loading a feed. The
	 * display name becomes the item's title. feedPath is appended to the
	 * feed base URL.
	 */
	private void addCategory(Playlist playlist, String kind, String title, String feedPath) {
		playlist.attach(new ProgrammeItem(this, categoryRenderer, kind, title, feedPath), Screen.GALLERY);
	}

	@Override
	public final MediaItem findItem(String kind, String url) {
		// The kind argument is not used. The item gets the fixed kind "PRG", which never
		// triggers a feed load, and url serves as both its title and its feed path.
		return new ProgrammeItem(this, videoRenderer, "PRG", url, url);
	}

	@Override
	public final ItemRenderer getRenderer(String type) {
		// The same renderer is returned for every type.
		return videoRenderer;
	}

	/**
	 * The feedPath argument is ignored: every call attaches the same fixed list, in this order, to
	 * the gallery screen.
	 */
	@Override
	public final void fetchFeed(Playlist playlist, String feedPath) {
		// Note: most paths are relative to http://feeds.bbc.co.uk/iplayer/

		addCategory(playlist, "CAT", "TV Highlights", "highlights/tv");
		addCategory(playlist, "CAT", "Most Popular TV", "popular/tv");
		addCategory(playlist, "CAT", "Children's", "categories/childrens/tv/list");
		addCategory(playlist, "CAT", "Comedy", "categories/comedy/tv/list");
		addCategory(playlist, "CAT", "Drama & Soaps", "categories/drama/tv/list");
		addCategory(playlist, "CAT", "Entertainment", "categories/entertainment/tv/list");
		addCategory(playlist, "CAT", "Factual", "categories/factual/tv/list");
		addCategory(playlist, "CAT", "Films", "categories/films/tv/list");
		addCategory(playlist, "CAT", "Lifestyle & Leisure", "categories/lifestyle_and_leisure/tv/list");
		addCategory(playlist, "CAT", "News & Current Affairs", "categories/news_and_current_affairs/tv/list");
		addCategory(playlist, "CAT", "Religion & Ethics", "categories/religion_and_ethics/tv/list");
		addCategory(playlist, "CAT", "Series Catch-up", "categories/series_catch_up/tv/list");
		addCategory(playlist, "CAT", "Sport", "categories/sport/tv/list");
		addCategory(playlist, "CAT", "Factual - Arts, Culture & the Media", "categories/arts_and_culture_and_media/tv/list");
		addCategory(playlist, "CAT", "Factual - Cars & Motors", "categories/cars_and_motors/tv/list");
		addCategory(playlist, "CAT", "Factual - Consumer", "categories/consumer/tv/list");
		addCategory(playlist, "CAT", "Factual - Crime & Justice", "categories/crime_and_justice/tv/list");
		addCategory(playlist, "CAT", "Factual - Disability", "categories/disability/tv/list");
		addCategory(playlist, "CAT", "Factual - Families & Relationships", "categories/families_and_relationships/tv/list");
		addCategory(playlist, "CAT", "Factual - History", "categories/history/tv/list");
		addCategory(playlist, "CAT", "Factual - Life Stories", "categories/life_stories/tv/list");
		addCategory(playlist, "CAT", "Factual - Money", "categories/money/tv/list");
		addCategory(playlist, "CAT", "Factual - Politics", "categories/politics/tv/list");
		addCategory(playlist, "CAT", "Factual - Science & Nature", "categories/science_and_nature/tv/list");
		addCategory(playlist, "CAT", "Other Factual", "categories/other_factual/tv/list");
		addCategory(playlist, "CAT", "CBeebies", "cbeebies/list");
		addCategory(playlist, "CAT", "BBC News Channel", "bbc_news24/list");
		// The drama and entertainment paths also appear above, so those feeds are reachable from
		// two entries with different names.
		addCategory(playlist, "CAT", "TV Drama", "categories/drama/tv/list");
		addCategory(playlist, "CAT", "TV Entertainment", "categories/entertainment/tv/list");
		addCategory(playlist, "CAT", "BBC One Drama", "bbc_one/drama/list");
		addCategory(playlist, "CAT", "BBC Three Health & Wellbeing", "bbc_three/factual/health_and_wellbeing/list");
		addCategory(playlist, "CAT", "BBC Two Comedy", "bbc_two/comedy/list");
	}
}
