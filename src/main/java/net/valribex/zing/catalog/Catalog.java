package net.valribex.zing.catalog;

/**
 * Held by PlaybackController as mainMenu and obtained from ComponentHolder.
 */
public interface Catalog {

	ItemRenderer getRenderer(String tag);

	void fetchFeed(Playlist playlist, String url);

	MediaItem findItem(String kind, String target);

}
