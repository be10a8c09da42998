package net.valribex.zing.application;

import android.app.Application;

/**
 * Holds the application component and a URL passed from IntentOnlyActivity
 * until EntranceActivity takes it.
 */
public class ZingPlayerApplication extends Application {
  private ApplicationComponent component;
  private String pendingUrl;

  /**
   * Get the component for this application. Create a new one when needed.
   * 
   * @return The root component for this application.
   */
  public final ApplicationComponent getComponent() {
    // Created on first use and then kept, so every activity shares the same component.
    if (component == null) {
      this.component = new ApplicationComponent(getApplicationContext());
    }
    return this.component;
  }
  
  public final void setPendingUrl(String url) {
    this.pendingUrl = url;
  }
  
  public final String takePendingUrl() {
    // Read and clear: a second call returns null until a new URL is set.
    String url = pendingUrl;
    pendingUrl = null;
    return url;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }  
}
