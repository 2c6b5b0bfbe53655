/*
 * Stand-in for the MiLink service that MiLinkChannelClient binds; the real one holds the
 * connection to a remote MiLink server, which can't be had here. It implements the service
 * interface in process: it keeps the relays and the Messenger it is handed, answers each sent
 * packet with a response packet (the same command and bytes) or, once its caller said the
 * connection is down, with a failure. Its caller plays the server: it pushes events through
 * events(), packets through pushPackets and service messages through pushMessage.
 */
package com.mi.milink.sdk.service;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.mi.milink.sdk.aidl.IEventCallback;
import com.mi.milink.sdk.aidl.IMiLinkService;
import com.mi.milink.sdk.aidl.IPacketCallback;
import com.mi.milink.sdk.aidl.ISendCallback;
import com.mi.milink.sdk.aidl.PacketData;

import java.util.ArrayList;
import java.util.List;

public class MiLinkServiceStub extends IMiLinkService.Stub {

    public static final int ERROR_NOT_CONNECTED = -1002;

    private IEventCallback mEventCallback;
    private IPacketCallback mPacketCallback;
    private Messenger mMessenger;
    private volatile boolean mConnected = true;

    @Override
    public void setCallbacks(IEventCallback eventCallback, IPacketCallback packetCallback, IBinder messenger) {
        mEventCallback = eventCallback;
        mPacketCallback = packetCallback;
        mMessenger = new Messenger(messenger);
    }

    @Override
    public void sendAsync(PacketData packet, ISendCallback callback) throws RemoteException {
        if (mConnected) {
            callback.onResponse(new PacketData(packet.getCommand(), packet.getData()));
        } else {
            callback.onFailed(ERROR_NOT_CONNECTED, "connection is down");
        }
    }

    public void setConnected(boolean connected) {
        mConnected = connected;
    }

    /** The client's event relay, to push the five events through. */
    public IEventCallback events() {
        return mEventCallback;
    }

    public boolean pushPackets(List<PacketData> packets) throws RemoteException {
        return mPacketCallback.onReceive(new ArrayList<>(packets));
    }

    public void pushMessage(int what) throws RemoteException {
        mMessenger.send(Message.obtain(null, what));
    }
}
