/*
 * Receives one request's outcome: the answer packet, or an error code and message.
 */
package com.mi.milink.sdk.session.common;

import com.mi.milink.sdk.aidl.PacketData;

public interface ResponseListener {
    void onResponse(PacketData packet);

    void onFailed(int errCode, String errMsg);
}
