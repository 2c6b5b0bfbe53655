/*
 * Shuts down by calling host.killService and then host.killApp, in that order.
 */
package com.mi.milink.sdk.client.ipc.internal;

class ServiceShutdownTask implements Runnable {
   final MiLinkServiceHost host;

   ServiceShutdownTask(MiLinkServiceHost host) {
      this.host = host;
   }

   @Override
   public void run() {
      host.killService();
      host.killApp();
   }
}
