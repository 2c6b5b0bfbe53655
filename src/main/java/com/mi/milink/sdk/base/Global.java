/*
 * Keeps the application and client app info in static fields that init sets and the getters
 * return.
 */
package com.mi.milink.sdk.base;

import android.app.Application;
import android.content.Context;

import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.util.JCoroutine;

/**
 * The process's application context and app info, kept by init.
 */
public class Global {

    private static Application sContext;
    private static ClientAppInfo sClientAppInfo;

    /**
     * The getters return null until this runs; both fields are set before JCoroutine.init is
     * called.
     */
    public static void init(Application context, ClientAppInfo appInfo) {
        sContext = context;
        sClientAppInfo = appInfo;
        JCoroutine.init();
    }

    public static Context getContext() {
        return sContext;
    }

    public static ClientAppInfo getClientAppInfo() {
        return sClientAppInfo;
    }
}
