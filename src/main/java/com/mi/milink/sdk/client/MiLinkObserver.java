package com.mi.milink.sdk.client;

import java.util.Observer;

/**
 * Gets the service's messages (an android.os.Message as the argument of update).
 */
public interface MiLinkObserver extends Observer {
}
