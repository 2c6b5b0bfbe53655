/*
 * Asks the server for the result of a payment order. The order id has to be set before post, which
 * sends it as "orderno" through MCSdkRequest with this object as the callback. noticeResult posts
 * what 17 with a fixed success message when the body's code is "200". Otherwise it posts what 18
 * with the server message, a parse error or a request error.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.http.IHttpResult;
import com.bririnix.baselibrary.http.MCSdkRequest;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WappayResultRequest implements IHttpResult {
    private static final String TAG = "WappayResultRequest";
    private Handler mhandler;
    /**
     * Written by setOrderId and read by post, so the value set most recently before post is the
     * one sent.
     */
    private String orderId;

    public WappayResultRequest(Handler handler) {
        if (handler != null) {
            this.mhandler = handler;
        }
    }

    private void returnResult(int state, Object object) {
        if (mhandler != null) {
            Message msg = new Message();
            msg.what = state;
            msg.obj = object;
            mhandler.sendMessage(msg);
        }
    }

    @Override
    public void noticeResult(HttpResultEntity result) {
        if (result == null) {
            return;
        }
        if (result.getErrorCode() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result.getResultStr());
                String code = jsonObject.optString("code", "");
                String errorMsg = jsonObject.optString("msg", "");
                // Success is decided by the code field alone; no other field of the body is
                // checked.
                if (code.equals("200")) {
                    //返回支付结果
                    returnResult(17, "支付成功");
                } else {
                    returnResult(18, errorMsg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                returnResult(18, "数据解析错误");
            }
        } else {
            returnResult(18, "数据请求异常");
        }
    }

    public void post(Context context) {
        Map<String, String> params = new HashMap<>();
        // Reads orderId when post runs, so a later setOrderId call affects only later posts.
        params.put("orderno", orderId);
        MCSdkRequest sdkRequest = new MCSdkRequest(this);
        sdkRequest.post(context, "sdk/pay_result", params);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
