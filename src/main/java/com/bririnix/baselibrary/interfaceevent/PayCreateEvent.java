/*
 * Turns a game purchase into a payment and reports failures to a pay listener. startPayCreate
 * first requires a user id in LoginContants, then keeps the purchase info. For a test packet it
 * pays directly through the channel SDK by reflection; otherwise it posts an order-creation
 * request whose reply arrives on the main-looper handler as message 5 or 6. A created order is
 * paid through the channel SDK when it is a channel pay, or otherwise opened in a wap activity. A
 * pay switch turned off at init, an empty order number or a failed request each become an
 * SdkPayResult for the listener.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.event.ISdkPayListener;
import com.bririnix.baselibrary.http.entity.PayCreateEntity;
import com.bririnix.baselibrary.http.request.PayCreateRequest;
import com.bririnix.baselibrary.reflection.MCHSDKReflection;
import com.bririnix.baselibrary.ui.activity.XGWapPayActivity;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

public class PayCreateEvent {

    private static final String TAG = "dyna_PayCreateEvent";
    private Activity mActivity;
    private ISdkPayListener sdkPayListener;

    /**
     * Set on each startPayCreate and read when the order reply arrives, so a second purchase
     * started before the first reply replaces it.
     */
    private GamePropsInfo gamePropsInfo;

    private PayCreateEvent() {
    }

    /**
     * A null activity leaves mActivity unset; this activity is used for the channel pay call and
     * to start the wap page.
     */
    public PayCreateEvent(Activity activity) {
        if (activity != null) {
            this.mActivity = activity;
        }
    }

    private final Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // order creation succeeded
                case 5:

                    PayCreateEntity payInfo = (PayCreateEntity) msg.obj;
                    handleResult(payInfo);
                    break;
                // order creation failed
                case 6:
                    String errMsg = (String) msg.obj;
                    MyLog.w(TAG, errMsg);
                    SdkPayResult payResult = new SdkPayResult();
                    payResult.setErrorCode(8);
                    payResult.setErrorMesage(errMsg);
                    payCallBack(payResult);
                    break;
            }
        }
    };

    private static class PayCreateEventHolder {
        private static final PayCreateEvent instance = new PayCreateEvent();
    }

    public static final PayCreateEvent getInstance() {
        return PayCreateEventHolder.instance;
    }


    /**
     * Checks run in order: the pay switch from init (code 8), then a non-empty order number (code
     * 1), then the choice between channel pay and wap pay.
     */
    private void handleResult(PayCreateEntity payInfo) {

        if (!PayContants.getInstance().isPayStatus()) {
            SdkPayResult payResult = new SdkPayResult();
            payResult.setErrorCode(8);
            payResult.setErrorMesage("当前支付已被禁用");
            payCallBack(payResult);
        } else {

            if (TextUtils.isEmpty(payInfo.getOrderNo())) {
                SdkPayResult payResult = new SdkPayResult();
                payResult.setErrorCode(1);
                payResult.setErrorMesage("支付失败，分发订单信息为空");
                payCallBack(payResult);
            } else {

                if (payInfo.isChannelPay()) {
                    MCHSDKReflection.getInstance().pay(mActivity, payInfo, this.gamePropsInfo);
                } else {
                    //打开wap
                    Intent intent = new Intent(mActivity, XGWapPayActivity.class);
                    // The order number string itself is passed as the pay_url extra.
                    intent.putExtra("pay_url", payInfo.getOrderNo());
                    mActivity.startActivity(intent);
                }

            }
        }
    }


    /**
     * Results are dropped when no listener is set.
     */
    public void payCallBack(SdkPayResult sdkPayResult) {
        if (sdkPayListener != null) {
            sdkPayListener.payResult(sdkPayResult);
        }
    }


    public void setSdkPayListener(ISdkPayListener sdkPayListener) {
        this.sdkPayListener = sdkPayListener;
    }

    public void startPayCreate(GamePropsInfo gamePropsInfo) {
        // TextUtils.isEmpty is true for null as well as "", so before any successful login this
        // ends with code 8 and no request is sent.
        if (TextUtils.isEmpty(LoginContants.getInstance().getUserId())) {
            SdkPayResult payResult = new SdkPayResult();
            payResult.setErrorCode(8);
            payResult.setErrorMesage("请先登录再进行支付");
            payCallBack(payResult);
        } else {

            this.gamePropsInfo = gamePropsInfo;

            //判断是否是测试状态
            if (GetMetaData.getInstance().isTestPacket()) {
                // Test packets skip order creation: the game's own order id is the CP order id.
                PayCreateEntity testOrder = new PayCreateEntity();
                testOrder.setOrderNo(gamePropsInfo.getGameOrderId());
                MCHSDKReflection.getInstance().pay(mActivity, testOrder, this.gamePropsInfo);
            } else {
                new PayCreateRequest(mhandler).post(mActivity, gamePropsInfo);
            }
        }
    }
}
