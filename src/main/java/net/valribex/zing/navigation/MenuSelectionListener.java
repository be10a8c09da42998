/*
 * Carries out a context-menu choice by the action id that RemoteController.showMenu gave the item.
 * 101 toggles delete mode on the selected page, 102 starts a search, 103 and 104 share or copy the
 * current item, 201 selects the WEB page and 202 flips playPending.
 */
package net.valribex.zing.navigation;

import net.valribex.core.ProgressListener;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.player.PlaybackController;

/**
 * Performs the actions of menu item selections.
 */
final class MenuSelectionListener implements ProgressListener {
	final RemoteController remote;

	MenuSelectionListener(RemoteController remote) {
		this.remote = remote;
	}

	@Override
	public final void onProgress(int action) {
		// Any open popup is dismissed first, even for an id the switch ignores.
		this.remote.requestContext.appHelper.dismissCurrent();

		switch (action) {
		case 101: {
			PageController controller = this.remote.playlist.getSelected();
			controller.toggleDeleteMode();
			break;
		}
		case 102: {
			this.remote.playback.search();
			break;
		}
		case 103: {
			MediaItem item = this.remote.playback.galleryModel.getCurrentItem();
			if (item != null) {
				this.remote.shareVideo(item);
			}
			break;
		}
		case 104: {
			MediaItem item = this.remote.playback.galleryModel.getCurrentItem();
			if (item != null) {
				this.remote.copyVideoUrl(item);
			}
			break;
		}
		case 201: {
			this.remote.playback.playlistManager.selectByName("WEB", -1, 1);
			break;
		}

		// Toggle the media box.
		case 202: {
			PlaybackController playback = this.remote.playback;

			// Listeners are notified after the flip, so they read the new value.
			playback.playPending = !playback.playPending;

			playback.playlistManager.notifyListener();
			break;
		}

		default: {
			break;
		}
		}
	}
}
