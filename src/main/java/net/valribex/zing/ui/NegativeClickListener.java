/*
 * Answers the No button of AppHelper's confirm dialog by passing 0 to the listener; the dialog and
 * button index are ignored.
 */
package net.valribex.zing.ui;

import android.content.DialogInterface;

import net.valribex.core.ProgressListener;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final AppHelper owner;
    private final ProgressListener callback;

    NegativeClickListener(AppHelper owner, ProgressListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onProgress(0);
    }
}
