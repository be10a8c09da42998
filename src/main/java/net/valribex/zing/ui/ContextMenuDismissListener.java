/*
 * Clears a ContextMenuPopup's window, view and callback once it closes, so a later dismiss does
 * nothing.
 */
package net.valribex.zing.ui;

import android.widget.PopupWindow;

final class ContextMenuDismissListener implements PopupWindow.OnDismissListener {
    final ContextMenuPopup menu;

    ContextMenuDismissListener(ContextMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onDismiss() {
        menu.popupWindow = null;
        menu.contentView = null;
        menu.callback = null;
    }
}
