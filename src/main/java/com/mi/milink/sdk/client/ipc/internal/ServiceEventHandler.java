/*
 * Handles service event messages: the host may consume each one internally, and only messages it
 * leaves unhandled are broadcast to its observers.
 */
package com.mi.milink.sdk.client.ipc.internal;

import android.os.Handler;
import android.os.Message;

import com.mi.milink.sdk.client.ipc.ClientLog;

class ServiceEventHandler implements Handler.Callback {
   final MiLinkServiceHost host;

   ServiceEventHandler(MiLinkServiceHost host) {
      this.host = host;
   }

   @Override
   public boolean handleMessage(Message msg) {
      ClientLog.v("MiLinkClient", "receive event callback: " + msg.what);
      if (!host.onHandleInternalServiceEvent(msg)) {
         host.setChanged();
         // Exceptions thrown while notifying observers are swallowed, so a failing observer cannot
         // break message handling.
         try {
            host.notifyObservers(msg);
         } catch (Exception e) {
            // Ignore
         }
      }
      // Returning false lets the Handler's own handleMessage run afterwards.
      return false;
   }
}
