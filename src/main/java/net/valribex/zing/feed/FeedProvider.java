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
  public final FeedRefresher owner;
  final int index;

  private final ItemRenderer loader;

  public FeedProvider(FeedRefresher refresher, AppEnvironment context) {    
    index = 0;
    this.owner = refresher;
    this.loader = new LazyProvider(context).getProvider();    
  }

  @Override
  public final MediaItem findItem(String str1, String str2) {
    // str2 is passed twice, so the second and third fields of the entry are always equal.
    return new FeedEntry(loader, this, str1, str2, str2);
  }

  @Override
  public final ItemRenderer getRenderer(String name) {
    return null;
  }
  
  /**
   * Reads the JSON array of feeds from the remote service and adds an
   * entry to the playlist for each of them.
   * 
   * @param context  The Playlist to which to append the feed entries.
   * @param json    Not used.
   */
  @Override
  public final void fetchFeed(Playlist context, String json) {
    try {
      FeedRefresher refresher = this.owner;      
      // The remote version string is parsed as a JSON array. Each object in it must have the keys
      // personality, exhibtTtile and exhibtFeed.
      JSONArray array = new JSONArray(refresher.store.getVersion());
      
      // A missing key throws JSONException, which ends the loop. Entries added before the failing
      // object stay in the playlist.
      for (int i = 0; i < array.length(); i++) {
        JSONObject person = array.getJSONObject(i);
        addEntry(context,  
            person.getString("personality"),
            person.getString("exhibtTtile"),
            person.getString("exhibtFeed"));
      }      

    } catch (RemoteException e) {
      // Remote failures go to onError. Security and JSON failures go to reportFailure.
      context.onError(e);
    } catch (SecurityException e) {
      context.reportFailure(e);
    } catch (JSONException e) {
      context.reportFailure(e);
    }
  }

  /**
   * Adds a feed entry to the playlist on the lobby screen.
   *   
   * @param context The playlist to which to append a feed entry.
   * @param sc1 Feed data.
   * @param sc2 Feed data.
   * @param sc3 Feed data.
   */
  public final void addEntry(Playlist context, String sc1, String sc2, String sc3) {
    context.attach(
        new FeedEntry(this.loader, this, sc1, sc2, sc3), Screen.LOBBY);
  }
}
