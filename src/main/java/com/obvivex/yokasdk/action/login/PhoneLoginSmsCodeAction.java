/*
 * Handles the reply to the request for a phone-login SMS code. On return_code 0 it notifies the
 * network action listener and stores the returned checkCodeSessionKey in Variable. A non-zero
 * code, a parse error in onResponse or a transport error in onError each report failure to the
 * listener and reset the SMS code type to 0. onTimeOut passes the phone number kept in Variable's
 * action params to YokaSdkEvent.sendSmsCodeOfPhoneLogin.
 */
package com.obvivex.yokasdk.action.login;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginSmsCodeAction extends BaseAction {
	private static final String TAG = PhoneLoginSmsCodeAction.class.getSimpleName();

	public PhoneLoginSmsCodeAction(Context context, int timeOut_ms) {
		super(context, timeOut_ms);
	}

	@Override
	public String getURL() {
		return Server.phoneLoginSendSms;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response = " + response);

		try {
			JSONObject object = new JSONObject(response);
            int returnCode = object.getInt("return_code");
			JSONObject jsonData = object.getJSONObject("data");
			if (returnCode == 0) {
				LogUtils.printDebug(TAG, "onLoginSuccess:message = get sms code success");
				// Success is reported before checkCodeSessionKey is read. If that key is absent,
				// the catch block reports failure after the success.
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();
                Variable.getInstance().setCheckCodeSessionKey(jsonData.getString("checkCodeSessionKey"));
			} else {
				errorCode = returnCode;
				// Here the failure text is read from the top-level message key, not from
				// data.failReason as in the other replies. The data object is still required by
				// the line above.
				message = object.getString("message");
				LogUtils.printDebug(TAG, "onFailure:code = " + errorCode + " message = " + message);
				ToastUtils.showToast(message);
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
                Variable.getInstance().setSmsCodeType(0);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.printDebug(TAG, "onError");
			ToastUtils.showToastErrorParseJson();

			ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
            // The SMS code type is reset to 0 on every failure path, so a failed request does not
            // leave a code type set.
            Variable.getInstance().setSmsCodeType(0);
		}
	}

	@Override
	public void onError(String error, String code) {
		// Only the code is shown to the user; message keeps the raw error.
		message = error;
		LogUtils.printDebug(TAG, "onError:message = " + message);
		ToastUtils.showToastErrorNetworkTimeout(code);

		ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
        Variable.getInstance().setSmsCodeType(0);
	}

	@Override
	public void onTimeOut() {
		Map<String, String> map = Variable.getInstance().getActionParams();
		String phoneNum = map.get("phoneNum");
		YokaSdkEvent.sendSmsCodeOfPhoneLogin(phoneNum);
	}
}
