// Stand-in for the YouTube Android Player API, used because the real library isn't served.
// It renders nothing.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/** Outcome of a failed player initialization. The stand-in never fails. */
public enum YouTubeInitializationResult {
    SUCCESS;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
