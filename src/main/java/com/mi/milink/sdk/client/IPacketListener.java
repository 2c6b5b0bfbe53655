/*
 * Hook that receives packets together as one ArrayList of PacketData.
 */
package com.mi.milink.sdk.client;

import com.mi.milink.sdk.aidl.PacketData;

import java.util.ArrayList;

public interface IPacketListener {
    void onReceive(ArrayList<PacketData> packets);
}
