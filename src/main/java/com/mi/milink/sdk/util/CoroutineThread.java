/*
 * Worker loop that waits on the shared lock while no work is queued, then calls JCoroutine.update
 * and sleeps one tick, until the clear flag ends it.
 */
package com.mi.milink.sdk.util;

final class CoroutineThread extends Thread {

    @Override
    public final void run() {
        super.run();
        while (true) {
            try {
                synchronized (JCoroutine.sLock) {
                    if (JCoroutine.sWorkList.size() == 0 && !JCoroutine.sClearMark) {
                        JCoroutine.sLock.wait();
                    }
                }

                if (JCoroutine.sClearMark) {
                    break;
                }

                JCoroutine.update();
                sleep(JCoroutine.FREQUENCY_INTERVAL);
            } catch (final InterruptedException e) {
                // An interrupt is only printed, and the loop goes on.
                e.printStackTrace();
            }
        }
    }

}
