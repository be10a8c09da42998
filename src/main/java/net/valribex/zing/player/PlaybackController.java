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
 * are played only while the gallery model's queuePlaying is set.
 */
public final class PlaybackController extends AppBridge {

	public boolean playPending;
	public final RequestContext app;
	public final PlaylistManager playlistManager;
	public final DisplayState displayState;
	public final Catalog mainMenu;
	public final VolumeController volumeController;
	public final GalleryModel galleryModel;
	public final ComponentHolder components;
	Tick listener = new ControllerListener(this);

	public PlaybackController(RequestContext app, VolumeController volumeController, DisplayState displayState, PlaylistManager playlists) {
		super(app, playlists);
		this.app = app;
		this.displayState = displayState;
		this.playlistManager = playlists;
		this.components = new ComponentHolder(app, this);
		this.mainMenu = components.getMainMenuProvider();
		this.volumeController = volumeController;
		this.galleryModel = components.getGalleryModel();
		// Changes to the gallery model tick ControllerListener, which refreshes the playlist
		// selection.
		this.galleryModel.observer = listener;
	}

	private int getQueueSize() {
		return galleryModel.queue.getCount();
	}

	/**
	 * A row's delete button: on a page whose item type is "QUE" it removes the entry through the
	 * queue, elsewhere (delete mode) straight from the page's list.
	 */
	public final void deleteItem(int page, int index) {
		PageController list = playlistManager.getSessionAt(page);
		if ("QUE".equals(list.getBaseItem().getKind())) {
			galleryModel.removeFromQueue(list.getItemAt(index));
		} else {
			playlistManager.getSessionAt(page).removeAt(index);
			playlistManager.refreshSelection();
		}
	}

	// the queue is drained via removeFromQueue in playNext
	public final void enqueue(MediaItem item) {
		// queuePlaying is switched on only when the queue was empty before this add. playNext drains
		// the queue only while it is set.
		if (galleryModel.queue.getCount() == 0) {
			galleryModel.setQueuePlaying(true);
		}
		galleryModel.queue.attach(item, Screen.FEATURE);
		galleryModel.queue.model.save();
		// When idle, the queued item starts at once. Otherwise only a toast confirms it was
		// queued.
		if (!isBusy()) {	// player is not busy, get started
			playNext();
		} else {
			Toast.makeText(app.appHelper.context, app.getString(ResourceIds.toast_Queued) + " - " + item.getTitle(), Toast.LENGTH_SHORT).show();
		}
		playlistManager.refreshSelection();
	}

	public final void dismissPending(boolean update) {
		if (shouldAutoPlay()) {
			if (update) {
				playPending = false;
				playlistManager.notifyListener();
			}
		}
	}

	public final String play(MediaItem video) {
		galleryModel.addToHistory(video);
		String assetKey = video.getLink();
		// A null link means the stream still has to be loaded through its stream key. Null is then
		// returned.
		if (assetKey == null) {
			// start loading the playback request
			displayState.loadVideo(video.getStreamKey());
		}
		String label = app.appHelper.getString(ResourceIds.toast_Playing);
		Toast toast = Toast.makeText(app.appHelper.context, label + " - " + video.getTitle(), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
		playlistManager.refreshSelection();
		return assetKey;
	}

	public final boolean dismissCurrent() {
		return app.appHelper.dismissCurrent();
	}

	public final boolean isReady() {
		// leaveDeleteMode always runs. When dismissCurrent returns true, its result is ignored and true is
		// returned.
		boolean result = playlistManager.leaveDeleteMode();
		if (!dismissCurrent()) {
			return result;
		} else {
			return true;
		}
	}

	public final void search() {
		playlistManager.selectByName("SEARCH", -1, 1);
	}

	/**
	 * Returns false and stops playback when queuePlaying is off or when the queue is empty. An empty
	 * queue also switches queuePlaying off.
	 */
	public final boolean playNext() {
		MediaItem next = null;
		if (galleryModel.queuePlaying) {
			if (galleryModel.queue.getCount() == 0) {
				galleryModel.setQueuePlaying(false);
			} else {
				next = galleryModel.queue.getCurrentCursor();
				galleryModel.removeFromQueue(next);
			}
		}
		if (next == null) {
			displayState.stopPlayback();
			return false;
		}
		play(next);
		return true;
	}

	public final boolean canPlayNext() {
		if (galleryModel.queuePlaying && getQueueSize() > 0) {
			return true; // we have pending video to play in the queue
		}
		return displayState.player.isPlayerReady();
	}

	/**
	 * States -1, 0, 101 and 102 count as idle. Every other state, including 100, counts as busy.
	 */
	public final boolean isBusy() {
		int state = displayState.player.getPlayerState();
		return !(
				   (state == -1)
				|| (state == 0)
				|| (state == 102)
				|| (state == 101)
		);
	}

	public final void resumeIfIdle() {
		if (galleryModel.queuePlaying) {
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
		// only while queuePlaying is set.
		switch (displayState.player.getPlayerState()) {
			case 0:
				if (galleryModel.queuePlaying) {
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
	 * playPending is reported only while displayState is not full screen and volumeController is ready.
	 */
	public final boolean shouldAutoPlay() {
		if (!displayState.isFullScreen()
				&& volumeController.isReady()
		) {
			return playPending;
		} else {
			return false;
		}
	}

}
