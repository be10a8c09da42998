/*
 * Answers the Yes button of AppHelper's confirm dialog by passing 1 to the listener; the dialog
 * and button index are ignored.
 */
package net.valribex.zing.ui;

import android.content.DialogInterface;

import net.valribex.core.ProgressListener;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final AppHelper owner;
    private final ProgressListener callback;

    PositiveClickListener(AppHelper owner, ProgressListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onProgress(1);
    }
}
