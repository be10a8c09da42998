package net.valribex.zing.pages;

import android.view.View;
import android.view.View.OnClickListener;

/** Listener for the button that starts the play queue. */
final class QueueRunningListener implements OnClickListener
{
	final QueuePageFragment owner;
	QueueRunningListener(QueuePageFragment owner)
	{
		this.owner = owner;
	}

	@Override public final void onClick(View v)
	{
		// From now on each video's end plays the next queued one; an idle player starts at once.
		owner.playbackController.galleryModel.setQueuePlaying(true);
		owner.playbackController.resumeIfIdle();
	}
}
