package net.valribex.zing.application;

import com.google.android.gms.ads.AdView;

/**
 * One of the fixed holders of an AdManager. The constructor is package-private, so holders are
 * created within this package.
 */
public final class AdHolder {
  /** AdManager instance in which the AdHolder is created. */
  public final AdManager manager;
  /** The held AdView, or null once destroyed. */
  public AdView adView;
  /** Flag indicating whether the ad was loaded. */
  public boolean loaded;
  
  AdHolder(AdManager adManager) {
    this.manager = adManager;
  }
}
