package net.valribex.zing.painters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.PlaybackState;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.painter.DefaultPainter;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;

/**
 * Manages the gallery view for video items.
 */
public final class VideoPainter extends DefaultPainter {
	
	public VideoPainter(final AppEnvironment dataSource, final ClickBinder clicker) {
		super(dataSource, clicker);
	}

	@Override
	public final Object createView(final Context context, final Object parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		return inflater.inflate(LayoutIds.painter_gallery_item, (ViewGroup)parent, false);
	}

	/**
	 * Shows the details box with author, view count, upload date and
	 * duration for programme items and hides it for all other items.
	 */
	@Override
	public final Object bindView(final MediaItem item, final Object base, final PlaybackState state) {
		// The base binding runs first, so the texts set below are written after it.
		super.bindView(item, base, state);
		final View view = (View)base;
		// Only items whose kind is "PRG" get details. Both branches set the visibility of both
		// views, so the result never depends on the view's earlier state.
		if ("PRG".equals(item.getKind())) {
			view.findViewById(ViewIds.detailsBox).setVisibility(View.VISIBLE);
			view.findViewById(ViewIds.videoDurationText).setVisibility(View.VISIBLE);
			// The by-text, a space and the channel name, e.g. "By" and "Cedar" give "By Cedar".
			String creditLine = dataSource.getString(ResourceIds.misc_By) + " " + item.getAttribute("channelName");
			setTextById(view, ViewIds.videoAuthorText, creditLine);
			setTextById(view, ViewIds.viewCountText, item.getViewsText());
			setTextById(view, ViewIds.uploadDateText, item.getAgeText());
			setTextById(view, ViewIds.videoDurationText, item.getDurationText());
		}
		else {
			// INVISIBLE keeps the space of the hidden views in the layout, unlike GONE.
			view.findViewById(ViewIds.detailsBox).setVisibility(View.INVISIBLE);
			view.findViewById(ViewIds.videoDurationText).setVisibility(View.INVISIBLE);
		}
		return base;
	}

	@Override
	public final String getTitle(final MediaItem exhibit) {
		// Items of kind "CHN" show the by-text, a colon and the item title, e.g. "By: abc".
		if ("CHN".equals(exhibit.getKind())) {
			return dataSource.getString(ResourceIds.misc_By) + ": "+ exhibit.getTitle();
		}
		else {
			return super.getTitle(exhibit);
		}
	}
}
