/*
 * Builds and caches the app's shared objects for one Android context, creating each on its first
 * request and handing back that same instance afterwards. The public getters expose the
 * playback-side objects, while the private getters supply the lower layers these are built from,
 * so asking for any high-level object pulls in everything beneath it. Getters call one another
 * instead of reading fields, and that is what guarantees a dependency exists before it is passed
 * to a constructor.
 */
package net.valribex.zing.application;

import android.content.Context;

import net.valribex.core.ErrorLogger;
import net.valribex.core.RequestContext;
import net.valribex.util.ConfigFileStore;
import net.valribex.util.ConfigStore;
import net.valribex.util.TaskExecutor;
import net.valribex.zing.feed.FeedManager;
import net.valribex.zing.pages.PageHolder;
import net.valribex.zing.playback.display.DisplayState;
import net.valribex.zing.playback.display.PlayerHolder;
import net.valribex.zing.player.PlaybackController;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.player.StatusTracker;
import net.valribex.zing.player.SuggestionFetcher;
import net.valribex.zing.ui.AppHelper;

public final class ApplicationComponent {
    FeedManager feedManager;
    public SuggestionFetcher suggestionFetcher;

    // lowest-level dependencies
    private final Context context;

    private ErrorLogger errorLogger;
    private AppHelper appHelper;
    private ConfigFileStore configFileStore;
    private StatusTracker statusTracker;
    private RequestContext requestContext;
    private PlayerHolder playerHolder;
    private DisplayState displayState;
    private AdManager adManager;
    private PageHolder pageHolder;
    private VolumeController volumeController;
    private PlaybackController playbackController;
    private PlaylistManager playlistManager;
    private ConfigStore configStore;
    private TaskExecutor taskExecutor;

    /**
     * Only stores the context; every dependency waits until a getter first asks for it.
     */
    public ApplicationComponent(Context context) {
        this.context = context;
    }

    private ErrorLogger getErrorLogger() {
        if (errorLogger == null)
            errorLogger = new ErrorLogger();
        return errorLogger;
    }

    private AppHelper getAppHelper() {
        if (appHelper == null)
            appHelper = new AppHelper(context, getErrorLogger());
        return appHelper;
    }

    private ConfigFileStore getConfigFileStore() {
        if (configFileStore == null) {
            configFileStore = new ConfigFileStore(context, getErrorLogger());
        }
        return configFileStore;
    }

    private StatusTracker getStatusTracker() {
        if (statusTracker == null) {
            // Called only for its side effect: it makes sure the config file store, and the error
            // logger it needs, exist before the status tracker is built.
            getConfigFileStore();
            statusTracker = new StatusTracker(getAppHelper(), getErrorLogger());
        }
        return statusTracker;
    }

    /**
     * Most private dependencies are created through here. getConfigStore itself pulls in the
     * config file store and the status tracker, so the order of these calls sets the order of
     * construction.
     */
    public RequestContext getRequestContext() {
        if (requestContext == null) {
            // Arguments are evaluated left to right, so on a first call the objects appear in this
            // order: error logger, config file store, app helper, status tracker, config store,
            // task executor, then the request context itself.
            requestContext = new RequestContext(getConfigFileStore(), getAppHelper(), getErrorLogger(), getConfigStore(), getTaskExecutor(), getStatusTracker());
        }
        return requestContext;
    }

    public PlayerHolder getPlayerHolder() {
        if (playerHolder == null) {
            playerHolder = new PlayerHolder();
        }
        return playerHolder;
    }

    public DisplayState getDisplayState() {
        if (displayState == null) {
            displayState = new DisplayState(getRequestContext(), getPlayerHolder());
        }
        return displayState;
    }

    public AdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManager(getRequestContext());
        }
        return adManager;
    }

    public PageHolder getPageHolder() {
        if (pageHolder == null) {
            // Going through getPlaylistManager means the first page holder request also builds the
            // request context and its whole chain.
            pageHolder = new PageHolder(getPlaylistManager());
        }
        return pageHolder;
    }

    public VolumeController getVolumeController() {
        if (volumeController == null) {
            volumeController = new VolumeController(getRequestContext());
        }
        return volumeController;
    }

    public PlaybackController getPlaybackController() {
        if (playbackController == null) {
            // The first call here also creates the volume controller, the display state with its
            // player holder, and the playlist manager, all sharing the one request context.
            playbackController = new PlaybackController(getRequestContext(), getVolumeController(), getDisplayState(), getPlaylistManager());
        }
        return playbackController;
    }

    public PlaylistManager getPlaylistManager() {
        if (playlistManager == null) {
            playlistManager = new PlaylistManager(getRequestContext());
        }
        return playlistManager;
    }

    private ConfigStore getConfigStore() {
        if (configStore == null)
            configStore = new ConfigStore(getConfigFileStore(), getErrorLogger(), getStatusTracker());
        return configStore;
    }

    private TaskExecutor getTaskExecutor() {
        if (taskExecutor == null)
            taskExecutor = new TaskExecutor();
        return taskExecutor;
    }
}
