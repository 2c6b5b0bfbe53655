/*
 * Wraps a MiLinkChannelClient behind IMilinkController. init sets up Global with the app info, and
 * setCallback builds the channel client once with the given listeners. asyncLoginUpdate and
 * sendRequestAsync(PacketData, ...) then use that client, so setCallback must be called before
 * them. The three report methods forward to an optional DataReportListener.
 */
package com.mi.milink.sdk;

import android.app.Application;

import com.google.protobuf.GeneratedMessage;
import com.mi.milink.sdk.account.IAccount;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.base.Global;
import com.mi.milink.sdk.client.DataReportListener;
import com.mi.milink.sdk.client.IEventListener;
import com.mi.milink.sdk.client.IPacketListener;
import com.mi.milink.sdk.client.MiLinkChannelClient;
import com.mi.milink.sdk.client.MiLinkObserver;
import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.session.common.ResponseListener;

public class MilinkController implements IMilinkController {

	private DataReportListener mDataReportListener;

	private MiLinkChannelClient mMiLinkChannelClient;



	/**
	 * Set together with the client. Once it is true, later setCallback calls keep the first
	 * listeners and ignore new ones.
	 */
	private boolean mInit = false;

	private final Object lock = new Object();


	private void initMilinkChannel(MiLinkObserver observer, IEventListener eventListener, IPacketListener packetListener) {
		// 双重检查，只初始化一次通道客户端
		if (!mInit || mMiLinkChannelClient == null) {
			synchronized (lock) {
				if (!mInit || mMiLinkChannelClient == null) {
					mMiLinkChannelClient = new MiLinkChannelClient();
					mMiLinkChannelClient.setMilinkStateObserver(observer);
					mMiLinkChannelClient.setEventListener(eventListener);
					mMiLinkChannelClient.setPacketListener(packetListener);
					mMiLinkChannelClient.initUseChannelMode();
					mInit = true;
			
				}
			}
		}
	}

	@Override
	public void setCallback(MiLinkObserver observer, IEventListener eventListener, IPacketListener
			packetListener) {
		initMilinkChannel(observer, eventListener, packetListener);
	}

	@Override
	public void setDataReportListener(DataReportListener dataReportListener) {
		// May be replaced at any time; the report methods read it on each call.
		mDataReportListener = dataReportListener;
	}
	
	@Override
	public void init(Application context, ClientAppInfo appInfo, int profile) {
		Global.init(context, appInfo);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void asyncLoginUpdate(String srvHost, String srvToken, String security, int miid) {
		// Needs the client built by setCallback, or this dereferences null. The app id comes from
		// Global, so init must also have run. The account fields are filled and then passed to
		// account.save().
		IAccount account = mMiLinkChannelClient.getAccount();
		account.mUserId = String.valueOf(miid);
		account.mServiceToken = srvToken;
		account.mSSecurity = security;
		account.appId = Global.getClientAppInfo().getAppId();
		account.save();
	}


	@Override
	public void sendRequestAsync(PacketData packetData, ResponseListener continuusListener) {
		// Like asyncLoginUpdate, this needs the client built by setCallback.
		mMiLinkChannelClient.sendAsync(packetData, continuusListener);
	}

	@Override
	public void sendRequestAsync(String cmd, ResponseListener continuusListener, GeneratedMessage
			generatedMessage) {
	}

	@Override
	public PacketData sendRequestSync(PacketData packetData) {
		return null;
	}

	@Override
	public PacketData sendRequest(PacketData packetData) {
		return null;
	}

	@Override
	public PacketData senRequestDealay(PacketData packetData, int delaySec) {
		return null;
	}

	@Override
	public void sendRequestAsyncWithoutLogin(PacketData packetData, ResponseListener continuusListener) {
	}

	@Override
	public PacketData sendRequestWithoutLogin(PacketData packetData) {
		return null;
	}

	@Override
	public boolean reportMilinkData() {
		// The defaults without a listener differ: this method and requestErrorReportServiceQuality
		// return true, while reportServiceQuality returns false.
		if (mDataReportListener == null) {
			return true;
		}
		return mDataReportListener.reportMilinkData();
	}

	@Override
	public boolean reportServiceQuality() {
		if (mDataReportListener == null) {
			return false;
		}
		return mDataReportListener.reportServiceQuality();
	}

	@Override
	public boolean requestErrorReportServiceQuality() {
		if (mDataReportListener == null) {
			return true;
		}
		return mDataReportListener.requestErrorServiceReport();
	}


}
