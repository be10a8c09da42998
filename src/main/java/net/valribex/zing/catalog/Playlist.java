/*
 * Interface for a list of media items: it loads data through a RequestHandler, attaches items and
 * renderers, restores saved content through a ParseListener, and derives filtered, sub- and merged
 * playlists. It also applies ActionTag actions and takes failures through onError and
 * reportFailure.
 */
package net.valribex.zing.catalog;

import net.valribex.core.ParseListener;
import net.valribex.zing.player.RequestHandler;
import net.valribex.zing.painter.ActionTag;

public interface Playlist {

	void onError(Exception e);
	
	void flush();

	boolean isOverADayOld(long millis);
	
	void attachRenderer(MediaItem item, ItemRenderer renderer);

	void attach(MediaItem item, Screen screen);

	void selectPage(int index);
	
	Playlist filter(MediaItem item, Screen screen);
	
	RequestHandler load(String ns, int epoch, String query);

	boolean refreshIfStale(MediaItem item);

	void append(Playlist list);

	public int restoreSaved(ParseListener listener);

	public abstract Playlist subPlaylist(MediaItem item, Screen screen);
	
	public abstract void reportFailure(Exception e);

	public abstract void applyAction(ActionTag action);
	
	public abstract String getTextFor(String label);

	public abstract Playlist merge(Playlist[] playlists);

	public abstract void reset();

}
