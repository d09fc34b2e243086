/*
 * Handles the server's reply to an account-and-password login. getURL names the endpoint,
 * onResponse parses the JSON reply, onError handles a transport failure and onTimeOut sends the
 * login again. On success the session key, user id, mobile-bind flag and ticket are stored in the
 * YokaSdk context, Preferences, Account and Variable singletons, the login status becomes 2, and
 * the network listener and login callback are told. Every failure path sets the status to -1,
 * reports to the network listener, and calls the login callback only when one is registered.
 */
package com.obvivex.yokasdk.action.login;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Account;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.data.LoginInfo;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.Preferences;
import com.obvivex.yokasdk.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YokaLoginAction extends BaseAction {

    private static final String TAG = "YokaLoginAction";

    public YokaLoginAction(Context context, int type) {
        super(context, type);
    }

    @Override
    public String getURL() {

        return Server.login;
    }

    @Override
    public void onResponse(String response) {

        // The body carries the session key and ticket, so only its arrival is logged
        LogUtils.printDebug(TAG, "response received");

        try {
            JSONObject object = new JSONObject(response);

            int code = object.getInt("return_code");
            // The data object is read before the code is checked, so even a rejection must carry
            // data; a reply without it goes to the catch branch as a parse error.
            JSONObject data = object.getJSONObject("data");
            if (code == 0) {
                LogUtils.printDebug(TAG, "onLoginSuccess:message = login success");

                // isNull is true for a missing key and for JSON null alike, so the session key is
                // optional and nothing is stored when it is absent.
                if (!data.isNull("autoLoginSessionKey")) {
                    String sessionKey = data.getString("autoLoginSessionKey");
                    YokaSdk.getInstance().getYokaContext().setAutoLoginSessionKey(sessionKey);
                    Preferences.setString(YokaSdk.getInstance().getActivity(), "auto_login_session_key", sessionKey);
                }

                // These three keys are required: a missing one throws into the catch branch, by
                // which time any session key above has already been saved.
                Account.getInstance().setUserId(data.getString("sndaId"));
                Account.getInstance().setMobileBind(data.getInt("mobileBindFlag"));
                Variable.getInstance().setTgt(data.getString("tgt"));

                // The status is set before the toast and callbacks, so a callback that reads it
                // sees the value 2.
                YokaSdk.getInstance().setLoginStatus(2);

                if (data.isNull("displayName")) {
                    ToastUtils.showWelcomeToast("");
                } else {
                    ToastUtils.showWelcomeToast(data.getString("displayName"));
                }

                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

                if (!YokaSdk.getInstance().isLoginCallbackNull()) {
                    YokaSdk.getInstance().getLoginCallback().onLoginSuccess(2, new LoginInfo(data));
                }

            } else {

                // errorCode and message are inherited fields; a nonzero code such as 1 records
                // that code and the server's failReason, which is also shown as a toast.
                errorCode = code;
                message = data.getString("failReason");
                LogUtils.printDebug(TAG, "onFailure:code = " + code + " message = " + message);
                ToastUtils.showToast(message);
                YokaSdk.getInstance().setLoginStatus(-1);
                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

                if (!YokaSdk.getInstance().isLoginCallbackNull()) {
                    YokaSdk.getInstance().getLoginCallback().onLoginFail(2, message);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToastErrorParseJson();
            YokaSdk.getInstance().setLoginStatus(-1);
            ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

            if (!YokaSdk.getInstance().isLoginCallbackNull()) {
                YokaSdk.getInstance().getLoginCallback().onLoginFail(2, e.getMessage());
            }

        }

    }

    @Override
    public void onError(String message, String code) {
        this.message = message;
        LogUtils.printDebug(TAG, "onError:message = " + message);

            // Transport errors go to onLoginError, while the server-rejection and parse paths use
            // onLoginFail.
            ToastUtils.showToastErrorNetworkTimeout(code);
            YokaSdk.getInstance().setLoginStatus(-1);
            ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

            if (!YokaSdk.getInstance().isLoginCallbackNull()) {
                YokaSdk.getInstance().getLoginCallback().onLoginError(2, message);
            }

    }

    @Override
    public void onTimeOut() {

        // The account and password are read from Variable's action params and passed back to
        // YokaSdkEvent.yokaLogin; a missing key yields null.
        Map<String, String> params = Variable.getInstance().getActionParams();
        YokaSdkEvent.yokaLogin(params.get("account"), params.get("password"));
    }

}
