/*
 * Starts a search on the keyboard's Next or Done action, or on an unspecified action whose key
 * event is a press, so Enter runs one search and not a second on release. Always returns true,
 * consuming every editor action.
 */
package net.valribex.zing.pages;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener
{
	final SearchFragment owner;
	SearchEditorListener(SearchFragment owner)
	{
		this.owner = owner;
	}
	
	@Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
        || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event.getAction() == KeyEvent.ACTION_DOWN))
        {
        	owner.searchClickListener.onClick(null);
        }
        return true;
	}
}
