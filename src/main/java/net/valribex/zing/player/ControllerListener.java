/*
 * Tick that PlaybackController sets as the gallery model's observer; each tick refreshes the
 * playlist manager's selection.
 */
package net.valribex.zing.player;

import net.valribex.core.Tick;

final class ControllerListener implements Tick {

	final PlaybackController controller;

	ControllerListener(PlaybackController controller) {
		this.controller = controller;
	}

	@Override
	public final void onTick() {
		controller.playlistManager.refreshSelection();
	}

}
