/*
 * Completes a login started by the channel SDK and reports it to a login listener. startLogin
 * takes a status and the channel's user data. A status other than 1 fails at once, a test packet
 * builds the result from the map directly, and otherwise the map without its status entry is
 * posted as a login request whose reply comes back to the handler as message 3 or 4. A successful
 * login stores the user id in LoginContants, which the pay flow checks before it creates an order.
 */
package com.bririnix.baselibrary.interfaceevent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.event.ISdkLoginListener;
import com.bririnix.baselibrary.http.entity.LoginEntity;
import com.bririnix.baselibrary.http.request.LoginRequest;
import com.bririnix.baselibrary.util.GetMetaData;
import com.bririnix.baselibrary.util.MyLog;

import java.util.Map;

public class UserLoginEvent {

    private static final String TAG = "dyna_LoginEvent";
    private ISdkLoginListener mLoginListener;

    private UserLoginEvent() {
    }

    private static class UserLoginEventHolder {
        private static final UserLoginEvent instance = new UserLoginEvent();
    }

    public static final UserLoginEvent getInstance() {
        return UserLoginEventHolder.instance;
    }

    /**
     * On the test packet path, user_certification counts as certified unless it equals "0", so "1"
     * gives true and "0" gives false.
     */
    public void startLogin(Context activity, int status, Map<String, String> userDatas) {

        if (status == 1) {
            if (GetMetaData.getInstance().isTestPacket()) {
                SdkLoginResult loginResult = new SdkLoginResult();
                loginResult.setErrorCode(0);
                loginResult.setUserId(userDatas.get("channel_uid"));
                loginResult.setToken(userDatas.get("session"));
                loginResult.setUserCertification(!userDatas.get("user_certification").equals("0"));
                loginResult.setUserBirthday(userDatas.get("user_birthday"));
                loginResult.setErrorMesage("登录成功");
                LoginContants.getInstance().setUserId(userDatas.get("channel_uid"));
                returnLoginResult(loginResult);
            } else {
                // This removes the entry from the caller's own map, so the status key is not among
                // the posted parameters.
                userDatas.remove("status");
                new LoginRequest(mhandler).post(activity, userDatas);
            }
        } else {
            SdkLoginResult loginResult = new SdkLoginResult();
            loginResult.setErrorCode(1);
            loginResult.setErrorMesage("登录失败");
            returnLoginResult(loginResult);
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // login request succeeded
                case 3:
                    LoginEntity loginInfo = (LoginEntity) msg.obj;
                    handleResult(loginInfo);
                    break;
                // login request failed
                case 4:
                    String errMsg = (String) msg.obj;
                    SdkLoginResult loginResult = new SdkLoginResult();
                    loginResult.setErrorCode(1);
                    loginResult.setErrorMesage(errMsg);
                    returnLoginResult(loginResult);
                    MyLog.w(TAG, errMsg);
                    break;
            }
        }
    };

    /**
     * The login switch from init is checked first and overrides the server reply. Otherwise
     * success needs both a registered listener and code "200"; for example, code "500" or no
     * listener gives error code 1.
     */
    private void handleResult(LoginEntity loginInfo) {
        MyLog.w(TAG, loginInfo.toString());

        SdkLoginResult sdkLoginResult = new SdkLoginResult();

        if (!LoginContants.getInstance().isLoginStatus()) {
            sdkLoginResult.setErrorCode(1);
            sdkLoginResult.setErrorMesage("当前登录已被禁用");
            returnLoginResult(sdkLoginResult);
        } else {
            if (mLoginListener != null && "200".equals(loginInfo.getCode())) {
                sdkLoginResult.setErrorCode(0);
                sdkLoginResult.setUserId(loginInfo.getUserId());
                sdkLoginResult.setToken(loginInfo.getToken());
                sdkLoginResult.setUserBirthday(loginInfo.getUserBirthday());
                sdkLoginResult.setUserCertification(loginInfo.isUserCertification());
                sdkLoginResult.setErrorMesage("登录成功");
                // Only this success path and the test packet path set the user id that the pay
                // flow requires.
                LoginContants.getInstance().setUserId(loginInfo.getUserId());
            } else {
                sdkLoginResult.setErrorCode(1);
                sdkLoginResult.setErrorMesage("登录失败");
            }
            returnLoginResult(sdkLoginResult);
        }
    }


    /**
     * The call is dropped when the listener or the result is null.
     */
    public void returnLoginResult(SdkLoginResult loginResult) {
        if (mLoginListener != null && loginResult != null) {
            mLoginListener.loginResult(loginResult);
        }
    }

    public void setmLoginListener(ISdkLoginListener mLoginListener) {
        this.mLoginListener = mLoginListener;
    }
}
