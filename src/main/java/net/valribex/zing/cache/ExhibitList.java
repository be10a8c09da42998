/*
 * Keeps the ordered page entries shown for one base item, hands them to the UI through getPage and
 * getTotal, and persists them with save and restoreSaved. Entries arrive through addItemAt from
 * paged loads, or through addFirst, setEntry and the restore parser. loadedCount is refreshed only
 * by stop, so getTotal lags exhibits until stop, save, sort or restoreSaved runs. setWindow drives
 * both paging, through the shared PagedLoader, and thumbnail prefetch, through its
 * ThumbnailFetcher. onPageLoaded and thumbnail fetching read the session, so setSession must come
 * first, and most changes end in throttle.flush to notify listeners.
 */
package net.valribex.zing.cache;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import net.valribex.core.FieldRef;
import net.valribex.core.ParseListener;
import net.valribex.core.RequestContext;
import net.valribex.core.ServiceException;
import net.valribex.core.StringStore;
import net.valribex.core.Tick;
import net.valribex.util.IdJsonWrapper;
import net.valribex.util.JsonArrayWrapper;
import net.valribex.util.JsonObjectWrapper;
import net.valribex.util.Throttle;
import net.valribex.zing.content.ContentItem;
import net.valribex.zing.catalog.ItemRenderer;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;
import net.valribex.zing.catalog.Screen;
import net.valribex.zing.player.Session;
import net.valribex.zing.res.ResourceIds;

import org.json.JSONException;

/**
 * Ordered list of page entries for one base item, saved to and restored from "<base kind>.cfg" as
 * {"list":[{type, item, time}]}.
 */
public final class ExhibitList implements PageController {
    /**
     * Next id to hand out; each constructor takes it and then increments it, and
     * addToInstanceCount can shift it.
     */
    private static int instanceCount = 1;
    private final int instanceId;
    private final PageEntry base;
    private final Throttle throttle;
    private final PagedLoader fetchState;
    /**
     * Placeholder entry that stands in for the list while loadedCount is 0; see setEmptyEntry.
     */
    private PageEntry pendingItem;
    /**
     * Optional entry that, when set, replaces base in last() and so drives heading, category and
     * kind checks.
     */
    private PageEntry featured;
    /**
     * The one entry whose position is 1; getSlot resets the previous one to 0.
     */
    private PageEntry selectedItem;
    private String message;
    private String heading;
    private String subtitle;
    /**
     * Last visible row from setWindow, -1 until the first call; isAtEnd compares it with getTotal.
     */
    private int focusPosition;
    /**
     * Set by restoreSaved and save; setDeleteMode and hasNext do nothing useful until it is true.
     */
    private boolean restored;
    /**
     * True when exhibits changed since the last write; save returns early otherwise.
     */
    private boolean dirty;
    private boolean deleteMode;
    private boolean endFlushSuppressed;
    private int sessionIndex;
    private int threshold;
    /**
     * Maximum number of entries save writes.
     */
    private int saveLimit;
    private boolean defaultsApplied;
    /**
     * Snapshot of exhibits.size() taken by stop; getTotal and getPage read it instead of the live
     * size.
     */
    private int loadedCount;

    private final RequestContext context;
    private Session session;

    /**
     * PageEntry objects in display order; insertFirst puts new entries at index 0.
     */
    ArrayList exhibits = new ArrayList();

    /**
     * Takes the next instance id, copies first into base and builds the loader and throttle;
     * initHeading then reads base through last(), since featured is still null.
     */
    public ExhibitList(RequestContext requestContext, PageEntry first) {
        dirty = false;
        focusPosition = -1;
        threshold = 10;
        message = "";
        instanceId = instanceCount;
        ++instanceCount;
        context = requestContext;
        saveLimit = 50;
        // A new entry for the same item and type, so position or renderer later set on first is not
        // shared with base.
        base = new PageEntry(first.item, first.type);
        // PagedLoader calls getBaseItem() during construction, which reads base.item, so base must be
        // assigned before this line.
        fetchState = new PagedLoader(context, this);
        throttle = context.fileStore.newThrottle();
        initHeading();
    }

