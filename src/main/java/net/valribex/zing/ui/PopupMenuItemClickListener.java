/*
 * Forwards a clicked item's Integer command tag to the menu's callback, reading the callback
 * before dismissal nulls it.
 */
package net.valribex.zing.ui;

import android.view.View;

import net.valribex.core.ProgressListener;

final class PopupMenuItemClickListener implements View.OnClickListener {
    final PopupMenu menu;

    PopupMenuItemClickListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        int command = (Integer) v.getTag();
        ProgressListener callback = menu.callback;
        menu.dismiss();
        callback.onProgress(command);
    }
}
