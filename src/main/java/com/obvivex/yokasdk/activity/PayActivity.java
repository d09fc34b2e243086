/*
 * Shows the pending order from the shared pay info (price, item, user, server name) and offers
 * Alipay or WeChat payment. Each button first checks its config switch. It then disables itself,
 * shows loading, records the pay type (1 Alipay, 2 WeChat) and sends the pay request with the
 * price, app order id, anothersno and extension values. The outcome arrives through the listener
 * methods: success closes loading and finishes, while failure or no network re-enables both
 * buttons. Close, return and back notify the pay callback when one is set and then finish.
 */
package com.obvivex.yokasdk.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvivex.yokasdk.YokaConfig;
import com.obvivex.yokasdk.YokaSdk;
import com.obvivex.yokasdk.YokaSdkEvent;
import com.obvivex.yokasdk.common.Variable;
import com.obvivex.yokasdk.third.wechat.Wechat;
import com.obvivex.yokasdk.utils.LogUtils;
import com.obvivex.yokasdk.utils.ResUtils;
import com.obvivex.yokasdk.utils.ToastUtils;
import com.obvivex.yokasdk.view.Loading;

public class PayActivity extends BaseActivity {
	TextView tv_price, tv_item, tv_user, tv_server;
	Button alipay, wechatpay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tv_price = (TextView) this.findViewById(ResUtils.getId(this, "sdk_pay_price_value"));
		// The pay info must be set before this screen opens. A price of 6 shows as "6元".
		tv_price.setText(Variable.getInstance().getPayInfo().get("price") + "元");
		tv_item = (TextView) this.findViewById(ResUtils.getId(this, "sdk_pay_item_value"));
		tv_item.setText(Variable.getInstance().getPayInfo().get("item"));
		tv_user = (TextView) this.findViewById(ResUtils.getId(this, "sdk_pay_user_value"));
		tv_user.setText(Variable.getInstance().getPayInfo().get("user"));
		tv_server = (TextView) this.findViewById(ResUtils.getId(this, "sdk_pay_server_value"));
		tv_server.setText(Variable.getInstance().getPayInfo().get("serverName"));

		alipay = (Button) this.findViewById(ResUtils.getId(this, "sdk_pay_btn_alipay"));
		alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When this channel is switched off in config, only a toast is shown and no
				// request is sent.
				if (YokaConfig.getInstance().isAlipayPayOff()) {
					ToastUtils.showToast(ResUtils.getStringId(PayActivity.this, "sdk_tips_alipay_pay_off"));
					return;
				}
				LogUtils.printDebug("PayActivity", "alipay");
				alipay.setClickable(false);
				Loading.showLoginLoading(PayActivity.this);
				// The same pay type is kept in shared state and also passed to pay below.
				Variable.getInstance().setPayType(1);
				// The price is converted to a String for the request; the other values are passed
				// as stored.
				YokaSdkEvent.pay(1, String.valueOf(Variable.getInstance().getPayInfo().get("price")),
						Variable.getInstance().getAppOrderId(), Variable.getInstance().getPayInfo().get("anothersno"),
						Variable.getInstance().getPayInfo().get("extension"));
			}
		});

		wechatpay = (Button) this.findViewById(ResUtils.getId(this, "sdk_pay_btn_wechatpay"));
		wechatpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (YokaConfig.getInstance().isWeixinPayOff()) {
					ToastUtils.showToast(ResUtils.getStringId(PayActivity.this, "sdk_tips_wechat_pay_off"));
					return;
				}
				// Creates the WeChat API with the SDK's activity the first time it is needed.
				if (Wechat.getIWXApi() == null) {
					Wechat.getInstance(YokaSdk.getInstance().getActivity());
				}
				// If WeChat is not installed, a toast asks the user to get the latest WeChat and
				// nothing is sent.
				if (Wechat.getIWXApi().isWXAppInstalled()) {
					LogUtils.printDebug("PayActivity", "wechatpay");
					// Only the tapped button is disabled here, but reset re-enables both.
					wechatpay.setClickable(false);
					Loading.showLoginLoading(PayActivity.this);
					Variable.getInstance().setPayType(2);
					YokaSdkEvent.pay(2, String.valueOf(Variable.getInstance().getPayInfo().get("price")),
							Variable.getInstance().getAppOrderId(), Variable.getInstance().getPayInfo().get("anothersno"),
							Variable.getInstance().getPayInfo().get("extension"));
				} else {
					ToastUtils.showToast("您当前的微信版本不支持支付,请下载最新版本的微信。");
				}
			}
		});
	}

	@Override
	public int getLayoutResource() {
		return ResUtils.getLayoutId(this, "sdk_activity_pay");
	}

	@Override
	protected void clickCloseButton() {
		if (!YokaSdk.getInstance().isPayCallbackNull()) {
			YokaSdk.getInstance().getPayCallback().onPayViewClose();
		}
		finish();
	}

	@Override
	protected void clickReturnButton() {
		clickCloseButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNetworkResponseSuccess() {
		Loading.closeLoading();
		finish();
	}

	@Override
	public void onNetworkResponseFail() {
		reset();
	}

	@Override
	public void noNetwork() {
		reset();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs on failure or no network, so the user can pick a channel again.
	 */
	private void reset() {
		alipay.setClickable(true);
		wechatpay.setClickable(true);
		Loading.closeLoading();
	}
}
