/*
 * Bundles the dependencies shared by one fetch request and adds thin helpers. Strings come from
 * AppHelper, parameters from ConfigStore, error text goes to ErrorLogger and ZingLog, and service
 * errors go to the StatusTracker.
 */
package net.valribex.core;

import net.valribex.util.ConfigFileStore;
import net.valribex.util.ConfigStore;
import net.valribex.util.TaskExecutor;
import net.valribex.util.ZingLog;
import net.valribex.zing.player.StatusTracker;
import net.valribex.zing.ui.AppHelper;

/** Shared dependencies for a fetch request */
public final class RequestContext {

    public final ConfigFileStore fileStore;
    public final AppHelper appHelper;
    public final ErrorLogger logger;
    public final ConfigStore params;
    public final TaskExecutor executor;
    public final StatusTracker statusTracker;

    public RequestContext(ConfigFileStore fileStore,
            AppHelper appHelper,
            ErrorLogger logger,
            ConfigStore params,
            TaskExecutor executor,
            StatusTracker statusTracker) {
        this.fileStore = fileStore;
        this.appHelper = appHelper;
        this.logger = logger;
        this.params = params;
        this.executor = executor;
        this.statusTracker = statusTracker;
    }

    public final String getString(int resourceId) {
        return appHelper.getString(resourceId);
    }

    public final String getParam(Enum key) {
        // The enum's toString is the config key, so a key missing from values yields ConfigStore's
        // fallback rather than an exception.
        return params.getString(key.toString());
    }

    public final void logError(String message) {
        ZingLog.warn(message);
        // Status "e" is never skipped by logWithMessage, unlike "w".
        logger.logWithMessage("e", message);
    }

    public final void report(ServiceException e) {
        statusTracker.onStatus(e);
    }
}
