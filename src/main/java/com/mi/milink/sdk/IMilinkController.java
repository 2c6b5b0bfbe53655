/*
 * Declares the controller contract for the MiLink link. It covers callback and report listener
 * setup, init with app info and a profile, a login update, and packet sending in async, sync,
 * delayed and no-login forms. The async sends take a ResponseListener and return nothing, while
 * every other send form returns a PacketData.
 */
package com.mi.milink.sdk;

import android.app.Application;

import com.google.protobuf.GeneratedMessage;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.DataReportListener;
import com.mi.milink.sdk.client.IEventListener;
import com.mi.milink.sdk.client.IPacketListener;
import com.mi.milink.sdk.client.MiLinkObserver;
import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.session.common.ResponseListener;

public interface IMilinkController {

    void setCallback(MiLinkObserver observer, IEventListener eventListener, IPacketListener packetListener);

    void setDataReportListener(DataReportListener dataReportListener);

    void init(Application context, ClientAppInfo appInfo, int profile);

    void destroy();

    void asyncLoginUpdate(String srvHost, String srvToken, String security, int miid);

    void sendRequestAsync(PacketData packetData, ResponseListener continuusListener);

    /**
     * This async form takes a command name and a protobuf message instead of a ready PacketData.
     */
    void sendRequestAsync(String cmd, ResponseListener continuusListener, GeneratedMessage generatedMessage);

    PacketData sendRequestSync(PacketData packetData);

    PacketData sendRequest(PacketData packetData);

    PacketData senRequestDealay(PacketData packetData, int delaySec);

    void sendRequestAsyncWithoutLogin(PacketData packetData, ResponseListener continuusListener);

    PacketData sendRequestWithoutLogin(PacketData packetData);

    boolean reportMilinkData();

    boolean reportServiceQuality();

    boolean requestErrorReportServiceQuality();
}
