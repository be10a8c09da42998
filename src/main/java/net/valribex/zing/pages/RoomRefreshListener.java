package net.valribex.zing.pages;

import net.valribex.core.Tick;

/** Redraws the page's list and header on each tick of its room. */
final class RoomRefreshListener implements Tick
{
	final RoomPageFragment owner;
	RoomRefreshListener(RoomPageFragment owner)
	{
		this.owner = owner;
	}

	@Override public final void onTick()
	{
		owner.refreshList();
	}
}
