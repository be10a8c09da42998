/*
 * A room page that, for "RQT" and "CAT" rooms, shows a header with two spinners choosing the
 * current item's options, and in every mode binds two choice tabs. Spinner changes go through
 * SpinnerSelectionListener, which reads each spinner's tag as its option index; tab clicks go
 * through ChoiceTabListener to selectTab, which switches the gallery's combined model and redraws
 * the tabs. refreshHeader tints the spinner header from the colour state held since onCreate.
 */
package net.valribex.zing.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import net.valribex.zing.cache.PageSwitcher;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.StateHolder;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.ui.ItemListAdapter;

public final class GalleryFragment extends RoomPageFragment
{
    private View headerView;
    private StateHolder colours;
    
    AdapterView.OnItemSelectedListener spinnerListener = new SpinnerSelectionListener(this);
    View.OnClickListener tabClickListener = new ChoiceTabListener(this);

    /**
     * Shows the tab box only in "FAV" and "FCH" modes, then shows the highlight of just the tab
     * whose index equals the combined model's index. Example: index 1 hides highlight 0 and shows
     * highlight 1; an index outside 0..1 shows neither.
     */
    private void updateTabs()
    {
      	String mode = getMode();
    	View tabs = findRowView(ViewIds.choiceTabBox);
    	if ("FAV".equals(mode) || "FCH".equals(mode))
    	{
    		tabs.setVisibility(View.VISIBLE);
    	}
    	else tabs.setVisibility(View.GONE);
    	int current = playbackController.galleryModel.combined.model.getIndex();
    	for (int i = 0; i < 2; i++)
    	{
    		if (i == current) setViewVisible(tabs, tabHighlightFor(i), true);
    		else setViewVisible(tabs, tabHighlightFor(i), false);
    	}
    }
    
    private void setupSpinner(View view, int spinnerID, int modeIndex)
    {
    	Spinner spinner = (Spinner)view.findViewById(spinnerID);
    	// The tag carries the option index to SpinnerSelectionListener, which casts it back to
    	// Integer.
    	spinner.setTag(modeIndex);
    	MediaItem qualifier = getCurrentItem();
    	ArrayList<String> vals = qualifier.getChoices(modeIndex);
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, vals);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The spinner starts at the item's stored selection for that index, without animation.
		spinner.setSelection(qualifier.getSelection(modeIndex), false);
		spinner.setOnItemSelectedListener(spinnerListener);
    }

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View rootView = inflater.inflate(LayoutIds.fragment_gallery_layout, container, false);
        setRootView(rootView);
        // For modes other than "RQT" and "CAT", attachAdapter supplies the list and no header is
        // added, so headerView stays null.
        String mode = getMode();
        // "RQT" and "CAT" rooms get a header with two spinners, and their thumbnail fetching
        // starts again.
        if ("RQT".equals(mode) || "CAT".equals(mode))
		{
        	View header = inflater.inflate(LayoutIds.qualifier_header_layout, null, false);
        	addHeader(header);
            ItemListAdapter adapter = new ItemListAdapter(getActivity(), roomIndex, roomManager, requestContext);
            bindAdapter(adapter);
            headerView = header;
            setupSpinner(headerView, ViewIds.spinner0, 0);
            setupSpinner(headerView, ViewIds.spinner1, 1);
            playbackController.playlistManager.getSessionAt(roomIndex).restore();
        }
		else attachAdapter();
        bindTab(ViewIds.choiceTab0);
        bindTab(ViewIds.choiceTab1);
        updateTabs();
		return rootView;
	}
        
    private void bindTab(int id)
    {
        View tab = findRowView(id);
        // A layout without the tab leaves it unbound instead of failing.
        if (tab != null) tab.setOnClickListener(tabClickListener);
    }

    protected final void selectTab(int index)
    {
    	// The cast requires the combined model to be a PageSwitcher; updateTabs then reads its
    	// index back to move the highlight.
    	final PageSwitcher switcher = (PageSwitcher)playbackController.galleryModel.combined.model;
		switcher.select(index);
		updateTabs();
    }

    @Override public final void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	colours = headerState;
	}

    @Override public final void refreshHeader()
    {
    	super.refreshHeader();
    	// Only the spinner header is tinted; colours is assigned in onCreate, so this needs
    	// onCreate to have run.
    	if (headerView != null) headerView.setBackgroundColor(getResources().getColor(colours.state.backgroundColorId));
    }
}
