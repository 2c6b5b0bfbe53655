/*
 * Extends MiLinkServiceHost with setters for its observer and listeners, a channel-mode start that
 * only binds the service, and one fixed account object.
 */
package com.mi.milink.sdk.client;

import com.mi.milink.sdk.account.IAccount;
import com.mi.milink.sdk.client.ipc.internal.MiLinkServiceHost;

/**
 * The channel-mode client: binds the MiLink service and keeps the channel's account.
 */
public class MiLinkChannelClient extends MiLinkServiceHost {

    /**
     * The account's tag and preferences file name are fixed, so every client instance uses the
     * same file name.
     */
    private final IAccount mAccount = new IAccount() {
        @Override
        public String getTag() {
            return "MiLinkChannelAccount";
        }

        @Override
        public String getPrefFileName() {
            return "milink_channel_account";
        }
    };

    public void setMilinkStateObserver(MiLinkObserver observer) {
        addObserver(observer);
    }

    public void setEventListener(IEventListener eventListener) {
        // Fills the listener fields declared in MiLinkServiceHost.
        mEventListener = eventListener;
    }

    public void setPacketListener(IPacketListener packetListener) {
        mPacketListener = packetListener;
    }

    public void initUseChannelMode() {
        bindService();
    }

    public IAccount getAccount() {
        return mAccount;
    }
}
