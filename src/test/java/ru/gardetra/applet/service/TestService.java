/*
 * Checks that cancelling with interruption stops the action running on a Service, and that the
 * action queued behind it never starts.
 */
package ru.gardetra.applet.service;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.junit.Test;

public class TestService {

    @Test
    public void testCancelAllAction_interruptsRunningAndDropsQueued() throws InterruptedException {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch interrupted = new CountDownLatch(1);
        final CountDownLatch queuedRan = new CountDownLatch(1);
        // A single thread makes the second action wait in the queue until the first one ends.
        final Service service = new Service(1);
        service.setAction(new Action() {
            @Override
            public void execute() {
                started.countDown();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    interrupted.countDown();
                }
            }
        });
        service.setAction(new Action() {
            @Override
            public void execute() {
                queuedRan.countDown();
            }
        });
        // Cancelling only after the first action has started ensures that one is running and the
        // other is still queued.
        Assert.assertTrue("Running action started", started.await(5, TimeUnit.SECONDS));

        service.cancelAllAction(true);

        Assert.assertTrue("Running action interrupted", interrupted.await(5, TimeUnit.SECONDS));
        // A queued future that was cancelled never runs, so this latch must stay at one for the
        // whole 500 ms wait.
        Assert.assertFalse("Queued action never runs", queuedRan.await(500, TimeUnit.MILLISECONDS));
    }
}
