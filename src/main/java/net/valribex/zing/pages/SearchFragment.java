/*
 * A search room page: a text box with a button, suggestions handled by a SearchTextWatcher, and a
 * list whose row actions rerun a search by title. performSearch resolves the query into a results
 * room, sets that room's heading, gives this room's session a gallery entry for the query, then
 * hides the keyboard. The click, editor and focus listeners and SearchResultsAdapter all call back
 * into this class; the watcher is built last in onCreateView and starts and stops listening with
 * resume and pause.
 */
package net.valribex.zing.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.valribex.zing.application.ApplicationComponent;
import net.valribex.zing.application.EntranceActivity;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageEntry;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.SuggestionFetcher;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;

public final class SearchFragment extends RoomPageFragment
{
	View.OnClickListener searchClickListener = new SearchClickListener(this);
    TextView.OnEditorActionListener editorActionListener = new SearchEditorListener(this);
    View.OnFocusChangeListener focusChangeListener = new SearchFocusListener(this);
    
    private SearchTextWatcher textWatcher;

    /**
     * Whitespace-only input trims to empty and runs no search, but the watcher refresh, keyboard
     * hiding and pending clear after it still happen. Example: "  jazz " searches for "jazz".
     */
    final void performSearch(String input)
    {
    	PlaybackController controller = playbackController;
    	controller.dismissCurrent();
    	String query = input.trim();
    	if (query.length() != 0)
    	{
    		// The "RQT" item for the query is resolved against this room's data view with
    		// Screen.FEATURE.
    		MediaItem request = controller.mainMenu.findItem("RQT", query);
    		PageController page = controller.playlistManager.getSessionAt(roomIndex);
    		ActionTag tag = new ActionTag(1, -1);
    		request.resolve(page.getDataView(), tag, Screen.FEATURE);
    		// The heading and details go to the results room that resolve opened and selected.
    		page = controller.playlistManager.getSelected();
    		page.setCategory(controller.app.getString(ResourceIds.heading_SearchResults));
    		// The subtitle is the misc_For string, a space, and the query wrapped in double
    		// quotes, so a query of jazz ends the subtitle with "jazz" in quotes.
    		page.setSubtitle(controller.app.getString(ResourceIds.misc_For) + " \"" + query + "\"");
    		controller.playlistManager.refreshSelection();
    		MediaItem results = controller.mainMenu.findItem("SRH", query);
    		PageEntry entry = new PageEntry(results, Screen.GALLERY);
    		// This room's session is then given a GALLERY entry built from the "SRH" item for the
    		// same query.
    		controller.playlistManager.getSessionAt(roomIndex).setEntry(entry);
    	}
    	textWatcher.refresh();
        final TextView textBox = (TextView)findRowView(ViewIds.searchText);
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textBox.getWindowToken(), 0);
        EntranceActivity activity = (EntranceActivity)getActivity();
        activity.clearPending();
    }

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View rootView = inflater.inflate(LayoutIds.fragment_enquiry_layout, container, false);
        setRootView(rootView);

        // SearchResultsAdapter keeps a reference to this fragment so its row actions can call
        // setQuery.
        bindAdapter(new SearchResultsAdapter(this, getActivity(), roomIndex, roomManager, requestContext));
        findRowView(ViewIds.searchButton).setOnClickListener(searchClickListener);
        EditText editor = (EditText)findRowView(ViewIds.searchText);
        editor.setOnEditorActionListener(editorActionListener);
        editor.setOnFocusChangeListener(focusChangeListener);
        
        final EditText textBox = (EditText)findRowView(ViewIds.searchText);
        final ApplicationComponent component = ((ZingPlayerApplication)getActivity().getApplication()).getComponent();
        // The suggestion fetcher is created on first use and kept by the component
        if (component.suggestionFetcher == null)
        {
        	component.suggestionFetcher = new SuggestionFetcher(component.getRequestContext());
        }
        // Built last in onCreateView. Until then textWatcher is null, so setQuery,
        // performSearch, onResume and onPause depend on onCreateView having run first.
        this.textWatcher = new SearchTextWatcher(requestContext, this, component.suggestionFetcher, 
        		component.getPlaybackController(), getActivity(), textBox);
		return rootView;
	}

	public final void setQuery(final String query)
	{
		if (query == null) return;
		final EditText textBox = (EditText)findRowView(ViewIds.searchText);
    	// The watcher is disabled only while the text is set programmatically; afterwards the list
    	// scrolls to its top and the search runs.
    	textWatcher.setEnabled(false);
		textBox.setText(query);
    	textWatcher.setEnabled(true);
		getListView().setSelection(0);
		performSearch(query);
	}

    @Override public final void onCreate(Bundle savedInstanceState)
    {
    	// As in FeatureFragment, the base class always receives a fresh empty Bundle instead of
    	// the saved state.
    	savedInstanceState = new Bundle();
    	super.onCreate(savedInstanceState);
	}

    @Override public final void onResume()
    {
    	super.onResume();
    	// Listening starts after the base class work here and stops after it in onPause.
    	textWatcher.startListening();
    }
    
    @Override public final void onPause()
    {
    	super.onPause();
    	textWatcher.stopListening();
    }
}
