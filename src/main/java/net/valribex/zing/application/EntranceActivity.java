package net.valribex.zing.application;

import android.app.Activity;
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

import net.valribex.core.ProgressListener;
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
 * Main screen. It hosts the pager and the YouTube view, wires up the controllers from the shared
 * application component, and acts as the playlist cursor until onDestroy.
 */
public class EntranceActivity extends BaseYouTubeActivity implements PlaylistCursor {

  protected RemoteController playerController;
  
  RoomPagerAdapter pagerAdapter;
  ViewPager pager;
  protected PlaybackController controller;
  protected PlaylistManager settings;
  RequestContext appContext;
  private AdManager bindings;  
  private PageHolder adLoader;
  private PlayerController playerHelper;
  private YouTubePlayerView youtubeView;
  /**
   * backPending records a Back press made in fullscreen, so that the next key-up leaves
   * fullscreen. playerReady becomes true once onPlayerReady has run.
   */
  private boolean backPending, playerReady;
 
  private final ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
  private NavigationHelper playbackFlow;
  
  /**
   * Loads and plays the video of a URL passed in by an intent, once the
   * player is ready.
   */
  private boolean loadVideoFromIntent() {
    // A URL that arrives before the player is ready stays pending. onPlayerReady and onResume both
    // call this method again.
    if (!playerReady) {
      return false;
    }
    
    ZingPlayerApplication app = (ZingPlayerApplication) getApplication();
    // Taking the URL clears it, so each received URL is handled at most once.
    String intentUrl = app.takePendingUrl();
    if (intentUrl == null) {
      return false;
    }
    
    appContext.strings.showToast(appContext.getString(
        net.valribex.zing.R.string.toast_receivedUrl) + " " + intentUrl);
    PlaybackController playback = controller;
    String message = "loadAndPlayTheVideoFromTheUrl " + intentUrl;
    String videoId = VideoItem.toIntOrZero(intentUrl);
    // A URL with no video id still counts as handled: the toast is shown and true is returned, so
    // onPlayerReady skips cueing the last queued video.
    if (videoId != null) {
      SearchProvider catalog = (SearchProvider) playback.components.getPlayerHelper();
      VideoLoadTask task = new VideoLoadTask(catalog, playback);
      VideoItem video = (VideoItem) catalog.findItem("PRG", intentUrl);
      video.requestSnippet(task, playback.openPlaylist(video, Screen.FEATURE), videoId);
    }
    return true;
  }

  private boolean canSwipePages() {
    // Volume keys are routed to the remote controller's volume only while the player is active and
    // not busy.
    return controller.shouldAutoPlay() && !controller.isBusy();
  }

  @Override
  public final void moveTo(int pageNum) {
    pager.setCurrentItem(pageNum);
  }
  
