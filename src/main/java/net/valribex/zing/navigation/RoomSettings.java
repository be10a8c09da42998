/*
 * Bundles the page-title fragment, request context, timeout, playlist and navigation helper given
 * at construction, so the room pages can share them. Every field is final, so none can be
 * reassigned after construction.
 */
package net.valribex.zing.navigation;

import net.valribex.core.RequestContext;
import net.valribex.zing.player.NavigationHelper;
import net.valribex.zing.player.PlaylistManager;
import net.valribex.zing.pages.RoomPageFragment;

/** Holds the objects and settings shared by the room pages. */
public final class RoomSettings {

    public final RoomPageFragment pageTitles;
    private final RequestContext requestContext;

    public final int timeoutSeconds;
    public final PlaylistManager playlist;

    public final NavigationHelper navigationHelper;

    public RoomSettings(RoomPageFragment pageTitles,
        RequestContext requestContext, int timeoutSeconds,
        PlaylistManager playlist,
        NavigationHelper navigationHelper) {

        this.pageTitles = pageTitles;
        this.requestContext = requestContext;
        this.timeoutSeconds = timeoutSeconds;
        this.playlist = playlist;
        this.navigationHelper = navigationHelper;
    }

    /**
     * Converts seconds to milliseconds; for example, 30 seconds gives 30000.
     */
    public final int getTimeoutMillis() {
        return timeoutSeconds * 1000;
    }

    /**
     * Titles come from pageTitles.titleAt for the same index.
     */
    public final String getPageTitle(int index) {
        return pageTitles.titleAt(index);
    }
}
