package com.mi.milink.sdk.aidl;

import com.mi.milink.sdk.aidl.PacketData;

/** The result of one sent packet. */
interface ISendCallback {
    void onResponse(in PacketData packet);

    void onFailed(int errCode, String errMsg);
}
