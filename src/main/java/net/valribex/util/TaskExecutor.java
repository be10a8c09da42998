/*
 * Runs each submitted HttpTask on a shared pool of 10 threads; further tasks wait in a queue until
 * a thread is free. The returned Cancellable is the task itself.
 */
package net.valribex.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.valribex.core.StreamCallback;

/**
 * Executes tasks that have potentially long start times. Encapsulates platform
 * thread support.
 */
public final class TaskExecutor {

    ExecutorService pool;

    public TaskExecutor() {
        this.pool = Executors.newFixedThreadPool(10);
    }

    public final Cancellable submit(StreamCallback callback, String url, String key) {
        // A null body makes HttpTask send a GET.
        return submit(callback, url, null, key);
    }

    public final Cancellable submit(StreamCallback callback, String url, String body, String key) {
        HttpTask task = new HttpTask(this, callback, url, body, key);
        pool.execute(task);
        return task;
    }
}
