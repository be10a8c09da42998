package net.valribex.zing.application;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/** A banner advertisement slot. */
public final class AdSlot {
  /** The AdManager of this advertisement. */  
  public final AdManager manager;
  /** Position of the slot; -1 until set. */
  public int position;
  /** The AdView of this slot. */
  public AdView adView;
  /** The LinearLayout holding the advertisement. */
  public LinearLayout container;

  public AdSlot(AdManager manager) {
    this.position = -1;
    this.manager = manager;
  }
}
