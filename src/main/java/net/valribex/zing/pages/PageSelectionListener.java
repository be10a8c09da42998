package net.valribex.zing.pages;

import net.valribex.core.ProgressListener;

final class PageSelectionListener implements ProgressListener
{
	final SearchTextWatcher controller;
	PageSelectionListener(SearchTextWatcher controller)
	{
		this.controller = controller;
	}
	
	/**
	 * Positions are offset by 100, so position 103 shows result 3 from roomSearch.
	 */
	@Override public final void onProgress(int position)
	{
		controller.pageHost.strings.remove(controller.searchController);
		controller.searchHost.setQuery(controller.roomSearch.getResult(position - 100));
	}
}
