/*
 * Sends one SDK API call and turns its outcome into an HttpResultEntity for a single IHttpResult
 * callback. post adds a device id to the caller's parameters, builds the URL from the configured
 * domain, a fixed path segment and the function name, and queues an MCBaseRequest wired to the two
 * listener fields. Success gives status 0 with the raw body. Failure gives status 1 with either
 * the HTTP status and body, or -1 and a fixed message when no response arrived.
 */
package com.bririnix.baselibrary.http;

import android.content.Context;
import android.provider.Settings;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

import java.util.Map;

public class MCSdkRequest {
    private static final String TAG = "dyna_MCSdkRequest";

    private IHttpResult mHttpResult;

    /**
     * A null callback leaves mHttpResult null, and returnResult then drops every result.
     */
    public MCSdkRequest(IHttpResult mHttpResult) {
        if (mHttpResult != null) {
            this.mHttpResult = mHttpResult;
        }
    }


    /**
     * On success the body is passed on unparsed. errorCode is not set here, so the request classes
     * compare against 0 whatever value HttpResultEntity starts with.
     */
    private Response.Listener<String> listener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            MyLog.w(TAG, "response:" + s);
            HttpResultEntity resultEntity = new HttpResultEntity();
            resultEntity.setStatus(0);
            resultEntity.setResultStr(s);
            returnResult(resultEntity);
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            HttpResultEntity resultEntity = new HttpResultEntity();
            resultEntity.setStatus(1);
            // networkResponse is null when no HTTP response came back, for example on a timeout.
            // The status code and body are read only when a response is present.
            if (volleyError.networkResponse != null) {
                resultEntity.setErrorCode(volleyError.networkResponse.statusCode);
                // The bytes are decoded with the platform default charset.
                resultEntity.setResultStr(new String(volleyError.networkResponse.data));
            } else {
                MyLog.d(TAG, "fun#http errorListener:" + volleyError.getMessage());
                resultEntity.setErrorCode(-1);
                resultEntity.setResultStr("服务器错误");
            }
            returnResult(resultEntity);
        }
    };


    private void returnResult(HttpResultEntity resultEntity) {
        if (mHttpResult != null && resultEntity != null) {
            mHttpResult.noticeResult(resultEntity);
        }

    }

    /**
     * The caller's map is changed in place: equipment_num is added here, and MCBaseRequest.getBody
     * adds more entries later. For the function "sdk/user_login" the URL is sdkDemainUrl +
     * "/issuesy/sdk/user_login".
     */
    public void post(Context context, String function, Map<String, String> httpParam) {
        //map添加Android唯一设备号
        String deviceNo = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        httpParam.put("equipment_num", deviceNo);
        String url = GetMetaData.getInstance().sdkDemainUrl + "/issuesy/";
        MyLog.w(TAG, "fun#urlPre: " + url + function + "  post params map:" + httpParam);
        MCBaseRequest sdkRequest = new MCBaseRequest(url + function, listener, errorListener);
        sdkRequest.setHttpParams(httpParam);
        sdkRequest.addRequest(context);
    }
}
