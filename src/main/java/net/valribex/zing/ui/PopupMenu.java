/*
 * Shows a fixed drop-down menu under a view, building and showing it from the constructor through
 * showPopup, which subclasses override to use another layout. Its six buttons carry commands 101
 * to 106 as tags; a click goes through PopupMenuItemClickListener, which closes the menu and
 * forwards the command to the callback. When the window closes, PopupMenuDismissListener nulls the
 * window, view and callback, so isShowing then returns false and dismiss does nothing.
 */
package net.valribex.zing.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import net.valribex.core.ProgressListener;
import net.valribex.core.RequestContext;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

public class PopupMenu implements Dismissible {

    protected View contentView;
    protected PopupWindow popupWindow;
    ProgressListener callback;
    OnDismissListener dismissListener = new PopupMenuDismissListener(this);
    OnClickListener itemClickListener = new PopupMenuItemClickListener(this);
    private final RequestContext requestContext;

    public PopupMenu(Context context, RequestContext requestContext, View view, ProgressListener callback) {
        this.callback = callback;
        this.requestContext = requestContext;
        // Runs after the field initialisers, so the listeners already exist, but an overriding
        // subclass runs here before its own fields are set.
        showPopup(context, requestContext, view);
    }

    private void setupMenuItem(int buttonId, int textId, int command) {
        final View buttonWidget = contentView.findViewById(buttonId);
        // Each item starts hidden and with no label text, keyed by its command tag.
        buttonWidget.setVisibility(View.GONE);
        buttonWidget.setOnClickListener(itemClickListener);
        buttonWidget.setTag(Integer.valueOf(command));

        final TextView label = (TextView) contentView.findViewById(textId);
        label.setText(null);
    }

    @Override
    public final void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    protected void showPopup(Context context, RequestContext requestContext, View view) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(LayoutIds.popup_contextual_menu_original_layout, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        setupMenuItem(ViewIds.mb_101, ViewIds.mt_101, 101);
        setupMenuItem(ViewIds.mb_102, ViewIds.mt_102, 102);
        setupMenuItem(ViewIds.mb_103, ViewIds.mt_103, 103);
        setupMenuItem(ViewIds.mb_104, ViewIds.mt_104, 104);
        setupMenuItem(ViewIds.mb_105, ViewIds.mt_105, 105);
        setupMenuItem(ViewIds.mb_106, ViewIds.mt_106, 106);


        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.showAsDropDown(view);
    }

    public final boolean isShowing() {
        // A null window means the popup has been dismissed.
        if (popupWindow != null)
            return popupWindow.isShowing();
        else
            return false;
    }

}
