/*
 * Writes verbose log lines through android.util.Log under the given tag.
 */
package com.mi.milink.sdk.debug;

import android.util.Log;

public class MiLinkLog {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
