package net.valribex.zing.painters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.PlaybackState;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

/**
 * Manages a details box providing on screen information about channel items.
 */
public final class ChannelDetailsPainter extends VideoDetailsBinder {

	/**
	 * Creates a channel renderer.
	 * @param env Provides drawables and other resource references.
	 * {@link AppEnvironment}.
	 * @param clicker Assigns actions to onscreen user interface objects.
	 * {@link ClickBinder}.
	 */
	public ChannelDetailsPainter(final AppEnvironment env, final ClickBinder clicker) {
		super(env, clicker);
	}
	
	/**
	 * Creates the UI element managed by this renderer.
	 */
	@Override
	public final Object createView(final Context context, final Object parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false: the parent only supplies layout parameters, and the caller adds
		// the view.
		return inflater.inflate(LayoutIds.exhibit_channel_details, (ViewGroup)parent, false);
	}

	/**
	 * Updates the display for details of a channel.
	 */
	@Override
	public final Object bindView(
		final MediaItem exhibit,
		final Object base,
		final PlaybackState state
	) {
		final View detailsView = (View)base;
		// Description, background colour, favourite button and more button are updated in that
		// order.
		updateDescription(exhibit, detailsView, state);
		
		final View box = detailsView.findViewById(ViewIds.exhibit_details);
		// The state's backgroundColorId field holds a colour resource id; it is resolved
		// through the view's resources.
		final int colourId = state.backgroundColorId;
		final int colour = detailsView.getResources().getColor(colourId);
		box.setBackgroundColor(colour);

		updateFavouriteButton(detailsView, state);
		updateMoreButton(exhibit, detailsView, state);

		return detailsView;
	}
}
