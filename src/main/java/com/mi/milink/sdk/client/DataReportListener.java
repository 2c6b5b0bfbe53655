/*
 * Report hooks; each returns a boolean from the implementer.
 */
package com.mi.milink.sdk.client;

public interface DataReportListener {
    boolean reportMilinkData();

    boolean reportServiceQuality();

    boolean requestErrorServiceReport();
}
