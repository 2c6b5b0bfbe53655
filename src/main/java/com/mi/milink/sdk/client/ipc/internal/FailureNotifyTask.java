/*
 * Passes a send failure's code and message to the wrapped listener's onFailed on an AsyncTask
 * background thread rather than on the creating thread.
 */
package com.mi.milink.sdk.client.ipc.internal;

import android.os.AsyncTask;

class FailureNotifyTask extends AsyncTask<Void, Void, Void> {
    final MnsSendPacketListener listener;
    final int errorCode;
    final String errorMessage;

    FailureNotifyTask(MnsSendPacketListener listener, int resultCode, String errorMsg) {
        this.listener = listener;
        this.errorCode = resultCode;
        this.errorMessage = errorMsg;
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.mListener.onFailed(errorCode, errorMessage);
        return null;
    }
}
