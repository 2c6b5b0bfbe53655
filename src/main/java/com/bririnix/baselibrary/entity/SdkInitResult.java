/*
 * Carries the outcome that ISdkInitListener receives: a code and a message.
 */
package com.bririnix.baselibrary.entity;

/**
 * Init result: code 0 on success, 1 on failure.
 */
public class SdkInitResult {

    /**
     * -1 is neither the success code nor the failure code, so it marks a result whose code was
     * never set.
     */
    private int errorCode = -1;
    private String errorMesage;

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
}
