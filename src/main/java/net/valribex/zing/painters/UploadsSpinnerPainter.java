/*
 * Fills the channel uploads spinner with the item's choices for group 2 and restores the item's
 * current selection. Later selection changes reach the click listener as action 6 events.
 */
package net.valribex.zing.painters;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.painter.ClickBinder;
import net.valribex.zing.res.ViewIds;

/**
 * Event binding for the channel uploads spinner
 */
public final class UploadsSpinnerPainter extends ClickBinder {
	
	private final AppEnvironment config;

	public UploadsSpinnerPainter(final AppEnvironment config) {
		this.config = config;
	}

	@Override
	public final void bindClick(
		final View view,
		final MediaItem exhibit,
		final View.OnClickListener clicker,
		final String contentType) {
		final Spinner spinner = (Spinner)view.findViewById(ViewIds.channelUploadsSpinner);
		spinner.setTag(Integer.valueOf(2));
		final ArrayList choices = exhibit.getChoices(2);

		final Context context = config.getContext();
		final ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<>(
			context,
			android.R.layout.simple_spinner_item, 
			choices
		);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter); 
		// Group 2 is the same slot as selections[2], which ChannelExhibit.resolve writes on action
		// 6, so a rebound spinner shows the stored choice.
		spinner.setSelection(exhibit.getSelection(2), false);
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, clicker));
	}
}
