/*
 * Fetches the privacy protocol text from the server. post sends an empty map through MCSdkRequest
 * with this object as the callback. noticeResult posts what 3 with the privacy_content string. It
 * posts what 1 with an error string when the code is not "200", the body is not JSON, or the
 * request failed.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolRequest implements IHttpResult {
    private static final String TAG = "dyna_LoginRequest";
    private Handler mhandler;

    public ProtocolRequest(Handler handler) {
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
                if (code.equals("200")) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // A missing privacy_content becomes "", and that is still reported as success.
                    String content = dataObject.optString("privacy_content", "");
                    // This class uses 3 for success and 1 for failure, so the receiving handler
                    // has to use this class's numbering.
                    returnResult(3, content);
                } else {
                    //参数获取失败
                    returnResult(1, errorMsg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                returnResult(1, "数据解析错误");
            }
        } else {
            returnResult(1, "数据请求异常");
        }
    }

    public void post(Context context) {
        MCSdkRequest sdkRequest = new MCSdkRequest(this);
        sdkRequest.post(context, "sdk/get_protocol", new HashMap<>());
    }
}
