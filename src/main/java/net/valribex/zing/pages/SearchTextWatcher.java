package net.valribex.zing.pages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import net.valribex.core.ProgressListener;
import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.SuggestionFetcher;
import net.valribex.zing.ui.SuggestionsPopupMenu;

/**
 * Watches the search box while the page is resumed. Two or more letters ask roomSearch for
 * suggestions, which PlaylistBuilder shows in a popup; one letter or none dismisses it. Picking a
 * suggestion runs it as the query through PageSelectionListener.
 */
final class SearchTextWatcher implements TextWatcher
{
	final RequestContext pageHost;
	final SearchFragment searchHost;
	final SuggestionFetcher roomSearch;
	final Context context;
	final EditText searchField;
	/**
	 * The popup last built by PlaylistBuilder, or null.
	 */
	SuggestionsPopupMenu searchController;
	final ProgressListener searchCallback = new PageSelectionListener(this);
	private final Tick resultsListener = new PlaylistBuilder(this);
	private boolean enabled = true;

	SearchTextWatcher(RequestContext pageHost, SearchFragment searchHost, SuggestionFetcher roomSearch,
			PlaybackController controller, Context context, EditText searchField)
	{
		this.pageHost = pageHost;
		this.searchHost = searchHost;
		this.roomSearch = roomSearch;
		this.context = context;
		this.searchField = searchField;
	}

	/**
	 * While off, text changes ask for no suggestions.
	 */
	final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	final void startListening()
	{
		searchField.addTextChangedListener(this);
		roomSearch.addListener(resultsListener);
	}

	final void stopListening()
	{
		searchField.removeTextChangedListener(this);
		roomSearch.removeListener(resultsListener);
	}

	/**
	 * Drops a pending lookup, so no popup opens after the search has run.
	 */
	final void refresh()
	{
		roomSearch.cancel();
	}

	@Override public final void afterTextChanged(Editable s)
	{
		if (enabled) roomSearch.search(s.toString());
	}

	@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
