package net.valribex.zing.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.valribex.core.RequestContext;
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

/**
 * Room page with a search box. Each non-blank search adds a request item and a results gallery
 * entry to this room's session.
 */
public final class SearchFragment extends RoomPageFragment
{
	/**
	 * Created once per fragment. It is package-visible so SearchEditorListener can reuse the same
	 * click path.
	 */
	View.OnClickListener searchClickListener = new SearchClickListener(this);
    TextView.OnEditorActionListener editorActionListener = new SearchEditorListener(this);
    View.OnFocusChangeListener focusChangeListener = new SearchFocusListener(this);
    
    private SearchTextWatcher searchController;

    /**
     * Blank or all-space input adds nothing to the session, but the watcher refresh, keyboard hide
     * and player reset still run.
     */
    final void performSearch(String input)
    {
    	PlaybackController controller = playbackController;
    	controller.hasNetwork();
    	String query = input.trim();
    	if (query.length() != 0)
    	{
    		MediaItem request = controller.catalog.createItem("RQT", query);
    		PageController page = controller.playlists.getSessionAt(roomIndex);
    		ActionTag tag = new ActionTag(1, -1);
    		request.resolve(page.getDataView(), tag, Screen.FEATURE);
    		page.setHeading(controller.texts.getText(ResourceIds.heading_SearchResults));
    		// For query "jazz" this reads the For text, a space, then "jazz" in double quotes.
    		page.setDetails(String.valueOf(controller.texts.getText(ResourceIds.misc_For)) + " \"" + query + "\"");
    		controller.playlists.refresh();
    		// The results entry is appended after the playlists refresh, so it becomes the last
    		// entry of this room's session.
    		MediaItem results = controller.catalog.createItem("SRH", query);
    		PageEntry entry = new PageEntry(results, Screen.GALLERY);
    		controller.playlists.getSessionAt(roomIndex).addEntry(entry);
    	}
    	searchController.refresh();
        final TextView textBox = (TextView)findRowView(ViewIds.searchText);
        ((InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textBox.getWindowToken(), 0);
        EntranceActivity activity = (EntranceActivity)mActivity;
        activity.resetPlayer();
    }

	@Override public final View a(LayoutInflater inflater, ViewGroup container)
	{
        View rootView = inflater.inflate(LayoutIds.fragment_enquiry_layout, container, false);
        setRootView(rootView);

        bindAdapter(new SearchResultsAdapter(this, mActivity, roomIndex, roomManager, pageHost));
        findRowView(ViewIds.searchButton).setOnClickListener(searchClickListener);
        EditText editor = (EditText)findRowView(ViewIds.searchText);
        editor.setOnEditorActionListener(editorActionListener);
        editor.setOnFocusChangeListener(focusChangeListener);
        
        final EditText textBox = (EditText)findRowView(ViewIds.searchText);
        final ApplicationComponent component = ((ZingPlayerApplication)mActivity.getApplication()).getComponent();
        // The suggestion fetcher is created on first use and kept by the component
        if (component.suggestionFetcher == null)
        {
        	RequestContext context = component.getRequestManager();
        	component.suggestionFetcher = new SuggestionFetcher(context);
        }
        // Built last in a. Until then searchController is null, so setQuery, performSearch, l and
        // m depend on a having run first.
        this.searchController = new SearchTextWatcher(pageHost, this, component.suggestionFetcher, 
        		component.getPlayerController(), mActivity, textBox);
		return rootView;
	}

	public final void setQuery(final String query)
	{
		if (query == null) return;
		final EditText textBox = (EditText)findRowView(ViewIds.searchText);
    	// The watcher is off while the text is set, so this change is not handled as typing.
    	searchController.setEnabled(false);
		textBox.setText(query);
    	searchController.setEnabled(true);
		// Results start from the top of the list.
		getListView().setSelection(0);
		performSearch(query);
	}

    @Override public final void b(Bundle savedInstanceState)
    {
    	savedInstanceState = new Bundle();
    	super.b(savedInstanceState);
	}

    @Override public final void l()
    {
    	super.l();
    	// Listening starts after the base class work here and stops after it in m.
    	searchController.startListening();
    }
    
    @Override public final void m()
    {
    	super.m();
    	searchController.stopListening();
    }
}
