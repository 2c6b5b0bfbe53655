/*
 * Adapts the game base library's SDK entry points to the MiCommplatform game SDK. initApplication
 * loads the app id and key from GetMetaData and starts the SDK. init keeps the Activity and
 * reports success through InitEvent once the privacy prompt calls back. login then runs the SDK
 * login and forwards the account to UserLoginEvent. pay hands off to miPay, which turns a
 * GamePropsInfo into a MiBuyInfo and returns every outcome except "in progress" through
 * PayCreateEvent. login's success path uses the Activity stored by init, so init must run before
 * login; most lifecycle hooks only log.
 */
package com.bririnix.baselibrary.reflection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.interfaceevent.InitEvent;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.interfaceevent.UserLoginEvent;
import com.bririnix.baselibrary.interfaceevent.UserLogoutEvent;
import com.bririnix.baselibrary.privacy.PrivacyCallback;
import com.bririnix.baselibrary.privacy.PrivacyManager;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no SDK state of its own beyond the Activity from init; the SDK is reached through the
 * static MiCommplatform entry points.
 */
public class MCHSdkProxy {
    private Activity mActivity;
    private static final String TAG = "dyna_MCHSdkProxy";

    //金额单位为分，小米金额模式按元计，需除以100
    private final int divisor = 100;

    private RolesInfo roleInfo;

    /**
     * Must run before login or pay, because it fills GetMetaData, which those methods read again
     * later.
     */
    public void initApplication(Application application) {
        MyLog.i(TAG, "mCHApplication");
        // readConfig has to come before the app_id and app_key reads below, or they would not yet
        // hold the configured values.
        GetMetaData.getInstance().readConfig(application);
        String app_id = GetMetaData.getInstance().app_id;
        String app_key = GetMetaData.getInstance().app_key;
        MyLog.i(TAG, "小米SDK初始化开始");
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(app_id);
        appInfo.setAppKey(app_key);
        // The init listener only logs; neither the finished-init nor the splash-end callback is
        // passed to the game, and init reports success on its own.
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                MyLog.i(TAG, "小米SDK初始化成功");
            }

