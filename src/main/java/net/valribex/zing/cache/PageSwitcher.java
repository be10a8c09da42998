/*
 * Forwards nearly every PageController call to one active delegate chosen from an ordered list.
 * addDelegate makes the first controller added active, and select swaps to another. A swap moves
 * the stored listener across, refits the last requested window to the new delegate's total, then
 * restores and refreshes it. setThreshold and sort reach every delegate, getInstanceId and
 * setSessionIndex always go to the first, and getIndex and getDataView answer from this object's
 * own fields. addDelegate must run before any forwarding call, because the active delegate is null
 * until then.
 */
package net.valribex.zing.cache;

import java.util.ArrayList;
import java.util.Iterator;

import net.valribex.core.ParseListener;
import net.valribex.core.Tick;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.Session;

/** Delegates to one of multiple implementations. */
public final class PageSwitcher implements PageController {
    /**
     * Index last passed to select. It stays 0 until select runs, which matches the first delegate
     * that addDelegate activates.
     */
    private int currentIndex;
    /**
     * Controllers in the order addDelegate received them. Each element is cast to PageController
     * when read, and select indexes into this list.
     */
    private final ArrayList delegates = new ArrayList();
    /**
     * Active controller that most methods forward to; null until the first addDelegate call.
     */
    private PageController delegate;
    /**
     * Public so the owner can assign it after construction; getDataView hands it out as the
     * Playlist view.
     */
    public Session session;
    /**
     * Last window requested through setWindow, kept so select can refit it to the next delegate.
     * select does not overwrite these with the clamped values it computes.
     */
    private int position, pageSize;
    /**
     * Listener last given to setListener, or null after removeListener. select moves it from the
     * old delegate to the new one.
     */
    private Tick listener;

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public int indexOf(MediaItem item) {
        return delegate.indexOf(item);
    }

    @Override
    public int restoreSaved(Playlist playlist, ParseListener parser) {
        return delegate.restoreSaved(playlist, parser);
    }

    @Override
    public String getMessage() {
        return delegate.getMessage();
    }

    @Override
    public PageEntry getPage(int value) {
        return delegate.getPage(value);
    }

    @Override
    public void setWindow(int offset, int length) {
        // The window is recorded before forwarding so a later select can reapply it to whichever
        // delegate becomes active.
        position = offset;
        pageSize = length;
        delegate.setWindow(offset, length);
    }

    @Override
    public void onError(Exception exception, String message) {
        delegate.onError(exception, message);
    }

    @Override
    public void setMessage(String text) {
        delegate.setMessage(text);
    }

    @Override
    public void setEntry(PageEntry entry) {
        delegate.setEntry(entry);
    }

    @Override
    public void setListener(Tick listener) {
        this.listener = listener;
        delegate.setListener(listener);
    }

    @Override
    public void setSession(Session session) {
        delegate.setSession(session);
    }

    @Override
    public void addItemAt(MediaItem item, Screen type) {
        delegate.addItemAt(item, type);
    }

    @Override
    public void setFeatured(MediaItem item, ItemRenderer renderer) {
        // No delegate is consulted: every call fails with IllegalStateException, so callers must
        // not set a featured item through this switcher.
        throw new IllegalStateException();
    }

    public void addDelegate(final PageController controller) {
        // Only the first controller added becomes active; later ones join the list and wait for
        // select. Adding the same controller twice puts it in the list twice, so broadcasts such
        // as sort reach it twice.
        if (delegate == null) delegate = controller;
        delegates.add(controller);
    }

    @Override
    public void setEndFlushSuppressed(boolean value) {
        delegate.setEndFlushSuppressed(value);
    }

    @Override
    public MediaItem getBaseItem() {
        return delegate.getBaseItem();
    }

    @Override
    public MediaItem getItemAt(int i) {
        return delegate.getItemAt(i);
    }

    @Override
    public void moveTo(int moved, int marker) {
        delegate.moveTo(moved, marker);
    }

    @Override
    public void setSubtitle(String text) {
        delegate.setSubtitle(text);
    }

    @Override
    public void removeListener(Tick listener) {
        // The stored listener is cleared whatever argument is passed, so a later select attaches
        // no listener to the new delegate.
        delegate.removeListener(listener);
        this.listener = null;
    }

    @Override
    public void addFirst(MediaItem item, Screen type) {
        delegate.addFirst(item, type);
    }

    @Override
    public void setEmptyEntry(MediaItem item, ItemRenderer renderer) {
        delegate.setEmptyEntry(item, renderer);
    }

