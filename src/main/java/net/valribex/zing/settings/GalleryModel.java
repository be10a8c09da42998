package net.valribex.zing.settings;

import net.valribex.core.ParseListener;
import net.valribex.core.RequestContext;
import net.valribex.core.Tick;
import net.valribex.zing.cache.PageController;
import net.valribex.zing.cache.PageSwitcher;
import net.valribex.zing.catalog.AppEnvironment;
import net.valribex.zing.catalog.Catalog;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.AppBridge;
import net.valribex.zing.player.ComponentHolder;
import net.valribex.zing.player.Session;
import net.valribex.zing.res.ResourceIds;

/** Manages the gallery system including playback-queue. */
public final class GalleryModel implements Catalog {
    public final AppEnvironment environment;
    public final RequestContext requestContext;
    public final ComponentHolder components;
    public final Session favourites, cachedFavourites;
    /** Data for the playback-queue screen. */
    public final Session queue;
    public final Session history;
    /** Favourites merged with the cached favourites. */
    public Session combined;
    /**
     * Initialised before the constructor body runs, so createSection can pass it to every section;
     * ItemFactory only stores this model and reads it later.
     */
    ParseListener callback = new ItemFactory(this);
    public boolean queuePlaying;
    /** Callback for queuePlaying changes. */
    public Tick observer;
    /** When set, no current history item is reported. */
    public boolean suspended;

    /**
     * The assignment order matters: environment and components must be set before createSection, and
     * favourites and cachedFavourites before the merged controller is built.
     */
    public GalleryModel(final AppEnvironment environment, final RequestContext requestContext, final ComponentHolder components) {
        this.environment = environment;
        this.requestContext = requestContext;
        this.components = components;
        this.favourites = createSection(Screen.GALLERY, "FAV", ResourceIds.heading_Favourites);
        this.history = createSection(Screen.GALLERY, "HST", ResourceIds.heading_History);
        this.queue = createSection(Screen.QUEUE, "QUE", ResourceIds.heading_Queue);
        this.cachedFavourites = createSection(Screen.GALLERY, "FCH", ResourceIds.heading_Favourites);
        final AppBridge bridge = (AppBridge)environment;
        final PageSwitcher merged = new PageSwitcher();
        // The first delegate added becomes the active one, so the combined view starts on
        // favourites.
        merged.addDelegate(favourites.model);
        merged.addDelegate(cachedFavourites.model);
        this.combined = new Session(requestContext, merged, bridge);
        // This lets the switcher's getDataView return the combined session.
        merged.session = this.combined;
    }

    private Session createSection(final Screen type, final String id, final int titleId) {
        final String title = environment.getString(titleId);
        final MediaItem item = components.getMainMenuProvider().findItem(id, title);
        final Session playlist = (Session)environment.openPlaylist(item, type);
        final PageController controller = playlist.model;
        // History gets setThreshold(1) and no save limit of its own; the other sections get 0
        // and a save limit of 25.
        if ("HST".equals(id)) {
            controller.setThreshold(1);
        } else {
            controller.setThreshold(0);
            controller.setSaveLimit(25);
        }
        playlist.restoreSaved(callback);
        // The message text is the misc_YouHaveNo format string with the section title as its
        // argument.
        controller.setMessage(String.format(environment.getString(ResourceIds.misc_YouHaveNo), title));
        return playlist;
    }

    /** Removes the item if present, else adds it while there is room; returns false when full. */
    public static boolean toggleItem(final Session playlist, final MediaItem item) {
        final int idx = indexOf(playlist, item);
        if (idx >= 0) {
            playlist.removeAt(idx);
        } else {
            // The session is full when its count reaches the controller's size(); the method
            // returns before the save, so a rejected add leaves the view untouched.
            if (playlist.getCount() >= playlist.model.size()) return false;
            playlist.addFirst(item, Screen.FEATURE);
        }
        playlist.model.save();
        return true;
    }

    public static int indexOf(final Session playlist, final MediaItem item) {
        return playlist.model.indexOf(item);
    }

    public MediaItem getCurrentItem() {
        // Null while suspended or when history is empty; addToHistory clears suspended.
        return suspended || history.getCount() == 0 ? null : history.getCurrentCursor();
    }

    @Override
    public MediaItem findItem(final String type, final String target) {
        return null;
    }

    @Override
    public ItemRenderer getRenderer(final String title) {
        return null;
    }

    public void addToHistory(final MediaItem entry) {
        // Clearing the flag lets getCurrentItem report history again.
        suspended = false;
        history.addFirst(entry, Screen.FEATURE);
        history.model.save();
    }

    @Override
    public void fetchFeed(final Playlist view, final String name) {
        // FAV yields the combined favourites, not the plain favourites section; unknown names
        // append nothing.
        if ("FAV".equals(name)) {
            view.append(combined);
        } else if ("HST".equals(name)) {
            view.append(history);
        } else if ("QUE".equals(name)) {
            view.append(queue);
        }
    }

    public void setQueuePlaying(final boolean value) {
        this.queuePlaying = value;
        // observer must be assigned before this is called, because it is dereferenced
        // unconditionally.
        this.observer.onTick();
    }

    public void removeFromQueue(final MediaItem item) {
        final int idx = indexOf(queue, item);
        if (idx >= 0) {
            queue.removeAt(idx);
            // An emptied queue also turns queuePlaying off, which ticks the observer; an absent item
            // changes nothing.
            if (queue.getCount() == 0) setQueuePlaying(false);
        }
    }

}
