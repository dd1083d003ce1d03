/*
 * Runs Actions on a fixed pool of n threads and keeps their futures, so that all unfinished ones
 * can be cancelled together or the whole pool stopped. Every method is synchronized because
 * callers may submit and cancel from different threads.
 */
package ru.gardetra.applet.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Service {

    private final ExecutorService executor;
    private final List<Future<?>> actions = new ArrayList<>();

    public Service(final int n) {
        this.executor = Executors.newFixedThreadPool(n);
    }

    public synchronized void setAction(final Action action) {
        // Pruning finished futures on each submit keeps the list from growing with completed work.
        actions.removeIf(Future::isDone);
        actions.add(executor.submit(action::execute));
    }

    public synchronized void cancelAllAction(final boolean mayInterruptIfRunning) {
        for (final Future<?> action : actions) {
            action.cancel(mayInterruptIfRunning);
        }
        actions.clear();
    }

    public synchronized void shutdown() {
        executor.shutdownNow();
        actions.clear();
    }
}
