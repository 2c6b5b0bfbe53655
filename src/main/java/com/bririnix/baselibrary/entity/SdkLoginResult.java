/*
 * Carries what ISdkLoginListener receives: the code and message, plus the user id, token, birthday
 * text and certification flag.
 */
package com.bririnix.baselibrary.entity;

/**
 * Login result: code 0 with the user id and token, 1 on failure.
 */
public class SdkLoginResult {

    /**
     * Starts at -1, which matches neither 0 nor 1, so an unset code can be told apart.
     */
    private int errorCode = -1;
    private String errorMesage;
    private String userId;
    private String token;
    /**
     * The birthday is kept as text; nothing here parses it.
     */
    private String userBirthday;
    /**
     * False until set, so a result built without it reads as not certified.
     */
    private boolean userCertification;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public void setErrorMesage(String errorMesage) {
        this.errorMesage = errorMesage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public boolean isUserCertification() {
        return userCertification;
    }

    public void setUserCertification(boolean userCertification) {
        this.userCertification = userCertification;
    }
}
