/*
 * Runs Runnables on one background thread after an optional delay. init creates the list and
 * starts the thread, and must come before the other calls. exec and remove edit the list under
 * sLock, and exec also wakes the thread. Each tick, update runs the due tasks and counts the rest
 * down, and clear stops the thread.
 */
package com.mi.milink.sdk.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JCoroutine {

    /**
     * Milliseconds per tick, used both as the thread's sleep and as the amount taken off each
     * delay.
     */
    static final int FREQUENCY_INTERVAL = 100;
    static final Object sLock = new Object();
    static LinkedList<WorkItem> sWorkList;
    static Thread sThread;
    static boolean sClearMark;

    private JCoroutine() {

    }

    public static void clear() {
        // Set before the notify so the woken thread sees it and leaves its loop; join then waits
        // at most one tick.
        sClearMark = true;
        synchronized (sLock) {
            sLock.notify();
        }

        try {
            sThread.join(FREQUENCY_INTERVAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAll() {
        synchronized (sLock) {
            // Drops pending tasks, but the thread keeps running.
            sWorkList.clear();
        }
    }

    public static void exec(Runnable runnable) {
        if (runnable != null) {
            exec(runnable, 0);
        }
    }

    public static void exec(Runnable task, float delay) {
        if (task != null) {
            if (delay < 0.f) {
                delay = 0.f;
            }

            synchronized (sLock) {
                WorkItem item = new WorkItem();
                item.delay = delay;
                item.task = task;
                sWorkList.add(item);
                sLock.notify();
            }
        }
    }

    public static void init() {
        sClearMark = false;
        sWorkList = new LinkedList<>();
        sThread = new CoroutineThread();
        sThread.start();
    }

    public static boolean remove(Runnable runnable) {
        boolean ret = false;

        if (runnable != null) {
            synchronized (sLock) {
                for (Iterator<WorkItem> iterator = sWorkList.iterator(); iterator.hasNext(); ) {
                    // Matched by identity, and every item holding this runnable is removed.
                    if (iterator.next().task == runnable) {
                        iterator.remove();
                        ret = true;
                    }
                }
            }

        }

        return ret;
    }

    static void update() {
        synchronized (sLock) {
            final List<WorkItem> removeList = new ArrayList<>();

            // A copy, so a task may call exec() or remove() while the list is walked; an item
            // that a task removed is skipped.
            for (final WorkItem item : new ArrayList<>(sWorkList)) {
                if (!sWorkList.contains(item)) {
                    continue;
                }
                if (item == null || item.task == null) {
                    return;
                } else {
                    if (item.delay <= 0.f) {
                        // Runs on the worker thread with sLock held, so exec or remove from other
                        // threads waits until it returns.
                        item.task.run();
                        removeList.add(item);
                    } else {
                        // With a delay of 250 the value goes to 150, then 50, then -50, and the
                        // task runs on the fourth tick.
                        item.delay -= FREQUENCY_INTERVAL;
                    }
                }
            }

            if (removeList.size() > 0) {
                sWorkList.removeAll(removeList);
            }
        }
    }

    static class WorkItem {

        // remaining wait before the task runs, counted down by FREQUENCY_INTERVAL per tick
        public float delay;
        public Runnable task;
    }
}
