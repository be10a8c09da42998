/*
 * Interface for rendering a MediaItem as a list row: createView builds the view under a root,
 * bindView fills it from the item and a PlaybackState, and helpers bind clicks, positions and
 * icons.
 */
package net.valribex.zing.catalog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ItemRenderer {

	void bindClick(final View itemView, MediaItem item, final View.OnClickListener listener, final String text);

	Drawable getIcon(int slot);

	String getLabel(int resId);

	void bindPosition(final View itemView, int position);

	int getImageViewId(int slot);

	long getTime();

	public abstract Object bindView(MediaItem item, Object view, PlaybackState state);

	public abstract Object createView(final Context context, final Object root);

}
