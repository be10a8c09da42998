package net.valribex.zing.playback.display;

import android.widget.SeekBar;

/**
 * Only onStopTrackingTouch has a body. The progress-changed and start-tracking callbacks do
 * nothing.
 */
final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
  final PlayerController controller;
  
  SeekBarHandler(PlayerController controller) {
    this.controller = controller;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
  
  public final void onStartTrackingTouch(SeekBar seekBar) { }
  
  public final void onStopTrackingTouch(SeekBar seekBar) {
    int progress = seekBar.getProgress();
    PlayerControl player = controller.player;
  }
}
