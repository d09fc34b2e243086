/*
 * Stand-in for the GB SDK's DouYin authorisation (the SDK and the DouYin app are not here). The
 * service asks the DouYin app (com.ss.android.ugc.aweme) with an intent; DouYin answers by
 * starting this activity with extras "error_code" and "auth_code", which go to the waiting
 * callback.
 */
package com.bytedance.ttgame.tob.optional.aweme.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;

public class AwemeAuthActivity extends Activity {
	public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
	public static final String ACTION_AUTHORIZE = "com.ss.android.ugc.aweme.action.AUTHORIZE";

	private static AwemeAuthCallback sPending;

	public static final IAwemeService SERVICE = (activity, scope, callback) -> {
		try {
			activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
		sPending = callback;
		activity.startActivity(new Intent(ACTION_AUTHORIZE).setPackage(DOUYIN_PACKAGE).putExtra("scope", scope)
				.putExtra("callback", new ComponentName(activity, AwemeAuthActivity.class)));
		return 0;
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AwemeAuthCallback callback = sPending;
		sPending = null;
		if (callback != null) {
			Intent answer = getIntent();
			callback.onResponse(new AuthResponse(answer.getIntExtra("error_code", -1), answer.getStringExtra("auth_code")));
		}
		finish();
	}
}
