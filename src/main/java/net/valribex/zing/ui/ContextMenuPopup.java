/*
 * Shows a drop-down menu anchored under a view as soon as it is constructed, then lets the caller
 * append items one at a time. Each item's command rides on its view as an Integer tag; a click
 * goes through ContextMenuItemClickListener, which closes the popup and hands the command to the
 * callback. Closing by any route runs ContextMenuDismissListener, which drops the window, view and
 * callback.
 */
package net.valribex.zing.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import net.valribex.core.ProgressListener;
import net.valribex.core.RequestContext;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

public final class ContextMenuPopup implements Dismissible {

    public final RequestContext requestContext;
    public View contentView;
    PopupWindow popupWindow;
    OnDismissListener dismissListener = new ContextMenuDismissListener(this);
    OnClickListener itemClickListener = new ContextMenuItemClickListener(this);
    ProgressListener callback;
    private final Context context;

    public ContextMenuPopup(Context context, RequestContext requestContext, View view, ProgressListener callback, boolean focusable) {
        this.context = context;
        this.callback = callback;
        this.requestContext = requestContext;
        // Inflated without a parent, so its size comes from the PopupWindow dimensions given next.
        contentView = LayoutInflater.from(context).inflate(LayoutIds.popup_contextual_menu_layout, null, false);
        // focusable is passed straight through; both dimensions wrap the content.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(dismissListener);
        // Shown at once, so items added afterwards appear in an already visible menu.
        popupWindow.showAsDropDown(view);
    }

    @Override
    public final void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Works only before dismissal, because onDismiss nulls contentView. command is the command
     * handed to the callback on click.
     */
    public final void addMenuItem(String text, int command) {
        LinearLayout dialogMenuContainer = (LinearLayout) contentView.findViewById(ViewIds.popupMenuContainer);
        LayoutInflater inflater = LayoutInflater.from(context);
        View menuItemContainer = inflater.inflate(LayoutIds.popup_menu_item_layout, null, false);

        // Each new item goes at the end of the container, so items show in the order they were
        // added.
        dialogMenuContainer.addView(menuItemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        menuItemContainer.setTag(Integer.valueOf(command));
        menuItemContainer.setOnClickListener(itemClickListener);

        final TextView label = (TextView) menuItemContainer.findViewById(ViewIds.popupMenuItemText);
        label.setText(text);
    }

}
