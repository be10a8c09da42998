/*
 * A room page whose list is headed by a view for the room's first entry, built by that entry's
 * renderer. onCreate puts the header in its collapsed state and fetches the activity and its
 * navigation helper. onCreateView builds the header and wires its buttons to
 * FavouriteClickListener and its renderer-bound views to ItemClickListener; both listeners read
 * the package-private fields here directly. refreshHeader redraws the header from the shared state
 * holder, marking whether the session's current entry is among the favourites.
 */
package net.valribex.zing.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import net.valribex.zing.application.EntranceActivity;
import net.valribex.zing.painter.ImageBinder;
import net.valribex.zing.cache.PageEntry;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.StateHolder;
import net.valribex.zing.player.NavigationHelper;
import net.valribex.zing.res.DrawableIds;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.settings.GalleryModel;

public final class FeatureFragment extends RoomPageFragment
{
	EntranceActivity activity;
	NavigationHelper actions;
    private View featureView;
    PageEntry feature;
    StateHolder controls;
    MediaItem featureItem;
    private ItemRenderer featureRenderer;
    private final OnClickListener headerClickListener = new FavouriteClickListener(this);
    private final OnClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Finds the view by id and attaches the shared header listener; an id missing from the view
     * makes findViewById return null and this call throw NullPointerException.
     */
    private void bindClick(View view, int id)
    {
        View headerItem = view.findViewById(id);
        headerItem.setOnClickListener(headerClickListener);
    }
    
    /**
     * Padding applies only when requestContext.appHelper.largeScreen is set. With scale 1.5, 7 * 1.5 = 10.5,
     * which truncates to 10.
     */
    private void styleButton(View view, int id)
    {
    	bindClick(view, id);
        if (requestContext.appHelper.largeScreen)
        {
        	View headerText = view.findViewById(id);
        	int pad = (int)(7 * requestContext.appHelper.scale);
        	headerText.setPadding(pad, pad, pad, pad);
        }
    }
    
	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    View rootView = inflater.inflate(LayoutIds.fragment_feature_layout, container, false);
	    setRootView(rootView);
        ResultsAdapter adapter = new ResultsAdapter(getActivity(), roomIndex, roomManager, requestContext);
        // haveFeature stays false when the room has no first entry; the page then has only the
        // list and no header, and featureItem stays null, which refreshHeader checks.
        boolean haveFeature = false;
        PageEntry entry = getCurrentRoom().first();
        if (entry != null)
        {
        	feature = entry;
        	featureItem = entry.item;
        	featureRenderer = getCurrentRoom().first().renderer;
        	haveFeature = true;
        }
        if (haveFeature)
        {
        	featureView = (View)featureRenderer.createView(getActivity(), null);
        	addHeader(featureView);
			styleButton(featureView, ViewIds.addToFavouriteButton);
			bindClick(featureView, ViewIds.moreDescriptionButton);
			featureRenderer.bindClick(featureView, featureItem, itemClickListener, null);
			// Only "PRG" items get the queue button and a clickable thumbnail.
			if (featureItem.getKind().equals("PRG"))
			{
				styleButton(featureView, ViewIds.queueVideoButton);
				bindClick(featureView, ViewIds.thumbnailImage);
			}
        }
        bindAdapter(adapter);
	    return rootView;
	}

    @Override public final void onCreate(Bundle savedInstanceState)
    {
    	// The base class always receives a fresh empty Bundle instead of the saved one, so it
    	// never sees earlier saved state or null.
    	savedInstanceState = new Bundle();
    	super.onCreate(savedInstanceState);
    	// controls must be set before setExpanded, which writes to it.
    	controls = headerState;
    	setExpanded(false, false);
    	activity = (EntranceActivity)getActivity();
    	actions = activity.getNavigationHelper();
	}

    /**
     * Collapsed shows two lines with a down arrow; expanded lifts the limit to Integer.MAX_VALUE
     * with an up arrow. With refresh false only the state changes and the header is redrawn later.
     */
    @Override protected final void setExpanded(boolean expanded, boolean refresh)
	{
    	if (expanded)
    	{
    		controls.setMaxLines(Integer.MAX_VALUE);
    		controls.setMoreIconId(DrawableIds.icon_arrow_up_white);
    	}
    	else
    	{
    		controls.setMaxLines(2);
    		controls.setMoreIconId(DrawableIds.icon_arrow_down_white);
    	}
    	if (refresh) refreshHeader();
	}

	@Override public final void refreshHeader()
    {
		// Starts true and is cleared only when the item is missing from the list that matches its
		// kind.
		boolean inFavourites = true;
    	super.refreshHeader();
    	if (featureItem != null)
    	{
    		GalleryModel gallery = playbackController.galleryModel;
    		// The favourite check reads the session's current entry, separately from featureItem,
    		// which is the entry drawn. Example: a "CHN" entry absent from cachedFavourites gives
    		// indexOf -1, so favourite becomes false.
    		MediaItem item = playbackController.playlistManager.getSessionAt(roomIndex).getCurrentEntry();
    		if ("PRG".equals(item.getKind()))
    		{
    			if (GalleryModel.indexOf(gallery.favourites, item) < 0) inFavourites = false;
    		}
    		else if (GalleryModel.indexOf(gallery.cachedFavourites, item) < 0) inFavourites = false;
    		controls.state.favourite = inFavourites;
    		controls.state.tab = getCurrentRoom().getIndex();
    		featureRenderer.bindView(featureItem, featureView, controls.state);
    		ImageBinder.bindImages(playbackController, featureItem, featureRenderer, featureView);
    	}
    	
    }
}
