/*
 * Robolectric tests for JCoroutine's task queue. Each test first inits MilinkController with the
 * Robolectric application, then queues runnables with JCoroutine.exec, some with a delay in
 * milliseconds. Results are read through latches, a counter, and the worker thread that a task
 * records. Sleeps and waits of up to two seconds bound how long each task may take.
 */
package com.mi.milink.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mi.milink.sdk.MilinkController;
import com.mi.milink.sdk.data.ClientAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class JCoroutineTest {

    @Test
    public void queuedTasksRunDelayedOnesLaterRemovedOnesNeverAndClearStops() throws Exception {
        new MilinkController().init(RuntimeEnvironment.getApplication(), new ClientAppInfo(1), 0);
        CountDownLatch ran = new CountDownLatch(1);
        JCoroutine.exec(ran::countDown);
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        // Lets the worker go back to waiting: workers of earlier inits would count the delay down too.
        Thread.sleep(200);

        CountDownLatch delayed = new CountDownLatch(1);
        long start = System.nanoTime();
        JCoroutine.exec(delayed::countDown, 300);
        assertTrue(delayed.await(2, TimeUnit.SECONDS));
        // The 250 ms floor leaves 50 ms of slack under the requested 300 ms delay.
        assertTrue(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) >= 250);

        AtomicInteger never = new AtomicInteger();
        Runnable removed = never::incrementAndGet;
        JCoroutine.exec(removed, 200);
        // The sleep outlasts the 200 ms delay, so if the removed task had still run, it would have
        // raised the counter.
        assertTrue(JCoroutine.remove(removed));
        Thread.sleep(400);

        // The 400 ms sleep gives the task queued after clear time to run. The final zero covers
        // both that task and the removed one.
        JCoroutine.clear();
        JCoroutine.exec(never::incrementAndGet);
        Thread.sleep(400);
        assertEquals(0, never.get());
    }

    @Test
    public void clearWhileTheWorkerSleepsStillStopsIt() throws Exception {
        new MilinkController().init(RuntimeEnvironment.getApplication(), new ClientAppInfo(1), 0);
        // A one-element array lets the lambda hand the worker thread back, because captured locals
        // must be effectively final.
        Thread[] worker = new Thread[1];
        CountDownLatch ran = new CountDownLatch(1);
        JCoroutine.exec(() -> {
            worker[0] = Thread.currentThread();
            ran.countDown();
        });
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        JCoroutine.clear();
        // The worker is idle here, having finished its only task. The join shows that clear ends
        // the thread within a second.
        worker[0].join(1000);
        assertFalse(worker[0].isAlive());
    }

    @Test
    public void aTaskMayQueueAnotherTask() throws Exception {
        new MilinkController().init(RuntimeEnvironment.getApplication(), new ClientAppInfo(1), 0);
        Thread[] worker = new Thread[1];
        CountDownLatch ran = new CountDownLatch(1);
        JCoroutine.exec(() -> {
            worker[0] = Thread.currentThread();
            // This exec is called on the worker thread itself, from inside a running task.
            JCoroutine.exec(ran::countDown);
        });
        assertTrue(ran.await(2, TimeUnit.SECONDS));
        // The worker outlives both tasks, so queueing from inside a task does not end it.
        assertTrue(worker[0].isAlive());
    }
}
