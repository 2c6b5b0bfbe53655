/*
 * Holds one process-wide login state, a switch and two user ids, reached through getInstance and
 * read and written with plain getters and setters that are not synchronized.
 */
package com.bririnix.baselibrary.constant;

/**
 * Process-wide login state: the switch from init and the ids from the last login.
 */
public class LoginContants {

    private String userId;
    private String channelUserId;
    /**
     * A boolean field starts false, so login is off until setLoginStatus(true) runs; both ids stay
     * null until set.
     */
    private boolean loginStatus;

    private LoginContants() {
    }

    private static class LoginContantsHolder {
        private static final LoginContants instance = new LoginContants();
    }

    public static LoginContants getInstance() {
        return LoginContantsHolder.instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }
}
