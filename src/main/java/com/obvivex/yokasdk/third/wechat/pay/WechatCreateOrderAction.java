/*
 * Handles the pay server's create-order reply for WeChat pay. On code 0 it stores the order id,
 * fills a PayReq from the reply's data fields, sends it through the shared WeChat API and reports
 * success to the current network-action listener. Any other code, a parse error or a network error
 * shows a toast and reports failure. A timeout instead passes the payment to YokaSdkEvent with pay
 * type 2 and the stored price, app order id and pay-info fields.
 */
package com.obvivex.yokasdk.third.wechat.pay;

import android.content.Context;

import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.third.wechat.Wechat;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a WeChat pay order on the pay server and hands its PayReq to WeChat.
 */
public class WechatCreateOrderAction extends BaseAction {
	private static final String TAG = "WechatCreateOrderAction";

	public WechatCreateOrderAction(Context context, int requestCode) {
		super(context, requestCode);
	}

	@Override
	public String getURL() {
		return Server.createOrder;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response = " + response);
		try {
			JSONObject outer = new JSONObject(response);
			// data is read before code is checked, so a reply without a data object goes to the
			// JSONException branch even when code is nonzero.
			JSONObject data = outer.getJSONObject("data");
			if (outer.getInt("code") == 0) {
				Variable.getInstance().setOrderId(data.getString("orderID"));
				PayReq req = new PayReq();
				req.appId = data.getString("appid");
				req.partnerId = data.getString("partnerid");
				req.prepayId = data.getString("prepayid");
				req.packageValue = data.getString("package");
				req.nonceStr = data.getString("noncestr");
				req.timeStamp = data.getString("timestamp");
				req.sign = data.getString("sign");
				// Wechat.getInstance must already have run, because getIWXApi returns null before
				// that. The screen that started the request must also have set a network-action
				// listener.
				Wechat.getIWXApi().sendReq(req);
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();
			} else {
				// message is the field inherited from BaseAction. The failure text comes from the
				// reply's data object, not from the outer object.
				message = data.getString("message");
				ToastUtils.showToast(message);
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
			}
		} catch (JSONException e) {
			LogUtils.printDebug(TAG, "onError:parse json error");
			ToastUtils.showToastErrorParseJson();
			ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
		}
	}

	@Override
	public void onError(String message, String code) {
		LogUtils.printDebug(TAG, "onError:message = " + message);
		ToastUtils.showToastErrorNetworkTimeout(code);
		ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
	}

	@Override
	public void onTimeOut() {
		// Only the stored values are used here; nothing from the timed-out request is read.
		YokaSdkEvent.pay(2, Variable.getInstance().getPayInfo().get("price"), Variable.getInstance().getAppOrderId(),
				Variable.getInstance().getPayInfo().get("anothersno"), Variable.getInstance().getPayInfo().get("extension"));
	}
}
