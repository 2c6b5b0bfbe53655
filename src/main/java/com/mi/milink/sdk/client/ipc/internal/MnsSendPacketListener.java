package com.mi.milink.sdk.client.ipc.internal;

import com.mi.milink.sdk.aidl.ISendCallback;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;

/**
 * Hands the service's result for one sent packet to the caller's listener on a background task.
 */
class MnsSendPacketListener extends ISendCallback.Stub {
    final ResponseListener mListener;

    MnsSendPacketListener(ResponseListener listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(PacketData packet) {
        new PacketResponseTask(this, packet).execute();
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        new FailureNotifyTask(this, errCode, errMsg).execute();
    }
}
