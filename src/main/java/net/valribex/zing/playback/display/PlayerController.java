/*
 * Drives the activity's layout around the video: updateDisplayLayout reads display metrics into
 * the shared DisplayState, picks sidebar for portrait or fullscreen for landscape, and on a mode
 * change resizes and shows or hides views. Orientation is requested through setOrientation, which
 * skips repeats; forcePortrait, setLandscape and the fullscreen button move between portrait and
 * landscape, with pendingLandscape recording that landscape is due once playback starts. The
 * activity field must be set before layout or orientation calls, because they dereference it.
 */
package net.valribex.zing.playback.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import net.valribex.core.ProgressListener;
import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.zing.application.AdManager;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.res.ViewIds;

public final class PlayerController {
  public final PlaybackController playbackController;
  public final DisplayState screenState;
  public final PlayerControl player;
  public final AdManager adManager;
  public OrientationEventListener orientationListener;
  /**
   * Set when portrait is forced without the orientation listener; PlayerStateHandler then calls
   * setLandscape when state 1 arrives.
   */
  boolean pendingLandscape;
  private final RequestContext frameworkContext;
  public Activity activity;
  public View.OnClickListener fullScreenClickListener = new FullScreenClickHandler(this);
  public Tick refreshListener = new RefreshListener(this);
  
  public final ProgressListener playerEventListener = new PlayerStateHandler(this);
  
  private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBarHandler(this);
  public SeekBar seekBar;
  
  /**
   * Last orientation requested from the activity; starts at -1 before any request.
   */
  public int currentOrientation = -1;
  
  public PlayerController(RequestContext context, DisplayState display, PlaybackController playbackController, AdManager adManager) {
    frameworkContext = context;
    screenState = display;
    this.playbackController = playbackController;
    this.adManager = adManager;
    player = display.player;
    // Starting in MODE_NONE means the first updateDisplayLayout always sees a mode change and
    // builds the layout.
    screenState.mode = DisplayState.MODE_NONE;
  }
  
  private void setViewSize(int id, int width, int height) {
    View view = activity.findViewById(id);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    // A width or height of zero or less leaves that dimension of the params unchanged; the view's
    // params must be LinearLayout params or the cast fails.
    if (width > 0) params.width = width;
    if (height > 0) params.height = height;
    view.setLayoutParams(params);
  }
  
