/*
 * Passes the client's verbose log lines straight to android.util.Log.
 */
package com.mi.milink.sdk.client.ipc;

import android.util.Log;

public class ClientLog {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
