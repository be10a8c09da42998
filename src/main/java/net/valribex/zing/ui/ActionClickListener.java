/*
 * Handles clicks on a row's action views for an ItemListAdapter: if a popup was open, the click
 * only closes it; otherwise the tagged action goes to the row's media item and falls back to the
 * adapter.
 */
package net.valribex.zing.ui;

import android.view.View;
import android.view.View.OnClickListener;

import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageEntry;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.painter.ActionTag;

final class ActionClickListener implements OnClickListener {

    final ItemListAdapter adapter;

    ActionClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        final ActionTag action = (ActionTag) view.getTag();
        if (!adapter.playbackController.dismissCurrent()) {
            final PageController page = adapter.itemSource.getSessionAt(adapter.roomIndex);
            final PageEntry pageItem = page.getPage(action.position);
            final Screen type = pageItem.type;
            final MediaItem item = pageItem.item;

            // resolve reports whether the item dealt with the action itself; pending state is
            // cleared either way.
            boolean handled = item.resolve(page.getDataView(), action, type);
            adapter.itemSource.clearPending();
            if (!handled)
                adapter.onActionSelected(action.position);
        }
    }

}
