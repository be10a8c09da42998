package net.valribex.zing.application;

import android.view.View;

import net.valribex.core.RequestContext;
import net.valribex.zing.player.StatusTracker;

/** Manages the AdView holders of the app. */
public final class AdManager {
  /** Instances of AdHolder. */
  public final AdHolder[] slots = new AdHolder[4];
  /** Status tracker taken from the request context. */
  public final StatusTracker statusTracker;
  private boolean paused;
  private final RequestContext host;  
  public boolean visible;
  public long lastShown;
  
  public static int instanceCount;  

  public AdManager(RequestContext context) {
    this.statusTracker = context.statusTracker;
    this.host = context;    
    // Always exactly four holders, created up front, so slots never contains a null entry.
    for (int i = 0; i < 4; i++) {
      this.slots[i] = new AdHolder(this);
    }
  }

  /** Hides all ad views and sets the visible and paused flags. */
  public final void show() {    
    visible = true;
    paused = true;
    // Holders whose ad view is null, because it was never set or was destroyed, are skipped.
    for (AdHolder holder : slots) {
      if (holder.adView != null)
        holder.adView.setVisibility(View.GONE);
    }
  }

  /** Clears the visible flag and shows all ad views again. */
  public final void hide() {
    visible = false;    
    for (AdHolder holder : slots) {
      if (holder.adView != null)
        holder.adView.setVisibility(View.VISIBLE);
    }
  }
}
