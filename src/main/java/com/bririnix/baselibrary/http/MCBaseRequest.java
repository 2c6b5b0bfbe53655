/*
 * Builds a Volley POST whose body is a JSON object made from a parameter map plus a signature. The
 * caller constructs it with a URL and listeners, supplies the map through setHttpParams, then
 * calls addRequest to put it on the shared MCBaseHttp queue. Volley later calls getBody to
 * serialise the map. The signature is an MD5 of all values joined in key order.
 */
package com.bririnix.baselibrary.http;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;
import com.bririnix.baselibrary.util.Sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MCBaseRequest extends StringRequest {
    private static final String TAG = "dyna_BaseHttp";
    private Map<String, String> httpParams;

    /**
     * The method is fixed to POST so that Volley sends the body from getBody.
     */
    public MCBaseRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        MyLog.w(TAG, "fun#MCBaseRequest url:" + url);
    }


    /**
     * setHttpParams has to come before this call, because Volley reads the map only when it builds
     * the body.
     */
    public void addRequest(Context context) {
        MCBaseHttp.getInstance().queue(context).add(this);
    }


    @Override
    public byte[] getBody() {
        // Without a map there is no JSON and no signature, only an empty body.
        if (httpParams == null) {
            return new byte[0];
        } else {
            // These two entries are written into the caller's own map, so they take part in the
            // sort and in the signed string below.
            httpParams.put("game_channel_id", GetMetaData.getInstance().gameChannelId);
            httpParams.put("sdk_os", "1");
        }
        List<Map.Entry<String, String>> infoIds = new ArrayList<>(httpParams.entrySet());
        // Sorting by key in natural String order fixes the join order. For example, {b:"2", a:"1"}
        // signs "12".
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        JSONObject jsonObject = new JSONObject();
        StringBuilder md5_str = new StringBuilder();
        try {
            for (Map.Entry<String, String> map : infoIds) {
                jsonObject.put(map.getKey().trim(), map.getValue());
                // Only the values go into the signed string, not the keys.
                md5_str.append(map.getValue());
            }
            // The sign is added after the loop, so it is not part of its own input.
            jsonObject.put("md5_sign", Sign.strToMd5(md5_str.toString().trim()));
        } catch (JSONException e) {
            MyLog.e(TAG, "string to md5 error");
            MyLog.d(TAG, e.toString());
            return new byte[0];
        }
        MyLog.e(TAG, "发送的参数:" + jsonObject.toString());
        // getBytes with no argument encodes with the platform default charset.
        return jsonObject.toString().getBytes();
    }


    public void setHttpParams(Map<String, String> httpParams) {
        this.httpParams = httpParams;
    }
}