  private void setViewVisible(int id, boolean visible) {
    View view = activity.findViewById(id);
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
  
  public final void updateDisplayLayout() {
    boolean portrait = true;
    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
    DisplayState screen = screenState;
    // A square display counts as portrait.
    if (metrics.heightPixels >= metrics.widthPixels) {
      screen.longDim = metrics.heightPixels;
      screen.shortDim = metrics.widthPixels;
    }
    else {
      portrait = false;
      screen.longDim = metrics.widthPixels;
      screen.shortDim = metrics.heightPixels;
    }
    
    screen.density = metrics.density;
    
    // Content width is the short side minus 100dp on large screens or 60dp otherwise, e.g. 1080px
    // at density 3 gives 1080 - 180 = 900, and a 16:9 height of 900 * 9 / 16 = 506.
    if (screen.frameworkContext.appHelper.largeScreen)
      screen.contentWidth = screen.shortDim - screen.dpToPx(100);
    else
      screen.contentWidth = screen.shortDim - screen.dpToPx(60);
    
    screen.contentHeight = screen.contentWidth * 9 / 16;
    // The panel is 16:9 at about 1/3.5 of the short side but at least 220dp wide, e.g. 1080px at
    // density 3 gives 308 by 547, which is under 660, so it becomes 660 by 371.
    screen.panelHeight = (int) (screen.shortDim / 3.5);
    screen.panelWidth = screen.panelHeight * 16 / 9;
    if (screen.panelWidth < screen.dpToPx(220)) {
      screen.panelWidth = screen.dpToPx(220);
      screen.panelHeight = screen.panelWidth * 9 / 16;
    }
    
    int newMode;
    if (portrait)
      newMode = DisplayState.MODE_SIDEBAR;
    else
      newMode = DisplayState.MODE_FULLSCREEN;
    
    // Views are only rebuilt when the mode changes, so repeated calls in the same orientation
    // leave them alone; the current item is dismissed first.
    if (newMode != screen.mode) {
      playbackController.dismissCurrent();
      if (screen.mode != newMode) {
        screen.mode = newMode;
        boolean fullScreen = newMode == DisplayState.MODE_FULLSCREEN;
        screen.getVideoWidth();
        screen.getVideoHeight();
        screen.getTopOffset();
        // Fullscreen also switches the player to its default control style; sidebar uses the
        // minimal style.
        screen.player.setFullscreen(fullScreen);
        if (screen.overlay != null && newMode == DisplayState.MODE_SIDEBAR) {
          screen.overlay.dirty = false;
        }
      }
      int videoWidth = screen.getVideoWidth();
      int videoHeight = screen.getVideoHeight();
      setViewSize(ViewIds.videoSmallScreen, videoWidth, videoHeight);

      int videoOffset = screen.getTopOffset();
      // The left header margin takes the top offset as its width, centring the video; in
      // fullscreen the offset is 0, so setViewSize leaves that width unchanged.
      setViewSize(ViewIds.headerMarginLeft, videoOffset, videoHeight);
      View top = activity.findViewById(ViewIds.top);
      
      top.setVisibility(View.VISIBLE);
      
      boolean videoVisible = true;
      // Landscape hides the pager and both header margins beside the video.
      if (newMode == DisplayState.MODE_FULLSCREEN) videoVisible = false;
      
      setViewVisible(ViewIds.pager, videoVisible);
      setViewVisible(ViewIds.headerMarginRight, videoVisible);
      setViewVisible(ViewIds.headerMarginLeft, videoVisible);

      // The navigation box follows shouldAutoPlay, and the sidebar is hidden after every mode
      // change.
      boolean visible = playbackController.shouldAutoPlay();
      
      setViewVisible(ViewIds.navigation_box, visible);
      View sidebar = activity.findViewById(ViewIds.sidebarLinearLayout);
      sidebar.setVisibility(View.GONE);
    }
  }
  
  final void setOrientation(int orientation) {
    // Repeat requests for the same orientation are skipped, so the activity is only asked on a
    // real change.
    if (currentOrientation != orientation) {
      currentOrientation = orientation;
      activity.setRequestedOrientation(orientation);
    }
  }
  
  public final void forcePortrait(boolean enableOrientationListener) {
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    // Without the listener, landscape is deferred through pendingLandscape until playback reports
    // state 1; with it, the listener is enabled only when canPlayNext, and orientationListener
    // must then be non-null.
    if (!enableOrientationListener) pendingLandscape = true;
    if (enableOrientationListener && playbackController.canPlayNext()) {
      orientationListener.enable();
    }
  }
  
  public final void disableOrientationListener() {
    // Does nothing while no listener has been assigned.
    if (orientationListener != null) {
      orientationListener.disable();
    }
  }
  
  @SuppressLint("NewApi")
  public final void setFullscreenFlags() {
    Window window = activity.getWindow();
    // FLAG_FULLSCREEN hides the status bar at every API level; from Honeycomb on, the decor view
    // also gets low-profile, fullscreen and stable-layout system UI flags.
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
      flags |= View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
      flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      
      window.getDecorView().setSystemUiVisibility(flags);
    }
  }
  
  public final boolean onBackPressed() {
    boolean handled = false;
    // Back in fullscreen returns to portrait and enables the orientation listener if the
    // controller can play next; large screens also consume back, and otherwise false leaves it to
    // the caller.
    if (screenState.isFullScreen()) {
      forcePortrait(true);
      handled = true;
    }
    else if (frameworkContext.appHelper.largeScreen) handled = true;
    
    return handled;
  }
  
  
  public final void setLandscape() {
    // Hands orientation back to the user's setting and clears any deferred landscape.
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    pendingLandscape = false;
  }
  
  /**
   * Has no body, so ticks routed here by RefreshListener have no effect.
   */
  public final void syncPlayerState() {
  }
  
}
