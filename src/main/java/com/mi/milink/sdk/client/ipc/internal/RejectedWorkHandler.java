/*
 * Handles tasks that a ThreadPoolExecutor refuses by logging a verbose message under the
 * MnsSendPacketListener tag. It returns normally, so the submitter gets no
 * RejectedExecutionException.
 */
package com.mi.milink.sdk.client.ipc.internal;

import com.mi.milink.sdk.client.ipc.ClientLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * handle task reject
 */
final class RejectedWorkHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        ClientLog.v("MnsSendPacketListener", "Thread pool executor: reject work, put into backup pool");
    }
}
