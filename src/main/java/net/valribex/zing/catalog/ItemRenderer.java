package net.valribex.zing.catalog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Creates and binds item views. bindView receives the current PlaybackState.
 */
public interface ItemRenderer {

	void bindClick(final View view, MediaItem household, final View.OnClickListener l, final String name);

	Drawable getIcon(int val);

	String getLabel(int val);

	void applyStyle(final View unpack, int val);

	int getImageViewId(int val);

	long getTime();

	public abstract Object bindView(MediaItem resolved, Object it, PlaybackState opts);

	public abstract Object createView(final Context ui, final Object adapt);

}
