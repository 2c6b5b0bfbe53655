/*
 * Reads values from the application's manifest meta-data through one lazily created, shared
 * instance. readConfig fills the channel id, service URL, app id and app key, each only while it
 * is still empty, so repeated calls read each field once. Three of these have every "xigu_"
 * removed. The other methods either read the manifest again on each call or test the cached
 * channel id.
 */
package com.bririnix.baselibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class GetMetaData {

    private static final String TAG = "dyna_GetMetaData";

    private GetMetaData() {
    }

    /**
     * volatile so that the double-checked lock in getInstance hands a fully built object to other
     * threads.
     */
    private static volatile GetMetaData instance;

    public enum MetaDataType {
        META_DATA_STRING, META_DATA_INT;
    }

    public String gameChannelId = "";// 充值渠道ID
    public String sdkDemainUrl = "";// sdk服务地址
    public String app_id = "";
    public String app_key = "";
    // 前缀
    public String headerString = "xigu_";

    public static GetMetaData getInstance() {
        if (instance == null) {
            synchronized (GetMetaData.class) {
                if (instance == null) {
                    instance = new GetMetaData();
                }
            }
        }
        return instance;
    }

    /** 读取渠道 **/
    private void readGameChannelId(Context context) {
        if (TextUtils.isEmpty(gameChannelId)) {
            gameChannelId = getMetaDataByName(context, "game_channel_id",
                    MetaDataType.META_DATA_STRING).replaceAll(headerString, "");
        }
    }

    /** 读取demain 地址 **/
    private void readDemainUrl(Context context) {
        if (TextUtils.isEmpty(sdkDemainUrl)) {
            sdkDemainUrl = getMetaDataByName(context, "demain_url",
                    MetaDataType.META_DATA_STRING);
        }
    }

    private void readAppId(Context context) {
        if (TextUtils.isEmpty(app_id)) {
            app_id = getMetaDataByName(context, "appid",
                    MetaDataType.META_DATA_STRING).replaceAll(headerString, "");
        }
    }

    private void readAppKey(Context context) {
        if (TextUtils.isEmpty(app_key)) {
            app_key = getMetaDataByName(context, "appkey",
                    MetaDataType.META_DATA_STRING).replaceAll(headerString, "");
        }
    }

    /**
     * 获取meta值
     */
    public String getMetaDataByName(Context cx, String name, MetaDataType type) {
        // An absent string key yields "" through the default. An absent int key yields "0", since
        // Bundle.getInt falls back to 0. Any exception is caught and turns into "", for example a
        // missing package or no meta-data bundle at all.
        String result = "";
        try {
            ApplicationInfo appInfo = cx.getPackageManager()
                    .getApplicationInfo(cx.getPackageName(),
                            PackageManager.GET_META_DATA);
            switch (type) {
                case META_DATA_STRING:
                    result = appInfo.metaData.getString(name, "");
                    break;
                case META_DATA_INT:
                    result = String.valueOf(appInfo.metaData.getInt(name));
                    break;
            }
            MyLog.w(TAG, name + "=" + result);
        } catch (Exception e) {
            MyLog.w(TAG, name + " 获取失败,请检查配置信息");
            result = "";
        }
        return result;
    }

    /** 获取渠道用户的ID **/
    public String getChannelUid(Context context){
    	// Read as an int, so an absent key gives "0", not "".
    	return getMetaDataByName(context, "channel_uid", MetaDataType.META_DATA_INT);
    }

    /**
     * 判断渠道是否已经从配置文件中读取到
     * 
     * @return
     */
    public Boolean isConfigChannelInfo() {
        return !TextUtils.isEmpty(gameChannelId);
    }

    /** 判断是否是测试包 **/
    public boolean isTestPacket() {
        // A channel of "0" and an unread channel both count as a test build, so call readConfig
        // first or the empty default makes this true.
        return gameChannelId.equals("0") || gameChannelId.equals("");
    }

    /***************************************
     * 读取配置文件
     ****************************************/
    public void readConfig(Context context) {
        readGameChannelId(context);
        readDemainUrl(context);
        readAppId(context);
        readAppKey(context);
    }

    
    /** 是否开启调试模式 **/
    public void setDebug(Context context,boolean defaultDebug){
    	String value = getMetaDataByName(context, "DEBUG", MetaDataType.META_DATA_INT);
    	// Only "1" enables logging. defaultDebug applies only when the read fails, since a missing
    	// key yields "0".
    	MyLog.isDebug = TextUtils.isEmpty(value)?defaultDebug:"1".equals(value);    	
    }
    
    
}
