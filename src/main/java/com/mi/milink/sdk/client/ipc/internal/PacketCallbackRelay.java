/*
 * Forwards packet batches pushed through the IPacketCallback binder stub to the host's
 * IPacketListener, if one is set.
 */
package com.mi.milink.sdk.client.ipc.internal;

import com.mi.milink.sdk.aidl.IPacketCallback;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.IPacketListener;

import java.util.ArrayList;
import java.util.List;

class PacketCallbackRelay extends IPacketCallback.Stub {
   final MiLinkServiceHost host;

   PacketCallbackRelay(MiLinkServiceHost host) {
      this.host = host;
   }

   @Override
   public boolean onReceive(List<PacketData> packets) {
      IPacketListener packetListener = host.mPacketListener;
      if (packetListener != null) {
         packetListener.onReceive((ArrayList<PacketData>) packets);
         // The return value tells the caller whether the batch was delivered; false means no
         // listener was set.
         return true;
      }
      return false;
   }
}