  /** Called once the YouTube player has been initialized. */
  @Override
  public final void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer videoPlayer, boolean wasRestored) {
    // Must be set before loadVideoFromIntent is called below, or that call returns false at once.
    playerReady = true;
    Projectionist display = ((ZingPlayerApplication) getApplication()).getComponent().getPlayerHolder().player;

    display.youTubePlayer = videoPlayer;
    display.youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
    display.youTubePlayer.play();
    display.youTubePlayer.setPlaybackEventListener(display.playbackListener);
    display.youTubePlayer.setPlayerStateChangeListener(display.playerStateListener);
    display.youTubePlayer.setOnFullscreenListener(display.fullscreenListener);
    
    // The last played video is cued only when no intent URL was handled.
    if (!loadVideoFromIntent()) {
      PlayerController pc = playerHelper;
      MediaItem nextVideo = pc.playbackView.player.getCurrentItem();    
      if (nextVideo != null) {
        // An item without a video id is logged and not cued.
        if (nextVideo.getStreamKey() == null) {
          ZingLog.warn("Cue last Video has null videoId for " + nextVideo.getTitle());
        }
        else {        
          pc.player.cueVideo(nextVideo.getStreamKey());
        }
      }
    }
  }
    
  public final void resetPlayer() {
    settings.clearPending();
  }
  
  @Override
  protected final YouTubePlayer.Provider getPlayerProvider() {
    return youtubeView;
  }
  
  @Override
  public final void refresh() {
    int pos = pager.getCurrentItem();
    PageFragment page = pagerAdapter.findPage(pos);
    // The adapter may not have created the page at this position yet; in that case there is
    // nothing to reset.
    if (page != null)
      page.resetScroll();
  }
  
  @Override
  public final int getPosition() {
    return pager.getCurrentItem();
  }
  
  public final NavigationHelper getPlaybackFlow() {
    return playbackFlow;
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    PlayerController pc = playerHelper;
    // activity is null after onDestroy; layout is only updated while it is set.
    if (pc.activity != null) {
      String message = "onConfigurationChanged newMode " + newConfig.orientation;

      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        pc.setFullscreenFlags();
      } else {
        Window window = pc.activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setSystemUiVisibility exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
          window.getDecorView().setSystemUiVisibility(0);
        }
      }

      pc.updateDisplayLayout();
    }
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {       
    Bundle bundle;
    ApplicationComponent component = ((ZingPlayerApplication) getApplication()).getComponent();

    appContext = component.getRequestManager();
    controller = component.getPlayerController();
    adLoader = component.getSettings();
    settings = component.getStatusHolder();
    this.bindings = component.getAdManager();
    
    AppHelper appHelper = appContext.strings;
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    // Screen diagonal in inches. For example, 1200 x 1920 px at 240 dpi gives 5 x 8 in, about 9.4
    // in, which is at least 6.5, so appHelper.enabled becomes true.
    double x = ( (double) dm.widthPixels / dm.densityDpi);
    double y = ( (double) dm.heightPixels / dm.densityDpi);
    double screenInches = Math.sqrt(x*x + y*y);    
    appHelper.scale = dm.density;
    appHelper.enabled = screenInches >= 6.5;
    
    // When the playlist has no items, the saved state is replaced by an empty bundle, so nothing
    // saved is restored.
    if (!settings.hasItems()) {
      bundle = new Bundle();
    } else {
      bundle = savedInstanceState; 
    }

    super.onCreate(bundle);
    // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(net.valribex.zing.R.layout.navigation_pager);
    findViewById(net.valribex.zing.R.id.seekBar).setVisibility(View.GONE);
    
    // The FeedManager is created once per application component and shared with the player
    // controller's library. Later activities reuse it.
    if (component.feedManager == null) {      
      RequestContext context = component.getRequestManager();
      PlaybackController playback = component.getPlayerController();
      VolumeController volume = component.getVolumeController();
      component.feedManager = new FeedManager(context, playback, volume);
      (component.getPlayerController()).components.tracker = component.feedManager;
    }    
    
    {      
      FeedManager feedManager2 = component.feedManager;
      feedManager2.context = getApplicationContext();
      
      // The receiver and filter are built only once. The filter matches package added, replaced
      // and removed broadcasts that carry a package data URI.
      if (feedManager2.receiver == null) {      
        feedManager2.receiver = new PackageReceiver(feedManager2);
        feedManager2.filter = new IntentFilter();
        feedManager2.filter.addAction("android.intent.action.PACKAGE_ADDED");
        feedManager2.filter.addAction("android.intent.action.PACKAGE_REPLACED");
        feedManager2.filter.addAction("android.intent.action.PACKAGE_REMOVED");
        feedManager2.filter.addCategory("android.intent.category.DEFAULT");
        feedManager2.filter.addDataScheme("package");
      }
      // Registered while this activity runs: onDestroy unregisters it.
      feedManager2.context.registerReceiver(feedManager2.receiver, feedManager2.filter);
    }

    pager = (ViewPager) findViewById(net.valribex.zing.R.id.pager);
    pager.setOnPageChangeListener(pageListener);
    // This activity stays the playlist cursor until onDestroy clears it.
    settings.cursor = this;
    pagerAdapter = new RoomPagerAdapter(getSupportFragmentManager(), settings, pager);
    pager.setAdapter(pagerAdapter);
    
    // Connect the navigation menu and receiver.
    RequestContext context1 = appContext;
    PlaybackController playerController2 = controller;
    NavigationView navigationView = new NavigationView(context1, this, playerController2);
    RequestContext context2 = appContext;
    PlaylistManager ps2 = settings;
    PlaybackController controller = this.controller;
    VolumeController a2 = component.getVolumeController();
    playerController = new RemoteController(context2, ps2, controller, a2, navigationView);
    a2.playbackCallback = playerController.propertyCallback;
    RequestContext context3 = appContext;    
    DisplayState state = component.getDisplayState();
    PlaybackController controller2 = this.controller;
    AdManager adManager = bindings;
    playerHelper = new PlayerController(context3, state, controller2, adManager);
    PlayerController helper = playerHelper;
    // Must be set first; the calls below reach views through helper.activity.
    helper.activity = this;
    helper.forcePortrait(false);
    helper.player.clearBuffering();
    helper.updateDisplayLayout();
    helper.activity.findViewById(net.valribex.zing.R.id.fullScreenButton).setOnClickListener(helper.fullScreenClickListener);
    helper.seekBar = (SeekBar) helper.activity.findViewById(net.valribex.zing.R.id.playerProgressBar);
    // The progress bar is optional in the layout. When it is present, it starts hidden.
    if (helper.seekBar != null) {
      helper.seekBar.setVisibility(View.GONE);
    }
    Activity activity = helper.activity;
    helper.orientationListener = new OrientationTracker(helper, activity);
    RequestContext context4 = appContext;
    PlayerController pc = playerHelper;
    PlaybackController c = controller;
    VolumeController volume = component.getVolumeController();
    PlayerContext playerContext = new PlayerContext(this, pc, c, volume);
    RequestContext context5 = appContext;
    PlaybackController c2 = controller;
    RemoteController ph = playerController;
    playbackFlow = new NavigationHelper(context5, this, c2, ph, playerContext);
    youtubeView = (YouTubePlayerView) findViewById(net.valribex.zing.R.id.videoSmallScreen);
    String key = "YOUR_YOUTUBE_API_KEY";
    youtubeView.initialize(key, this);
  }
  
  @Override
  protected void onDestroy() {
    PlayerController pc = playerHelper;
    // Clearing activity stops onConfigurationChanged from touching this window after destroy.
    pc.activity = null;
    pc.player.reset();
    adLoader.view = null;
    settings.cursor = null;
    FeedManager feeds = ((ZingPlayerApplication) getApplication()).getComponent().feedManager;
    feeds.context.unregisterReceiver(feeds.receiver);
    // The AdManager belongs to the component and outlives this activity. Each ad view is destroyed
    // and released here, and its loaded flag is cleared.
    for (AdHolder adHolder : bindings.slots) {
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
    // Back is handled in this order: leaving fullscreen (finished in onKeyUp), then the current
    // page's own back handling, then one step back in the playlist. Only if none of these applies
    // does the default handler run.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (playerHelper.screenState.isFullScreen()) {
        // The default handler still sees this key-down, but onKeyUp consumes the matching key-up
        // to leave fullscreen.
        backPending = true;
        return super.onKeyDown(keyCode, event);
      } 

      int pos = pager.getCurrentItem();                
      PageFragment page = pagerAdapter.findPage(pos);
      if (page != null) {
        if (page.onBackPressed()) {
          return true;
        }
      }
      
      // Step back one entry in the playlist, if there is one.
      PlaylistManager playlist = settings;
      boolean rewound = false;
      if (playlist.cursor != null) {
        // At index 0, or after onDestroy cleared the cursor, there is no step back, and Back falls
        // through to the default handler.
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
    boolean ret = super.onKeyDown(keyCode, event);
    
    if(canSwipePages()) {
      RemoteController ph = playerController;
      VolumeController volume;
      boolean ret2 = true;
      // Volume keys report true only when they were applied. Any other key returns the result of
      // the default handler.
      if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        volume = ph.playerBridge;
        volume.adjustVolume(AudioManager.ADJUST_RAISE);
      } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        volume = ph.playerBridge;
        volume.adjustVolume(AudioManager.ADJUST_LOWER);     
      } else {
        ret2 = false;
      }
      
      if(ret2) {        
        return true;
      }      
    }
    
    return ret;
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Set by a Back press in fullscreen. The next key-up, whatever its code, leaves fullscreen.
    if (backPending) {      
      backPending = false;
      playerHelper.onBackPressed();
      return true;
    }
    
    // Volume keys were already handled in onKeyDown.
    if( (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && canSwipePages()) {
      return true;
    }
    else if (keyCode == KeyEvent.KEYCODE_MENU) {
      playerController.showMenu(true);
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  @Override
  protected void onPause() {
    // Undoes what onResume attaches: the callbacks, listeners, seek subscription and orientation
    // listener. Keep both methods in step.
    controller.context = null;
    final RemoteController pc = playerController;
    pc.debouncer.cancel();
    VolumeController volume = pc.playerBridge;
    // The volume listener is only added when volume.enabled is true, so removal uses the same
    // check.
    if (volume.enabled) {
      volume.playerInfo.removeListener(pc.progressCallback);
    }
    pc.playlist.listener = null;
    StatusTracker c = pc.session.resources;
    c.retryListener = null;
    c.ticket.listener = null;
    pc.session.strings.dismissCurrent();
  
    PlayerController pc2 = playerHelper;
    {
      DisplayState helper = pc2.screenState;
      helper.surface.removeListener(pc2.refreshListener);
      helper.bridge.cancel();
    }
    pc2.player.setPlaybackListener((ProgressListener) null);
    pc2.disableOrientationListener();      
    
    super.onPause();
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // The saved bundle is ignored. An empty one is passed, so no state is restored here.
    Bundle bundle = new Bundle();
    super.onRestoreInstanceState(bundle);
  }
  
  @Override
  protected void onResume()
  {
    controller.context = this;
    super.onResume();
      
    final RemoteController pc = playerController;
    VolumeController volume = pc.playerBridge;
    if (volume.enabled) {
      volume.playerInfo.addListener(pc.progressCallback);
    }
    pc.playlist.listener = pc.uiRefreshCallback;
    StatusTracker c = pc.session.resources;
    c.retryListener = pc.uiRefreshCallback;
    c.ticket.listener = c.refreshListener;
    pc.debouncer.cancel();
    pc.navigationView.updateControls();

    PlayerController pc2 = playerHelper;
    // Forgets the orientation seen before the pause.
    pc2.currentOrientation = -1;
    {
      DisplayState helper2 = pc2.screenState;
      helper2.surface.addListener(pc2.refreshListener);
      pc2.player.setPlaybackListener(pc2.playerEventListener);
      pc2.syncPlayerState();
    }     
    // Handles a URL received while paused, provided the player is already ready.
    loadVideoFromIntent();
  }  
  
  @Override
  public void startActivity(Intent intent) {
    String message = "startActivity " + intent.getData();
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
