package net.valribex.zing.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.TextView;

import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.zing.application.ApplicationComponent;
import net.valribex.zing.application.EntranceActivity;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.StateHolder;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.res.ColorIds;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.ui.ItemListAdapter;

/**
 * Room page that shows the entries of room "num" in a list below the room title box. While the
 * page is resumed, the room's ticks redraw the list and the header.
 */
public abstract class RoomPageFragment extends Fragment implements PageFragment
{
	int roomIndex;
	PlaylistManager roomManager;
	RequestContext requestContext;
	PlaybackController playbackController;
	/**
	 * Its state carries the room colours: highlightColorId the strong one, backgroundColorId the light one.
	 */
	StateHolder headerState;
	private int roomVersion;
	private View rootView;
	private ListView listView;
	private ItemListAdapter adapter;
	private PageController room;
	private final Tick refreshListener = new RoomRefreshListener(this);
	private final AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	static void setViewVisible(View parent, int id, boolean visible)
	{
		parent.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	static int tabHighlightFor(int tab)
	{
		return tab == 0 ? ViewIds.choiceTab0Highlight : ViewIds.choiceTab1Highlight;
	}

	/**
	 * The page buttons show only where there is a room on that side.
	 */
	static void updateArrows(PlaylistManager rooms, int roomIndex, View rootView)
	{
		setViewVisible(rootView, ViewIds.page_left, roomIndex > 0);
		setViewVisible(rootView, ViewIds.page_right, roomIndex < rooms.countItems() - 1);
	}

	static void bindPageButtons(View rootView, RequestContext host)
	{
		OnClickListener listener = new PageButtonListener(host);
		rootView.findViewById(ViewIds.page_left).setOnClickListener(listener);
		rootView.findViewById(ViewIds.page_right).setOnClickListener(listener);
	}

	/**
	 * Must run first in onCreateView: the other view methods read the views found here.
	 */
	final void setRootView(View rootView)
	{
		this.rootView = rootView;
		listView = (ListView)rootView.findViewById(android.R.id.list);
		bindPageButtons(rootView, requestContext);
	}

	final View findRowView(int id)
	{
		return rootView.findViewById(id);
	}

	final ListView getListView()
	{
		return listView;
	}

	/**
	 * Headers must be added before bindAdapter.
	 */
	final void addHeader(View header)
	{
		listView.addHeaderView(header);
	}

	final void bindAdapter(ItemListAdapter adapter)
	{
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		registerForContextMenu(listView);
	}

	final void attachAdapter()
	{
		bindAdapter(new ItemListAdapter(getActivity(), roomIndex, roomManager, requestContext));
	}

	final PageController getCurrentRoom()
	{
		return roomManager.getSessionAt(roomIndex);
	}

	final MediaItem getCurrentItem()
	{
		return getCurrentRoom().getBaseItem();
	}

	/**
	 * The room's type code, e.g. "RQT", "CAT", "FAV" or "FCH".
	 */
	final String getMode()
	{
		return getCurrentItem().getKind();
	}

	public final String titleAt(int index)
	{
		return roomManager.getSessionAt(index).getCategory();
	}

	/**
	 * The room counts its entries as of its last stop(), so the list sees the new count only
	 * together with the notification.
	 */
	final void refreshList()
	{
		room.stop();
		adapter.notifyDataSetChanged();
		refreshHeader();
	}

	protected void setExpanded(boolean expanded, boolean refresh)
	{
	}

	public void refreshHeader()
	{
		PageController current = getCurrentRoom();
		((TextView)findRowView(ViewIds.roomTitleText)).setText(current.getCategory());
		String details = current.getSubtitle();
		TextView detailsText = (TextView)findRowView(ViewIds.roomDetailsText);
		detailsText.setText(details);
		detailsText.setVisibility(details == null ? View.GONE : View.VISIBLE);
		String mode = getMode();
		int colour = ColorIds.room_BackgroundDefault, light = ColorIds.fragment_background;
		if ("PRG".equals(mode) || "COM".equals(mode))
		{
			colour = ColorIds.room_BackgroundDetails;
			light = ColorIds.room_BackgroundDetailsLight;
		}
		else if ("CHN".equals(mode))
		{
			colour = ColorIds.room_BackgroundChannel;
			light = ColorIds.room_BackgroundChannelLight;
		}
		else if ("FAV".equals(mode) || "FCH".equals(mode))
		{
			colour = ColorIds.room_BackgroundFavorites;
			light = ColorIds.room_BackgroundFavoritesLight;
		}
		else if ("QUE".equals(mode))
		{
			colour = ColorIds.room_BackgroundQueue;
			light = ColorIds.room_BackgroundQueueLight;
		}
		else if ("HST".equals(mode))
		{
			colour = ColorIds.room_BackgroundNowPlaying;
			light = ColorIds.room_BackgroundNowPlayingLight;
		}
		else if ("HOME".equals(mode))
		{
			colour = ColorIds.room_BackgroundHome;
			light = ColorIds.room_BackgroundHomeLight;
		}
		else if ("SEARCH".equals(mode) || "RQT".equals(mode))
		{
			colour = ColorIds.room_BackgroundSearch;
			light = ColorIds.room_BackgroundSearchLight;
		}
		headerState.state.setColors(colour, light);
		findRowView(ViewIds.roomTitleBox).setBackgroundColor(getResources().getColor(colour));
		updateArrows(roomManager, roomIndex, rootView);
	}

	private int entryAt(ContextMenu.ContextMenuInfo menuInfo)
	{
		return ((AdapterContextMenuInfo)menuInfo).position - listView.getHeaderViewsCount();
	}

	/**
	 * The menu of a long-pressed row: videos play now or join the play queue, and the entries of
	 * the lists kept for the user (favourites, history, queue) are deleted or moved. The group is
	 * the room, since every page is offered the choice.
	 */
	@Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		int position = entryAt(menuInfo);
		if (position < 0) return;
		String mode = getMode();
		if ("PRG".equals(getCurrentRoom().getItemAt(position).getKind()))
		{
			menu.add(roomIndex, 1, 0, ResourceIds.menu_cont_PlayNow);
			menu.add(roomIndex, 2, 0, ResourceIds.menu_cont_AddToQueue);
		}
		if ("FAV".equals(mode) || "FCH".equals(mode) || "HST".equals(mode) || "QUE".equals(mode))
		{
			menu.add(roomIndex, 3, 0, ResourceIds.menu_cont_Delete);
			menu.add(roomIndex, 4, 0, ResourceIds.menu_cont_moveUp);
			menu.add(roomIndex, 5, 0, ResourceIds.menu_cont_moveDown);
			menu.add(roomIndex, 6, 0, ResourceIds.menu_cont_moveToTop);
			menu.add(roomIndex, 7, 0, ResourceIds.menu_cont_moveToBottom);
		}
	}

