/*
 * When a gallery header spinner changes, stores the chosen position as the current item's
 * selection for the option index held in the spinner's tag, then clears the room and calls next
 * and stop on it.
 */
package net.valribex.zing.pages;

import android.view.View;
import android.widget.AdapterView;

import net.valribex.zing.cache.PageController;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
	final GalleryFragment owner;
	SpinnerSelectionListener(GalleryFragment owner)
	{
		this.owner = owner;
	}
	
	@Override public final void onItemSelected(AdapterView<?> parent, View view, int position, long rowId)
	{
    	owner.playbackController.dismissCurrent();
    	int modeIndex = (Integer)parent.getTag();
    	owner.getCurrentItem().setSelection(modeIndex, position);
		PageController room = owner.roomManager.getSessionAt(owner.roomIndex);
		room.clear();
		room.next();
		room.stop();
	}

	@Override public final void onNothingSelected(AdapterView<?> parent)
	{
		// Do nothing.
	}
}
