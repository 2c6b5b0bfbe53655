/*
 * Holds the client's app id, fixed at construction.
 */
package com.mi.milink.sdk.data;

public class ClientAppInfo {

    private final int appId;

    public ClientAppInfo(int appId) {
        this.appId = appId;
    }

    public int getAppId() {
        return appId;
    }
}
