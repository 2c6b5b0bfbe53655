package com.bririnix.baselibrary.http.entity;

/**
 * One HTTP answer: errorCode 0 and the body, or the error code and text.
 */
public class HttpResultEntity {

    private int status;
    private int errorCode;
    private String resultStr;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
