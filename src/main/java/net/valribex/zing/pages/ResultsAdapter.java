/*
 * An ItemListAdapter adding no behaviour of its own; FeatureFragment uses it for the list beneath
 * its header.
 */
package net.valribex.zing.pages;

import android.app.Activity;

import net.valribex.core.RequestContext;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.ui.ItemListAdapter;

public final class ResultsAdapter extends ItemListAdapter
{
	public ResultsAdapter(Activity host, int roomIndex, PlaylistManager source, RequestContext requestContext)
	{
		super(host, roomIndex, source, requestContext);
	}
}
