/*
 * Stand-in for the GB SDK's DouYin (aweme) service interface (the SDK is not served).
 */
package com.bytedance.ttgame.tob.optional.aweme.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;

public interface IAwemeService {
	/** Returns 0 when DouYin was asked, 1 when it cannot be (not installed). */
	int authorize(Activity activity, String scope, AwemeAuthCallback callback);
}
