/*
 * Handles the auto-login reply. On return_code 0 it saves a new session key when one is sent,
 * fills Account and Variable with the user id, mobile-bind flag and tgt, sets login status 0,
 * shows a welcome toast, and then notifies the listener and the login callback. A non-zero code or
 * a parse error calls onLoginFail. A transport error, handled in onError, calls onLoginError
 * instead. All three paths set status -1. The 0 passed as the first callback argument matches the
 * status set here. onTimeOut passes the autoLoginSessionKey kept in Variable's action params to
 * YokaSdkEvent.autoLogin.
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

public class AutoLoginAction extends BaseAction {
	private static final String TAG = AutoLoginAction.class.getSimpleName();

	public AutoLoginAction(Context context, int timeOut_ms) {
		super(context, timeOut_ms);
	}

	@Override
	public String getURL() {
		return Server.autoLogin;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response received");

		try {
			JSONObject object = new JSONObject(response);
            // return_code is read first, but the next line still requires data. A reply without
            // data goes to the catch block whatever its code is.
            int returnCode = object.getInt("return_code");
            JSONObject jsonData = object.getJSONObject("data");
			if (returnCode == 0) {
				LogUtils.printDebug(TAG, "onLoginSuccess:message = auto login success");

                // The context and preferences are updated only when the key is present and not
                // null. Otherwise the key stored earlier is kept.
                if(!jsonData.isNull("autoLoginSessionKey")) {
                    String autoLoginSessionKey = jsonData.getString("autoLoginSessionKey");
                    YokaSdk.getInstance().getYokaContext().setAutoLoginSessionKey(autoLoginSessionKey);
                    Preferences.setString(YokaSdk.getInstance().getActivity(), "auto_login_session_key", autoLoginSessionKey);
                }

				Account.getInstance().setUserId(jsonData.getString("sndaId"));
				Account.getInstance().setMobileBind(jsonData.getInt("mobileBindFlag"));
				Variable.getInstance().setTgt(jsonData.getString("tgt"));

                YokaSdk.getInstance().setLoginStatus(0);
                // A missing or null displayName gives the welcome toast an empty name instead of
                // throwing JSONException.
                if(jsonData.isNull("displayName")){
                    ToastUtils.showWelcomeToast("");
                }else {
                    ToastUtils.showWelcomeToast(jsonData.getString("displayName"));
                }
                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

                // The login callback is optional. The null check lets the action finish when no
                // callback is registered.
                if(!YokaSdk.getInstance().isLoginCallbackNull())
                    YokaSdk.getInstance().getLoginCallback().onLoginSuccess(0, new LoginInfo(jsonData));
            } else {
				errorCode = returnCode;
				message = jsonData.getString("failReason");
				LogUtils.printDebug(TAG, "onFailure:code = " + errorCode + " message = " + message);
				ToastUtils.showToast(message);

                YokaSdk.getInstance().setLoginStatus(-1);
                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

                if(!YokaSdk.getInstance().isLoginCallbackNull())
                    YokaSdk.getInstance().getLoginCallback().onLoginFail(0, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToastErrorParseJson();
            YokaSdk.getInstance().setLoginStatus(-1);
			ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
            if(!YokaSdk.getInstance().isLoginCallbackNull())
                YokaSdk.getInstance().getLoginCallback().onLoginFail(0, e.getMessage());
		}
	}

	@Override
	public void onError(String error, String code) {
		LogUtils.printDebug(TAG, "onError:message = " + error);
		ToastUtils.showToastErrorNetworkTimeout(code);
        YokaSdk.getInstance().setLoginStatus(-1);
        ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
        // Transport failures go to onLoginError rather than onLoginFail. Callers can therefore
        // tell a network error from a rejection by the server.
        if(!YokaSdk.getInstance().isLoginCallbackNull())
            YokaSdk.getInstance().getLoginCallback().onLoginError(0, error);
	}

	@Override
	public void onTimeOut() {
		Map<String, String> map = Variable.getInstance().getActionParams();
        String autoLoginSessionKey = map.get("autoLoginSessionKey");
		YokaSdkEvent.autoLogin(autoLoginSessionKey);
	}
}
