package net.valribex.zing.pages;

import android.view.View;
import android.view.View.OnClickListener;

import net.valribex.zing.player.PlaybackController;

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
		PlaybackController controller = owner.playbackController;
		controller.player.setRefreshing(true);
		controller.resumeIfIdle();
	}
}
