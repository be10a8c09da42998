/*
 * Main screen: a ViewPager of pages above a small YouTube player view, built from objects held by
 * the application component. onCreate takes those shared objects and measures the screen. It then
 * registers a package-change receiver, wires the pager, remote controller, player controller and
 * navigation helper, and finally starts the player's asynchronous initialization.
 * onInitializationSuccess sets playerReady, then either plays a URL left in the application by
 * IntentOnlyActivity or cues the playlist's current item. onResume and onPause add and remove the
 * same listeners in pairs, and onDestroy drops the activity's references from the shared objects,
 * unregisters the receiver and destroys the ad views.
 */
package net.valribex.zing.application;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import net.valribex.core.RequestContext;
import net.valribex.util.ZingLog;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.painters.SearchProvider;
import net.valribex.zing.painters.VideoItem;
import net.valribex.zing.player.NavigationHelper;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.StatusTracker;
import net.valribex.zing.player.PlaylistCursor;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.media.player.VideoLoadTask;
import net.valribex.zing.feed.FeedManager;
import net.valribex.zing.feed.PackageReceiver;
import net.valribex.zing.ui.AppHelper;
import net.valribex.zing.playback.display.DisplayState;
import net.valribex.zing.playback.display.OrientationTracker;
import net.valribex.zing.playback.display.PlayerController;
import net.valribex.zing.playback.display.Projectionist;
import net.valribex.zing.navigation.NavigationView;
import net.valribex.zing.navigation.RemoteController;
import net.valribex.zing.navigation.RoomPagerAdapter;
import net.valribex.zing.pages.PageFragment;
import net.valribex.zing.pages.PageHolder;

/**
 * As the PlaylistCursor, the activity lets the playlist manager move the pager and read its page;
 * onCreate sets playlist.cursor to this and onDestroy sets it back to null.
 */
public class EntranceActivity extends BaseYouTubeActivity implements PlaylistCursor {

  protected RemoteController remoteController;
  
  RoomPagerAdapter pagerAdapter;
  ViewPager pager;
  protected PlaybackController controller;
  protected PlaylistManager playlist;
  RequestContext appContext;
  private AdManager adManager;  
  private PageHolder pageHolder;
  private PlayerController playerController;
  private YouTubePlayerView youtubeView;
  /**
   * backPending is set by a back key-down in fullscreen and consumed by the next key-up;
   * playerReady turns true only in onInitializationSuccess and gates intent URL loading.
   */
  private boolean backPending, playerReady;
 
  private final ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
  private NavigationHelper navigationHelper;
  
  /**
   * Loads and plays the video of a URL passed in by an intent, once the
   * player is ready.
   */
  private boolean loadVideoFromIntent() {
    // Before the player exists nothing is taken from the application, so the pending URL stays
    // stored for the call made by onInitializationSuccess or a later onResume.
    if (!playerReady) {
      return false;
    }
    
    ZingPlayerApplication app = (ZingPlayerApplication) getApplication();
    // takePendingUrl clears the stored URL, so each URL is handled at most once, even when no
    // video id can be parsed from it.
    String intentUrl = app.takePendingUrl();
    if (intentUrl == null) {
      return false;
    }
    
    appContext.appHelper.showToast(appContext.getString(
        net.valribex.zing.R.string.toast_receivedUrl) + " " + intentUrl);
    String videoId = VideoItem.parseVideoId(intentUrl);
    // A URL without a parseable id still shows the toast and returns true, so the caller does not
    // cue the last video either.
    if (videoId != null) {
      SearchProvider catalog = (SearchProvider) controller.components.getSearchProvider();
      VideoLoadTask task = new VideoLoadTask(catalog, controller);
      VideoItem video = (VideoItem) catalog.findItem("PRG", intentUrl);
      video.requestSnippet(task, controller.openPlaylist(video, Screen.FEATURE), videoId);
    }
    return true;
  }

  /**
   * onKeyDown and onKeyUp both use this check, so a volume key's down and up events are either
   * both handled here or both left to the system.
   */
  private boolean handlesVolumeKeys() {
    return controller.shouldAutoPlay() && !controller.isBusy();
  }

  @Override
  public final void moveTo(int pageNum) {
    pager.setCurrentItem(pageNum);
  }
  
