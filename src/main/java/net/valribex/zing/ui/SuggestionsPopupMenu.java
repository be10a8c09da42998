/*
 * Reuses PopupMenu's show, dismiss and click handling for a menu of up to eight suggestion rows
 * from its own layout. showPopup, run from the superclass constructor, makes the popup visible
 * with every row hidden; callers then fill rows with setSuggestion and hide the unused tail with
 * hideItems. A clicked row sends 100 plus its index to the callback.
 */
package net.valribex.zing.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.valribex.core.ProgressListener;
import net.valribex.core.RequestContext;
import net.valribex.zing.res.LayoutIds;
import net.valribex.zing.res.ViewIds;

public final class SuggestionsPopupMenu extends PopupMenu {

    public SuggestionsPopupMenu(Context context, RequestContext requestContext, View view, ProgressListener callback) {
        super(context, requestContext, view, callback);
    }

    private static int getTextViewId(int index) {
        // Indexes 0 to 7 map to the eight text views; anything else yields -1, which setSuggestion
        // treats as no row.
        int textId = -1;
        switch (index) {
            case 0:
                textId = ViewIds.mt_101;
                break;
            case 1:
                textId = ViewIds.mt_102;
                break;
            case 2:
                textId = ViewIds.mt_103;
                break;
            case 3:
                textId = ViewIds.mt_104;
                break;
            case 4:
                textId = ViewIds.mt_105;
                break;
            case 5:
                textId = ViewIds.mt_106;
                break;
            case 6:
                textId = ViewIds.mt_107;
                break;
            case 7:
                textId = ViewIds.mt_108;
                break;
        }
        return textId;
    }

    private void clearItemsFrom(int index) {
        // Hides every row from index to the last: hideItems(3) empties rows 3 to 7, and an index
        // of 8 or more does nothing.
        for (; index < 8; index++)
            setSuggestion(index, null);
    }

    public final void hideItems(int index) {
        clearItemsFrom(index);
    }

    public final void setSuggestion(int index, String title) {
        int textId = getTextViewId(index);
        if (textId != -1) {
            final View textContainer = contentView.findViewById(textId);
            // A null title hides the row, and any other title shows it.
            textContainer.setVisibility(title == null ? View.GONE : View.VISIBLE);
            textContainer.setOnClickListener(itemClickListener);

            // The tag is the command forwarded on click: row 2 sends 102.
            textContainer.setTag(Integer.valueOf(index + 100));
            final TextView label = (TextView) contentView.findViewById(textId);
            label.setText(title);
        }
    }

    @Override
    protected final void showPopup(Context context, RequestContext requestContext, View view) {

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaces the base class's layout entirely; the base class's six buttons are never set up
        // for this menu.
        contentView = layoutInflater.inflate(LayoutIds.sugestions_menu_layout, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        clearItemsFrom(0);
        final boolean largeText = requestContext.appHelper.largeScreen;
        for (int i = 0; i < 8; i++) {
            setSuggestion(i, null);
            // On large screens each row's text is set to size 15, in the default unit of
            // setTextSize.
            if (largeText) {
                final int textId = getTextViewId(i);
                ((TextView) contentView.findViewById(textId)).setTextSize(15);
            }
        }

        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.showAsDropDown(view);
    }
}
