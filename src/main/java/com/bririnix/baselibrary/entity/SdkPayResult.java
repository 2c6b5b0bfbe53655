/*
 * Holds the outcome of a payment call: an error code, an error message, and the account, user id
 * and token of the paying user. The error code starts at -1 unless a constructor or setter
 * replaces it. Callers fill the object through the constructors and setters and read it back
 * through the getters; toString prints every field for logging.
 */
package com.bririnix.baselibrary.entity;

import android.text.TextUtils;

public class SdkPayResult {
    private int errorCode = -1;
    private String errorMesage = null;
    private String account;
    private String userId;
    private String token;


    /**
     * Keeps errorCode at -1 and sets a fixed default failure message.
     */
    public SdkPayResult() {
        errorMesage = "支付失败";
    }

    /**
     * A null or empty message is stored as "", not null, so the getter never returns null right
     * after this constructor. errorCode stays -1.
     */
    public SdkPayResult(String errorMesage) {
        if (!TextUtils.isEmpty(errorMesage)) {
            this.errorMesage = errorMesage;
        } else {
            this.errorMesage = "";
        }
    }

    /**
     * Uses the same empty-to-"" rule as the one-argument form, and the given code replaces -1.
     */
    public SdkPayResult(int errorCode, String errorMesage) {
        this.errorCode = errorCode;
        if (!TextUtils.isEmpty(errorMesage)) {
            this.errorMesage = errorMesage;
        } else {
            this.errorMesage = "";
        }
    }


    public String getAccount() {
        return account;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMesage() {
        return errorMesage;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Unlike the constructors, this stores the value as given, so null is possible here.
     */
    public void setErrorMesage(String errorMesage) {
        this.errorMesage = errorMesage;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SdkPayResult{" +
                "errorCode=" + errorCode +
                ", errorMesage='" + errorMesage + '\'' +
                ", account='" + account + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
