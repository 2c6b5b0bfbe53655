/*
 * Checks what initApplication read from the app's config, that each lifecycle call reaches the
 * proxy in order, and that logout and exit behave as expected.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XGApiStartTest extends GameTest {

    @Test
    public void initApplicationReadsConfigAndInitsGameCenter() {
        GetMetaData metaData = GetMetaData.getInstance();
        // These values are read from the app's metadata during initApplication in startGame.
        assertEquals("88", metaData.gameChannelId);
        assertEquals("2882303761520000001", metaData.app_id);
        assertEquals("5712000000001", metaData.app_key);
        // The SDK's base URL points at the local server on a loopback port.
        assertTrue(metaData.sdkDemainUrl.startsWith("http://127.0.0.1:"));
        assertTrue(MyLog.isDebug);
        // initApplication passes the same app id and key on to MiCommplatform.
        assertEquals("2882303761520000001", MiCommplatform.getInstance().getAppInfo().getAppId());
        assertEquals("5712000000001", MiCommplatform.getInstance().getAppInfo().getAppKey());
    }

    @Test
    public void lifecycleCallsReachTheProxy() {
        XGApi api = XGApi.getInstance();
        api.attachBaseContext(app, activity);
        api.onConfigurationChanged(new Configuration());
        api.onStart(activity);
        api.onResume(activity);
        api.onPause(activity);
        api.onStop(activity);
        api.onRestart(activity);
        api.onDestroy(activity);
        api.onBackPressed(activity);
        api.onActivityResult(activity, 1, 2, null);
        api.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        api.onConfigurationChanged(activity, new Configuration());
        api.handleIntent(activity, new Intent());
        api.queryRealname(activity);
        api.onTerminate(app);
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only the proxy's own call names, dropping its application and MiCommplatform
            // log lines, so the list matches the calls one for one.
            if (item.tag.endsWith("dyna_MCHSdkProxy") && !item.msg.startsWith("mCHApplication") && !item.msg.startsWith("小米")) {
                calls.add(item.msg);
            }
        }
        // Each name follows the call order above; both onConfigurationChanged overloads log under
        // different names.
        assertEquals(Arrays.asList("attachBaseContext", "mChOnConfigurationChanged", "onStart", "onResume", "onPause",
                "onStop", "onRestart", "onDestroy", "onBackPressed", "onActivityResult", "onRequestPermissionsResult",
                "onConfigurationChanged-activity", "handleIntent", "queryRealname", "mChOnTerminate"), calls);
    }

    @Test
    public void logoutAnswersZero() {
        XGApi.getInstance().logout(activity, status -> results.add(status));
        // Checked with no wait: logout answers 0 before it returns.
        assertEquals(Arrays.asList(0), results);
    }

    @Test
    public void exitKillsTheProcess() {
        XGApi.getInstance().exit(activity);
        // exit ends the process, which ShadowProcess records instead of killing the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
