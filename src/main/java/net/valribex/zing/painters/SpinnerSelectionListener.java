package net.valribex.zing.painters;

import android.view.View;
import android.widget.AdapterView;

import net.valribex.zing.painter.ActionTag;

/**
 * Listens to events from the channel uploads spinner. On
 * selection the chosen position is tagged on the view and
 * passed on to the click listener.
 * {@link UploadsSpinnerPainter}
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final UploadsSpinnerPainter spinnerPainter;
	private final int action;
	private final View.OnClickListener clicker;

	SpinnerSelectionListener(
		final UploadsSpinnerPainter spinnerPainter,
		final View.OnClickListener clicker
	) {
		this.spinnerPainter = spinnerPainter;
		// Action 6 is the one ChannelExhibit.resolve handles by storing the position in selections[2]
		// and resetting the playlist.
		this.action = 6;
		this.clicker = clicker;
	}

	@Override
	public final void onItemSelected(
		final AdapterView<?> adapterView,
		final View view,
		final int position,
		final long id
	) {
		// The position travels in an ActionTag on the selected view, where the click listener can
		// read it.
		view.setTag(new ActionTag(action, position));
		clicker.onClick(view);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> adapterView) {
	}
}
