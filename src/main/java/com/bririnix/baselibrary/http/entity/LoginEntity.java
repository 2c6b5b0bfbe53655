/*
 * Carries the parsed login answer: a code, the user id, token, birthday, certification flag and an
 * error message, the same data SdkLoginResult holds.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * The user answered by sdk/user_login.
 */
public class LoginEntity {

    /**
     * The code is text here, while SdkLoginResult keeps an int errorCode.
     */
    private String code;
    private String userId;
    private String token;
    private String userBirthday;
    /**
     * False unless the answer sets it.
     */
    private boolean userCertification;
    /**
     * Has a setter but no getter.
     */
    private String errorMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
