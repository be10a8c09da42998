package net.valribex.zing.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.valribex.core.RequestContext;
import net.valribex.zing.application.ApplicationComponent;
import net.valribex.zing.application.VolumeController;
import net.valribex.zing.application.ZingPlayerApplication;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageEntry;
import net.valribex.zing.cache.PageMarker;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.StateHolder;
import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.painter.ImageBinder;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.res.ViewIds;

/**
 * Adapter over the roomIndex list of a PlaylistManager. All rows share the two click listeners
 * created here.
 */
public class ItemListAdapter extends BaseAdapter {
    private final OnClickListener itemClickListener = new ItemClickListener(this);
    private final OnClickListener actionClickListener = new ActionClickListener(this);
    final PlaylistManager itemSource;
    protected Context context;
    protected StateHolder stateHolder;
    public final VolumeController volumeController;
    final PlaybackController playbackController;
    protected int roomIndex;

    /**
     * source must be a PlaylistManager and the activity's application a ZingPlayerApplication, or
     * the casts throw ClassCastException.
     */
    public ItemListAdapter(Activity context, int roomIndex, PageMarker source, RequestContext requestContext) {
        this.context = context;
        this.roomIndex = roomIndex;
        itemSource = (PlaylistManager) source;
        final ApplicationComponent appComponent = ((ZingPlayerApplication) context.getApplication()).getComponent();
        volumeController = appComponent.getVolumeController();
        playbackController = appComponent.getPlaybackController();
        stateHolder = new StateHolder(requestContext);
        refreshState();
    }

    /**
     * A list of kind "QUE" is always in delete mode, whatever page.isDeleteMode() reports.
     */
    private void refreshState() {
        final PageController page = itemSource.getSessionAt(roomIndex);
        final String kind = page.getBaseItem().getKind();
        stateHolder.state.deleteMode = "QUE".equals(kind) ? true : page.isDeleteMode();
    }

    private void setClickListener(View view, int viewId) {
        final View button = view.findViewById(viewId);
        if (button != null)
            button.setOnClickListener(itemClickListener);
    }

    private static void setViewTag(View view, int viewId, int tag) {
        final View button = view.findViewById(viewId);
        if (button != null)
            button.setTag(Integer.valueOf(tag));
    }

    protected void onActionSelected(int position) {
    }

    @Override
    public int getCount() {
        return itemSource.getItemCount(roomIndex);
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers read rows through itemSource rather than this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final PageEntry pageItem = itemSource.getItemAt(roomIndex, position);
        final MediaItem item = pageItem.item;
        final ItemRenderer renderer = pageItem.renderer;
        final String kind = item.getKind();

        // A recycled view is kept only when its tag is an ActionTag whose text matches this row's
        // kind. Otherwise a new view is inflated and wired up. The cast assumes every recycled
        // view carries an ActionTag.
        if (convertView == null || !kind.equals(((ActionTag) convertView.getTag()).text)) {
            convertView = (View) renderer.createView(context, parent);
            ((Activity) context).registerForContextMenu(convertView);
            convertView.setOnClickListener(itemClickListener);
            setClickListener(convertView, ViewIds.deleteItemButton);
            setClickListener(convertView, ViewIds.moreMenuItemButton);
            renderer.bindClick(convertView, item, actionClickListener, kind);
        }

        // The position and the button position tags are set on every call, because a reused view may have
        // shown another row.
        renderer.bindPosition(convertView, position);

        setViewTag(convertView, ViewIds.deleteItemButton, position);
        setViewTag(convertView, ViewIds.moreMenuItemButton, position);

        // stateHolder.state is one object shared by all rows, so selected must be set before each
        // bindView. Only entries whose position is 1 are marked selected.
        stateHolder.state.selected = pageItem.position == 1;
        final View boundView = (View) renderer.bindView(item, convertView, stateHolder.state);
        ImageBinder.bindImages(playbackController, item, renderer, boundView);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The delete-mode flag is recomputed before notifying, so redrawn rows see the current
        // state.
        refreshState();
        super.notifyDataSetChanged();
    }
}
