/*
 * Routes clicks on the two choice tabs of a GalleryFragment to its selectTab, passing index 0 or
 * 1; clicks from any other view do nothing.
 */
package net.valribex.zing.pages;

import android.view.View;
import android.view.View.OnClickListener;

import net.valribex.zing.res.ViewIds;

final class ChoiceTabListener implements OnClickListener
{
	final GalleryFragment owner;
	ChoiceTabListener(GalleryFragment owner)
	{
		this.owner = owner;
	}
	
	@Override public final void onClick(View v)
	{
    	if (v.getId() == ViewIds.choiceTab0)
    	{
    		owner.selectTab(0);
    	}
    	else if (v.getId() == ViewIds.choiceTab1)
		{
	    	owner.selectTab(1);
		}
	}
}
