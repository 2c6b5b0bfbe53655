/*
 * Relays event callbacks that arrive through the IEventCallback binder stub to the IEventListener
 * held on the MiLinkServiceHost. Each callback reads host.mEventListener at call time, so a
 * listener set or cleared later applies to the next event. When no listener is set, the event is
 * dropped.
 */
package com.mi.milink.sdk.client.ipc.internal;

import com.mi.milink.sdk.aidl.IEventCallback;
import com.mi.milink.sdk.client.IEventListener;

class EventCallbackRelay extends IEventCallback.Stub {
   final MiLinkServiceHost host;

   EventCallbackRelay(MiLinkServiceHost host) {
      this.host = host;
   }

   @Override
   public void onEventGetServiceToken() {
      // Reading the field once into a local means the null check and the call use the same
      // listener, even if the host field changes between them.
      IEventListener eventListener = host.mEventListener;
      if (eventListener != null) {
         eventListener.onEventGetServiceToken();
      }
   }

   @Override
   public void onEventInvalidPacket() {
      IEventListener eventListener = host.mEventListener;
      if (eventListener != null) {
         eventListener.onEventInvalidPacket();
      }
   }

   @Override
   public void onEventKickedByServer(int type, long connectedServerTime, String message) {
      IEventListener eventListener = host.mEventListener;
      if (eventListener != null) {
         eventListener.onEventKickedByServer(type, connectedServerTime, message);
      }
   }

   @Override
   public void onEventServiceTokenExpired() {
      IEventListener eventListener = host.mEventListener;
      if (eventListener != null) {
         eventListener.onEventServiceTokenExpired();
      }
   }

   @Override
   public void onEventShouldCheckUpdate() {
      IEventListener eventListener = host.mEventListener;
      if (eventListener != null) {
         eventListener.onEventShouldCheckUpdate();
      }
   }
}
