/*
 * Handles the reply to SMS-code phone login. On return_code 0 it saves the session key when one is
 * sent and fills Account and Variable with the user id, mobile-bind flag and tgt. It then sets
 * login status 3, shows a welcome toast with the display name, and notifies the listener and the
 * login callback with type 3. A non-zero code or a parse error calls onLoginFail(3, ...), and a
 * transport error calls onLoginError(3, ...). Each of these sets status -1 first. onTimeOut passes
 * the phone number, SMS code and check-code session key kept in Variable's action params to
 * YokaSdkEvent.phoneLogin.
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

public class PhoneLoginAction extends BaseAction {
	private static final String TAG = PhoneLoginAction.class.getSimpleName();

	public PhoneLoginAction(Context context, int timeOut_ms) {
		super(context, timeOut_ms);
	}

	@Override
	public String getURL() {
		return Server.phoneLogin;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response received");
		// message holds the full raw reply. On failure it is overwritten with failReason; on
		// success, and when parsing fails, it keeps the raw text.
		message = response;

		try {
			JSONObject object = new JSONObject(response);
            // data is read before return_code, so a reply without a data object always ends in the
            // catch block rather than the failure branch.
            JSONObject jsonData = object.getJSONObject("data");
            int returnCode = object.getInt("return_code");
			if (returnCode == 0) {
				LogUtils.printDebug(TAG, "onLoginSuccess:message = login success");

                if(!jsonData.isNull("autoLoginSessionKey")) {
                    String autoLoginSessionKey = jsonData.getString("autoLoginSessionKey");
                    YokaSdk.getInstance().getYokaContext().setAutoLoginSessionKey(autoLoginSessionKey);
                    Preferences.setString(YokaSdk.getInstance().getActivity(), "auto_login_session_key", autoLoginSessionKey);
                }

				Account.getInstance().setUserId(jsonData.getString("sndaId"));
				Account.getInstance().setMobileBind(jsonData.getInt("mobileBindFlag"));
				Variable.getInstance().setTgt(jsonData.getString("tgt"));

                // Status 3 is the same value the guest-activate reply sets. It also equals the
                // login type passed to every callback in this class.
                YokaSdk.getInstance().setLoginStatus(3);
				// A missing or null displayName gives an empty name to the welcome toast instead
				// of throwing.
				if(jsonData.isNull("displayName")){
                    ToastUtils.showWelcomeToast("");
                }else {
                    ToastUtils.showWelcomeToast(jsonData.getString("displayName"));
                }
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

                if(!YokaSdk.getInstance().isLoginCallbackNull())
                    YokaSdk.getInstance().getLoginCallback().onLoginSuccess(3, new LoginInfo(jsonData));
			} else {
				errorCode = returnCode;
				message = jsonData.getString("failReason");
				LogUtils.printDebug(TAG, "onFailure:code = " + errorCode + " message = " + message);
				// The server's failReason text is shown to the user as it is.
				ToastUtils.showToast(message);

                YokaSdk.getInstance().setLoginStatus(-1);
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

                if(!YokaSdk.getInstance().isLoginCallbackNull())
                    YokaSdk.getInstance().getLoginCallback().onLoginFail(3, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.printDebug(TAG, "onError");
			ToastUtils.showToastErrorParseJson();
            // A parse error is treated like a rejected login: status -1, a failure report to the
            // listener, and onLoginFail with the exception text.
            YokaSdk.getInstance().setLoginStatus(-1);
            ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

            if (!YokaSdk.getInstance().isLoginCallbackNull())
                YokaSdk.getInstance().getLoginCallback().onLoginFail(3, e.getMessage());
		}
	}

	@Override
	public void onError(String error, String code) {
		// error is only logged and passed to onLoginError; the user sees just the code in the
		// timeout toast.
		LogUtils.printDebug(TAG, "onError:message = " + error);
		ToastUtils.showToastErrorNetworkTimeout(code);
        YokaSdk.getInstance().setLoginStatus(-1);
        ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
		if(!YokaSdk.getInstance().isLoginCallbackNull())
            YokaSdk.getInstance().getLoginCallback().onLoginError(3, error);
	}

	@Override
	public void onTimeOut() {
		// The three values are read by key from Variable's action params. A key with no entry is
		// passed on as whatever get returns for it.
		Map<String, String> map = Variable.getInstance().getActionParams();
		String phoneNum = map.get("phoneNum");
		String smsCode = map.get("smsCode");
		String checkCodeSessionKey = map.get("checkCodeSessionKey");
		YokaSdkEvent.phoneLogin(phoneNum, smsCode, checkCodeSessionKey);
	}
}
