/*
 * Creates one Volley RequestQueue on first use and hands the same queue to every later caller.
 */
package com.bririnix.baselibrary.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole process, made from the application context.
 */
public class MCBaseHttp {

    private RequestQueue requestQueue;

    private MCBaseHttp() {
    }

    private static class MCBaseHttpHolder {
        private static final MCBaseHttp instance = new MCBaseHttp();
    }

    public static MCBaseHttp getInstance() {
        return MCBaseHttpHolder.instance;
    }

    /**
     * Synchronized so that two threads racing on first use cannot build two queues. Only the first
     * call's context is used, and it is turned into the application context so the long-lived
     * queue holds no Activity.
     */
    public synchronized RequestQueue queue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
