/*
 * Before each test, starts the local SdkServer and resets it, sets a device id, clears channel and
 * login state kept in singletons, runs initApplication, then builds an Activity. Each helper
 * passes a callback that appends its argument to results, and waits through await, which idles the
 * main looper so posted work can run. The helpers build on each other: loginGame runs initGame,
 * and payAtWapPage runs loginGame.
 */
package com.bririnix.baselibrary;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.sdkserver.SdkServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The example game: its Application start and one Activity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected SdkServer server;
    protected Application app;
    protected Activity activity;
    /**
     * Helpers remove what they read, so each later awaitResults(1) counts from an empty list.
     */
    protected final List<Object> results = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = SdkServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // This android_id is sent as equipment_num ("device-42" in the login body); tests that set
        // it to null make server requests fail.
        Settings.System.putString(app.getContentResolver(), "android_id", "device-42");
        // Cleared before initApplication; the "88" that XGApiStartTest sees after setup comes from
        // that call.
        GetMetaData.getInstance().gameChannelId = "";
        // The singletons outlive a test, so both ids are nulled to start every test logged out.
        LoginContants.getInstance().setUserId(null);
        LoginContants.getInstance().setChannelUserId(null);
        XGApi.getInstance().initApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Idles the main looper until done, for at most ten seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 10000 ms. Each pass runs what the main looper holds, then sleeps
        // 10 ms so background threads can post more.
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
        // Uses at least, so results beyond count do not block the wait.
        await(() -> results.size() >= count);
    }

    /** Init as the game does it, agreeing to the privacy dialog when it shows. */
    protected SdkInitResult initGame() throws InterruptedException {
        XGApi.getInstance().init(activity, result -> results.add(result));
        // Waits for whichever comes first: a result, meaning no consent was asked, or the privacy
        // dialog.
        await(() -> !results.isEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null);
        if (results.isEmpty()) {
            clickPrivacy(DialogInterface.BUTTON_POSITIVE);
        }
        awaitResults(1);
        // Removed, so results is empty again for the next helper's wait.
        return (SdkInitResult) results.remove(0);
    }

    protected void clickPrivacy(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Afterwards getLatestAlertDialog returns null unless a new dialog shows, which
        // privacyAgreementIsRemembered relies on.
        ShadowAlertDialog.reset();
    }

    /** Init, then login; the login result is returned. */
    protected SdkLoginResult loginGame() throws InterruptedException {
        initGame();
        XGApi.getInstance().login(activity, result -> results.add(result));
        awaitResults(1);
        return (SdkLoginResult) results.remove(0);
    }

    /** Login, then a wap-type pay: the Intent that opens the pay page. */
    protected Intent payAtWapPage() throws InterruptedException {
        // Pay type 1 makes pay open XGWapPayActivity instead of answering the listener.
        server.setPayType(1);
        loginGame();
        GamePropsInfo props = new GamePropsInfo();
        props.setPropsPrice(600);
        props.setPropsName("元宝");
        XGApi.getInstance().pay(activity, props, result -> results.add(result));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity also takes the Intent off the queue that peekNextStartedActivity
        // only looked at.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void setTestPacket() {
        // Channel id "0" is the setting the test-packet tests run under; it must follow startGame,
        // which clears it.
        GetMetaData.getInstance().gameChannelId = "0";
    }
}