	@Override public boolean onContextItemSelected(MenuItem menuItem)
	{
		if (menuItem.getGroupId() != roomIndex) return false;
		PageController current = getCurrentRoom();
		int position = entryAt(menuItem.getMenuInfo());
		switch (menuItem.getItemId())
		{
		case 1:
			((EntranceActivity)getActivity()).getNavigationHelper().confirmAndOpen(current.getItemAt(position));
			break;
		case 2:
			playbackController.enqueue(current.getItemAt(position));
			break;
		case 3:
			current.removeAt(position);
			break;
		case 4:
			current.moveTo(position, -1);
			break;
		case 5:
			current.moveTo(position, 1);
			break;
		case 6:
			current.moveTo(position, -position);
			break;
		case 7:
			current.moveTo(position, current.count());
			break;
		}
		return true;
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		roomIndex = getArguments() != null ? getArguments().getInt("num") : -1;
		ApplicationComponent component = ((ZingPlayerApplication)getActivity().getApplication()).getComponent();
		roomManager = component.getPlaylistManager();
		requestContext = component.getRequestContext();
		playbackController = component.getPlaybackController();
		headerState = new StateHolder(requestContext);
		// Captured once here. isOutdated compares it with the current room to detect a change.
		roomVersion = roomManager.getInstanceId(roomIndex);
	}

	/**
	 * The room's tick is kept in the room manager's listener slot for this room, so that it
	 * follows the room when the manager rebinds its listeners.
	 */
	@Override public void onResume()
	{
		super.onResume();
		room = getCurrentRoom();
		roomManager.listeners.set(roomIndex, refreshListener);
		room.setListener(refreshListener);
		refreshList();
	}

	/**
	 * The room kept from onResume may no longer be at roomIndex, and the manager may have moved the
	 * tick to the room that replaced it: both let it go. A restored room list may be shorter than
	 * the listener slots.
	 */
	@Override public void onPause()
	{
		room.removeListener(refreshListener);
		int slot = roomManager.listeners.indexOf(refreshListener);
		if (slot >= 0)
		{
			if (roomManager.isInRange(slot)) roomManager.getSessionAt(slot).removeListener(refreshListener);
			roomManager.listeners.set(slot, null);
		}
		super.onPause();
	}

	@Override public final boolean isOutdated()
	{
		if (roomIndex == -1) return true;
		if (roomIndex >= roomManager.countItems()) return true;
		if (roomVersion != roomManager.getInstanceId(roomIndex)) return true;
		return false;
	}

	@Override public final boolean onBackPressed()
	{
		return false;
	}

	@Override public final void resetScroll()
	{
		listView.setSelection(0);
	}
}