  /** Called once the YouTube player has been initialized. */
  @Override
  public final void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer videoPlayer, boolean wasRestored) {
    playerReady = true;
    // The Projectionist comes from the application component and outlives this activity; each new
    // YouTubePlayer gets that Projectionist's existing listeners.
    Projectionist display = ((ZingPlayerApplication) getApplication()).getComponent().getPlayerHolder().player;

    display.youTubePlayer = videoPlayer;
    display.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
    display.youTubePlayer.play();
    display.youTubePlayer.setPlaybackEventListener(display.playbackListener);
    display.youTubePlayer.setPlayerStateChangeListener(display.playerStateListener);
    display.youTubePlayer.setOnFullscreenListener(display.fullscreenListener);
    
    // The last played video is cued only when no intent URL was handled.
    if (!loadVideoFromIntent()) {
      // Falls back to the gallery model's current item, which is cued without starting playback.
      MediaItem nextVideo = playerController.playbackController.galleryModel.getCurrentItem();    
      if (nextVideo != null) {
        // An item without a stream key cannot be cued and is only logged.
        if (nextVideo.getStreamKey() == null) {
          ZingLog.warn("Cue last Video has null videoId for " + nextVideo.getKind());
        }
        else {        
          playerController.player.cueVideo(nextVideo.getStreamKey());
        }
      }
    }
  }
    
  public final void clearPending() {
    playlist.clearPending();
  }
  
  @Override
  protected final YouTubePlayer.Provider getPlayerProvider() {
    return youtubeView;
  }
  
  @Override
  public final void refresh() {
    int pos = pager.getCurrentItem();
    PageFragment page = pagerAdapter.findPage(pos);
    if (page != null)
      page.resetScroll();
  }
  
  @Override
  public final int getPosition() {
    return pager.getCurrentItem();
  }
  
  public final NavigationHelper getNavigationHelper() {
    return navigationHelper;
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // The activity field is null after onDestroy, and then no window flags or layout are touched.
    if (playerController.activity != null) {
      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Landscape switches the player to fullscreen; portrait clears the fullscreen flag and, on
        // API 11 and later, makes the system UI visible again.
        playerController.setFullscreenFlags();
      } else {
        Window window = playerController.activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
      }

      playerController.updateDisplayLayout();
    }
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {       
    Bundle bundle;
    ApplicationComponent component = ((ZingPlayerApplication) getApplication()).getComponent();

    appContext = component.getRequestContext();
    controller = component.getPlaybackController();
    pageHolder = component.getPageHolder();
    playlist = component.getPlaylistManager();
    this.adManager = component.getAdManager();
    
    AppHelper appHelper = appContext.appHelper;
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    // Screen diagonal in inches. For example, 1200 x 1920 px at 240 dpi gives 5 x 8 in, about 9.4
    // in, which is at least 6.5, so appHelper.largeScreen becomes true.
    double x = (double) dm.widthPixels / dm.densityDpi;
    double y = (double) dm.heightPixels / dm.densityDpi;
    double screenInches = Math.sqrt(x*x + y*y);    
    appHelper.scale = dm.density;
    appHelper.largeScreen = screenInches >= 6.5;
    
    // With an empty playlist the saved state is replaced by an empty Bundle, so super.onCreate has
    // no saved state to restore.
    if (!playlist.hasItems()) {
      bundle = new Bundle();
    } else {
      bundle = savedInstanceState; 
    }

    super.onCreate(bundle);
    // The feature must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(net.valribex.zing.R.layout.navigation_pager);
    findViewById(net.valribex.zing.R.id.seekBar).setVisibility(View.GONE);
    
    // One FeedManager per component, shared with the playback controller's components, so it
    // survives activity recreation; only its context is refreshed here.
    if (component.feedManager == null) {      
      component.feedManager = new FeedManager(component.getRequestContext(), component.getPlaybackController(), component.getVolumeController());
      component.getPlaybackController().components.feedManager = component.feedManager;
    }    
    
    {      
      FeedManager feedManager = component.feedManager;
      feedManager.context = getApplicationContext();
      
      // The receiver and filter are built once for broadcasts of added, replaced and removed
      // packages, whose data uses the package scheme.
      if (feedManager.receiver == null) {      
        feedManager.receiver = new PackageReceiver(feedManager);
        feedManager.filter = new IntentFilter();
        feedManager.filter.addAction("android.intent.action.PACKAGE_ADDED");
        feedManager.filter.addAction("android.intent.action.PACKAGE_REPLACED");
        feedManager.filter.addAction("android.intent.action.PACKAGE_REMOVED");
        feedManager.filter.addCategory("android.intent.category.DEFAULT");
        feedManager.filter.addDataScheme("package");
      }
      // Registered while this activity runs: onDestroy unregisters it.
      feedManager.context.registerReceiver(feedManager.receiver, feedManager.filter);
    }

    pager = (ViewPager) findViewById(net.valribex.zing.R.id.pager);
    pager.setOnPageChangeListener(pageListener);
    // The cursor is set before the adapter, which is given the same playlist.
    playlist.cursor = this;
    pagerAdapter = new RoomPagerAdapter(getSupportFragmentManager(), playlist, pager);
    pager.setAdapter(pagerAdapter);
    
    // Connect the navigation menu and receiver.
    NavigationView navigationView = new NavigationView(appContext, this, controller);
    VolumeController volumeController = component.getVolumeController();
    remoteController = new RemoteController(appContext, playlist, controller, volumeController, navigationView);
    // Volume changes are reported back through the remote controller's property callback.
    volumeController.playbackCallback = remoteController.propertyCallback;
    playerController = new PlayerController(appContext, component.getDisplayState(), controller, adManager);
    // Must be set first; the calls below reach views through playerController.activity.
    playerController.activity = this;
    playerController.forcePortrait(false);
    playerController.player.clearBuffering();
    playerController.updateDisplayLayout();
    playerController.activity.findViewById(net.valribex.zing.R.id.fullScreenButton).setOnClickListener(playerController.fullScreenClickListener);
    playerController.seekBar = (SeekBar) playerController.activity.findViewById(net.valribex.zing.R.id.playerProgressBar);
    if (playerController.seekBar != null) {
      playerController.seekBar.setVisibility(View.GONE);
    }
    playerController.orientationListener = new OrientationTracker(playerController, playerController.activity);
    VolumeController volume = component.getVolumeController();
    PlayerContext playerContext = new PlayerContext(this, playerController, controller, volume);
    navigationHelper = new NavigationHelper(appContext, this, controller, remoteController, playerContext);
    youtubeView = (YouTubePlayerView) findViewById(net.valribex.zing.R.id.videoSmallScreen);
    // Initialization is asynchronous; this activity is the listener, so onInitializationSuccess
    // runs later.
    youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
  }
  
  @Override
  protected void onDestroy() {
    // Clearing these references keeps the shared component objects from holding the destroyed
    // activity; a null cursor also disables the playlist step in onKeyDown.
    playerController.activity = null;
    playerController.player.reset();
    pageHolder.view = null;
    playlist.cursor = null;
    FeedManager feeds = ((ZingPlayerApplication) getApplication()).getComponent().feedManager;
    // Pairs with registerReceiver in onCreate, using the same receiver object on the same context.
    feeds.context.unregisterReceiver(feeds.receiver);
    // Every ad view is destroyed and dropped and loaded is reset, so the slots start empty for the
    // next activity.
    for (AdHolder adHolder : adManager.slots) {
      if (adHolder.adView != null) {
        adHolder.adView.destroy();
        adHolder.adView = null;
      }      
      adHolder.loaded = false;      
    }
  
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // In fullscreen the key-down goes to super, and the following key-up calls
      // playerController.onBackPressed instead of anything below.
      if (playerController.screenState.isFullScreen()) {
        backPending = true;
        return super.onKeyDown(keyCode, event);
      } 

      int pos = pager.getCurrentItem();                
      PageFragment page = pagerAdapter.findPage(pos);
      if (page != null) {
        // A page that handles back itself takes priority over the playlist step.
        if (page.onBackPressed()) {
          return true;
        }
      }
      
      // Step back one entry in the playlist, if there is one.
      boolean rewound = false;
      if (playlist.cursor != null) {
        // Example: selected index 3 moves the cursor to 2 and consumes the key; index 0 gives -1,
        // nothing moves, and the key falls through to super.
        int previous = playlist.getSelectedIndex() - 1;
        if (previous >= 0) {
          playlist.moveCursor(previous);
          rewound = true;
        }
      }
      if(rewound) {
        return true;
      }
    } 
    // super always sees the key first; its result is returned unless this code handles a volume
    // key.
    boolean ret = super.onKeyDown(keyCode, event);
    
    if(handlesVolumeKeys()) {
      boolean handled = true;
      if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        remoteController.playerBridge.adjustVolume(AudioManager.ADJUST_RAISE);
      } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        remoteController.playerBridge.adjustVolume(AudioManager.ADJUST_LOWER);     
      } else {
        handled = false;
      }
      
      if(handled) {        
        return true;
      }      
    }
    
    return ret;
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // A pending fullscreen back takes priority over whatever key is released.
    if (backPending) {      
      backPending = false;
      playerController.onBackPressed();
      return true;
    }
    
    // Volume keys were already handled in onKeyDown.
    if( (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && handlesVolumeKeys()) {
      return true;
    }
    else if (keyCode == KeyEvent.KEYCODE_MENU) {
      // The menu opens on key release, and the event is consumed.
      remoteController.showMenu(true);
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  @Override
  protected void onPause() {
    // controller.context points at this activity only between onResume and onPause.
    controller.context = null;
    final RemoteController remote = remoteController;
    // Any pending debounced work is dropped while paused.
    remote.debouncer.cancel();
    VolumeController volume = remote.playerBridge;
    // The volume listener is only added when volume.enabled is true, so removal uses the same
    // check.
    if (volume.enabled) {
      volume.rpcClient.removeListener(remote.progressCallback);
    }
    // Each listener cleared here was set in onResume, so no callbacks reach the UI while paused.
    remote.playlist.listener = null;
    StatusTracker tracker = remote.requestContext.statusTracker;
    tracker.retryListener = null;
    tracker.errorLogger.listener = null;
    remote.requestContext.appHelper.dismissCurrent();
  
    {
      // Stops the display refresh: the throttle listener is removed and the handler's pending work
      // cancelled.
      DisplayState screenState = playerController.screenState;
      screenState.throttle.removeListener(playerController.refreshListener);
      screenState.handler.cancel();
    }
    playerController.player.setPlaybackListener(null);
    playerController.disableOrientationListener();      
    
    super.onPause();
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Saved state is ignored: super receives a new empty Bundle, matching the empty Bundle
    // onCreate may pass.
    Bundle bundle = new Bundle();
    super.onRestoreInstanceState(bundle);
  }
  
  @Override
  protected void onResume()
  {
    // Set before super.onResume so the controller already points at this activity during the rest
    // of resume.
    controller.context = this;
    super.onResume();
      
    final RemoteController remote = remoteController;
    VolumeController volume = remote.playerBridge;
    if (volume.enabled) {
      // Added under the same enabled check that onPause uses to remove it.
      volume.rpcClient.addListener(remote.progressCallback);
    }
    remote.playlist.listener = remote.uiRefreshCallback;
    StatusTracker tracker = remote.requestContext.statusTracker;
    tracker.retryListener = remote.uiRefreshCallback;
    tracker.errorLogger.listener = tracker.refreshListener;
    remote.debouncer.cancel();
    remote.navigationView.updateControls();

    playerController.currentOrientation = -1;
    {
      DisplayState screenState = playerController.screenState;
      screenState.throttle.addListener(playerController.refreshListener);
      playerController.player.setPlaybackListener(playerController.playerEventListener);
      // The playback listener is attached before syncing, so the sync and later events both reach
      // playerController.
      playerController.syncPlayerState();
    }     
    // Picks up a URL stored while the activity was paused, for example when IntentOnlyActivity
    // started it again; it plays only if the player is ready.
    loadVideoFromIntent();
  }  
  
  @Override
  public void startActivity(Intent intent) {
    // Intents without data are started unchanged.
    Uri uri = intent.getData();
    if (uri == null) {
      super.startActivity(intent);
      return;
    }

    String url = uri.toString();
    if (url == null) {
      super.startActivity(intent);
      return;
    }
    String urlType;
    if (url.startsWith("http://www.youtube.com")) {
      urlType = url.startsWith("http://www.youtube.com/watch") ? "PRG" : "CHN";
    } else if (url.startsWith("http://youtu.be")) {
      urlType = "PRG";
    } else {
      urlType = null;
    }
    if (urlType == null) {
      super.startActivity(intent);
      return;
    }
    
    if (!playerReady) {
      super.startActivity(intent);
      return;
    }
    
    super.startActivity(intent);
  }  
}
