package net.valribex.zing.feed;

import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.content.LazyProvider;

/**
 * A catalog built on the feed list of one FeedRefresher. Every entry it creates shares a single
 * renderer, built from the environment passed to the constructor.
 */
public final class FeedProvider implements Catalog {
  /** Associated FeedRefresher. */
  public final FeedRefresher refresher;
  final int index;

  private final ItemRenderer renderer;

  public FeedProvider(FeedRefresher refresher, AppEnvironment environment) {    
    index = 0;
    this.refresher = refresher;
    this.renderer = new LazyProvider(environment).getDefaultPainter();    
  }

  @Override
  public final MediaItem findItem(String kind, String title) {
    // title is passed twice, so the entry's title and feed path are always equal.
    return new FeedEntry(renderer, this, kind, title, title);
  }

  @Override
  public final ItemRenderer getRenderer(String name) {
    return null;
  }
  
  /**
   * Reads the JSON array of feeds from the remote service and adds an
   * entry to the playlist for each of them.
   * 
   * @param playlist  The Playlist to which to append the feed entries.
   * @param feedPath    Not used.
   */
  @Override
  public final void fetchFeed(Playlist playlist, String feedPath) {
    try {
      // The remote version string is parsed as a JSON array. Each object in it must have the keys
      // personality, exhibtTtile and exhibtFeed.
      JSONArray array = new JSONArray(refresher.service.getVersion());
      
      // A missing key throws JSONException, which ends the loop. Entries added before the failing
      // object stay in the playlist.
      for (int i = 0; i < array.length(); i++) {
        JSONObject person = array.getJSONObject(i);
        addEntry(playlist,  
            person.getString("personality"),
            person.getString("exhibtTtile"),
            person.getString("exhibtFeed"));
      }      

    } catch (RemoteException e) {
      // Remote failures go to onError. Security and JSON failures go to reportFailure.
      playlist.onError(e);
    } catch (SecurityException e) {
      playlist.reportFailure(e);
    } catch (JSONException e) {
      playlist.reportFailure(e);
    }
  }

  /**
   * Adds a feed entry to the playlist on the lobby screen.
   *   
   * @param playlist The playlist to which to append a feed entry.
   * @param kind Feed data.
   * @param title Feed data.
   * @param feedPath Feed data.
   */
  public final void addEntry(Playlist playlist, String kind, String title, String feedPath) {
    playlist.attach(
        new FeedEntry(this.renderer, this, kind, title, feedPath), Screen.LOBBY);
  }
}
