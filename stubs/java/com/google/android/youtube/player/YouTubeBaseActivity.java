// Stand-in for the YouTube Android Player API, used because the real library isn't served.
// It renders nothing.
package com.google.android.youtube.player;

import android.support.v4.app.FragmentActivity;

/** Base of activities that host a YouTubePlayerView. */
public abstract class YouTubeBaseActivity extends FragmentActivity {

    /** The view that provides this activity's player. */
    protected abstract YouTubePlayer.Provider getPlayerProvider();
}
