/*
 * Creates a payment order on the server and then runs the Alipay payment with the link it returns.
 * getURL points the request at Server.createOrder. onResponse reads the order id and appLink from
 * the reply and starts pay. pay runs the blocking PayTask call on a new thread. It posts the raw
 * result to mHandler, which runs on the main looper and reports success or failure to the network
 * listener and the game's pay callback.
 */
package com.obvivex.yokasdk.third.alipay.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.action.BaseAction;
import com.obvivex.yokasdk.common.Server;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.data.PayInfo;
import com.obvivex.yokasdk.listener.ListenerManager;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayCreateOrderAction extends BaseAction {

	private final static String TAG = "AlipayCreateOrderAction";

	public AlipayCreateOrderAction(Context context, int requestCode) {
		super(context, requestCode);
	}

	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Bound to the main looper of the SDK's current activity when this action is constructed, so
	 * that activity must already be set; it receives the Alipay result posted by pay's worker
	 * thread.
	 */
	private Handler mHandler = new Handler(YokaSdk.getInstance().getActivity().getMainLooper()) {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				LogUtils.printDebug(TAG, "result = " + msg.obj);
				AlipayPayResult alipayPayResult = new AlipayPayResult((String) msg.obj);
				String resultStatus = alipayPayResult.getResultStatus();
				String resultInfo = alipayPayResult.getResult();

				// 判断resultStatus 为“9000”则代表支付成功，
				if (TextUtils.equals(resultStatus, "9000")) {

					ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();

					// The success payload sent to the game pairs the server order id saved in
					// onResponse with the game's own order id from Variable.
					JSONObject json;
					try {
						json = new JSONObject().put("orderid", Variable.getInstance().getOrderId())
								.put("app_order_id", Variable.getInstance().getAppOrderId());
						LogUtils.printDebug(TAG, "jsonObject = " + json.toString());
						// The game's pay callback is optional; the listener notification above
						// happens either way.
						if (!YokaSdk.getInstance().isPayCallbackNull()) {
							YokaSdk.getInstance().getPayCallback().onPaySuccess(0, new PayInfo(json));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// "8000" gets its own toast but still takes the failure path; the callback
					// receives resultStatus and the result text joined by a comma.
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtils.showToast("支付结果确认中");
					} else {
						// 该笔订单支付失败
						ToastUtils.showToast("支付失败");
					}

					ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();

					if (!YokaSdk.getInstance().isPayCallbackNull()) {
						YokaSdk.getInstance().getPayCallback().onPayFail(0,
								resultStatus + "," + alipayPayResult.getResult());
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public String getURL() {
		return Server.createOrder;
	}

	@Override
	public void onResponse(String response) {
		LogUtils.printDebug(TAG, "response = " + response);

		// 解析返回结果，取出支付参数并发起支付
		try {
			JSONObject jsonObjectOuter = new JSONObject(response);
			// "data" is read before "code" is checked, so a reply without a data object fails
			// through the JSONException branch.
			JSONObject jsonObjectInner = jsonObjectOuter.getJSONObject("data");

			if (jsonObjectOuter.getInt("code") == 0) {
				// Saved so the success payload in mHandler can report this order id.
				Variable.getInstance().setOrderId(jsonObjectInner.getString("orderID"));
				pay(jsonObjectInner.getString("appLink"));
				// Called as soon as the order is created, while payment is still running; the
				// handler calls it again if payment succeeds.
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseSuccess();
			} else {
				message = jsonObjectInner.getString("message");
				ToastUtils.showToast(message);
				ListenerManager.getListenerManager().getNetworkActionListener().onNetworkResponseFail();
			}
		} catch (JSONException e) {
			e.printStackTrace();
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
		// Calls YokaSdkEvent.pay with 1 and the price, anothersno and extension entries stored in
		// Variable's pay info, plus the app order id.
		YokaSdkEvent.pay(1, "" + Variable.getInstance().getPayInfo().get("price"),
				Variable.getInstance().getAppOrderId(), Variable.getInstance().getPayInfo().get("anothersno"),
				Variable.getInstance().getPayInfo().get("extension"));
	}

	private void pay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(YokaSdk.getInstance().getActivity());
				// PayTask.pay blocks until Alipay returns a result string, which is why it runs on
				// a separate thread.
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the result back to the main thread; it is handled in mHandler under
				// SDK_PAY_FLAG.
				mHandler.sendMessage(msg);
			}
		};

		// run the payment off the main thread
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
