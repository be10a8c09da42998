/*
 * Binds one click listener to the two choice tabs and the author text view. Each view is tagged
 * with the content type and its own action number, so one listener can tell the views apart.
 */
package net.valribex.zing.painters;

import android.view.View;

import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.res.ViewIds;

/**
 * Event binding for list contents tabs displaying
 * videos and items.
 */
public final class TabsPainter extends ClickBinder {

	@Override
	public final void bindClick(
		final View view,
		final MediaItem exhibit,
		final View.OnClickListener clicker,
		final String contentType
	) {
		bindClickWithTag(view, clicker, 4, contentType, ViewIds.choiceTab0);
		bindClickWithTag(view, clicker, 3, contentType, ViewIds.choiceTab1);
		bindClickWithTag(view, clicker, 5, contentType, ViewIds.authorTextView);
	}
}
