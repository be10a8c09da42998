/*
 * Passes clicks on renderer-bound views to featureItem.resolve, with the current room's data view,
 * the clicked view's ActionTag and the feature entry's type; clicks are ignored while playback is
 * ready.
 */
package net.valribex.zing.pages;

import android.view.View;
import android.view.View.OnClickListener;

import net.valribex.zing.painter.ActionTag;
import net.valribex.zing.cache.PageController;

/** Listener for clicks on the views bound by the feature renderer. */
final class ItemClickListener implements OnClickListener
{
	final FeatureFragment owner;
	ItemClickListener(FeatureFragment owner)
	{
		this.owner = owner;
	}

	@Override public final void onClick(final View v)
	{
		if (owner.playbackController.isReady()) return;
        PageController page = owner.getCurrentRoom();
        owner.featureItem.resolve(page.getDataView(), (ActionTag)v.getTag(), owner.feature.type);
	}
}
