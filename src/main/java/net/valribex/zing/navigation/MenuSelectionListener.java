package net.valribex.zing.navigation;

import net.valribex.core.ProgressListener;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.PlaylistManager;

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
		this.remote.session.strings.dismissCurrent();

		// Ids are those added in RemoteController.showMenu: 101 delete, 102 search, 103 share, 104
		// copy, 201 web browser, 202 media box. Any other id is ignored.
		switch (action) {
		case 101: {
			RemoteController helper = this.remote;
			PlaylistManager nav = helper.playlist;
			PageController controller = nav.getSelected();
			controller.start();
			break;
		}
		case 102: {
			RemoteController helper = this.remote;
			helper.appState.search();
			break;
		}
		case 103: {
			RemoteController controller = this.remote;
			PlaybackController state = controller.appState;
			MediaItem item = state.player.getCurrentItem();
			// The current item can change between building the menu and this selection, so null is
			// checked here too.
			if (item != null) {
				controller.shareVideo(item);
			}
			break;
		}
		case 104: {
			RemoteController controller = this.remote;
			PlaybackController state = controller.appState;
			MediaItem handle = state.player.getCurrentItem();
			if (handle != null) {
				controller.copyVideoUrl(handle);
			}
			break;
		}
		case 201: {
			RemoteController controller = this.remote;
			PlaybackController state = controller.appState;

			PlaylistManager q = state.queues;
			q.selectByName("WEB", -1, 1);
			break;
		}

		// Toggle the media box.
		case 202: {
			PlaybackController state = this.remote.appState;

			boolean continuePending = state.playPending;
			state.playPending = (!continuePending);

			// The listener is notified after the flag flips, so it sees the new value.
			state.queues.notifyListener();
			break;
		}

		default: {
			break;
		}
		}
	}
}
