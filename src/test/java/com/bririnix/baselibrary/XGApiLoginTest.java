/*
 * Checks the login result in server and test-packet modes, the login switch, server failure and a
 * cancelled login, and the shape of the signed login request.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class XGApiLoginTest extends GameTest {

    @Test
    public void serverLoginAnswersUserIdAndToken() throws Exception {
        SdkLoginResult result = loginGame();
        assertEquals(0, result.getErrorCode());
        // A user id is "1" plus five digits, such as "100042", and login also stores it in
        // LoginContants.
        assertTrue(result.getUserId().matches("1\\d{5}"));
        assertFalse(result.getToken().isEmpty());
        assertEquals(result.getUserId(), LoginContants.getInstance().getUserId());
    }

    @Test
    public void testPacketLoginAnswersTheAccount() throws Exception {
        setTestPacket();
        SdkLoginResult result = loginGame();
        assertEquals(0, result.getErrorCode());
        // In test-packet mode the user id is the channel user id and the token is 36 characters
        // long.
        assertEquals(LoginContants.getInstance().getChannelUserId(), result.getUserId());
        assertEquals(36, result.getToken().length());
        assertEquals(result.getUserId(), LoginContants.getInstance().getUserId());
    }

    @Test
    public void loginSwitchOffFails() throws Exception {
        server.setLoginOpen(false);
        assertEquals(1, loginGame().getErrorCode());
        // With login switched off, nothing is stored as the user id.
        assertEquals(null, LoginContants.getInstance().getUserId());
    }

    @Test
    public void serverErrorFailsLogin() throws Exception {
        initGame();
        Settings.System.putString(app.getContentResolver(), "android_id", null);
        XGApi.getInstance().login(activity, result -> results.add(result));
        awaitResults(1);
        assertEquals(1, ((SdkLoginResult) results.get(0)).getErrorCode());
    }

    @Test
    public void cancelledLoginSendsNoResult() throws Exception {
        initGame();
        // Login code -12 gives no result. The sleep gives background work 300 ms, after which
        // results must still be empty.
        MiCommplatform.getInstance().setNextLoginCode(-12);
        XGApi.getInstance().login(activity, result -> results.add(result));
        Thread.sleep(300);
        await(() -> true);
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginRequestBodyIsSortedAndSigned() throws Exception {
        loginGame();
        JSONObject body = new JSONObject(server.lastBody("sdk/user_login"));
        List<String> keys = new ArrayList<>();
        StringBuilder values = new StringBuilder();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Relies on JSONObject keeping the body's key order: md5_sign must come last and every
        // other key in ascending order.
        assertEquals("md5_sign", keys.remove(keys.size() - 1));
        List<String> sorted = new ArrayList<>(keys);
        Collections.sort(sorted);
        assertEquals(sorted, keys);
        for (String key : keys) {
            // getString turns numbers into text, so numeric fields are signed as their text.
            values.append(body.getString(key));
        }
        assertEquals("88", body.getString("game_channel_id"));
        assertEquals("1", body.getString("sdk_os"));
        assertEquals("device-42", body.getString("equipment_num"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(values.toString().getBytes(StandardCharsets.UTF_8));
        // The signature is lowercase hex MD5 of the values joined in key order as UTF-8; %032x
        // keeps leading zeros, so a digest whose first byte is 0x0a prints as "0a...".
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.getString("md5_sign"));
    }
}
