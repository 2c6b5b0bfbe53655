/*
 * Sends login parameters to the server and turns the reply into a LoginEntity. post forwards the
 * caller's map to MCSdkRequest with this object as the callback. noticeResult then posts what 3
 * with the entity on success. It posts what 4 with an error string for a non-200 code, unparsable
 * JSON or a failed request. The constructor's handler is the only receiver, so without one the
 * result is lost.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.http.IHttpResult;
import com.bririnix.baselibrary.http.MCSdkRequest;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.http.entity.LoginEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest implements IHttpResult {
    private static final String TAG = "dyna_LoginRequest";
    private Handler mhandler;

    public LoginRequest(Handler handler) {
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
        LoginEntity loginEntity;
        // A non-zero transport error code skips parsing entirely.
        if (result.getErrorCode() == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result.getResultStr());
                String code = jsonObject.optString("code", "");
                String errorMsg = jsonObject.optString("msg", "");
                if (code.equals("200")) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // Missing string fields become "", so the entity's strings are empty rather
                    // than null.
                    String userId = dataObject.optString("user_id", "");
                    String token = dataObject.optString("token", "");
                    String birthday = dataObject.optString("user_birthday", "");
                    // Certification is true only when user_certification reads as 1. optInt also
                    // accepts the string "1", and a missing field gives 0, which means false.
                    int certification = dataObject.optInt("user_certification", 0);

                    loginEntity = new LoginEntity();
                    loginEntity.setCode(code);
                    loginEntity.setUserBirthday(birthday);
                    loginEntity.setUserCertification(certification == 1);
                    loginEntity.setErrorMsg(errorMsg);
                    loginEntity.setToken(token);
                    loginEntity.setUserId(userId);
                    returnResult(3, loginEntity);
                } else {
                    //参数获取失败
                    returnResult(4, errorMsg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                returnResult(4, "数据解析错误");
            }
        } else {
            returnResult(4, "数据请求异常");
        }
    }

    /**
     * The lower layers add entries to this map (device id, channel id, OS flag), so a map that is
     * reused carries those entries.
     */
    public void post(Context context, Map<String, String> params) {
        MCSdkRequest sdkRequest = new MCSdkRequest(this);
        sdkRequest.post(context, "sdk/user_login", params);
    }
}
