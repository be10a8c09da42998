package net.valribex.zing.cache;

import java.util.LinkedList;

import net.valribex.core.Tick;
import net.valribex.util.ConfigFileStore;
import net.valribex.util.DelayedHandler;
import net.valribex.zing.catalog.MediaItem;
import net.valribex.zing.catalog.Playlist;

/**
 * Fetches thumbnails for the visible window plus a margin, one at a time, at least fetchDelay ms
 * apart; positions that cannot start yet wait in fetchQueue.
 */
public final class ThumbnailFetcher {
    public ThumbnailFetcher(PageController owner, ConfigFileStore scheduler) {
        fetchQueue = new LinkedList();
        fetchTask = new FetchTask(this);
        this.owner = owner;
        this.scheduler = scheduler;
        handler = new DelayedHandler();
        reset();
    }

    // drop queued positions that have left the fetch window
    final void trimQueue() {
        // Scrolling down, the tail is drained first, so tail positions above the window are
        // dropped; scrolling up, the head positions below the window are.
        while (!fetchQueue.isEmpty()) {
            if (forwardCount > 0) {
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

    final boolean fetchThumbnail(int entryPos) {
        final MediaItem nel = owner.getItemAt(entryPos);
        boolean ret = false;
        // Needs thumbnailFetcher, set through setSession. Only a started fetch resets the delay
        // clock.
        if (thumbnailFetcher.contains(nel)) {
            final String trace = "fetchNextThumbnail " + entryPos;
            markFetchTime();
            ret = true;
        }
        return ret;
    }

    /**
     * start is a signed count: positive walks down from end, negative walks up. Once a fetch
     * starts, the remaining positions are queued. Example: start 3, end 17 while busy queues 17,
     * 16, 15, and drainQueue takes 15 first.
     */
    final boolean queueRange(boolean flag, int start, int end) {
        boolean result = flag;
        int limit = start, start2 = end;
        final String trace = "fetch queue before " + fetchQueue;
        while (limit != 0) {
            if (!result) {
                result = fetchThumbnail(start2);
            } else {
                if (forwardCount > 0) {
                    fetchQueue.addLast(start2);
                } else {
                    fetchQueue.addFirst(start2);
                }
            }
            if (limit > 0) {
                limit--;
                start2--;
            } else {
                limit++;
                start2++;
            }
        }
        final String trace2 = "fetch queue after " + fetchQueue;
        return result;
    }

    final void drainQueue() {
        int removePos = 0;

        // Pops positions from the end they were added to until one fetch starts.
        while (!fetchQueue.isEmpty()) {
            if(forwardCount > 0) {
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
            // Waits out the rest of fetchDelay, e.g. a fetch 30 ms ago gives 70 ms, never below 0.
            final long pending = fetchDelay - (System.currentTimeMillis() - lastFetchTime);
            final long timeStamp = pending >= 0L ? pending : 0L;
            handler.schedule(fetchTask, timeStamp);
        }
    }

    public final void markFetchTime() {
        long tnow = System.currentTimeMillis();
        lastFetchTime = tnow;
    }

    public final void reset() {
        backwardCount = 0;
        lastTopPos = lastBottomPos = pendingTop = windowTop = windowBottom = prevTop = 0;
        // -1 makes the first window's bottom delta count every row from 0.
        prevBottom = -1;
        fetchQueue.clear();
    }

    int backwardCount;
    int forwardCount;
    int lastTopPos;
    int lastBottomPos;
    int pendingTop;
    int windowTop;
    int windowBottom;
    int prevTop;
    int prevBottom;
    final DelayedHandler handler;
    long lastFetchTime;
    final PageController owner;
	final ConfigFileStore scheduler;
    LinkedList fetchQueue;
    Playlist thumbnailFetcher;
    Tick fetchTask;

    final static long fetchDelay = 100L;
    public final static int pagefetchSize = 3;
}
