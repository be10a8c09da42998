/*
 * Handles clicks on the feature header of a FeatureFragment: expanding or collapsing the
 * description, toggling the item's favourite state, queueing it, or opening it externally. Each
 * handled click ends with a header refresh, so the favourite icon and the line count shown follow
 * the updated state.
 */
package net.valribex.zing.pages;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.res.ResourceIds;
import net.valribex.zing.res.ViewIds;
import net.valribex.zing.settings.GalleryModel;

/** Listener for favourite button or expand/shrink events. */
final class FavouriteClickListener implements OnClickListener
{
	final FeatureFragment owner;
	FavouriteClickListener(FeatureFragment owner)
	{
		this.owner = owner;
	}

	@Override public final void onClick(View v)
	{
		// While the playback controller reports ready, every click is ignored, including the final
		// header refresh.
		if (owner.playbackController.isReady()) return;
    	if (v.getId() == ViewIds.moreDescriptionButton)
    	{
        	// A limit of two lines is the collapsed state set by setExpanded(false, ...), so this
        	// tests whether the description is currently collapsed.
        	if (owner.controls.state.maxLines == 2)
        	{
        		owner.setExpanded(true, false);
        	}
        	else
        	{
        		owner.setExpanded(false, false);
        		// Collapsing also flushes the room manager's history.
        		owner.roomManager.flushHistory();
        	}
    	}
    	else if (v.getId() == ViewIds.addToFavouriteButton)
    	{
    		// Items of other types add nothing, and nothing is refused.
    		boolean added = true;
    		MediaItem item = owner.featureItem;
    		GalleryModel gallery = owner.playbackController.galleryModel;
    		if ("PRG".equals(item.getKind())) added = GalleryModel.toggleItem(gallery.favourites, item);
    		else if ("CHN".equals(item.getKind())) added = GalleryModel.toggleItem(gallery.cachedFavourites, item);
    		// A false result from toggleItem is reported with the favourites limit dialog.
    		if (!added)
    		{
    			new AlertDialog.Builder(owner.activity).setTitle(ResourceIds.dialogTitle_FavouritesLimit)
    				.setMessage(ResourceIds.dialogMessage_FavouritesLimit).create().show();
    		}
    	}
    	else if (v.getId() == ViewIds.queueVideoButton)
    	{
    		owner.actions.confirmAndOpen(owner.featureItem);
    	}
    	else if (v.getId() == ViewIds.thumbnailImage)
    	{
    		owner.actions.openExternal(owner.featureItem);
    	}
    	owner.refreshHeader();
	}
}
