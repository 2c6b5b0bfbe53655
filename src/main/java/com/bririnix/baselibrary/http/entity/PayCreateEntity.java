/*
 * Carries the parsed order answer: a status, order number, pay mode flag, extra parameter and
 * error message. MCHSDKReflection.pay hands it to the proxy together with the game's
 * GamePropsInfo.
 */
package com.bririnix.baselibrary.http.entity;

/**
 * The order answered by sdk/pay_create; channelPay false means the wap page.
 */
public class PayCreateEntity {

    private String status;
    private String orderNo;
    /**
     * False by default, so the wap path applies unless the answer sets it true.
     */
    private boolean channelPay;
    private String extraParam;
    private String errorMsg;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isChannelPay() {
        return channelPay;
    }

    public void setChannelPay(boolean channelPay) {
        this.channelPay = channelPay;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
