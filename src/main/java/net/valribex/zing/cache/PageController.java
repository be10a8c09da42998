/*
 * Declares the operations of a paged, windowed view over a playlist's entries: item lookup and
 * editing, a visible window, delete mode, listeners, messages and saving. PageSwitcher implements
 * it by forwarding to one of several controllers. GalleryModel configures each section's
 * controller with a threshold, a save limit and an empty-list message, and calls save after
 * toggling an item or adding a history entry.
 */
package net.valribex.zing.cache;

import net.valribex.core.ParseListener;
import net.valribex.core.Tick;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.Session;

/** Windowed list of playlist entries. */
public interface PageController {
    /** Returns the backing playlist. */
    Playlist getDataView();

    /** Returns the index of the item, or a negative value if absent. */
    int indexOf(MediaItem item);

    int restoreSaved(Playlist playlist, ParseListener parser);

    String getMessage();

    /**
     * GalleryModel passes 1 for the history section and 0 for every other section it creates.
     */
    void setThreshold(int value);

    void onError(Exception exception, String message);

    void setMessage(String text);

    String getCategory();

    void setCategory(String value);

    String getSubtitle();

    void setSubtitle(String text);

    void onPageLoaded(String value);

    void sort();

    void setDeleteMode(boolean flag);

    int getIndex();

    PageEntry getPage(int value);

    void setEntry(PageEntry entry);

    void setListener(Tick listener);

    int count();

    /**
     * GalleryModel.toggleItem treats this as capacity and refuses inserts once the session count
     * reaches it.
     */
    int size();

    public boolean isValid(int position);

    boolean isDeleteMode();

    void setEndFlushSuppressed(boolean value);

    int getInstanceId();

    boolean isSelected(int i);

    void reset();

    PageEntry getSlot(int idx);

    int getTotal();

    MediaItem getBaseItem();

    /**
     * PageSwitcher rejects this with IllegalStateException instead of forwarding it.
     */
    void setFeatured(MediaItem item, ItemRenderer renderer);

    void setSession(Session session);

    void addItemAt(MediaItem item, Screen type);

    public void stop();

    /** Returns entry object. */
    MediaItem getItemAt(int i);

    public void removeAt(int index);

    void pause();

    public void refresh();

    void clear();

    boolean hasNext();

    boolean isRestored();

    void toggleDeleteMode();

    void next();

    void save();

    void setSessionIndex(int index);

    /**
     * GalleryModel gives 25 to every section except history, which never receives this call.
     */
    void setSaveLimit(int value);

    /**
     * PageSwitcher keeps these values and refits them to another controller's total on select.
     */
    void setWindow(int offset, int length);

    void moveTo(int moved, int marker);

    void restore();

    public void addFirst(MediaItem item, Screen type);

    void setEmptyEntry(MediaItem item, ItemRenderer renderer);

    void removeListener(Tick listener);

    Screen getType();

    public PageEntry first();

    public PageEntry last();

    public MediaItem getCurrentEntry();
}
