/*
 * Handles the reply to the request for a guest-activation SMS code. On return_code 0 it notifies
 * the network action listener and stores the returned guid in Variable. A non-zero code, a parse
 * error in onResponse or a transport error in onError each report failure to the listener and
 * reset the SMS code type to 0. onTimeOut passes the phone number kept in Variable's action params
 * to YokaSdkEvent.sendSmsCodeOfGuestActivate.
 */
package com.obvivex.yokasdk.action.guestActivate;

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

public class GuestActivateSmsCodeAction extends BaseAction {
	private static final String TAG = GuestActivateSmsCodeAction.class.getSimpleName();

	public GuestActivateSmsCodeAction(Context context, int timeOut_ms) {
		super(context, timeOut_ms);
	}

	@Override
	public String getURL() {
		return Server.gusetActivateSendSms;
	}

	@Override
	public void onResponse(String response) {
		// The whole raw reply is logged here, while the login actions log only that a reply
		// arrived.
		LogUtils.printDebug(TAG, "response = " + response);

		try {
			JSONObject object = new JSONObject(response);
            int returnCode = object.getInt("return_code");
			JSONObject jsonData = object.getJSONObject("data");
			if (returnCode == 0) {
				LogUtils.printDebug(TAG, "onLoginSuccess:message = get sms code success");
				// Success is reported before guid is read. If guid is missing, getString throws,
				// and the catch block then also reports failure to the same listener.
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();
                Variable.getInstance().setGuId(jsonData.getString("guid"));
			} else {
				errorCode = returnCode;
				// The failure text comes from data.failReason. If the data object or that key is
				// absent, control moves to the catch block.
				message = jsonData.getString("failReason");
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
            Variable.getInstance().setSmsCodeType(0);
		}
	}

	@Override
	public void onError(String error, String code) {
		// message keeps the raw error text, while only the code is shown in the toast.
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
		YokaSdkEvent.sendSmsCodeOfGuestActivate(phoneNum);
	}
}
