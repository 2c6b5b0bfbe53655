/*
 * Loads the channel proxy class once, when the singleton is first created. Every public method
 * here forwards to the proxy method of the same name through one reflective call helper. Methods
 * are matched by name and argument count only. Every failure is logged rather than thrown,
 * including a missing proxy, a missing method or an exception from the proxy, so callers never see
 * an error.
 */
package com.bririnix.baselibrary.reflection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.RolesInfo;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.lang.reflect.Method;

/**
 * Loads the channel proxy by class name and calls its public methods by reflection. One proxy
 * instance serves the whole process.
 */
public class MCHSDKReflection {

    private static final String TAG = "dyna_MCHSDKReflection";
    private static final String PROXY_CLASS = "com.bririnix.baselibrary.reflection.MCHSdkProxy";
    /**
     * Stays null if loading fails; every later call then fails inside call and is only logged.
     */
    private Object proxy;

    private MCHSDKReflection() {
        try {
            // newInstance needs a public no-argument constructor; a missing class or constructor
            // lands in the catch below.
            proxy = Class.forName(PROXY_CLASS).newInstance();
        } catch (Exception e) {
            MyLog.e(TAG, "fun#load " + PROXY_CLASS + " error:" + e);
        }
    }

    private static class MCHSDKReflectionHolder {
        private static final MCHSDKReflection instance = new MCHSDKReflection();
    }

    public static MCHSDKReflection getInstance() {
        return MCHSDKReflectionHolder.instance;
    }

    /**
     * Calls the proxy's public method with this name and number of arguments.
     */
    private void call(String name, Object... args) {
        try {
            // getMethods lists public methods, including inherited ones, and the first whose name
            // and parameter count match is called. So onConfigurationChanged with one argument and
            // with two reach different proxy methods. Among proxy overloads with equal counts,
            // whichever getMethods lists first is used.
            for (Method method : proxy.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    // The varargs boxed any primitive arguments, and invoke unboxes them:
                    // onActivityResult's two ints travel as Integer and reach int parameters.
                    method.invoke(proxy, args);
                    return;
                }
            }
            MyLog.e(TAG, "fun#" + name + " not found");
        } catch (Exception e) {
            // With a null proxy, proxy.getClass() throws NullPointerException, which lands here;
            // exceptions thrown by the proxy method arrive wrapped in InvocationTargetException.
            MyLog.e(TAG, "fun#" + name + " error:" + e);
        }
    }

    public void initApplication(Application application) { call("initApplication", application); }

    public void attachBaseContext(Application application, Context context) { call("attachBaseContext", application, context); }

    public void onTerminate(Application application) { call("onTerminate", application); }

    public void onConfigurationChanged(Configuration newConfig) { call("onConfigurationChanged", newConfig); }

    public void init(Activity activity) { call("init", activity); }

    public void login(Activity activity) { call("login", activity); }

    public void logout(Activity activity) { call("logout", activity); }

    public void pay(Activity activity, PayCreateEntity payCreateEntity, GamePropsInfo gamePropsInfo) { call("pay", activity, payCreateEntity, gamePropsInfo); }

    public void submitRoleInfo(Activity activity, RolesInfo rolesInfo) { call("submitRoleInfo", activity, rolesInfo); }

    public void exit(Activity activity) { call("exit", activity); }

    public void onStart(Activity activity) { call("onStart", activity); }

    public void onResume(Activity activity) { call("onResume", activity); }

    public void onPause(Activity activity) { call("onPause", activity); }

    public void onStop(Activity activity) { call("onStop", activity); }

    public void onRestart(Activity activity) { call("onRestart", activity); }

    public void onDestroy(Activity activity) { call("onDestroy", activity); }

    public void onBackPressed(Activity activity) { call("onBackPressed", activity); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { call("onActivityResult", activity, requestCode, resultCode, data); }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) { call("onRequestPermissionsResult", activity, requestCode, permissions, grantResults); }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) { call("onConfigurationChanged", activity, newConfig); }

    public void handleIntent(Activity activity, Intent intent) { call("handleIntent", activity, intent); }

    public void queryRealname(Activity activity) { call("queryRealname", activity); }
}
