package net.valribex.zing.pages;

import net.valribex.core.ProgressListener;

final class PageSelectionListener implements ProgressListener
{
	final SearchTextWatcher owner;
	PageSelectionListener(SearchTextWatcher owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Positions are offset by 100, so position 103 shows result 3 from suggestionFetcher.
	 */
	@Override public final void onProgress(int position)
	{
		owner.requestContext.appHelper.remove(owner.popup);
		owner.searchHost.setQuery(owner.suggestionFetcher.getResult(position - 100));
	}
}
