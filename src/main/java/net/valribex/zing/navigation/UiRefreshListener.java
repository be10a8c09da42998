/*
 * Redraws the navigation buttons and status line through updateControls on each tick;
 * RemoteController keeps this as uiRefreshCallback.
 */
package net.valribex.zing.navigation;

import net.valribex.core.Tick;

final class UiRefreshListener implements Tick {
    final RemoteController remote;

    UiRefreshListener(RemoteController remote) {
        this.remote = remote;
    }

    @Override
    public final void onTick() {
        remote.navigationView.updateControls();
    }
}
