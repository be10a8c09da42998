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

/**
 * Hand-built dependency graph. Each getter builds its object on the first call and returns that
 * same instance afterwards. No getter takes a lock.
 */
public final class ApplicationComponent {
    FeedManager playerEngine;
    public SuggestionFetcher stateHolder;

    // lowest-level dependencies
    private final Context context;

    private ErrorLogger jsonHelper;
    private AppHelper appHelper;
    private ConfigFileStore resourceLoader;
    private StatusTracker repository;
    private RequestContext requestManager;
    private PlayerHolder cache;
    private DisplayState itemsManager;
    private AdManager dialogMenu;
    private PageHolder settings;
    private VolumeController volumeController;
    private PlaybackController playerController;
    private PlaylistManager statusHolder;
    private ConfigStore networkHelper;
    private TaskExecutor helper;

    /**
     * Only the context is stored here. Nothing else is built until a getter first asks for it.
     */
    public ApplicationComponent(Context context) {
        this.context = context;
    }

    private ErrorLogger getJsonHelper() {
        if (jsonHelper == null)
            jsonHelper = new ErrorLogger();
        return jsonHelper;
    }

    private AppHelper getAppHelper() {
        if (appHelper == null)
            appHelper = new AppHelper(context, getJsonHelper());
        return appHelper;
    }

    private ConfigFileStore getResourceLoader() {
        if (resourceLoader == null) {
            resourceLoader = new ConfigFileStore(context, getJsonHelper());
        }
        return resourceLoader;
    }

    private StatusTracker getRepository() {
        if (repository == null) {
            // Called only so the ConfigFileStore exists before the tracker. Its return value is
            // not passed on.
            getResourceLoader();
            final AppHelper app = getAppHelper();
            final ErrorLogger errors = getJsonHelper();
            repository = new StatusTracker(app, errors);
        }
        return repository;
    }

    /**
     * Most private dependencies are created through here. getNetworkHelper itself pulls in the
     * resource loader and the repository, so the order of these calls sets the order of
     * construction.
     */
    public RequestContext getRequestManager() {
        if (requestManager == null) {
            final ConfigFileStore resources = getResourceLoader();
            final AppHelper app = getAppHelper();
            final ErrorLogger errors = getJsonHelper();
            final ConfigStore network = getNetworkHelper();
            final TaskExecutor taskExec = getHelper();
            final StatusTracker statusRepo = getRepository();
            requestManager = new RequestContext(resources, app, errors, network, taskExec, statusRepo);
        }
        return requestManager;
    }

    public PlayerHolder getCache() {
        if (cache == null) {
            cache = new PlayerHolder();
        }
        return cache;
    }

    public DisplayState getItemsManager() {
        if (itemsManager == null) {
            itemsManager = new DisplayState(getRequestManager(), getCache());
        }
        return itemsManager;
    }

    public AdManager getDialogMenu() {
        if (dialogMenu == null) {
            dialogMenu = new AdManager(getRequestManager());
        }
        return dialogMenu;
    }

    /**
     * Building PageHolder also builds the PlaylistManager and, through it, the RequestContext.
     */
    public PageHolder getSettings() {
        if (settings == null) {
            settings = new PageHolder(getStatusHolder());
        }
        return settings;
    }

    public VolumeController getVolumeController() {
        if (volumeController == null) {
            volumeController = new VolumeController(getRequestManager());
        }
        return volumeController;
    }

    public PlaybackController getPlayerController() {
        if (playerController == null) {
            // Also builds the volume controller, display state and playlist manager if they are
            // still null. All of them share the one RequestContext.
            playerController = new PlaybackController(getRequestManager(), getVolumeController(), getItemsManager(), getStatusHolder());
        }
        return playerController;
    }

    public PlaylistManager getStatusHolder() {
        if (statusHolder == null) {
            statusHolder = new PlaylistManager(getRequestManager());
        }
        return statusHolder;
    }

    private ConfigStore getNetworkHelper() {
        if (networkHelper == null)
            networkHelper = new ConfigStore(getResourceLoader(), getJsonHelper(), getRepository());
        return networkHelper;
    }

    private TaskExecutor getHelper() {
        if (helper == null)
            helper = new TaskExecutor();
        return helper;
    }
}
