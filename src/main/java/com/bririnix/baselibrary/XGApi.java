/*
 * Gives the game a single facade object whose methods forward Application and Activity callbacks
 * and account actions to the channel proxy held by MCHSDKReflection. Login and logout first store
 * the game's listener in the matching event singleton. Role submission also reports to
 * SubmitRoleEvent, init goes only through InitEvent, and pay goes only through a new
 * PayCreateEvent. Listeners are stored before the proxy call, so a result raised during that call
 * already has a listener to reach. The lifecycle methods pass their arguments through unchanged.
 */
package com.bririnix.baselibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.event.ISdkLoginListener;
import com.bririnix.baselibrary.event.ISdkLogoutListener;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.event.ISdkRoleListener;
import com.bririnix.baselibrary.interfaceevent.InitEvent;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.bririnix.baselibrary.interfaceevent.SubmitRoleEvent;
import com.bririnix.baselibrary.interfaceevent.UserLoginEvent;
import com.bririnix.baselibrary.interfaceevent.UserLogoutEvent;
import com.bririnix.baselibrary.reflection.MCHSDKReflection;
import com.bririnix.baselibrary.util.GetMetaData;

/**
 * The library's entry point: the game calls it from its Application and Activity.
 */
public class XGApi {

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private XGApi() {
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * JVM class initialisation makes that creation thread-safe.
     */
    private static class XGApiHolder {
        private static final XGApi instance = new XGApi();
    }

    public static XGApi getInstance() {
        return XGApiHolder.instance;
    }

    /**
     * A fixed string returned as is; nothing here reads it.
     */
    public String sdkVerision() {
        return "1.0.0";
    }

    public void initApplication(Application application) {
        // Debug is switched off before the proxy's initApplication runs, so that call already sees
        // the setting.
        GetMetaData.getInstance().setDebug(application, false);
        MCHSDKReflection.getInstance().initApplication(application);
    }

    public void attachBaseContext(Application application, Context context) {
        MCHSDKReflection.getInstance().attachBaseContext(application, context);
    }

    public void onTerminate(Application application) {
        MCHSDKReflection.getInstance().onTerminate(application);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        MCHSDKReflection.getInstance().onConfigurationChanged(newConfig);
    }

    public void init(Activity activity, ISdkInitListener initListener) {
        // Each init call builds a new, empty SdkInitParams; the proxy's init is not called from
        // here.
        InitEvent.getInstance().startInit(activity, initListener, new SdkInitParams());
    }

    public void login(Activity activity, ISdkLoginListener loginListener) {
        // Stored before the proxy's login, so the answer has a target even if it arrives during
        // the call.
        UserLoginEvent.getInstance().setmLoginListener(loginListener);
        MCHSDKReflection.getInstance().login(activity);
    }

    public void logout(Activity activity, ISdkLogoutListener logoutListener) {
        UserLogoutEvent.getInstance().setmLoginListener(logoutListener);
        MCHSDKReflection.getInstance().logout(activity);
    }

    public void pay(Activity activity, GamePropsInfo propsInfo, ISdkPayListener payListener) {
        // The listener is set on the shared PayCreateEvent and on the new per-call instance that
        // starts the order; the proxy's pay is not called from here.
        PayCreateEvent.getInstance().setSdkPayListener(payListener);
        PayCreateEvent payCreateEvent = new PayCreateEvent(activity);
        payCreateEvent.setSdkPayListener(payListener);
        payCreateEvent.startPayCreate(propsInfo);
    }

    public void submitRoleInfo(Activity activity, RolesInfo rolesInfo, ISdkRoleListener roleListener) {
        SubmitRoleEvent.getInstance().setSdkRoleListener(roleListener);
        // The role goes to SubmitRoleEvent first, then to the channel proxy with the same
        // RolesInfo.
        SubmitRoleEvent.getInstance().submitRole(activity, rolesInfo);
        MCHSDKReflection.getInstance().submitRoleInfo(activity, rolesInfo);
    }

    public void exit(Activity activity) {
        MCHSDKReflection.getInstance().exit(activity);
    }

    public void onStart(Activity activity) {
        MCHSDKReflection.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        MCHSDKReflection.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        MCHSDKReflection.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        MCHSDKReflection.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        MCHSDKReflection.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        MCHSDKReflection.getInstance().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        MCHSDKReflection.getInstance().onBackPressed(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MCHSDKReflection.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        MCHSDKReflection.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * This is the Activity form; the one-argument onConfigurationChanged above is the Application
     * form, and the proxy call tells them apart by argument count.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        MCHSDKReflection.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public void handleIntent(Activity activity, Intent intent) {
        MCHSDKReflection.getInstance().handleIntent(activity, intent);
    }

    public void queryRealname(Activity activity) {
        MCHSDKReflection.getInstance().queryRealname(activity);
    }
}
