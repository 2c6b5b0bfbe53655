/*
 * Runs SDK initialization and reports failures to a registered listener. startInit stores the
 * activity and listener, then, for a test packet, calls the channel SDK's init through reflection
 * at once; otherwise it posts an init request whose reply comes back to the handler as message 1
 * or 2. On success the returned login and pay switches are copied into the LoginContants and
 * PayContants singletons before the channel init runs, so the later login and pay flows read them.
 * On failure the listener gets error code 1 with the request's message.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.event.ISdkInitListener;
import com.bririnix.baselibrary.http.entity.InitEntity;
import com.bririnix.baselibrary.http.request.InitRequest;
import com.bririnix.baselibrary.reflection.MCHSDKReflection;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

public class InitEvent {

    private static final String TAG = "dyna_InitEvent";
    private Activity mActivity;
    private ISdkInitListener mInitListener;

    private InitEvent() {
    }

    private static class InitEventHolder {
        private static final InitEvent instance = new InitEvent();
    }

    public static InitEvent getInstance() {
        return InitEventHolder.instance;
    }

    /**
     * Null arguments are ignored, so an earlier activity or listener is kept and a later call with
     * nulls reuses them.
     */
    public void startInit(Activity activity, ISdkInitListener initListener, SdkInitParams initParams) {

        if (activity != null) {
            mActivity = activity;
        }

        if (initListener != null) {
            mInitListener = initListener;
        }
        if (GetMetaData.getInstance().isTestPacket()) {
            MCHSDKReflection.getInstance().init(mActivity);
        } else {
            new InitRequest(mhandler).post(mActivity);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // init request succeeded
                case 1:
                    InitEntity initInfo = (InitEntity) msg.obj;
                    handleResult(initInfo);
                    break;
                // init request failed
                case 2:
                    String errMsg = (String) msg.obj;
                    SdkInitResult initResult = new SdkInitResult();
                    initResult.setErrorCode(1);
                    initResult.setErrorMesage(errMsg);
                    returnInitResult(initResult);
                    MyLog.w(TAG, "error:" + errMsg);
                    break;
            }
        }
    };

    /**
     * Nothing is sent to the listener on this path; only the failure case in the handler reports
     * through returnInitResult.
     */
    private void handleResult(InitEntity initInfo) {
        MyLog.e(TAG, initInfo.toString());
        LoginContants.getInstance().setLoginStatus(initInfo.isLoginStatus());
        PayContants.getInstance().setPayStatus(initInfo.isPayStatus());
        MCHSDKReflection.getInstance().init(mActivity);
    }


    /**
     * The result is dropped when no listener is set or the result is null.
     */
    public void returnInitResult(SdkInitResult initResult) {
        if (mInitListener != null && initResult != null) {
            mInitListener.initResult(initResult);
        }
    }

    public void setmInitListener(ISdkInitListener mInitListener) {
        this.mInitListener = mInitListener;
    }
}
