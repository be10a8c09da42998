package net.valribex.zing.ui;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.res.ViewIds;

final class ItemClickListener implements OnClickListener {
    final ItemListAdapter adapter;

    ItemClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Clicks act only while playbackController.dismissCurrent() returns false.
        if (!adapter.playbackController.dismissCurrent()) {
            // The delete and more buttons carry their row position as an Integer tag, set in
            // getView. A row itself carries the ActionTag that its painter bound.
            if (view.getId() == ViewIds.deleteItemButton) {
                adapter.playbackController.deleteItem(adapter.roomIndex, (Integer) view.getTag());
            } else if (view.getId() == ViewIds.moreMenuItemButton) {
                // The selection is cleared before the context menu opens.
                adapter.itemSource.leaveDeleteMode();
                ((Activity) adapter.context).openContextMenu(view);
            } else {
                adapter.itemSource.leaveDeleteMode();
                adapter.onActionSelected(((ActionTag) view.getTag()).position);
            }
        }
    }
}
