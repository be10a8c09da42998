/*
 * Tells the playback controller, through dismissPending, whether the search box has just gained or
 * lost focus.
 */
package net.valribex.zing.pages;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener
{
	final SearchFragment owner;
	SearchFocusListener(SearchFragment owner)
	{
		this.owner = owner;
	}
	
	@Override public final void onFocusChange(View v, boolean hasFocus)
	{
		owner.playbackController.dismissPending(hasFocus);
	}
}
