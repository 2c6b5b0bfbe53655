/*
 * Holds one logout listener in a singleton and forwards a logout status to it; nothing is sent
 * when no listener is set.
 */
package com.bririnix.baselibrary.interfaceevent;

import com.bririnix.baselibrary.event.ISdkLogoutListener;

public class UserLogoutEvent {

    private static final String TAG = "dyna_LoginEvent";
    private ISdkLogoutListener mLogoutListener;

    private UserLogoutEvent() {
    }

    private static class UserLogoutEventHolder {
        private static final UserLogoutEvent instance = new UserLogoutEvent();
    }

    public static final UserLogoutEvent getInstance() {
        return UserLogoutEventHolder.instance;
    }


    /**
     * Passes the status on unchanged to the logout listener.
     */
    public void returnLoginResult(int status) {

        if (mLogoutListener != null) {
            mLogoutListener.logoutResult(status);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setmLoginListener(ISdkLogoutListener mLogoutListener) {
        this.mLogoutListener = mLogoutListener;
    }
}
