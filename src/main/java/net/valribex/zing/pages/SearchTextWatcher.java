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
 * Watches the search box while the page is resumed. Two or more letters ask suggestionFetcher for
 * suggestions, which PlaylistBuilder shows in a popup; one letter or none dismisses it. Picking a
 * suggestion runs it as the query through PageSelectionListener.
 */
final class SearchTextWatcher implements TextWatcher
{
	final RequestContext requestContext;
	final SearchFragment searchHost;
	final SuggestionFetcher suggestionFetcher;
	final Context context;
	final EditText searchField;
	/**
	 * The popup last built by PlaylistBuilder, or null.
	 */
	SuggestionsPopupMenu popup;
	final ProgressListener searchCallback = new PageSelectionListener(this);
	private final Tick resultsListener = new PlaylistBuilder(this);
	private boolean enabled = true;

	SearchTextWatcher(RequestContext requestContext, SearchFragment searchHost, SuggestionFetcher suggestionFetcher,
			PlaybackController controller, Context context, EditText searchField)
	{
		this.requestContext = requestContext;
		this.searchHost = searchHost;
		this.suggestionFetcher = suggestionFetcher;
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
		suggestionFetcher.addListener(resultsListener);
	}

	final void stopListening()
	{
		searchField.removeTextChangedListener(this);
		suggestionFetcher.removeListener(resultsListener);
	}

	/**
	 * Drops a pending lookup, so no popup opens after the search has run.
	 */
	final void refresh()
	{
		suggestionFetcher.cancel();
	}

	@Override public final void afterTextChanged(Editable s)
	{
		if (enabled) suggestionFetcher.search(s.toString());
	}

	@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
