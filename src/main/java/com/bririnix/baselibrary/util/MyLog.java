/*
 * Wraps android.util.Log so nothing is logged unless isDebug is true, and prefixes each caller's
 * tag with one fixed string that includes the SDK version.
 */
package com.bririnix.baselibrary.util;

import android.util.Log;

import com.bririnix.baselibrary.XGApi;

public class MyLog {

	public static boolean isDebug = false;

	/**
	 * Built once when the class loads, which calls XGApi.getInstance() at that moment.
	 */
	private static final String TAG = "xgfenfa_xm_" + XGApi.getInstance().sdkVerision() + " ";

	public static void v(String tag, String msg) {
		if (isDebug)
			Log.v(TAG + tag, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(TAG + tag, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(TAG + tag, msg);
	}

	public static void w(String tag, String msg) {
		if (isDebug)
			Log.w(TAG + tag, msg);
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(TAG + tag, msg);
	}
}
