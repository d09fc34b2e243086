/*
 * Stand-in for the one-key phone login SDK's OneKeyLoginManager (the SDK and its carrier service
 * are not served). It answers from what it is given: init needs an app id (1022, else 1023);
 * getPhoneInfo needs init and the SIM's line number from the TelephonyManager (1022 with the
 * masked number and the carrier, else 1023); loginAuth needs a prefetched number (1000 with a new
 * token, else 1011). Answers come on the main looper, as the SDK gives them.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

import java.util.UUID;

import org.json.JSONObject;

public class OneKeyLoginManager {
	private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private String appId;
	private String prefetchedNumber;
	private boolean debug;

	public static OneKeyLoginManager getInstance() {
		return INSTANCE;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	private void answer(final Runnable r) {
		handler.post(r);
	}

	private static String result(String key, String value) {
		try {
			return new JSONObject().put(key, value).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void init(Context context, final String appId, final InitListener listener) {
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.prefetchedNumber = null;
		answer(() -> {
			if (TextUtils.isEmpty(appId))
				listener.getInitStatus(1023, result("innerDesc", "appId is empty"));
			else
				listener.getInitStatus(1022, result("innerDesc", "init success"));
		});
	}

	public void getPhoneInfo(final GetPhoneInfoListener listener) {
		answer(() -> {
			if (context == null || TextUtils.isEmpty(appId)) {
				listener.getPhoneInfoStatus(1023, result("innerDesc", "not initialised"));
				return;
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm.getLine1Number();
			if (TextUtils.isEmpty(number) || number.length() < 7) {
				listener.getPhoneInfoStatus(1023, result("innerDesc", "no SIM number"));
				return;
			}
			prefetchedNumber = number;
			try {
				String masked = number.substring(0, 3) + "****" + number.substring(number.length() - 4);
				String info = new JSONObject().put("number", masked).put("telecom", tm.getSimOperatorName()).toString();
				if (debug)
					Log.d("OneKeyLoginManager", "prefetch " + info);
				listener.getPhoneInfoStatus(1022, info);
			} catch (Exception e) {
				listener.getPhoneInfoStatus(1023, result("innerDesc", e.getMessage()));
			}
		});
	}

	public void loginAuth(final LoginAuthListener listener) {
		answer(() -> {
			if (prefetchedNumber == null)
				listener.getLoginTokenStatus(1011, result("innerDesc", "no prefetched number"));
			else
				listener.getLoginTokenStatus(1000, result("token", appId + "-" + UUID.randomUUID()));
		});
	}
}
