/*
 * Reports a player's role to the server and passes a numeric status back. submitRole builds a
 * parameter map from the channel user id in LoginContants and the role's zone, role id, name and
 * level, and posts it. The handler maps reply message 9 to status 0 and message 16 to status 1 for
 * the registered listener.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.event.ISdkRoleListener;
import com.bririnix.baselibrary.http.request.SubmitRoleRequest;

import java.util.HashMap;
import java.util.Map;

public class SubmitRoleEvent {

    private ISdkRoleListener sdkRoleListener;
    private RolesInfo rolesInfo;

    private SubmitRoleEvent() {
    }

    /**
     * The handler is bound to the looper of the thread that first calls getInstance, because the
     * field is set when the singleton is built. That thread must therefore have a looper.
     */
    Handler roleHandle = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // role submission succeeded
                case 9:

                    SubmitRoleEvent.getInstance().returnInitResult(0);
                    break;
                // role submission failed
                case 16:
                    SubmitRoleEvent.getInstance().returnInitResult(1);
                    break;
            }
        }
    };


    private static class SubmitRoleEventHolder {
        private static final SubmitRoleEvent instance = new SubmitRoleEvent();

    }


    public static SubmitRoleEvent getInstance() {
        return SubmitRoleEventHolder.instance;
    }

    /**
     * Status 0 means success and 1 means failure; the status is dropped when no listener is set.
     */
    public void returnInitResult(int status) {
        if (sdkRoleListener != null) {
            sdkRoleListener.submitResult(status);
        }
    }

    public void setSdkRoleListener(ISdkRoleListener sdkRoleListener) {
        this.sdkRoleListener = sdkRoleListener;
    }

    public void submitRole(Activity context, RolesInfo rolesInfo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel_uid", LoginContants.getInstance().getChannelUserId());
        params.put("server_id", rolesInfo.getZoneId());
        params.put("server_name", rolesInfo.getZoneName());
        params.put("role_id", rolesInfo.getRoleId());
        params.put("role_name", rolesInfo.getRoleName());
        params.put("level", rolesInfo.getLeval());
        new SubmitRoleRequest(roleHandle).post(context, params);
    }
}
