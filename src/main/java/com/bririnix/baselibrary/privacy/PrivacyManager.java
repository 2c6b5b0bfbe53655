/*
 * Checks a stored consent flag. When the flag is missing, it fetches the protocol text with
 * ProtocolRequest, shows it in a modal dialog on the main thread and reports the choice through
 * PrivacyCallback. Only agreement is written to SharedPreferences. A refusal or a failed fetch
 * stores nothing, so the next call fetches and asks again.
 */
package com.bririnix.baselibrary.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bririnix.baselibrary.http.request.ProtocolRequest;
import com.bririnix.baselibrary.util.MyLog;

/**
 * Asks for the user's consent once: the protocol text comes from the server and is shown in a
 * dialog; an agreement is kept in SharedPreferences, so later calls answer 1 at once.
 */
public class PrivacyManager {

    private static final String TAG = "dyna_PrivacyManager";
    private static final String PREF_NAME = "xg_privacy";
    private static final String KEY_AGREED = "privacy_agreed";

    private PrivacyManager() {
    }

    private static class PrivacyManagerHolder {
        private static final PrivacyManager instance = new PrivacyManager();
    }

    public static PrivacyManager getInstance() {
        return PrivacyManagerHolder.instance;
    }

    public void allowPrivacy(final Activity activity, final PrivacyCallback callback) {
        // The preferences file is private to this app, and the flag lives under KEY_AGREED.
        final SharedPreferences sp = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // If agreement was stored, answers 1 at once, with no request and no dialog.
        if (sp.getBoolean(KEY_AGREED, false)) {
            callback.userPrivacy(1);
            return;
        }
        // Bound to the main looper so the dialog is built on the UI thread, whichever thread
        // ProtocolRequest replies from.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // what 3: the protocol text, 1: the request failed
                if (msg.what != 3) {
                    MyLog.w(TAG, "protocol error:" + msg.obj);
                    callback.userPrivacy(0);
                    return;
                }
                // Not cancelable, so neither back nor a touch outside can close it; each of the
                // two buttons gives exactly one callback.
                new AlertDialog.Builder(activity)
                        .setTitle("用户协议与隐私政策")
                        .setMessage((String) msg.obj)
                        .setCancelable(false)
                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // apply writes in the background, so the callback runs without
                                // waiting for the disk.
                                sp.edit().putBoolean(KEY_AGREED, true).apply();
                                callback.userPrivacy(1);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.userPrivacy(0);
                            }
                        })
                        .show();
            }
        };
        // The request starts only after the handler exists, so no reply can arrive without a
        // receiver.
        new ProtocolRequest(handler).post(activity);
    }
}
