package net.valribex.zing.pages;

import android.widget.AbsListView;

/**
 * Passes the visible rows to the room, which loads more pages and thumbnails from them.
 */
final class ListScrollListener implements AbsListView.OnScrollListener
{
	final RoomPageFragment owner;
	ListScrollListener(RoomPageFragment owner)
	{
		this.owner = owner;
	}

	@Override public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		owner.getCurrentRoom().setWindow(firstVisibleItem, visibleItemCount);
	}

	@Override public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Do nothing.
	}
}