    @Override
    public void setDeleteMode(boolean flag) {
        delegate.setDeleteMode(flag);
    }

    @Override
    public int size() {
        // Reports the active delegate's size only, so the capacity seen by callers changes with
        // select.
        return delegate.size();
    }

    @Override
    public void setThreshold(final int value) {
        // Unlike most methods, the threshold reaches every delegate, not only the active one.
        for (final Iterator iter = delegates.iterator(); iter.hasNext();) {
            final PageController controller = (PageController)iter.next();
            controller.setThreshold(value);
        }
    }

    @Override
    public void setCategory(String value) {
        delegate.setCategory(value);
    }

    @Override
    public int count() {
        return delegate.count();
    }

    @Override
    public void setSaveLimit(int value) {
        delegate.setSaveLimit(value);
    }

    @Override
    public void onPageLoaded(String value) {
        delegate.onPageLoaded(value);
    }

    @Override
    public String getSubtitle() {
        return delegate.getSubtitle();
    }

    @Override
    public PageEntry getSlot(int idx) {
        return delegate.getSlot(idx);
    }

    @Override
    public String getCategory() {
        return delegate.getCategory();
    }

    @Override
    public void removeAt(int index) {
        delegate.removeAt(index);
    }

    @Override
    public int getInstanceId() {
        // Always reads delegate 0, whatever select chose; setSessionIndex does the same.
        return ((PageController)delegates.get(0)).getInstanceId();
    }

    @Override
    public boolean isSelected(int i) {
        return delegate.isSelected(i);
    }

    @Override
    public int getTotal() {
        return delegate.getTotal();
    }

    @Override
    public boolean isValid(int position) {
        return delegate.isValid(position);
    }

    @Override
    public Screen getType() {
        return delegate.getType();
    }

    /** Switches to the delegate at the given index, moving the listener and window over. */
    public void select(int index) {
        currentIndex = index;
        // The listener is taken off the outgoing delegate first, so it is not left registered on
        // the delegate being replaced.
        if (listener != null) delegate.removeListener(listener);
        // index must be a valid index into delegates, else ArrayList.get throws.
        delegate = (PageController)delegates.get(index);
        if (listener != null) delegate.setListener(listener);
        final int scrollPage = position, scrollSize = pageSize;
        int offset = scrollPage;
        // total comes from the newly selected delegate, so the window is fitted to that delegate's
        // size, not the previous one's.
        final int total = delegate.getTotal();
        // Near the end the window is pulled back: position 45, size 10 and total 50 give 55 >= 50,
        // so the offset is 40.
        if (scrollPage + scrollSize >= total) offset = total - scrollSize;
        // Negative offsets clamp to 0: position 4, size 10 and total 6 give offset -4, then 0,
        // with length 6.
        if (offset < 0) offset = 0;
        // length is the smaller of the stored page size and total: size 10 with total 50 stays 10.
        final int length = scrollSize <= total ? scrollSize : total;
        delegate.setWindow(offset, length);
        // Restore runs before refresh. The refresh goes through this class, which now forwards to
        // the new delegate.
        delegate.restore();
        refresh();
    }

    @Override
    public Playlist getDataView() {
        // Returns the session field, which is null until assigned; GalleryModel sets it to the
        // combined session.
        return session;
    }

    @Override
    public void setSessionIndex(int index) {
        ((PageController)delegates.get(0)).setSessionIndex(index);
    }

    @Override
    public void toggleDeleteMode() {
        delegate.toggleDeleteMode();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void refresh() {
        delegate.refresh();
    }

    @Override
    public void restore() {
        delegate.restore();
    }

    @Override
    public boolean isRestored() {
        return delegate.isRestored();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public void next() {
        delegate.next();
    }

    @Override
    public void save() {
        delegate.save();
    }

    @Override
    public boolean isDeleteMode() {
        return delegate.isDeleteMode();
    }

    @Override
    public void sort() {
        // Like setThreshold, sorting reaches every delegate, not only the active one.
        for (final Iterator iter = delegates.iterator(); iter.hasNext();) {
            final PageController controller = (PageController)iter.next();
            controller.sort();
        }
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public int getIndex() {
        // Answered from this switcher's own field instead of the active delegate.
        return currentIndex;
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public PageEntry first() {
        return delegate.first();
    }

    @Override
    public PageEntry last() {
        return delegate.last();
    }

    @Override
    public MediaItem getCurrentEntry() {
        return delegate.getCurrentEntry();
    }
}
