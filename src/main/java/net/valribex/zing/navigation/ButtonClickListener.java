/*
 * Routes the clicks of the navigation, media and remote-control buttons that RemoteController
 * binds to this one listener. It tells the buttons apart first by view id and then, for the rest,
 * by their tag string. The id branches act locally: they change the visible button row, the
 * selected page or the status line. Tagged buttons forward their tag as a JSON-RPC method through
 * the player bridge. All of it runs only while playback.isReady() returns false; otherwise a click
 * does nothing.
 */
package net.valribex.zing.navigation;

import android.view.View;

import net.valribex.zing.application.VolumeController;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.rpc.XbmcRpcClient;
import net.valribex.zing.res.ViewIds;

/**
 * Holds only the controller reference and reads its fields on each click, so one instance serves
 * every bound button.
 */
final class ButtonClickListener implements View.OnClickListener {
    final RemoteController remote;

    ButtonClickListener(RemoteController remote) {
        this.remote = remote;
    }

    @Override
    public final void onClick(View button) {
        if (!remote.playback.isReady()) {
            // Roll up swaps in the media buttons and seek bar, and roll down brings the navigation
            // row back.
            if (button.getId() == ViewIds.buttonRollUp) {
                remote.navigationView.showNavigationButtons(false);
            } else if (button.getId() == ViewIds.buttonRollDown) {
                remote.navigationView.showNavigationButtons(true);
            } else if (button.getId() == ViewIds.navInfoButton) {
                PlaybackController playback = remote.playback;
                MediaItem item = playback.galleryModel.getCurrentItem();

                // Needs both a current item and a non-empty history; otherwise the info tap does
                // nothing.
                if ((item != null) && (playback.galleryModel.history.getCount() != 0)) {
                    PlaylistManager sequence = playback.playlistManager;
                    boolean selected = false;

                    // Select the page that holds the current item, starting from position 1.
                    if (sequence.cursor != null) {
                        for (int i = 1; i < sequence.sessions.size(); i++) {
                            PageController pageController = (PageController) sequence.sessions
                                .get(i);
                            // The first session whose base item matches wins, and the break stops
                            // the scan there; the cursor is moved only if it is elsewhere.
                            boolean matches = pageController.getBaseItem()
                                .isSameAs(item);

                            if (matches) {
                                if (sequence.cursor.getPosition() != i) {
                                    sequence.cursor.moveTo(i);
                                }
                                selected = true;
                                break;
                            }
                        }
                    }

                    // Otherwise fall back to the history page.
                    if (!selected) {
                        // Reached when there is no cursor or when no session from index 1 on
                        // matches the item.
                        playback.playlistManager.selectByName("HST", 0, 2);
                    }

                    // The history is flushed after either selection path.
                    playback.playlistManager.flushHistory();
                }
            } else if (button.getId() == ViewIds.navHomeButton) {
                PlaylistManager manager = remote.playlist;

                // While a restore is pending, the Home tap does nothing.
                if (!manager.restorePending()) {
                    // Go back to the first page and refresh the pager.
                    manager.moveCursor(0);
                    manager.refreshSelection();
                    // pager is the PagerControl the pager adapter registers. The pages are
                    // refreshed after the cursor move.
                    manager.pager.notifyDataSetChanged();
                }
            } else if (button.getId() == ViewIds.navMenuButton) {
                remote.showMenu(false);
            } else if (button.getId() == ViewIds.navQueueButton) {
                remote.playback.playlistManager.selectByName("QUE", -1, 1);
            } else if (button.getId() == ViewIds.navSearchButton) {
                remote.playback.search();
            } else if (button.getId() == ViewIds.statusLine) {
                // Tapping the status line clears the status and redraws the controls.
                remote.navigationView.requestContext.statusTracker.clearStatus();
                remote.navigationView.updateControls();
            } else if (button.getTag() != null) {
                // Tagged buttons send their tag as a JSON-RPC method to the player.
                String action = (String) button.getTag();

                VolumeController bridge = remote.playerBridge;

                // Id checks come first, so the null-tagged status line and roll buttons never get
                // here; with the bridge disabled, tagged clicks are dropped.
                if (bridge.enabled) {
                    XbmcRpcClient client = bridge.rpcClient;

                    // Player methods such as Player.Stop go through sendDoubleCommand with no
                    // parameter name and 0, and any other tag, such as Input.Left, goes through
                    // sendStringCommand.
                    if (action.startsWith("Player.")) {
                        client.sendDoubleCommand(action, null, 0);
                    } else {
                        client.sendStringCommand(action, null, null);
                    }

                    // The bridge's playback callback runs once after each command sent.
                    bridge.playbackCallback.onTick();
                }
            }
        }
    }
}
