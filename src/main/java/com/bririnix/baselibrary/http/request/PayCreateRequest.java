/*
 * Creates a payment order on the server from a GamePropsInfo and reports the order details back.
 * post flattens the item, role and server fields into a parameter map, and MCSdkRequest sends it
 * with this object as the callback. noticeResult posts what 5 with a PayCreateEntity or what 6
 * with an error string. The entity holds the order number, the extra login parameter and whether
 * the channel handles payment. Results reach the caller only through the constructor's handler.
 */
package com.bririnix.baselibrary.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.http.IHttpResult;
import com.bririnix.baselibrary.http.MCSdkRequest;
import com.bririnix.baselibrary.http.entity.HttpResultEntity;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.util.MyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCreateRequest implements IHttpResult {
    private static final String TAG = "dyna_PayCreateRequest";
    private Handler mhandler;

    public PayCreateRequest(Handler handler) {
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
        PayCreateEntity payCreateEntity;
        if (result.getErrorCode() == 0) {
            MyLog.e(TAG, "pay_order:" + result.getResultStr());
            try {
                JSONObject jsonObject = new JSONObject(result.getResultStr());
                String code = jsonObject.optString("code", "");
                String errorMsg = jsonObject.optString("msg", "");
                if (code.equals("200")) {
                    // getJSONObject throws JSONException when data is missing or is not an object.
                    // The catch below reports that as a parse error.
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String orderNo = dataObject.optString("ff_order", "");
                    String extra = dataObject.optString("login_extend", "");
                    // optInt with no default returns 0 when type is absent, so a missing type
                    // counts as channel pay.
                    int type = dataObject.optInt("type");
                    // type 0 means channel pay. Any other value, such as 1, gives false.
                    boolean isChannelPay = type == 0;
                    payCreateEntity = new PayCreateEntity();
                    payCreateEntity.setStatus(code);
                    payCreateEntity.setErrorMsg(errorMsg);
                    payCreateEntity.setChannelPay(isChannelPay);
                    payCreateEntity.setOrderNo(orderNo);
                    payCreateEntity.setExtraParam(extra);
                    returnResult(5, payCreateEntity);
                } else {
                    //参数获取失败
                    returnResult(6, errorMsg);
                }
            } catch (JSONException e) {
                MyLog.e(TAG, "init result json analysis error!" + e.getMessage());
                returnResult(6, "数据解析错误");
            }
        } else {
            returnResult(6, "数据请求异常");
        }
    }

    public void post(Context context, GamePropsInfo propsInfo) {
        String extend;
        // The game order id and the extend value are joined only when both are non-empty. Order
        // "A1" with extend "x" gives "A1_xgsdk_x". If either is empty, only the order id is sent.
        if (!TextUtils.isEmpty(propsInfo.getGameOrderId()) && !TextUtils.isEmpty(propsInfo.getExtend())) {
            extend = propsInfo.getGameOrderId() + "_xgsdk_" + propsInfo.getExtend();
        } else {
            extend = propsInfo.getGameOrderId();
        }
        Map<String, String> params = new HashMap<>();
        // channel_uid is read from the shared LoginContants singleton at call time, so it is
        // whatever user id was stored there last.
        params.put("channel_uid", LoginContants.getInstance().getChannelUserId());
        params.put("server_name", propsInfo.getServerName());
        params.put("server_id", propsInfo.getServerId());
        params.put("level", propsInfo.getRoleLevel());
        params.put("role_id", propsInfo.getRoleId());
        params.put("role_name", propsInfo.getRoleName());
        params.put("props_name", propsInfo.getPropsName());
        // The amount is sent as the item's price in yuan, as GamePropsInfo returns it.
        params.put("pay_amount", propsInfo.getPropsPriceAtYuan());
        params.put("extend", extend);
        // A non-empty props id replaces the props name put above under the same key, because a
        // HashMap keeps only the last value.
        if (!propsInfo.getPropsId().equals("")) {
            params.put("props_name", propsInfo.getPropsId());
        }

        MCSdkRequest sdkRequest = new MCSdkRequest(this);
        sdkRequest.post(context, "sdk/pay_create", params);
    }
}
