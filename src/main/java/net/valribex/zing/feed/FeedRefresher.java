package net.valribex.zing.feed;

import android.os.RemoteException;

import net.valribex.core.ErrorLogger;
import net.valribex.core.RequestContext;
import net.valribex.util.ZingLog;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.remote.RemotePlayerService;

/** Holds the connection to a remote player service that supplies feeds. */
public final class FeedRefresher {
  /** The remote service that supplies feed data. */
  public RemotePlayerService service;
  
  private RequestContext host;
  
  /** Environment handed to the providers built for this feed. */
  public AppEnvironment source;

  public FeedRefresher(RequestContext host) {
    this.host = host;
  }

  /** Disconnects from the remote service, logging any failure. */
  public final void disconnect() {
    // A failed disconnect is not passed to the caller; it is written to the shared log and to the
    // host request context's error logger.
    try {
      this.service.disconnect();
    } catch (RemoteException e) {
      ZingLog.error(ErrorLogger.describe(e));
      this.host.logger.logWithException("e", e);
    }    
  }
}
