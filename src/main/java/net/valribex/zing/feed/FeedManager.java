/*
 * Keeps the feed slots and the package-change receiver shared across activities, and fills a
 * playlist from the slots: a single slot lists its service's feeds directly, while several slots
 * each add one lobby entry.
 */
package net.valribex.zing.feed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.RemoteException;

import java.util.ArrayList;

import net.valribex.core.RequestContext;
import net.valribex.zing.application.VolumeController;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Playlist;

public final class FeedManager {
  /** List of FeedSlot objects. */
  public final ArrayList entries = new ArrayList();
  final RequestContext host;
  /** Filter for package change broadcasts. */
  public IntentFilter filter;
  final AppEnvironment source;
  /** Receiver for package change broadcasts. */
  public PackageReceiver receiver;
  final VolumeController volumeController;
  /** Application context. */
  public Context context;

  public FeedManager(RequestContext host, AppEnvironment source, VolumeController volumeController) {
    this.host = host;
    this.source = source;
    this.volumeController = volumeController;
  }

  public final void dispatch(Playlist playlist, String feedPath) {
    if (entries.size() == 0) {
      return;
    }
    for (int i = 0; i < entries.size(); i++) {
      FeedRefresher feed = ((FeedSlot)entries.get(i)).feed;
      // Slots without a refresher are skipped.
      if (feed == null) {continue;}
      String title;
      // With exactly one slot, fetchFeed appends that service's feeds. With two or more, each slot
      // adds one "LBY" entry whose title and feed path are both the device name.
      if (entries.size() == 1) { 
        FeedProvider provider = new FeedProvider(feed, feed.source);
        provider.fetchFeed(playlist, feedPath);
      } 
      else {                   
        FeedProvider provider = new FeedProvider(feed, feed.source);
        try {
          title = provider.refresher.service.getDeviceName();
          provider.addEntry(playlist,  "LBY", title, title);
        } catch (RemoteException e) {
          // A failing slot is reported to the playlist and the loop goes on with the next one.
          playlist.onError(e);
        } catch (SecurityException e) {
          playlist.onError(e);
        } 
      }
    }
  }  
}
