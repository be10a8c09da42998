package net.valribex.zing.navigation;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import net.valribex.core.RequestContext;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.res.ColorIds;
import net.valribex.zing.res.DrawableIds;
import net.valribex.zing.res.ViewIds;

/** Updates the navigation and media buttons, the seek bar and the status line. */
public final class NavigationView {
    final RequestContext requestContext;
    final Activity activity;
    private final PlaybackController playback;
    final SeekBar seekBar;

    public NavigationView(RequestContext requestContext,
        Activity host, PlaybackController playback) {
        this.requestContext = requestContext;
        this.activity = host;
        this.playback = playback;

        this.seekBar = (SeekBar) this.activity.findViewById(ViewIds.seekBar);
        // PlaybackProgressListener and SeekListener both convert with a factor of 10, so this
        // maximum and their factor must change together.
        this.seekBar.setMax(1000); // Tenths of a percent.
    }

    /**
     * Shows imageOn or imageOff. When scaling is on, pads all sides by 7 times the density, e.g.
     * 14 pixels at density 2.0, truncated by the cast.
     */
    private void setIcon(int viewId, int imageOn, int imageOff,
        boolean enabled) {

        ImageView view = (ImageView) activity.findViewById(viewId);

        if (enabled) {
            view.setImageResource(imageOn);
        } else {
            view.setImageResource(imageOff);
        }

        // Scale the padding to the screen density.
        boolean scaling = this.requestContext.appHelper.largeScreen;
        if (scaling) {
            int scaled = (int) (7 * requestContext.appHelper.scale);
            view.setPadding(scaled, scaled, scaled, scaled);
        }
    }

    private void setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null when the id is not in the activity's current layout.
     */
    protected final View findView(int id) {
        return this.activity.findViewById(id);
    }

    /**
     * Refreshes the navigation buttons and the status line from the current state.
     */
    public final void updateControls() {
        ImageView queue = (ImageView) activity.findViewById(ViewIds.navQueueButton);
        TextView text = (TextView) activity.findViewById(ViewIds.navQueueText);

        // With an empty queue, the badge text is cleared and the empty icon shown. Otherwise the
        // count is shown, e.g. "3", with the full icon. Both are green while the queue plays.
        int queueCount = playback.galleryModel.queue.getCount();
        if (queueCount == 0) {
            text.setText(null);
            if (this.playback.galleryModel.queuePlaying) {
                queue.setImageResource(DrawableIds.icon_queue_empty_green);
            } else {
                queue.setImageResource(DrawableIds.icon_queue_empty_white);
            }
        } else {
            text.setText("" + queueCount);
            if (this.playback.galleryModel.queuePlaying) {
                queue.setImageResource(DrawableIds.icon_queue_full_green);
            } else {
                queue.setImageResource(DrawableIds.icon_queue_full_white);
            }
        }

        ImageView back = (ImageView) activity.findViewById(ViewIds.navHomeButton);
        // Home shows a back arrow while the playlist manager has a pending entry, and a house otherwise.
        if (this.playback.playlistManager.hasPending()) {
            back.setImageResource(DrawableIds.icon_arrow_back);
        } else {
            back.setImageResource(DrawableIds.icon_house);
        }

        // The full screen icon is enabled only while the controller is busy.
        setIcon(ViewIds.fullScreenButton, DrawableIds.icon_full_screen,
            DrawableIds.icon_full_screen_disabled, playback.isBusy());

        // The information button is enabled while there is a current item.
        boolean enabled = this.playback.galleryModel.getCurrentItem() != null;
        setIcon(ViewIds.navInfoButton, DrawableIds.icon_info,
            DrawableIds.icon_info_disabled, enabled);

        // The shown text and the visibility both come from the status tracker's description.
        String status = requestContext.statusTracker.describe();

        String description = playback.app.statusTracker.describe();
        enabled = (description != null) && (description.length() != 0);
        // The status line is shown only when there is status text and the video is not full screen.
        enabled = enabled && !playback.displayState.isFullScreen();
        setVisible(ViewIds.statusLine, enabled);

        TextView statusView = (TextView) activity
            .findViewById(ViewIds.statusText);
        statusView.setText(status);

        Resources res = activity.getResources();
        int red = res.getColor(ColorIds.red);
        // The status text is always drawn in red.
        statusView.setTextColor(red);

        // The navigation box is shown only while shouldAutoPlay() holds.
        enabled = this.playback.shouldAutoPlay();
        setVisible(ViewIds.navigation_box, enabled);
    }

    /**
     * The two rows replace each other: showing the navigation buttons hides the media buttons and
     * the seek bar, and the reverse.
     */
    public final void showNavigationButtons(boolean show) {
        setVisible(ViewIds.navigation_buttons, show);
        setVisible(ViewIds.media_buttons, !show);
        setVisible(ViewIds.seekBar, !show);
    }
}
