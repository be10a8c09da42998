/*
 * Interface for one catalog entry: its display text, links and timestamp, per-drilldown choices
 * and selection, resolving against a Playlist for an ActionTag on a Screen, its renderer, and
 * saving to and loading from a FieldRef.
 */
package net.valribex.zing.catalog;

import java.util.ArrayList;

import net.valribex.core.FieldRef;
import net.valribex.zing.painter.ActionTag;

public interface MediaItem {

	public abstract String getKind();
	public abstract String getLink();
	public abstract String getThumbnailUrl();
	public abstract String getUrl();
	public abstract String getAgeText();
	public abstract String getDurationText();
	public abstract long getTimestamp();
	public abstract String getDescription();
	public abstract String getViewsText();
	public abstract String getStreamKey();

	public abstract void setPlaylist(Playlist playlist);

	/**
	 * A selection index and its choice list are addressed by the same drilldown value, which
	 * setSelection also takes.
	 */
	public abstract int getSelection(int drilldown);

	public abstract ArrayList getChoices(int drilldown);

	public abstract void setPlaylistAt(Playlist playlist, int index);

	public abstract boolean resolve(Playlist playlist, ActionTag tag, Screen screen);

	public abstract ItemRenderer getRenderer();

	public abstract String getAttribute(String name);

	public abstract boolean isSameAs(MediaItem item);

	public abstract int getImageCount();

	public abstract int getIconResId();

	public abstract String getTitle();

	/**
	 * writeTo and readFrom are the paired calls that store and restore the item through a
	 * FieldRef.
	 */
	public abstract void writeTo(FieldRef ref);

	public abstract void setSelection(int drilldown, int selected);

	public abstract void readFrom(FieldRef ref);

}
