/*
 * Provides app-wide UI helpers around one context: version lookup, strings, toasts, confirm
 * dialogs and scaling by a screen factor. It also tracks at most one open popup, so showing a new
 * one through setDismissable closes the previous one, and dismissCurrent tells click handlers
 * whether a tap was spent closing a popup.
 */
package net.valribex.zing.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import net.valribex.core.ErrorLogger;
import net.valribex.core.ProgressListener;
import net.valribex.zing.res.ResourceIds;

public final class AppHelper {
    private final ErrorLogger errorLogger;
    public boolean largeScreen;
    public float scale;
    public final Context context;
    private Dismissible currentDismissable;

    public AppHelper(Object context, ErrorLogger errorLogger) {
        this.context = (Context) context;
        this.errorLogger = errorLogger;
    }

    public final String getVersionName() {
        String versionName;
        try {
            PackageInfo pInfo;
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            errorLogger.warn(e);
            // A missing package is logged as a warning and reported as "??" instead of failing.
            versionName = "??";
        }
        return versionName;
    }

    public final String getString(int resId) {
        return context.getString(resId);
    }

    public final void showConfirmDialog(Context context, int title, int message, final ProgressListener listener) {
        // Yes hands 1 to the listener and No hands 0, through the two click listener classes.
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(ResourceIds.settings_Yes, new PositiveClickListener(this, listener)).setNegativeButton(ResourceIds.settings_No, new NegativeClickListener(this, listener)).create();
        alertDialog.show();
    }

    public final void showToast(String messageText) {
        Toast.makeText(context, messageText, Toast.LENGTH_LONG).show();
    }

    public final void setDismissable(Dismissible dismissable) {
        // Registering the same popup again does nothing; passing null closes the current one and
        // leaves none tracked.
        if (currentDismissable != dismissable) {
            dismissCurrent();
            currentDismissable = dismissable;
        }
    }

    public final int scaleDimension(int dimen) {
        // Truncates toward zero: with scale 1.5, 10 gives 15, and with scale 1.25 it gives 12.
        // scale is 0 until assigned.
        return (int) (dimen * scale);
    }

    /**
     * Forgets the given popup if it is the current one, without dismissing it.
     */
    public final void remove(Dismissible dismissable) {
        if (currentDismissable == dismissable)
            currentDismissable = null;
    }

    public final void dismissIfDifferent(Dismissible dismissable) {
        // Unlike setDismissable, the given popup is not recorded.
        if (dismissable != currentDismissable)
            dismissCurrent();
    }

    public final boolean dismissCurrent() {
        boolean dismissed = false;

        if (currentDismissable != null) {
            currentDismissable.dismiss();
            currentDismissable = null;
            dismissed = true;
        }
        return dismissed;
    }
}
