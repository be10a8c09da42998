/*
 * Gives pages the room type at an index and holds one shared view object, which WebViewFragment
 * uses to keep its WebView.
 */
package net.valribex.zing.pages;

import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.PlaylistManager;

public final class PageHolder
{
    public Object view;
	final PlaylistManager roomManager;
	
	public PageHolder(PlaylistManager roomManager)
	{
		this.roomManager = roomManager;
	}
	
	public final Screen getPageType(int pageIndex)
	{
		return roomManager.getItemType(pageIndex);
	}
}
