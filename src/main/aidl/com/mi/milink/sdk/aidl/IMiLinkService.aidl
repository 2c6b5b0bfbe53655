package com.mi.milink.sdk.aidl;

import com.mi.milink.sdk.aidl.IEventCallback;
import com.mi.milink.sdk.aidl.IPacketCallback;
import com.mi.milink.sdk.aidl.ISendCallback;
import com.mi.milink.sdk.aidl.PacketData;

/** The service the client binds: it holds the connection to the MiLink server. */
interface IMiLinkService {
    /** The client's relays, and the binder of the Messenger that takes service messages. */
    void setCallbacks(IEventCallback eventCallback, IPacketCallback packetCallback, IBinder messenger);

    void sendAsync(in PacketData packet, ISendCallback callback);
}
