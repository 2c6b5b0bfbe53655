/*
 * Stand-in for the game-center SDK's platform class (a sign-in and billing service that cannot be
 * had here). It does no network work: Init calls back, login answers an account it makes once the
 * user agreed, pay answers unpaid (-18003) unless a test set the next pay code, exit answers 10001.
 * It keeps the last buy info and role data it got so a run can read them.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;
import java.util.UUID;

public class MiCommplatform {

    public static final int PAY_UNPAID = -18003;
    public static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform sInstance;
    private static int sAccountCount;

    private final MiAppInfo appInfo;
    private boolean userAgreed;
    private Integer nextLoginCode;
    private int nextPayCode = PAY_UNPAID;
    private MiBuyInfo lastBuyInfo;
    private RoleData lastRoleData;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        sInstance = new MiCommplatform(appInfo);
        listener.finishInitProcess(Collections.singletonList("mi_account"), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (nextLoginCode != null) {
            int code = nextLoginCode;
            nextLoginCode = null;
            listener.finishLoginProcess(code, null);
        } else if (!userAgreed) {
            listener.finishLoginProcess(-102, null);
        } else {
            String uid = appInfo.getAppId() + "_" + (++sAccountCount);
            listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        int code = nextPayCode;
        nextPayCode = PAY_UNPAID;
        listener.finishPayProcess(code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(EXIT_CONFIRMED);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
    }

    /** A test's own call: the code the next login answers instead of an account. */
    public void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    /** A test's own call: the code the next pay answers; after it, pay is unpaid again. */
    public void setNextPayCode(int code) {
        nextPayCode = code;
    }

    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    public RoleData getLastRoleData() {
        return lastRoleData;
    }
}
