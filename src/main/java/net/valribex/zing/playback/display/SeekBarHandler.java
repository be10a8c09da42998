package net.valribex.zing.playback.display;

import android.widget.SeekBar;

/**
 * None of the callbacks has a body: progress changes and tracking touches do nothing.
 */
final class SeekBarHandler implements SeekBar.OnSeekBarChangeListener {
  final PlayerController controller;
  
  SeekBarHandler(PlayerController controller) {
    this.controller = controller;
  }
  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
  
  public final void onStartTrackingTouch(SeekBar seekBar) { }
  
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
