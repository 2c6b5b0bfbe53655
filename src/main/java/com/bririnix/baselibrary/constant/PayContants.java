/*
 * Holds the single process-wide pay switch, reached through getInstance.
 */
package com.bririnix.baselibrary.constant;

/**
 * Process-wide pay switch, set by init.
 */
public class PayContants {

    /**
     * Starts false, so pay stays off until setPayStatus(true) is called; reads are not
     * synchronized.
     */
    private boolean payStatus;

    private PayContants() {
    }

    private static class PayContantsHolder {
        private static final PayContants instance = new PayContants();
    }

    public static PayContants getInstance() {
        return PayContantsHolder.instance;
    }

    public boolean isPayStatus() {
        return payStatus;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }
}
