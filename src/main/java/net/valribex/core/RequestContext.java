package net.valribex.core;

import net.valribex.util.ConfigFileStore;
import net.valribex.util.ConfigStore;
import net.valribex.util.TaskExecutor;
import net.valribex.util.ZingLog;
import net.valribex.zing.player.StatusTracker;
import net.valribex.zing.ui.AppHelper;

/** Shared dependencies for a fetch request */
public final class RequestContext {

    public final ConfigFileStore context;
    public final AppHelper strings;
    public final ErrorLogger logger;
    public final ConfigStore params;
    public final TaskExecutor executor;
    public final StatusTracker resources;

    public RequestContext(ConfigFileStore context,
            AppHelper strings,
            ErrorLogger logger,
            ConfigStore params,
            TaskExecutor executor,
            StatusTracker statusTracker) {
        this.context = context;
        this.strings = strings;
        this.logger = logger;
        this.params = params;
        this.executor = executor;
        this.resources = statusTracker;
    }

    public final String getString(int resourceId) {
        return strings.getString(resourceId);
    }

    /**
     * Looks up the enum's toString() name; missing keys fall back to ConfigStore defaults.
     */
    public final String getParam(Enum key) {
        return params.getString(key.toString());
    }

    /**
     * Always logged with status "e", so ErrorLogger never filters it out as a warning.
     */
    public final void logError(String message) {
        ZingLog.warn(message);
        logger.logWithMessage("e", message);
    }

    /**
     * Forwards the coded exception to the status tracker.
     */
    public final void report(ServiceException e) {
        resources.onStatus(e);
    }
}
