package net.valribex.zing.navigation;

import android.widget.SeekBar;

import net.valribex.zing.application.VolumeController;
import net.valribex.zing.rpc.XbmcRpcClient;

/**
 * Sends a seek to the player when the user releases the seek bar.
 */
final class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final RemoteController remote;

	SeekListener(RemoteController remote) {
		this.remote = remote;
	}

	/**
	 * Changes while dragging are ignored, so only the released position is sent, as a single seek.
	 */
	@Override
	public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seek) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seek) {
		// The seek bar counts in tenths of a percent.
		double percent = (double) seek.getProgress() / 10;

		VolumeController bridge = this.remote.playerBridge;

		if (bridge.enabled) {
			XbmcRpcClient client = bridge.rpcClient;
			client.sendDoubleCommand("Player.Seek", "value",
					percent);
		}
	}
}
