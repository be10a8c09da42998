/*
 * Receives the package added, replaced and removed broadcasts that EntranceActivity registers, and
 * only logs each intent at debug level.
 */
package net.valribex.zing.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** BroadcastReceiver for package changes. */
public final class PackageReceiver extends BroadcastReceiver {
  final FeedManager manager;

  public PackageReceiver(FeedManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    Log.d("XXX", "onReceive: " + intent);
  }
}
