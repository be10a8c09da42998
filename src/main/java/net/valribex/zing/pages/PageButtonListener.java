package net.valribex.zing.pages;

import android.view.View;
import android.view.View.OnClickListener;

import net.valribex.core.RequestContext;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;

/** Listener for the page buttons beside the room title, which tell how to reach that room. */
final class PageButtonListener implements OnClickListener
{
	final RequestContext host;
	PageButtonListener(RequestContext host)
	{
		this.host = host;
	}

	@Override public final void onClick(View v)
	{
		// The rooms change by swiping: right for the room on the left, left for the one on the
		// right.
		if (v.getId() == ViewIds.page_left) host.appHelper.showToast(host.getString(ResourceIds.toast_SwipeRight));
		else host.appHelper.showToast(host.getString(ResourceIds.toast_SwipeLeft));
	}
}
