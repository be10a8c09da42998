/*
 * Clears a PopupMenu's window, view and callback once it closes, so later dismiss and isShowing
 * calls see none.
 */
package net.valribex.zing.ui;

import android.widget.PopupWindow;

final class PopupMenuDismissListener implements PopupWindow.OnDismissListener {
    final PopupMenu menu;

    PopupMenuDismissListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onDismiss() {
        menu.popupWindow = null;
        menu.contentView = null;
        menu.callback = null;

    }
}