    /**
     * Derives heading and subtitle from the kind of last()'s item; when called again from
     * setFeatured, a kind other than PRG or CHN, or a CHN item without channelName, leaves the
     * earlier values in place.
     */
    private void initHeading() {
        final MediaItem media = last().item;
        final String entryKind = media.getKind();
        // Only "PRG" and "CHN" set a heading; otherwise it stays null, getCategory falls back to
        // the upper-cased title and getSubtitle returns null unless a subtitle was set.
        if (entryKind.equals("PRG")) {
            heading = context.getString(ResourceIds.heading_Video);
        } else if (entryKind.equals("CHN")) {
            heading = context.getString(ResourceIds.heading_SingleChannel);
            final String channelName = media.getAttribute("channelName");
            if (channelName != null)
                subtitle = context.getString(ResourceIds.misc_By) + " " + channelName;
        }
    }

    private boolean isAtEnd() {
        // True when the last visible row is the last counted entry and endFlushSuppressed is off, e.g.
        // total 20 and focusPosition 19.
        return focusPosition + 1 == getTotal() && !endFlushSuppressed;
    }

    /**
     * Moves pageEntry to the front after removing every entry whose item isSameAs it, so no other
     * entry for that item remains.
     */
    private void insertFirst(PageEntry pageEntry) {
        int sz = exhibits.size();
        final MediaItem item = pageEntry.item;
        for (int i = 0; i < sz; i++) {
            final PageEntry entry = getPage(i);
            if (entry.item.isSameAs(item)) {
                exhibits.remove(i);
                // Step back after a removal so the element shifted into slot i is checked too;
                // e.g. matches at 2 and 3 are both removed.
                sz--;
                i--;
            }
        }
        exhibits.add(0, pageEntry);
        // Keeps the loader's entry count in step; loadedCount is not updated here.
        fetchState.entryCount = exhibits.size();
        dirty = true;
    }

    /**
     * Copies text into the pending entry's title and notifies listeners; does nothing without a
     * pending entry, and the cast throws ClassCastException if its item is not a ContentItem.
     */
    private void notifyTitle(String text) {
        if (pendingItem != null) {
            ((ContentItem)pendingItem.item).setTitle(text);
            throttle.flush();
        }
    }

    /**
     * Adds counter to the id the next constructed instance receives.
     */
    public static void addToInstanceCount(int counter) {
        instanceCount += counter;
    }

    /**
     * Marks the list dirty so save always rewrites the file, then notifies listeners.
     */
    @Override
    public final void reset() {
        dirty = true;
        save();
        throttle.flush();
    }

    /**
     * Returns the index of the first entry whose item isSameAs source, or -1.
     */
    @Override
    public final int indexOf(MediaItem source) {
        final int length = exhibits.size();
        for (int i = 0; i < length; i++) {
            final PageEntry entry = getPage(i);
            if (entry.item.isSameAs(source)) {
                return i;
            }
        }
        return -1;
    }

