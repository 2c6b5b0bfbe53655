package com.bririnix.baselibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.sdkserver.SdkServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The example game: its Application start and one Activity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected SdkServer server;
    protected Application app;
    protected Activity activity;
    protected final List<Object> results = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = SdkServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), "android_id", "device-42");
        GetMetaData.getInstance().gameChannelId = "";
        LoginContants.getInstance().setUserId(null);
        XGApi.getInstance().initApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Idles the main looper until done, for at most ten seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected void awaitResults(int count) throws InterruptedException {
        await(() -> results.size() >= count);
    }

    protected void setTestPacket() {
        GetMetaData.getInstance().gameChannelId = "0";
    }
}
