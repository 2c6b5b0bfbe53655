/*
 * Event hooks for the service token, an invalid packet, a server kick, token expiry and an update
 * check.
 */
package com.mi.milink.sdk.client;

public interface IEventListener {
    void onEventGetServiceToken();

    void onEventInvalidPacket();

    void onEventKickedByServer(int type, long connectedServerTime, String message);

    void onEventServiceTokenExpired();

    void onEventShouldCheckUpdate();
}
