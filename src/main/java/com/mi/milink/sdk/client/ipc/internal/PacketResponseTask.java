/*
 * Hands a response packet to the wrapped listener's onResponse on an AsyncTask background thread,
 * as the success counterpart of FailureNotifyTask.
 */
package com.mi.milink.sdk.client.ipc.internal;

import android.os.AsyncTask;

import com.mi.milink.sdk.aidl.PacketData;

class PacketResponseTask extends AsyncTask<Void, Void, Void> {
    final MnsSendPacketListener listener;
    final PacketData packet;

    PacketResponseTask(MnsSendPacketListener listener, PacketData packet) {
        this.listener = listener;
        this.packet = packet;
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.mListener.onResponse(packet);
        return null;
    }
}
