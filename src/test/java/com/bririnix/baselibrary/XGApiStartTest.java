package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;

public class XGApiStartTest extends GameTest {

    @Test
    public void initApplicationReadsConfigAndInitsGameCenter() {
        GetMetaData metaData = GetMetaData.getInstance();
        assertEquals("88", metaData.gameChannelId);
        assertEquals("2882303761520000001", metaData.app_id);
        assertEquals("5712000000001", metaData.app_key);
        assertTrue(metaData.sdkDemainUrl.startsWith("http://127.0.0.1:"));
        assertTrue(MyLog.isDebug);
        assertEquals("2882303761520000001", MiCommplatform.getInstance().getAppInfo().getAppId());
        assertEquals("5712000000001", MiCommplatform.getInstance().getAppInfo().getAppKey());
    }
}
