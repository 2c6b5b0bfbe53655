/*
 * Starts MilinkController against MiLinkServiceStub, bound through Robolectric for the exact
 * Intent MiLinkServiceHost builds. Checks binding, events, packets and messages from the service,
 * async sends, data-report defaults and saved accounts. Every callback appends to calls, so a test
 * compares calls to the full list of what should have arrived, in order. connect sets the
 * callbacks and idles the main looper so onServiceConnected runs before the test drives the
 * service.
 */
package com.mi.milink.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Base64;

import com.mi.milink.sdk.account.IAccount;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.base.Global;
import com.mi.milink.sdk.client.DataReportListener;
import com.mi.milink.sdk.client.IEventListener;
import com.mi.milink.sdk.client.IPacketListener;
import com.mi.milink.sdk.client.MiLinkObserver;
import com.mi.milink.sdk.client.ipc.internal.MiLinkServiceHost;
import com.mi.milink.sdk.data.ClientAppInfo;
import com.mi.milink.sdk.service.MiLinkServiceStub;
import com.mi.milink.sdk.session.common.ResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MilinkControllerTest {

    private static final int APP_ID = 10086;

    /**
     * Synchronized, because send answers arrive on background threads.
     */
    private final List<Object> calls = Collections.synchronizedList(new ArrayList<>());
    private final MiLinkObserver observer = (observable, arg) -> calls.add("message " + ((Message) arg).what);
    private final IEventListener eventListener = new IEventListener() {
        public void onEventGetServiceToken() { calls.add("getServiceToken"); }
        public void onEventInvalidPacket() { calls.add("invalidPacket"); }
        public void onEventKickedByServer(int type, long time, String message) { calls.add("kicked " + type + " " + time + " " + message); }
        public void onEventServiceTokenExpired() { calls.add("tokenExpired"); }
        public void onEventShouldCheckUpdate() { calls.add("checkUpdate"); }
    };
    private final IPacketListener packetListener = packets -> calls.add(packets);

    private Application app;
    private MiLinkServiceStub service;
    private MilinkController controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = new MiLinkServiceStub();
        // The Intent must match MiLinkServiceHost's action and package, or bindService finds no
        // service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MiLinkServiceHost.SERVICE_ACTION).setPackage(app.getPackageName()),
                new ComponentName(app, "com.mi.milink.sdk.service.MiLinkService"), service);
        controller = new MilinkController();
        controller.init(app, new ClientAppInfo(APP_ID), 0);
    }

    private void connect(IEventListener events, IPacketListener packets) {
        controller.setCallback(observer, events, packets);
        // Robolectric posts onServiceConnected to the main looper, so it runs only when the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Same idea as GameTest.await, with a five-second limit.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initKeepsAppAndSetCallbackBindsOnce() throws Exception {
        assertSame(app, Global.getContext());
        assertEquals(APP_ID, Global.getClientAppInfo().getAppId());
        connect(eventListener, packetListener);
        // A second setCallback binds nothing new, and its null listeners do not replace the first
        // ones: the event still reaches eventListener.
        controller.setCallback(observer, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        service.events().onEventInvalidPacket();
        assertEquals(Arrays.asList("invalidPacket"), calls);
    }

    @Test
    public void dataReportsGoToTheListener() {
        // Before any listener is set, the defaults are true, false, true.
        assertTrue(controller.reportMilinkData());
        assertFalse(controller.reportServiceQuality());
        assertTrue(controller.requestErrorReportServiceQuality());
        controller.setDataReportListener(new DataReportListener() {
            public boolean reportMilinkData() { return false; }
            public boolean reportServiceQuality() { return true; }
            public boolean requestErrorServiceReport() { return false; }
        });
        assertFalse(controller.reportMilinkData());
        assertTrue(controller.reportServiceQuality());
        assertFalse(controller.requestErrorReportServiceQuality());
    }

    @Test
    public void serviceEventsAndPacketsReachTheListeners() throws Exception {
        connect(eventListener, packetListener);
        service.events().onEventGetServiceToken();
        service.events().onEventInvalidPacket();
        service.events().onEventKickedByServer(2, 1700L, "other device");
        service.events().onEventServiceTokenExpired();
        service.events().onEventShouldCheckUpdate();
        List<PacketData> packets = Arrays.asList(new PacketData("push", new byte[]{1}));
        // pushPackets answers true when a packet listener took them; the same list object is
        // recorded.
        assertTrue(service.pushPackets(packets));
        assertEquals(Arrays.asList("getServiceToken", "invalidPacket", "kicked 2 1700 other device", "tokenExpired",
                "checkUpdate", packets), calls);
    }

    @Test
    public void withoutListenersEventsAndPacketsAreDropped() throws Exception {
        connect(null, null);
        service.events().onEventShouldCheckUpdate();
        // With no listeners, pushPackets answers false and nothing is recorded.
        assertFalse(service.pushPackets(Arrays.asList(new PacketData("push", new byte[0]))));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void serviceMessagesReachObserversAndShutdownKillsTheApp() throws Exception {
        connect(eventListener, packetListener);
        service.pushMessage(7);
        shadowOf(Looper.getMainLooper()).idle();
        // An ordinary message, code 7, reaches the observer on the main looper.
        assertEquals(Arrays.asList("message 7"), calls);
        service.pushMessage(MiLinkServiceHost.MSG_SERVICE_SHUTDOWN);
        // The shutdown code reaches no observer; it runs on the host's executor, which unbinds and
        // kills the process, so the test waits.
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Arrays.asList("message 7"), calls);
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void sendRequestAsyncAnswersOnABackgroundThread() throws Exception {
        connect(eventListener, packetListener);
        for (boolean connected : new boolean[]{true, false}) {
            // Connected, the service echoes the command and data; disconnected, it fails with
            // ERROR_NOT_CONNECTED. In both cases the listener runs off the main looper.
            service.setConnected(connected);
            CountDownLatch answered = new CountDownLatch(1);
            controller.sendRequestAsync(new PacketData("cmd.echo", new byte[]{4, 2}), new ResponseListener() {
                public void onResponse(PacketData packet) {
                    calls.add(packet.getCommand() + Arrays.toString(packet.getData()));
                    calls.add(Looper.myLooper() != Looper.getMainLooper());
                    answered.countDown();
                }

                public void onFailed(int errCode, String errMsg) {
                    calls.add(errCode + " " + errMsg);
                    calls.add(Looper.myLooper() != Looper.getMainLooper());
                    answered.countDown();
                }
            });
            // The latch waits for an answer that comes from another thread.
            assertTrue(answered.await(5, TimeUnit.SECONDS));
        }
        assertEquals(Arrays.asList("cmd.echo[4, 2]", true, MiLinkServiceStub.ERROR_NOT_CONNECTED + " connection is down",
                true), calls);
    }

    @Test
    public void asyncLoginUpdateSavesTheAccount() throws Exception {
        connect(eventListener, packetListener);
        // The account is saved asynchronously to milink_channel_account, each key suffixed with
        // the app id: "userId" + 10086 holds "77", and b2Token and fastLoginExtraData are saved as
        // "".
        controller.asyncLoginUpdate("host", "token-1", "security-1", 77);
        SharedPreferences sp = app.getSharedPreferences("milink_channel_account", Context.MODE_PRIVATE);
        await(() -> sp.contains("userId" + APP_ID));
        assertEquals("77", sp.getString("userId" + APP_ID, null));
        assertEquals("token-1", sp.getString("serviceToken" + APP_ID, null));
        assertEquals("security-1", sp.getString("sSecurity" + APP_ID, null));
        assertEquals("", sp.getString("b2Token" + APP_ID, null));
        assertEquals("", sp.getString("fastLoginExtraData" + APP_ID, null));

        // An IAccount names its own preferences file; the app id 5 becomes the key suffix.
        IAccount account = new IAccount() {
            public String getTag() { return "test"; }
            public String getPrefFileName() { return "extra_account"; }
        };
        account.appId = 5;
        account.mFastLoginExtra = new byte[]{9, 8, 7};
        account.save();
        SharedPreferences extra = app.getSharedPreferences("extra_account", Context.MODE_PRIVATE);
        await(() -> extra.contains("fastLoginExtraData5"));
        // The fast-login bytes are stored as Base64 text, and an unset userId is saved as "".
        assertArrayEquals(account.mFastLoginExtra, Base64.decode(extra.getString("fastLoginExtraData5", ""), Base64.DEFAULT));
        assertEquals("", extra.getString("userId5", null));
    }
}
