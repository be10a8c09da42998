package net.valribex.zing.player;

import android.view.Gravity;
import android.widget.Toast;
import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.zing.application.VolumeController;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.settings.GalleryModel;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.playback.display.DisplayState;
import net.valribex.zing.res.ResourceIds;

/**
 * Links the playlist sessions, the display state and the gallery model's play queue. Queued items
 * are played only while the gallery model is in refreshing mode.
 */
public final class PlaybackController extends AppBridge {

	public boolean playPending;
	public final RequestContext app;
	public final PlaylistManager queues;
	public final DisplayState resolver;
	public final Catalog adapter;
	public final VolumeController volumeController;
	public final GalleryModel player;
	public final ComponentHolder components;
	Tick listener = new ControllerListener(this);

	public PlaybackController(RequestContext app, VolumeController volumeController, DisplayState resolver, PlaylistManager playlists) {
		super(app, playlists);
		this.app = app;
		this.resolver = resolver;
		this.queues = playlists;
		this.components = new ComponentHolder(app, this);
		this.adapter = components.getViewHelper();
		this.volumeController = volumeController;
		this.player = components.getQueueHelper();
		// Changes to the gallery model tick ControllerListener, which refreshes the playlist
		// selection.
		this.player.observer = listener;
	}

	private int getQueueSize() {
		return player.queue.getCount();
	}

	/**
	 * A row's delete button: on a page whose item type is "QUE" it removes the entry through the
	 * queue, elsewhere (delete mode) straight from the page's list.
	 */
	public final void selectItem(int page, int index) {
		PageController list = queues.getSessionAt(page);
		if ("QUE".equals(list.getItem().getTitle())) {
			player.removeFromQueue(list.getItemAt(index));
		} else {
			queues.getSessionAt(page).setSpeed(index);
			queues.refreshSelection();
		}
	}

	// the queue is drained via removeFromQueue in playNext
	public final void enqueue(MediaItem item) {
		// Refreshing is switched on only when the queue was empty before this add. playNext drains
		// the queue only while it is set.
		if (player.queue.getCount() == 0) {
			player.setRefreshing(true);
		}
		player.queue.attach(item, Screen.FEATURE);
		player.queue.model.previous();
		// When idle, the queued item starts at once. Otherwise only a toast confirms it was
		// queued.
		if (!isBusy()) {	// player is not busy, get started
			playNext();
		} else {
			Toast.makeText(app.appHelper.context, app.getString(ResourceIds.toast_Queued) + " - " + item.getUrl(), Toast.LENGTH_SHORT).show();
		}
		queues.refreshSelection();
	}

	public final void dismissPending(boolean update) {
		if (shouldAutoPlay()) {
			if (update) {
				playPending = false;
				queues.notifyListener();
			}
		}
	}

	public final String play(MediaItem video) {
		player.addToHistory(video);
		String assetKey = video.getLink();
		// A null link means the stream still has to be loaded through its stream key. Null is then
		// returned.
		if (assetKey == null) {
			// start loading the playback request
			resolver.loadVideo(video.getStreamKey());
		}
		String label = app.appHelper.getString(ResourceIds.toast_Playing);
		Toast toast = Toast.makeText(app.appHelper.context, label + " - " + video.getUrl(), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
		queues.refreshSelection();
		return assetKey;
	}

	public final boolean hasNetwork() {
		return app.appHelper.dismissCurrent();
	}

	public final boolean isReady() {
		// clearSelection always runs. When hasNetwork is true, its result is ignored and true is
		// returned.
		boolean result = queues.clearSelection();
		if (!hasNetwork()) {
			return result;
		} else {
			return true;
		}
	}

	public final void search() {
		queues.selectByName("SEARCH", -1, 1);
	}

	/**
	 * Returns false and stops playback when not refreshing or when the queue is empty. An empty
	 * queue also switches refreshing off.
	 */
	public final boolean playNext() {
		MediaItem next = null;
		if (player.refreshing) {
			if (player.queue.getCount() == 0) {
				player.setRefreshing(false);
			} else {
				next = player.queue.getCurrentCursor();
				player.removeFromQueue(next);
			}
		}
		if (next == null) {
			resolver.stopPlayback();
			return false;
		}
		play(next);
		return true;
	}

	public final boolean canPlayNext() {
		if (player.refreshing && getQueueSize() > 0) {
			return true; // we have pending video to play in refresh queue
		}
		return resolver.player.isPlayerReady();
	}

	/**
	 * States -1, 0, 101 and 102 count as idle. Every other state, including 100, counts as busy.
	 */
	public final boolean isBusy() {
		int state = resolver.player.getPlayerState();
		return !(
				   (state == -1)
				|| (state == 0)
				|| (state == 102)
				|| (state == 101)
		);
	}

	public final void resumeIfIdle() {
		if (player.refreshing) {
			if (!isBusy()) {
				if (getQueueSize() > 0) {
					playNext();
				}
			}
		}
	}

	public final String getHeading() {
		int id = ResourceIds.heading_LastPlayed;
		// State 5 and unlisted states keep heading_LastPlayed. State 0 shows the loading heading
		// only while refreshing.
		switch (resolver.player.getPlayerState()) {
			case 0:
				if (player.refreshing) {
					id = ResourceIds.heading_VideoLoading;
				}
				break;
			case 100:
				id = ResourceIds.heading_VideoLoading;
				break;
			case 5:
				break;
			case 3:
				id = ResourceIds.heading_VideoBuffering;
				break;
			case 2:
				id = ResourceIds.heading_VideoPaused;
				break;
			case 1:
				id = ResourceIds.heading_VideoPlaying;
				break;
		}
		return app.getString(id);
	}

	/**
	 * playPending is reported only while the resolver is hidden and volumeController is ready.
	 */
	public final boolean shouldAutoPlay() {
		if (!resolver.isFullScreen()
				&& volumeController.isReady()
		) {
			return playPending;
		} else {
			return false;
		}
	}

}
