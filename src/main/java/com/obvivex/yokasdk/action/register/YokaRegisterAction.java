/*
 * Handles the server reply to a register request, whose address getURL supplies. onResponse parses
 * the JSON body. Status 0 logs in with the returned vKey, stores it as the shared action params
 * and reports success. Any other status, or a body that does not parse, shows a toast, tells the
 * screen in front that the request failed and reports failure to the register callback. onTimeOut
 * resends the registration from the account and password in the shared action params, so those
 * must be stored there before the request goes out.
 */
package com.obvivex.yokasdk.action.register;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.data.RegisterInfo;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YokaRegisterAction extends BaseAction {
	
	private static final String TAG = YokaRegisterAction.class.getSimpleName();
	
	
	public YokaRegisterAction(Context context, int method) {
		super(context, method);
	}

	@Override
	public String getURL() {
		return Server.register;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response =" + response);
		// The raw body becomes the message first; only a non-zero status replaces it with the
		// server's message, so a parse failure leaves the raw text here.
		this.message = response;
		try {
			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("status");
			// Only status 0 counts as success; any other value is kept as the error code.
			if (status == 0) {
				YokaSdkEvent.yokaVKeyLogin(jsonObject.getString("vKey"));
				Map<String, String> params = new HashMap<String, String>();
				params.put("vKey", jsonObject.getString("vKey"));
				// The shared action params are replaced by a map that holds only the vKey, so the
				// account and password are no longer in them.
				Variable.getInstance().setActionParams(params);
				if (!YokaSdk.getInstance().isRegisterCallbackNull()) {
					YokaSdk.getInstance().getRegisterCallback().onRegisterSuccess(new RegisterInfo(jsonObject));
				}
			} else {
				this.errorCode = status;
				this.message = jsonObject.getString("message");
				LogUtils.printDebug(TAG, "onFailure:code = " + errorCode + " message = " + message);
				ToastUtils.showToast(message);
				// The listener is whichever screen last came to the front, since
				// BaseActivity.onResume registers it.
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
				if (!YokaSdk.getInstance().isRegisterCallbackNull()) {
					YokaSdk.getInstance().getRegisterCallback().onRegisterFail(message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.printDebug(TAG, "onError");
			ToastUtils.showToastErrorParseJson();
			ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
			if (!YokaSdk.getInstance().isRegisterCallbackNull()) {
				YokaSdk.getInstance().getRegisterCallback().onRegisterFail(e.getMessage());
			}
		}
	}

	@Override
	public void onError(String message, String code) {
		this.message = message;
		LogUtils.printDebug(TAG, "onError:message = " + message);
		// The code from the transport layer chooses the timeout toast; the register callback gets
		// onRegisterError here, not onRegisterFail.
		ToastUtils.showToastErrorNetworkTimeout(code);
		ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
		if (!YokaSdk.getInstance().isRegisterCallbackNull()) {
			YokaSdk.getInstance().getRegisterCallback().onRegisterError(message);
		}
		
	}

	@Override
	public void onTimeOut() {
		Map<String, String> params = Variable.getInstance().getActionParams();
		// Resends the same registration; a missing key gives null for that argument.
		YokaSdkEvent.yokaRegister(params.get("account"), params.get("password"));
	}
	
	
}
