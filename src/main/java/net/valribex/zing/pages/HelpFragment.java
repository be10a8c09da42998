/*
 * A static help page showing the room's category as its title, the app version, and page buttons
 * and arrows set up by RoomPageFragment's static helpers. onCreate reads the page index and
 * fetches services from the application component, and must run before onCreateView, which uses
 * them. The page counts as outdated once its index is gone or the room at that index has a new
 * instance id; the search icon hands off to the playback controller.
 */
package net.valribex.zing.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.valribex.core.RequestContext;
import net.valribex.zing.application.ApplicationComponent;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.res.ColorIds;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

public final class HelpFragment extends Fragment implements PageFragment
{
	private RequestContext requestContext;
	private PlaylistManager roomManager;
	private int pageIndex;
	/**
	 * Instance id of the room at pageIndex, captured in onCreate and compared in isOutdated.
	 */
	private int pageVersion;
    private View rootView;
    PlaybackController playbackController;
    
    @Override public final boolean onBackPressed()
    {
    	// Returning false leaves back handling to the caller.
    	return false;
    }
    
    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        rootView = inflater.inflate(LayoutIds.fragment_help_layout, container, false);
		TextView titleBox = (TextView)rootView.findViewById(ViewIds.roomTitleText);
		titleBox.setBackgroundColor(getResources().getColor(ColorIds.room_BackgroundHelp));
		rootView.findViewById(ViewIds.roomTitleBox).setBackgroundColor(getResources().getColor(ColorIds.room_BackgroundHelp));
		titleBox.setText(roomManager.getSessionAt(pageIndex).getCategory());
		rootView.findViewById(ViewIds.roomDetailsText).setVisibility(View.GONE);
		TextView version = (TextView)rootView.findViewById(ViewIds.helpVersionName);
		// requestContext is assigned in onCreate, so onCreate must run before onCreateView.
		version.setText("Zing-Player (version " + requestContext.appHelper.getVersionName() + ")");
		RoomPageFragment.bindPageButtons(rootView, requestContext);
        View searchLink = rootView.findViewById(ViewIds.helpSearchIcon);
        if (searchLink != null) searchLink.setOnClickListener(new HelpSearchListener(this));
        return rootView;
	}

	@Override public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	// Without a "num" argument the index is -1, which isOutdated treats as outdated.
    	pageIndex = getArguments() != null ? getArguments().getInt("num") : -1;
		ApplicationComponent component = ((ZingPlayerApplication)getActivity().getApplication()).getComponent();
		roomManager = component.getPlaylistManager();
		playbackController = component.getPlaybackController();
		requestContext = component.getRequestContext();
    	pageVersion = roomManager.getInstanceId(pageIndex);
	}

    @Override public final boolean isOutdated()
    {
    	// Example: index 3 with only three rooms fails the range check; a room replaced at the
    	// same index fails on its changed instance id.
    	if (pageIndex == -1) return true;
    	if (pageIndex >= roomManager.countItems()) return true;
    	if (pageVersion != roomManager.getInstanceId(pageIndex)) return true;
    	return false;
    }
    
    @Override public final void resetScroll()
    {
    	// Needs onCreateView to have run, since rootView is assigned there.
    	rootView.findViewById(ViewIds.help_scroll_view).scrollTo(0, 0);
    }

    @Override public final void onResume()
    {
        RoomPageFragment.updateArrows(roomManager, pageIndex, rootView);
    	super.onResume();
    }
    
    @Override public final void onPause()
    {
    	super.onPause();
    }
}
