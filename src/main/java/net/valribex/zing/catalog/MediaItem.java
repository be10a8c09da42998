package net.valribex.zing.catalog;

import java.util.ArrayList;

import net.valribex.core.FieldRef;
import net.valribex.zing.painter.ActionTag;

/**
 * Items shown in lists, queued and played.
 */
public interface MediaItem {

	public abstract String getTitle();
	/**
	 * When this is null, PlaybackController.play loads the stream through getStreamKey.
	 */
	public abstract String getLink();
	public abstract String getAuthor();
	public abstract String getDescription();
	public abstract String getPath();
	public abstract String getSubtitle();
	public abstract long getTimestamp();
	public abstract String getThumbnail();
	public abstract String getImageUrl();
	public abstract String getStreamKey();

	public abstract void setPlaylist(Playlist playlist);

	public abstract int getCount(int index);

	public abstract ArrayList getChildren(int count);

	public abstract void setPlaylistAt(Playlist playlist, int index);

	public abstract boolean resolve(Playlist playlist, ActionTag tag, Screen screen);

	public abstract ItemRenderer getRenderer();

	public abstract String getAttribute(String name);

	public abstract boolean isSameAs(MediaItem item);

	public abstract int getState();

	public abstract int getIndex();

	/**
	 * Shown in the queued and playing toasts.
	 */
	public abstract String getUrl();

	public abstract void removeObserver(FieldRef ref);

	public abstract void setProgress(int progress, int max);

	public abstract void addObserver(FieldRef ref);

}