            @Override
            public void onMiSplashEnd() {
                MyLog.i(TAG, "小米SDK闪屏结束回调");
            }
        });
    }

    public void attachBaseContext(
            Application application, Context context) {
        MyLog.i(TAG, "attachBaseContext");
    }

    /**
     * Storing the Activity here matters later: the login success callback passes this field, not
     * its own argument, to UserLoginEvent.
     */
    public void init(Activity mActivity) {
        MyLog.i(TAG, "init");
        this.mActivity = mActivity;
        // ================隐私协议开始================//
        PrivacyManager privacyManager = PrivacyManager.getInstance();

        // The callback builds a success result with error code 0 whatever value result holds, so
        // the game learns of init only after the privacy flow answers.
        privacyManager.allowPrivacy(mActivity, new PrivacyCallback() {

            @Override
            public void userPrivacy(int result) {
                SdkInitResult sdkInitResult = new SdkInitResult();
                sdkInitResult.setErrorCode(0);
                sdkInitResult.setErrorMesage("初始化成功");
                InitEvent.getInstance().returnInitResult(sdkInitResult);
            }

        });
        // ================隐私协议结束================//
    }

    public void onConfigurationChanged(Configuration newConfig) {
        MyLog.i(TAG, "mChOnConfigurationChanged");
    }

    public void login(Activity activity) {
        MyLog.e(TAG, "login");
        String app_id = GetMetaData.getInstance().app_id;
        String app_key = GetMetaData.getInstance().app_key;
        MyLog.i(TAG, "appid=" + app_id);
        // Logs "***" when a key is configured and an empty string when it is null or empty, so the
        // key itself never reaches the log.
        MyLog.i(TAG, "appkey=" + (app_key == null || app_key.isEmpty() ? "" : "***"));
        MyLog.i(TAG, "小米登录开始");

        // Tells the SDK the user has agreed before every login attempt; the SDK's login is only
        // started after this call.
        MiCommplatform.getInstance().onUserAgreed(activity);
        MyLog.i(TAG, "小米SDK通过协议");
        MyLog.i(TAG, "小米SDK登录开始");
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Only code 0 forwards anything to the game; the in-progress, failed, cancelled
                // and unknown codes are just logged, so the caller gets no login event for them.
                switch (code) {
                    case 0://登录成功
                        MyLog.i(TAG, "小米SDK登录成功");
                        String uid = miAccountInfo.getUid();
                        String session = miAccountInfo.getSessionId();

                        // Records the SDK uid as the channel user id before the server login, so
                        // LoginContants holds it even if that login later fails.
                        LoginContants.getInstance().setChannelUserId(uid);

                        // The header carries the same uid under both channel_uid and uid, plus the
                        // SDK session. The birthday and certification fields are sent as fixed
                        // empty and "0" values.
                        Map<String, String> header = new HashMap<String, String>();
                        header.put("channel_uid", uid);
                        header.put("uid", uid);
                        header.put("session", session);

                        header.put("user_birthday", "");
                        header.put("user_certification", "0");

                        MyLog.i(TAG, "小米SDK登录成功，调用登录接口");

                        // Depends on init having set mActivity; the second argument is passed as
                        // the literal 1.
                        UserLoginEvent.getInstance().startLogin(mActivity, 1, header);
                        break;
                    case -18006://登录操作正在进行中
                        MyLog.i(TAG, "小米SDK登录正在进行中" + code);
                        break;
                    case -102://登录失败
                        MyLog.i(TAG, "小米SDK登录失败" + code);
                        break;
                    case -12://取消登录
                        MyLog.i(TAG, "小米SDK取消登录" + code);
                        break;
                    default://登录失败
                        MyLog.i(TAG, "小米SDK其他登录失败" + code);
                        break;
                }
            }
        });
    }

    /**
     * Logs the whole props object, then delegates; the mode and price checks live in miPay.
     */
    public void pay(Activity activity, PayCreateEntity payCreateEntity, GamePropsInfo gamePropsInfo) {
        MyLog.e(TAG, gamePropsInfo.toString());

        MyLog.i(TAG, "小米SDK支付开始");
        miPay(activity, payCreateEntity, gamePropsInfo);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MyLog.i(TAG, "onActivityResult");

    }

    public void onRestart(Activity activity) {
        MyLog.i(TAG, "onRestart");

    }

    public void onPause(Activity activity) {
        MyLog.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        MyLog.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        MyLog.i(TAG, "onDestroy");
    }

    public void onBackPressed(Activity activity) {
        MyLog.i(TAG, "onBackPressed");
    }

    public void logout(Activity activity) {
        MyLog.i(TAG, "logout");
        // Reports a logout result of 0 directly, without any SDK call.
        UserLogoutEvent.getInstance().returnLoginResult(0);
    }

    public void exit(final Activity activity) {
        MyLog.i(TAG, "exit");
        // The exit dialog is the SDK's; this class only reacts to the code it returns.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

            @Override
            public void onExit(int code) {
                // Only 10001 ends the app, by killing the current process; any other code leaves
                // the game running with no callback.
                switch (code) {
                    case 10001://确认退出
                        android.os.Process.killProcess(android.os
                                .Process.myPid());
                        break;
                }
            }
        });
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MyLog.i(TAG, "onRequestPermissionsResult");
    }

    /**
     * 向小米SDK上报角色数据
     *
     * @param rolesInfo 角色信息的实体类
     */
    public void submitRoleInfo(Activity activity, RolesInfo rolesInfo) {
        MyLog.i(TAG, "submitRoleInfo");
        // The zone id and zone name fill both the server and zone fields of RoleData, since
        // RolesInfo supplies one pair for both.
        RoleData miGameRole = new RoleData();
        miGameRole.setLevel(rolesInfo.getLeval());//游戏等级
        miGameRole.setRoleId(rolesInfo.getRoleId());//角色Id
        miGameRole.setRoleName(rolesInfo.getRoleName());//角色名称
        miGameRole.setServerId(rolesInfo.getZoneId());//区服Id
        miGameRole.setServerName(rolesInfo.getZoneName());//区服名称
        miGameRole.setZoneId(rolesInfo.getZoneId());
        miGameRole.setZoneName(rolesInfo.getZoneName());

        MiCommplatform.getInstance().submitRoleData(activity, miGameRole);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        MyLog.i(TAG, "onConfigurationChanged-activity");
    }

    /**
     * 调起小米支付：道具Id为空时按金额模式，否则按付费代码模式
     */
    private void miPay(Activity activity, PayCreateEntity payCreateEntity, GamePropsInfo gamePropsInfo) {
        // The game's order number becomes the SDK's CP order id, which links the SDK payment to
        // the server order.
        MyLog.i(TAG, "小米支付订单号:" + payCreateEntity.getOrderNo());

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(payCreateEntity.getOrderNo());
        // An empty props id selects amount mode, and any other value selects product-code mode,
        // where no price check is made.
        if (gamePropsInfo.getPropsId().equals("")) {
            // A price below 100 fen fails at once with error code 1 and never reaches the SDK; for
            // example 50 fen is rejected here.
            if (gamePropsInfo.getPropsPrice() < divisor) {
                SdkPayResult sdkPayResult = new SdkPayResult();
                sdkPayResult.setErrorCode(1);
                sdkPayResult.setErrorMesage("小米金额模式设置金额不得低于" + divisor + "分（1元）且为" + divisor + "的倍数");
                PayCreateEvent.getInstance().payCallBack(sdkPayResult);
                return;
            } else if (gamePropsInfo.getPropsPrice() % divisor != 0) {
                SdkPayResult sdkPayResult = new SdkPayResult();
                sdkPayResult.setErrorCode(1);
                sdkPayResult.setErrorMesage("小米金额模式设置金额不得低于" + divisor + "分（1元）且为" + divisor + "的倍数");
                PayCreateEvent.getInstance().payCallBack(sdkPayResult);
                return;
            } else {
                // Passes the game's extend data through as CP user info so it travels with the
                // payment.
                miBuyInfo.setCpUserInfo(gamePropsInfo.getExtend());
                // Integer division is exact here because the remainder check above passed; 600 fen
                // gives an amount of 6.
                miBuyInfo.setAmount(gamePropsInfo.getPropsPrice() / divisor);
                Bundle mBundle = new Bundle();
                // The balance entry is always sent empty; the other entries copy role details from
                // GamePropsInfo into the extra-info bundle.
                mBundle.putString("balance", "");//玩家游戏币的余额
                mBundle.putString("vip", gamePropsInfo.getRoleVipLevel());//玩家的vip等级
                mBundle.putString("lv", gamePropsInfo.getRoleLevel());//玩家的游戏等级
                mBundle.putString("partyName", gamePropsInfo.getPartyName());//玩家的所属帮派或工会
                mBundle.putString("roleName", gamePropsInfo.getRoleName());//玩家的角色名称
                mBundle.putString("roleId", gamePropsInfo.getRoleId());//玩家的角色ID
                mBundle.putString("serverName", gamePropsInfo.getServerName());//玩家所在的服务器名称
                miBuyInfo.setExtraInfo(mBundle);//传入玩家基本游戏信息
                MyLog.i(TAG, "小米支付当前为金额模式");
            }
        } else {
            // Product-code mode sends the props id and count as given and ignores the props price
            // entirely.
            miBuyInfo.setProductCode(gamePropsInfo.getPropsId());
            miBuyInfo.setCount(gamePropsInfo.getPropsNumber());
            MyLog.i(TAG, "小米支付当前为付费代码模式,PropsId:" + gamePropsInfo.getPropsId());
        }

        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                MyLog.i(TAG, "小米支付回调code:" + code);
                SdkPayResult sdkPayResult = new SdkPayResult();

                // Each code maps to a PayCreateEvent result with 0 for success and 1 for any
                // failure or cancel, except -18006, which only logs.
                switch (code) {
                    case 0: //支付成功
                        MyLog.i(TAG, "小米支付成功");
                        sdkPayResult.setErrorCode(0);
                        sdkPayResult.setErrorMesage("支付成功");
                        PayCreateEvent.getInstance().payCallBack(sdkPayResult);
                        break;

                    // No callback is sent here, so the game keeps waiting until the SDK reports a
                    // final code.
                    case -18006: // 操作正在进行中
                        MyLog.i(TAG, "小米支付操作正在进⾏中");
                        break;

                    case -18004: // 取消支付
                        MyLog.i(TAG, "小米取消支付");
                        sdkPayResult.setErrorCode(1);
                        sdkPayResult.setErrorMesage("取消支付");
                        PayCreateEvent.getInstance().payCallBack(sdkPayResult);
                        break;
                    case -18003: // 支付失败
                        MyLog.i(TAG, "小米支付失败");
                        sdkPayResult.setErrorCode(1);
                        sdkPayResult.setErrorMesage("支付失败");
                        PayCreateEvent.getInstance().payCallBack(sdkPayResult);
                        break;

                    default: // 支付失败
                        MyLog.i(TAG, "小米支付其他失败");
                        sdkPayResult.setErrorCode(1);
                        sdkPayResult.setErrorMesage("支付失败");
                        PayCreateEvent.getInstance().payCallBack(sdkPayResult);
                        break;
                }
            }
        });
    }

    public void queryRealname(Activity activity) {
        MyLog.i(TAG, "queryRealname");
    }

    public void onResume(Activity activity) {
        MyLog.i(TAG, "onResume");
    }

    public void onStart(Activity activity) {
        MyLog.i(TAG, "onStart");
    }

    public void handleIntent(Activity activity, Intent intent) {
        MyLog.i(TAG, "handleIntent");
    }

    public void onTerminate(Application application) {
        MyLog.i(TAG, "mChOnTerminate");
    }
}