    /*
     * Restores the saved entries from this list's .cfg file
     */
    @Override
    public final int restoreSaved(Playlist sink, ParseListener parser) {
        // Set even when the file is missing or empty.
        restored = true;

        final String name = base.item.getKind();
        final String json = context.fileStore.readFile(name + ".cfg");
        // An empty read means nothing was saved, and 0 is returned.
        if (json.length() != 0) {
            final JsonObjectWrapper result = new JsonObjectWrapper(json, context.logger);
            final JsonArrayWrapper jsonArray = result.arrayAt("list");
            if (jsonArray != null) {
                final int len = jsonArray.array.length();
                for (int i = 0; i < len; i++) {
                    final JsonObjectWrapper jsonObj = jsonArray.objectAt(i);
                    final String key = jsonObj.object.optString("type");
                    final StringStore srcItem = jsonObj.nestedObject("item");
                    // An element without an item object ends the loop; later elements are not
                    // parsed.
                    if(srcItem == null)
                        break;
                    final FieldRef ref = new FieldRef(srcItem, key);
                    // Long.parseLong throws NumberFormatException on a time that is not numeric.
                    final String secs = jsonObj.object.optString("time", "-1");
                    ref.timestamp = Long.parseLong(secs);
                    // Each FieldRef goes to the parser together with the sink; this method adds
                    // nothing to exhibits itself.
                    parser.onParsed(sink, ref);
                }
                // loadedCount takes the current exhibits size after parsing; the return value is
                // the array length in the file, not the number parsed.
                stop();
                return jsonArray.array.length();
            }
        }
        return 0;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    /**
     * While the pending entry stands in (loadedCount 0), every index returns it; otherwise index
     * must lie within exhibits or ArrayList throws.
     */
    @Override
    public final PageEntry getPage(int index) {
        if (pendingItem != null && loadedCount == 0) {
            return pendingItem;
        }
        return (PageEntry) exhibits.get(index);
    }

    // called from the exhibit UI when the visible range changes
    @Override
    public final void setWindow(int firstVisiblePosition, int count) {
        
        // Exclusive end of the visible range.
        final int endPosition = firstVisiblePosition + count;
        // pageIndex reaching 400 stops further page requests.
        if (fetchState.pageIndex < 400) {
            // Requests the page at pageIndex once the visible end comes within two rows of it and
            // pageRequest reports expired; e.g. pageIndex 20 and rows 15 to 19 give end 20 > 18,
            // so offset 20 loads and pageIndex becomes 40.
            if (fetchState.pageRequest.isExpired() && endPosition > fetchState.pageIndex - 2) {
                fetchState.loadPage(fetchState.pageIndex);
                fetchState.pageIndex += 20;
                fetchState.thumbnails.markFetchTime();
            }
        }

        // handle thumbnail fetching entries scrolled into view
        ThumbnailFetcher fetcher = fetchState.thumbnails;
        final int lastVisiblePosition = endPosition - 1;
        // Drops any delayed drain before the window is recomputed.
        fetcher.handler.cancel();
        if (count > 0) {
            final int listCount = fetcher.owner.count();
            if(listCount > 0) {
                // Offsets from the previous call's visible rows decide the scroll direction.
                final int topOffset = firstVisiblePosition - fetcher.prevFirstVisible;
                final int bottomOffset = lastVisiblePosition - fetcher.prevLastVisible;
                fetcher.prevFirstVisible = firstVisiblePosition;
                fetcher.prevLastVisible = lastVisiblePosition;

                // direction ends as -1, 0 or 1, and a bottom move only shifts a result not already
                // at that sign; e.g. top -1 and bottom +1 (range grew both ways) net 0, while top
                // unchanged and bottom +2 give 1.
                int scrollCount = topOffset < 0 ? -1 : 0;
                if (topOffset > 0) {
                    scrollCount++;
                }
                if (bottomOffset > 0 && scrollCount != 1) {
                    scrollCount++;
                }
                if (bottomOffset < 0 && scrollCount != -1) {
                    scrollCount--;
                }
                fetcher.direction = scrollCount;

                // set fetch window
                fetcher.windowTop = firstVisiblePosition;
                fetcher.windowBottom = fetcher.windowTop + count - 1;
                if (fetcher.direction > 0) {
                    final int limit = listCount - 1;
                    fetcher.windowBottom += ThumbnailFetcher.pagefetchSize;
                    if (fetcher.windowBottom > limit) {
                        fetcher.windowBottom = limit;
                    }
                } else {
                    fetcher.windowTop -= ThumbnailFetcher.pagefetchSize;
                    if (fetcher.windowTop < 0) {
                        fetcher.windowTop = 0;
                    }
                }               

                // fetch or queue the newly visible thumbnails
                fetcher.topDelta = fetcher.windowTop - fetcher.prevTop;
                fetcher.bottomDelta = fetcher.windowBottom - fetcher.prevBottom;
                fetcher.prevTop = fetcher.windowTop;
                fetcher.prevBottom = fetcher.windowBottom;
                // Direction 0 fetches and queues nothing.
                if (fetcher.direction != 0) {
                    // While less than fetchDelay ms have passed since the last fetch started,
                    // every position is queued; otherwise queueRange starts at most one fetch and
                    // queues the rest.
                    boolean busy = System.currentTimeMillis() - fetcher.lastFetchTime < ThumbnailFetcher.fetchDelay;
                    if(fetcher.direction > 0) {
                        busy = fetcher.queueRange(busy, fetcher.bottomDelta, fetcher.windowBottom);
                    } else {
                        busy = fetcher.queueRange(busy, fetcher.topDelta, fetcher.windowTop);
                    }
                    // Queued rows outside the new window are dropped; if no fetch started,
                    // drainQueue tries the queue now, otherwise scheduleNext waits out the delay.
                    fetcher.trimQueue();
                    if(!busy) {
                        fetcher.drainQueue();
                    } else {
                        fetcher.scheduleNext();
                    }
                }
            }
        }
        // Set even when count is 0, giving firstVisiblePosition - 1.
        focusPosition = lastVisiblePosition;
    }

    /**
     * Shows the no-network message, marks the request failed and reports it; pageIndex falls back
     * to entryCount so the next request from setWindow resumes after the entries already held.
     */
    @Override
    public final void onError(Exception exception, String message) {
        setMessage(context.getString(ResourceIds.ticket_NO_NETWORK));
        fetchState.pageRequest.markFailed();
        final String trace = "Loading page " + fetchState.pageIndex + " failed " + message;
        fetchState.context.report(new ServiceException(ResourceIds.ticket_NO_NETWORK, trace, exception));
        fetchState.pageIndex = fetchState.entryCount;
    }

    @Override
    public final void setMessage(String text) {
        message = text;
        notifyTitle(text);
    }

    /**
     * Registering a listener also leaves delete mode.
     */
    @Override
    public final void setListener(Tick listener) {
        deleteMode = false;
        throttle.addListener(listener);
    }

    /**
     * Shares the session with the loader and fetcher and restarts paging at the current entry
     * count, clearing the thumbnail queue. On the first call only, a GALLERY list whose category
     * reads SEARCH RESULTS gets base as its featured entry, so first() returns it.
     */
    @Override
    public final void setSession(Session session) {
        this.session = session;
        fetchState.session = session;
        fetchState.thumbnails.session = session;
        fetchState.resetTo(exhibits.size());
        if (!defaultsApplied) {
            defaultsApplied = true;
            if (base.type == Screen.GALLERY && "SEARCH RESULTS".equals(getCategory()))
                featured = base;
        }
    }

    /**
     * Appends an entry; unlike insertFirst, it removes no duplicates and leaves loadedCount alone.
     */
    @Override
    public final void addItemAt(MediaItem item, Screen type) {
        final PageEntry entry = new PageEntry(item, type);
        exhibits.add(entry);
        final int currCount = exhibits.size();

        fetchState.entryCount = currCount;
        // Only the first threshold entries (10 unless changed by setThreshold) are passed to
        // the session.
        if (currCount <= threshold && session != null) {
            session.refreshIfStale(entry.item);
        }
        dirty = true;
        // getTotal still counts the last stop() snapshot; while it is below 6, any scheduled tick
        // is replaced by one that runs at once, if a listener is set.
        if (getTotal() < 6) {
            throttle.handler.cancel();
            if (throttle.listener != null) {
                throttle.handler.schedule(throttle.tick, 0L);
            }
        }
    }

    /**
     * The featured entry replaces base in last(), so heading and subtitle are recomputed from its
     * item.
     */
    @Override
    public final void setFeatured(MediaItem item, ItemRenderer renderer) {
        featured = new PageEntry(item, Screen.NONE);
        featured.renderer = renderer;
        initHeading();
    }

    /**
     * Puts the entry first, selects it as slot 0, notifies and writes the file; null is ignored.
     */
    @Override
    public final void setEntry(PageEntry entry) {
        if (entry != null) {
            insertFirst(entry);
            getSlot(0);
            throttle.flush();
            save();
        }
    }

    /**
     * Turning suppression off while the last row is visible flushes at once.
     */
    @Override
    public final void setEndFlushSuppressed(boolean state) {
        endFlushSuppressed = state;
        if (isAtEnd()) {
            throttle.flush();
        } 
    }

    @Override
    public final MediaItem getBaseItem() {
        return base.item;
    }

    @Override
    public final MediaItem getItemAt(int index) {
        return getPage(index).item;
    }

    /**
     * Moves the entry at index by step, clamped to the list ends; e.g. 5 entries, index 3, step 4
     * give min(7, 4) = 4, the last slot. limit is taken before removal, and the shorter list still
     * accepts an add at that slot.
     */
    @Override
    public final void moveTo(int index, int step) {
        final int limit = exhibits.size() - 1;
        final int next = Math.max(Math.min(index + step, limit), 0);
        final PageEntry entry = (PageEntry) exhibits.remove(index);
        exhibits.add(next, entry);
        dirty = true;
        save();
        throttle.flush();
    }

    @Override
    public final void setSubtitle(String text) {
        subtitle = text;
    }

    /**
     * Removing a listener also leaves delete mode.
     */
    @Override
    public final void removeListener(Tick listener) {
        deleteMode = false;
        throttle.removeListener(listener);
    }

    /**
     * Like setEntry without selecting or saving; the list stays dirty until the next save.
     */
    @Override
    public final void addFirst(MediaItem item, Screen type) {
        final PageEntry entry = new PageEntry(item, type);
        insertFirst(entry);
        throttle.flush();
    }

    @Override
    public final void setEmptyEntry(MediaItem item, ItemRenderer renderer) {
        // While loadedCount is 0, this entry stands in for the whole list in getPage and getTotal,
        // and it receives the current message as its title.
        pendingItem = new PageEntry(item, Screen.NONE);
        pendingItem.renderer = renderer;
        notifyTitle(message);
    }

    /**
     * Ignored until restoreSaved or save has run.
     */
    @Override
    public final void setDeleteMode(boolean state) {
        if (restored) {
            deleteMode = state;
            throttle.flush();
        }
    }

    /**
     * Returns a fixed 50, not the entry count, which count() gives.
     */
    @Override
    public final int size() {
        return 50;
    }

    @Override
    public final void setThreshold(int val) {
        threshold = val;
    }

    @Override
    public final void setCategory(String name) {
        heading = name;
    }

    @Override
    public final int count() {
        return exhibits.size();
    }

    @Override
    public final void setSaveLimit(int saveLimit) {
        this.saveLimit = saveLimit;
    }

    /**
     * Only tags starting with W, as loadPage sets them, are page results; others just notify. An
     * empty list then shows the no-results message; otherwise the request is reset so setWindow
     * can issue the next one, and listeners are notified only when the count changed and the end
     * is visible or fewer than 20 entries are counted. session must be non-null here.
     */
    @Override
    public final void onPageLoaded(String tag) {
        if (tag == null || !tag.startsWith("W")) {
            throttle.flush();
        } else {
            if (exhibits.size() == 0) {
                setMessage(context.getString(ResourceIds.misc_NoResultsFound));
                throttle.flush();
            } else {
                fetchState.pageRequest.reset();
                // A page without a next page token is the last: paging stops there.
                if (session.getTextFor("nextPageToken") == null)
                    fetchState.pageIndex = 400;
                if (loadedCount != exhibits.size() && (isAtEnd() || getTotal() < 20))
                    throttle.flush();
            }
        }
    }

    /**
     * An explicit subtitle wins; otherwise last()'s name is used, but only when a heading exists.
     */
    @Override
    public final String getSubtitle() {
        return subtitle != null ? subtitle : heading == null ? null : last().getName();
    }

    /**
     * The previous selection is reset to 0 before the new one gets 1; -1 clears the selection and
     * returns null without notifying.
     */
    @Override
    public final PageEntry getSlot(int index) {
        PageEntry entry = null;
        if (selectedItem != null) {
            selectedItem.position = 0;
        }
        if(index ==-1) {
            selectedItem = null;
        } else {
            entry = getPage(index);
            selectedItem = entry;
            selectedItem.position = 1;
            throttle.flush();
        }
        return entry;
    }

    /**
     * The heading, or else last()'s title, upper-cased in the default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public final String getCategory() {
        return (heading != null ? heading : last().item.getTitle()).toUpperCase();
    }

    /**
     * Removes the entry and saves at once; save's stop() refreshes loadedCount.
     */
    @Override
    public final void removeAt(int index) {
        exhibits.remove(index);
        dirty = true;
        save();
        throttle.flush();
    }

    @Override
    public final int getInstanceId() {
        return instanceId;
    }

    /**
     * True only for FEATURE or GALLERY lists whose checked kind is PRG: the item at position, or
     * last()'s item when position is negative.
     */
    @Override
    public final boolean isSelected(int position) {
        final Screen currType = base.type;
        final boolean canEdit = currType == Screen.FEATURE || currType == Screen.GALLERY;
        if(canEdit) {
            final String itemKind = position >= 0 ? getItemAt(position).getKind() : last().item.getKind();
            if("PRG".equals(itemKind))
                return true;
            if (position >= 0 && "COM".equals(itemKind))
                return false;
        }
        return false;
    }

    /**
     * Counts the stop() snapshot, or 1 while the pending entry stands in.
     */
    @Override
    public final int getTotal() {
        if (pendingItem != null && loadedCount == 0) {
            return 1;
        }
        return loadedCount;
    }

    @Override
    public final boolean isValid(int position) {
        final Screen currType = base.type;
        // Only a negative position on a FEATURE or GALLERY list whose last() kind is "PRG" is
        // valid.
        boolean result = position < 0 && (currType == Screen.FEATURE || currType == Screen.GALLERY);
        if (result) {
            result = "PRG".equals(last().item.getKind());
        }
        return result;
    }

    @Override
    public final Screen getType() {
        return base.type;
    }

    /**
     * True only after a restore, for FEATURE or GALLERY lists whose last() kind is FCH or FAV.
     */
    @Override
    public final boolean hasNext() {
        boolean result = false;
        if (restored) {
            final Screen currType = base.type;
            final boolean canEdit = currType == Screen.FEATURE || currType == Screen.GALLERY;
            if (canEdit) {
                final String sourceName = last().item.getKind();
                result = "FCH".equals(sourceName) || "FAV".equals(sourceName);
            }
        }
        return result;
    }

    @Override
    public final Playlist getDataView() {
        return session;
    }

    @Override
    public final void setSessionIndex(int index) {
        sessionIndex = index;
    }

    @Override
    public final void toggleDeleteMode() {
        // Flips deleteMode, but only once restored is set.
        setDeleteMode(!deleteMode);
    }

    @Override
    public final void pause() {
        throttle.flush();
    }

    /**
     * Cancels any scheduled tick and calls markRun without flushing.
     */
    @Override
    public final void refresh() {
        throttle.handler.cancel();
        throttle.markRun();
    }

    // start the fetcher chain again
    @Override
    public final void restore() {
        // Only position 0 is fetched, and the fetcher needs the session from setSession.
        if (fetchState.thumbnails.owner.count() > 0) {
            fetchState.thumbnails.fetchThumbnail(0);
        }
    }

    @Override
    public final boolean isRestored() {
        return restored;
    }

    /**
     * When pageRequest reports expired, loads the first page and sets pageIndex to 20 so setWindow
     * continues at offset 20; the base item's playlist is set to the session either way.
     */
    @Override
    public final void next() {
        
        if (fetchState.pageRequest.isExpired()) {
            fetchState.pageIndex = 20;
            fetchState.loadPage(0);
        }
        fetchState.baseItem.setPlaylist(fetchState.session);
    }

    // save the entries to this list's .cfg file
    @Override
    public final void save() {
        // Set even when nothing is written, so setDeleteMode and hasNext behave as after a restore.
        restored = true;
        if (!dirty)
            return;
        // Refreshes loadedCount so getTotal covers every current entry before saving; at most
        // saveLimit (default 50) are written.
        stop();
        // Each element holds the entry's type name, the item written through writeTo and an
        // optional time, the layout restoreSaved reads.
        final JsonArrayWrapper jsonArray = new JsonArrayWrapper(context.logger);
        final int numItems = Math.min(getTotal(), saveLimit);
        for (int i = 0; i < numItems; i++) {
            final PageEntry entry = getPage(i);
            final MediaItem item = entry.item;
            final IdJsonWrapper srcItem = new IdJsonWrapper(context.logger);
            final FieldRef ref = new FieldRef(srcItem, entry.type.toString());
            item.writeTo(ref);
            final JsonObjectWrapper jsonObj = new JsonObjectWrapper(context.logger);
            jsonObj.put("type", ref.key);
            // A JSONException is logged with code -105, and the element is still added without its
            // item.
            try {
                jsonObj.object.put("item", srcItem.object);
            } catch (JSONException e) {
                jsonObj.logger.logSystemError(new ServiceException(-105, e));
            }
            final long gmtSeconds = item.getTimestamp();
            // Timestamps of 0 or less are omitted; restoreSaved reads them back as -1.
            if (gmtSeconds > 0)
                jsonObj.put("time", Long.toString(gmtSeconds));
            jsonArray.array.put(jsonObj.object);
        }
        
        JsonObjectWrapper result = new JsonObjectWrapper(context.logger);
        try {
            result.object.put("list", jsonArray.array);
        } catch (JSONException e) {
            result.logger.logSystemError(new ServiceException(-105, e));
        }
        // The file name comes from the base item's kind, as in restoreSaved, so lists with the
        // same base kind share one file.
        context.fileStore.writeFile(base.item.getKind() + ".cfg", result.toString());
        dirty = false;
    }

    @Override
    public final boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Leaves delete mode and refreshes loadedCount.
     */
    @Override
    public final void sort() {
        deleteMode = false;
        stop();
    }

    /**
     * Makes getTotal cover every current entry; entries added later stay uncounted until the next
     * call.
     */
    @Override
    public final void stop() {
        loadedCount = exhibits.size();
    }

    @Override
    public final int getIndex() {
        return 0;
    }

    /**
     * Empties the list, writes an empty list to the file, restarts paging from 0 and clears the
     * message, which also clears a pending entry's title.
     */
    @Override
    public final void clear() {
        exhibits.clear();
        dirty = true;
        save();
        fetchState.resetTo(exhibits.size());
        setMessage("");
    }

    /**
     * May be null; unlike last(), it does not fall back to base.
     */
    @Override
    public final PageEntry first() {
        return featured;
    }

    /**
     * @return the featured entry if one is set, else the base entry
     */
    @Override
    public final PageEntry last() {
        return featured != null ? featured : base;
    }

    @Override
    public final MediaItem getCurrentEntry() {
        return last().item;
    }
}
