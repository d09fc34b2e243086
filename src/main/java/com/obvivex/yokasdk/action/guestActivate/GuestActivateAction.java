/*
 * Handles the server reply to guest activation by phone. On return_code 0 onResponse stores the
 * session key, user id, mobile-bind flag and tgt in the shared YokaSdk context, Account, Variable
 * and preferences, then sets login status 3 and notifies the listener and the phone-bound
 * callback. A non-zero code, a parse error in onResponse, or a transport error in onError each set
 * login status -1, report failure to the network action listener and, when a phone-bound callback
 * is registered, call onBindPhoneFail. onTimeOut passes the code and guid kept in Variable's
 * action params to YokaSdkEvent.guestActivate.
 */
package com.obvivex.yokasdk.action.guestActivate;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Account;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.data.PhoneBindInfo;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.Preferences;
import com.obvivex.yokasdk.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestActivateAction extends BaseAction {
	private static final String TAG = GuestActivateAction.class.getSimpleName();

	public GuestActivateAction(Context context, int timeOut_ms) {
		super(context, timeOut_ms);
	}

	@Override
	public String getURL() {
		return Server.guestActivateByPhone;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response received");

		try {
			JSONObject object = new JSONObject(response);
            // data is read before return_code. A reply with no data object therefore goes to the
            // catch block even when its code is non-zero, and the server's failReason is never
            // shown.
            JSONObject jsonData = object.getJSONObject("data");
            int returnCode = object.getInt("return_code");
			if (returnCode == 0) {
				LogUtils.printDebug(TAG, "guest active success");
                // isNull is true both for a missing key and for a JSON null value. The stored
                // session key is replaced only when the server sends a real one; otherwise the
                // previous key is left as it is.
                if(!jsonData.isNull("autoLoginSessionKey")) {
                    String autoLoginSessionKey = jsonData.getString("autoLoginSessionKey");
                    YokaSdk.getInstance().getYokaContext().setAutoLoginSessionKey(autoLoginSessionKey);
					Preferences.setString(YokaSdk.getInstance().getActivity(), "auto_login_session_key", autoLoginSessionKey);
                }

				// These required fields throw JSONException when absent. By that point a new
				// session key may already be saved, yet the catch block still reports failure and
				// sets status -1.
				Account.getInstance().setUserId(jsonData.getString("sndaId"));
				Account.getInstance().setMobileBind(jsonData.getInt("mobileBindFlag"));
				Variable.getInstance().setTgt(jsonData.getString("tgt"));

                // The status is set before the listener and the callback run, so both see 3 rather
                // than the earlier value.
                YokaSdk.getInstance().setLoginStatus(3);
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

                if(!YokaSdk.getInstance().isPhoneBoundCallbackNull())
                    YokaSdk.getInstance().getPhoneBoundCallback().onBindPhoneSuccess(new PhoneBindInfo(jsonData));
			} else {
				errorCode = returnCode;
				// If failReason is missing, control moves to the catch block with errorCode
				// already set to the server code.
				message = jsonData.getString("failReason");
				LogUtils.printDebug(TAG, "onFailure:code = " + errorCode + " message = " + message);
				ToastUtils.showToast(message);
				
				YokaSdk.getInstance().setLoginStatus(-1);
                ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
				
				if(!YokaSdk.getInstance().isPhoneBoundCallbackNull())
                    YokaSdk.getInstance().getPhoneBoundCallback().onBindPhoneFail(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToastErrorParseJson();

			YokaSdk.getInstance().setLoginStatus(-1);
            ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

			if(!YokaSdk.getInstance().isPhoneBoundCallbackNull())
                YokaSdk.getInstance().getPhoneBoundCallback().onBindPhoneFail(e.getMessage());
		}
	}

	@Override
	public void onError(String error, String code) {
		message = error;
		LogUtils.printDebug(TAG, "onError:message = " + message);
		ToastUtils.showToastErrorNetworkTimeout(code);
		YokaSdk.getInstance().setLoginStatus(-1);
        ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
		if(!YokaSdk.getInstance().isPhoneBoundCallbackNull())
            YokaSdk.getInstance().getPhoneBoundCallback().onBindPhoneFail(message);
	}

	@Override
	public void onTimeOut() {
		Map<String, String> map = Variable.getInstance().getActionParams();
		String code = map.get("code");
		String guid = map.get("guid");
		YokaSdkEvent.guestActivate(code, guid);
	}
}
