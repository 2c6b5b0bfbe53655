package com.mi.milink.sdk.aidl;

interface IEventCallback {
    void onEventGetServiceToken();

    void onEventInvalidPacket();

    void onEventKickedByServer(int type, long connectedServerTime, String message);

    void onEventServiceTokenExpired();

    void onEventShouldCheckUpdate();
}
