/*
 * Prefetches thumbnails for rows near the visible range by asking the session to refresh stale
 * items, spacing fetch starts by fetchDelay. The owner's setWindow computes direction and the
 * window, then calls queueRange, trimQueue and drainQueue or scheduleNext; positions that cannot
 * start yet wait in fetchQueue. When scrolling down the queue is consumed from its tail, otherwise
 * from its head, and FetchTask re-enters drainQueue once the delay ends. session must be set
 * before any fetch.
 */
package net.valribex.zing.cache;

import java.util.LinkedList;

import net.valribex.core.Tick;
import net.valribex.util.ConfigFileStore;
import net.valribex.util.DelayedHandler;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;

public final class ThumbnailFetcher {
    public ThumbnailFetcher(PageController owner, ConfigFileStore fileStore) {
        fetchQueue = new LinkedList();
        fetchTask = new FetchTask(this);
        this.owner = owner;
        this.fileStore = fileStore;
        handler = new DelayedHandler();
        reset();
    }

    // drop queued positions that have left the fetch window
    final void trimQueue() {
        while (!fetchQueue.isEmpty()) {
            if (direction > 0) {
                if (((Integer)fetchQueue.getLast()).intValue() < windowTop) {
                    fetchQueue.removeLast();
                    continue;
                }
            } else if (((Integer)fetchQueue.getFirst()).intValue() > windowBottom) {
                fetchQueue.removeFirst();
                continue;
            }
            break;
        }
    }

    /**
     * Returns true only when the session started a refresh for the item at entryPos.
     */
    final boolean fetchThumbnail(int entryPos) {
        final MediaItem item = owner.getItemAt(entryPos);
        boolean ret = false;
        // Needs session, set through setSession. Only a started fetch resets the delay
        // clock.
        if (session.refreshIfStale(item)) {
            markFetchTime();
            ret = true;
        }
        return ret;
    }

    /**
     * count is signed: positive walks down from end, negative walks up. Once a fetch
     * starts, the remaining positions are queued. Example: count 3, end 17 while busy queues 17,
     * 16, 15, and drainQueue takes 15 first.
     */
    final boolean queueRange(boolean busy, int count, int end) {
        // With count 0 nothing happens and busy comes back unchanged; the result is true once a
        // fetch has started or busy was passed in.
        boolean result = busy;
        int remaining = count, pos = end;
        while (remaining != 0) {
            if (!result) {
                result = fetchThumbnail(pos);
            } else {
                if (direction > 0) {
                    fetchQueue.addLast(pos);
                } else {
                    fetchQueue.addFirst(pos);
                }
            }
            if (remaining > 0) {
                remaining--;
                pos--;
            } else {
                remaining++;
                pos++;
            }
        }
        return result;
    }

    /**
     * Takes positions from the direction's end until one starts a fetch, discarding those that
     * need no refresh, then schedules another drain if any remain.
     */
    final void drainQueue() {
        int removePos = 0;

        while (!fetchQueue.isEmpty()) {
            if(direction > 0) {
                removePos =((Integer)fetchQueue.removeLast()).intValue();
            } else {
                removePos =((Integer)fetchQueue.removeFirst()).intValue();
            }
            if(fetchThumbnail(removePos))
                break;
        }

        scheduleNext();
    }

    final void scheduleNext() {

        if (!fetchQueue.isEmpty()) {
            // Waits out the rest of fetchDelay since the last fetch, never less than 0; e.g. a
            // fetch 30 ms ago gives 70 ms.
            final long pending = fetchDelay - (System.currentTimeMillis() - lastFetchTime);
            final long delay = pending >= 0L ? pending : 0L;
            handler.schedule(fetchTask, delay);
        }
    }

    public final void markFetchTime() {
        lastFetchTime = System.currentTimeMillis();
    }

    /**
     * prevBottom -1 makes the first window's bottomDelta count every row from 0, e.g. windowBottom
     * 5 gives 6; direction and lastFetchTime are kept.
     */
    public final void reset() {
        prevFirstVisible = 0;
        prevLastVisible = topDelta = bottomDelta = windowTop = windowBottom = prevTop = 0;
        prevBottom = -1;
        fetchQueue.clear();
    }

    /**
     * Previous visible rows, compared in setWindow to find direction.
     */
    int prevFirstVisible;
    /**
     * -1, 0 or 1 as set by setWindow; it picks the queue end and the window extension.
     */
    int direction;
    int prevLastVisible;
    int topDelta;
    int bottomDelta;
    int windowTop;
    int windowBottom;
    int prevTop;
    int prevBottom;
    final DelayedHandler handler;
    long lastFetchTime;
    final PageController owner;
	final ConfigFileStore fileStore;
    /**
     * Integer row positions waiting for a fetch.
     */
    LinkedList fetchQueue;
    Playlist session;
    Tick fetchTask;

    /**
     * Minimum ms between fetch starts, used by setWindow's busy test and by scheduleNext.
     */
    final static long fetchDelay = 100L;
    /**
     * Extra rows prefetched beyond the visible range.
     */
    public final static int pagefetchSize = 3;
}
