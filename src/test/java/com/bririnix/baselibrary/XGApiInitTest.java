/*
 * Covers init in both modes, the channel switches init stores, a repeated init, server failure,
 * and PrivacyManager.allowPrivacy when consent is given, refused, or its text cannot be fetched.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.Settings;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.privacy.PrivacyManager;
import com.bririnix.sdkserver.SdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Init (test packet and server mode) and the privacy consent that init asks for. */
public class XGApiInitTest extends GameTest {

    @Test
    public void testPacketInitAsksPrivacyAndSucceeds() throws Exception {
        setTestPacket();
        // The test-packet path also shows the privacy dialog, which initGame accepts before the
        // result 0 arrives.
        assertEquals(0, initGame().getErrorCode());
    }

    @Test
    public void serverInitSetsSwitchesThenSucceeds() throws Exception {
        server.setPayOpen(false);
        // After init, LoginContants and PayContants hold the server's switches: login on by
        // default, pay off as set here.
        assertEquals(0, initGame().getErrorCode());
        assertTrue(LoginContants.getInstance().isLoginStatus());
        assertFalse(PayContants.getInstance().isPayStatus());
    }

    @Test
    public void repeatServerInitWithoutActivityUsesTheStoredOne() throws Exception {
        assertEquals(0, initGame().getErrorCode());
        // Both activity and listener are null, yet a result still lands in results, so the first
        // init's activity and listener are reused.
        XGApi.getInstance().init(null, null);
        awaitResults(1);
        assertEquals(0, ((SdkInitResult) results.get(0)).getErrorCode());
    }

    @Test
    public void serverErrorFailsInitWithItsMessage() throws Exception {
        // Without a device id the server rejects init with error 1 and its own message.
        Settings.System.putString(app.getContentResolver(), "android_id", null);
        XGApi.getInstance().init(activity, result -> results.add(result));
        awaitResults(1);
        SdkInitResult result = (SdkInitResult) results.get(0);
        assertEquals(1, result.getErrorCode());
        assertEquals("缺少参数equipment_num", result.getErrorMesage());
    }

    @Test
    public void privacyAgreementIsRemembered() throws Exception {
        assertEquals(0, initGame().getErrorCode());
        PrivacyManager.getInstance().allowPrivacy(activity, result -> results.add(result));
        // Read with no wait: once agreed, allowPrivacy answers 1 at once and shows no dialog.
        assertEquals(1, results.get(0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void privacyRefusedOrUnfetchedAnswersZero() throws Exception {
        PrivacyManager.getInstance().allowPrivacy(activity, result -> results.add(result));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog shows the protocol text the server returns.
        assertEquals(SdkServer.PROTOCOL_TEXT, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickPrivacy(DialogInterface.BUTTON_NEGATIVE);
        awaitResults(1);
        assertEquals(0, results.get(0));

        // Without a device id the text cannot be fetched, so no dialog appears and the answer is
        // 0.
        Settings.System.putString(app.getContentResolver(), "android_id", null);
        PrivacyManager.getInstance().allowPrivacy(activity, result -> results.add(result));
        awaitResults(2);
        assertEquals(0, results.get(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
