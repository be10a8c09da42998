/*
 * Runs a search with the current text of the search box; the clicked view is never read, which
 * lets SearchEditorListener trigger it by passing null.
 */
package net.valribex.zing.pages;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import net.valribex.zing.res.ViewIds;

/** Listener for search button events. */
final class SearchClickListener implements OnClickListener
{
	final SearchFragment owner;
	SearchClickListener(SearchFragment owner)
	{
		this.owner = owner;
	}
	
	@Override public final void onClick(View v)
	{
        TextView textBox = (TextView)owner.findRowView(ViewIds.searchText);
        final String textValue = textBox.getText().toString();
        owner.performSearch(textValue);
	}
}
