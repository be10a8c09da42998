package net.valribex.zing.painters;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.PlaybackState;
import net.valribex.zing.painter.AbstractPainter;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;

/**
 * Manages a view for the text of a comment thread entry. Uses
 * text linkification to generate clickable web and e-mail links.
 */
public final class CommentPainter extends AbstractPainter {

	/**
	 * Creates the render object attached to the UI when
	 * created.
	 * 
	 * @param dataSource
	 *            Resource source for tags and other non-drawable resources.
	 * @param clicker
	 *            Event binder to assign behaviour to user interface objects.
	 */
	public CommentPainter(final AppEnvironment dataSource, final ClickBinder clicker) {
		super(dataSource, clicker);
	}

	@Override
	public final Object createView(final Context context, final Object parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false: the parent only supplies layout parameters, and the caller adds
		// the view.
		return inflater.inflate(LayoutIds.yt_comment_painter, (ViewGroup) parent, false);
	}

	/**
	 * Changes the UI to render a comment thread entry.
	 */
	@Override
	public final Object bindView(MediaItem item, Object base, PlaybackState state) {
		// Items of a single-character kind are left alone and base is returned unchanged.
		final boolean singleCharacter = isSingleCharacter(item);
		if (!singleCharacter) {
			final View view = (View) base;
			final TextView textView = setTextById(view, ViewIds.commentText, item.getDescription());
			// Must follow the setText call: Linkify scans the text already in the view, so links
			// are found only in text set before it.
			Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
			// The by-text, a space and the channel name, e.g. "By" and "Cedar" give "By Cedar".
			String creditLine = dataSource.getString(ResourceIds.misc_By) + " " + item.getAttribute("channelName");
			setTextById(view, ViewIds.videoAuthorText, creditLine);
			setTextById(view, ViewIds.uploadDateText, item.getAgeText());
			base = view;
		}
		return base;
	}
}
