/*
 * Interface for app services: colours, strings, drawables, preferences, feature checks, the clock,
 * the Android Context and opening playlists.
 */
package net.valribex.zing.catalog;

import android.content.Context;

public interface AppEnvironment {

	Playlist openPlaylist(final MediaItem listItem, Screen screen);

	int getColor(int key);

	String getVersion();

	String getString(int resId);

	String getPreference(String key);

	boolean hasFeature(String featureName);

	long getTime();

	Context getContext();

	Object getDrawable(int id);

}
