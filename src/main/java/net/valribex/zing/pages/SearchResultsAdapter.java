/*
 * Item list for the search page whose row action turns a row into a new search.
 */
package net.valribex.zing.pages;

import android.app.Activity;

import net.valribex.core.RequestContext;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageMarker;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.ui.ItemListAdapter;

final class SearchResultsAdapter extends ItemListAdapter
{
	final SearchFragment owner;
	public SearchResultsAdapter(SearchFragment owner, Activity host, int roomIndex, PageMarker source, RequestContext requestContext)
	{
		super(host, roomIndex, source, requestContext);
		this.owner = owner;
	}

	/**
	 * The item is read before removeAt so the position still points at it; its title then becomes
	 * the query that setQuery writes into the box and searches.
	 */
	@Override protected final void onActionSelected(int position)
	{
		// roomIndex holds the index that SearchFragment passes in.
		PageController page = owner.roomManager.getSessionAt(roomIndex);
		MediaItem item = page.getItemAt(position);
		page.removeAt(position);
		String token = item.getTitle();
		owner.setQuery(token);
	}
}
