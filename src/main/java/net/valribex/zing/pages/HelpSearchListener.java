package net.valribex.zing.pages;

import android.view.View;
import android.view.View.OnClickListener;

/** Listener for help search clicks. */
final class HelpSearchListener implements OnClickListener
{
	final HelpFragment owner;
	HelpSearchListener(HelpFragment owner)
	{
		this.owner = owner;
	}
	
	@Override public final void onClick(View v)
	{
		// playbackController is assigned in onCreate, so clicks depend on onCreate having run.
		owner.playbackController.search();
	}
}
