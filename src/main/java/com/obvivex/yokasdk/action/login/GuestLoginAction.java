/*
 * Handles the guest-login reply. On return_code 0 it saves the session key when one is present and
 * stores the guest account from ptId in the context and in preferences. It also sets Account's
 * user id and username, stores the ticket as tgt, sets login status 1, and notifies the listener
 * and the login callback with type 1. A non-zero code or a parse error ends in onLoginFail(1,
 * ...), and a transport error ends in onLoginError(1, ...). Each of these sets status -1 first.
 * onTimeOut calls YokaSdkEvent.guestLogin with no saved parameters.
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

import org.json.JSONException;
import org.json.JSONObject;

public class GuestLoginAction extends BaseAction {
	private static final String TAG = GuestLoginAction.class.getSimpleName();

	public GuestLoginAction(Context context, int timeOut_ms) {
		super(context, timeOut_ms);
	}

	@Override
	public String getURL() {
		return Server.guestLogin;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response received");

		try {
			JSONObject object = new JSONObject(response);
            int returnCode = object.getInt("return_code");
            JSONObject jsonData = object.getJSONObject("data");
			if (returnCode == 0) {
				LogUtils.printDebug(TAG, "guest login success");
                // Clearing the inherited message field on success means it holds no failure text
                // once a guest login has succeeded.
                message = "";
                
                if(!jsonData.isNull("autoLoginSessionKey")) {
                    String autoLoginSessionKey = jsonData.getString("autoLoginSessionKey");
                    YokaSdk.getInstance().getYokaContext().setAutoLoginSessionKey(autoLoginSessionKey);
                    Preferences.setString(YokaSdk.getInstance().getActivity(), "auto_login_session_key", autoLoginSessionKey);
                }
                
				// ptId is required. The same value becomes the guest account in the context, the
				// guest_account entry in preferences and the Account username.
				String guestAccount = jsonData.getString("ptId");
                YokaSdk.getInstance().getYokaContext().setGuestAccount(guestAccount);
				Preferences.setString(YokaSdk.getInstance().getActivity(), "guest_account", guestAccount);

				Account.getInstance().setUserId(jsonData.getString("sndaId"));
				Account.getInstance().setUsername(guestAccount);

				// This reply carries the token under the key ticket, not tgt as in the other login
				// replies, but it is stored through the same setTgt.
				Variable.getInstance().setTgt(jsonData.getString("ticket"));

                // Status 1 matches the login type passed to onLoginSuccess below and to the
                // failure callbacks in this class.
                YokaSdk.getInstance().setLoginStatus(1);
				ToastUtils.showWelcomeToastGuest();
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

                if(!YokaSdk.getInstance().isLoginCallbackNull())
                    YokaSdk.getInstance().getLoginCallback().onLoginSuccess(1, new LoginInfo(jsonData));
			} else {
				errorCode = returnCode;
				message = jsonData.getString("failReason");
				LogUtils.printDebug(TAG, "onFailure:code = " + errorCode + " message = " + message);
				ToastUtils.showToast(message);

                YokaSdk.getInstance().setLoginStatus(-1);
                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

                if(!YokaSdk.getInstance().isLoginCallbackNull())
                    YokaSdk.getInstance().getLoginCallback().onLoginFail(1, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToastErrorParseJson();
            YokaSdk.getInstance().setLoginStatus(-1);
			ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
            if(!YokaSdk.getInstance().isLoginCallbackNull())
                YokaSdk.getInstance().getLoginCallback().onLoginFail(1, e.getMessage());
		}
	}

	@Override
	public void onError(String error, String code) {
		LogUtils.printDebug(TAG, "onError:message = " + error);
		ToastUtils.showToastErrorNetworkTimeout(code);
        YokaSdk.getInstance().setLoginStatus(-1);
        ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
        if(!YokaSdk.getInstance().isLoginCallbackNull())
            YokaSdk.getInstance().getLoginCallback().onLoginError(1, error);
	}

	@Override
	public void onTimeOut() {
		// Nothing is read from Variable's action params, because the guest login request is made
		// without arguments.
		YokaSdkEvent.guestLogin();
	}
}
