/*
 * Gives YouTube player activities a shared failure path: recoverable initialization errors open
 * the library's error dialog, and a return from that dialog starts initialization again through
 * the subclass's provider.
 */
package net.valribex.zing.application;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import net.valribex.zing.res.ResourceIds;

public abstract class BaseYouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    public final void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Request code 1 here is the one onActivityResult waits for before it retries.
        if (result.isUserRecoverableError())
            result.getErrorDialog(this, 1).show();
        else {
            // Unrecoverable errors only produce a long toast, with result.toString() filled into
            // the error_player text; no retry follows.
            Toast.makeText(this, String.format(getString(ResourceIds.error_player), result.toString()), Toast.LENGTH_LONG).show();
        }
    }

    protected abstract YouTubePlayer.Provider getPlayerProvider();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: it initializes the provider again with this activity.
        // resultCode and data are never read.
        final int recoveryRequestCode = 1;
        switch (requestCode) {
            case recoveryRequestCode:
                getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
