package com.obvivex.yokasdk.listener;

import com.obvivex.yokasdk.data.PayInfo;

/**
 * The game's pay callback. payType: 0 Alipay result, 1 Alipay, 2 WeChat pay.
 */
public interface YokaPayCallback {
	void onPaySuccess(int payType, PayInfo payInfo);

	void onPayFail(int payType, String message);

	void onPayViewClose();
}
