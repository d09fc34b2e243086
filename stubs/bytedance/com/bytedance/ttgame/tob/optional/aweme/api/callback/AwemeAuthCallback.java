/*
 * Stand-in for the GB SDK's DouYin authorisation callback (the SDK is not served).
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback;

import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;

public interface AwemeAuthCallback {
	void onResponse(AuthResponse response);
}
