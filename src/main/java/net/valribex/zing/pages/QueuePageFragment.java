package net.valribex.zing.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.settings.GalleryModel;

/**
 * Room page of the play queue. Its header shows the player state with the current video and
 * whether the queue plays on by itself; the button starts it when it does not.
 */
public final class QueuePageFragment extends RoomPageFragment
{
	private View headerView;
	private final View.OnClickListener runClickListener = new QueueRunningListener(this);

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(LayoutIds.fragment_queue_layout, container, false);
		setRootView(rootView);
		headerView = inflater.inflate(LayoutIds.queue_playing_item_layout, null, false);
		addHeader(headerView);
		attachAdapter();
		TextView runButton = (TextView)findRowView(ViewIds.queueRunningButton);
		runButton.setText(ResourceIds.queue_Enable);
		runButton.setOnClickListener(runClickListener);
		return rootView;
	}

	@Override public final void refreshHeader()
	{
		super.refreshHeader();
		GalleryModel model = playbackController.galleryModel;
		String playing = playbackController.getHeading();
		MediaItem item = model.getCurrentItem();
		if (item != null) playing += " - " + item.getTitle();
		((TextView)headerView.findViewById(ViewIds.currentlyPlayingDetails)).setText(playing);
		((TextView)headerView.findViewById(ViewIds.playQueueDetails))
			.setText(model.queuePlaying ? ResourceIds.queue_InfoEnabled : ResourceIds.queue_InfoDisabled);
		// Starting is offered only while queued videos wait.
		findRowView(ViewIds.queueRunningButton).setVisibility(!model.queuePlaying && model.queue.getCount() > 0 ? View.VISIBLE : View.GONE);
	}
}
