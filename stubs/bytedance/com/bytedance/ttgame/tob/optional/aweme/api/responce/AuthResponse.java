/*
 * Stand-in for the GB SDK's DouYin authorisation answer (the SDK is not served): error code 0 is
 * success, -2 cancel, anything else failure.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.responce;

public class AuthResponse {
	public static final int ERROR_CANCEL = -2;

	public final int errorCode;
	public final String authCode;

	public AuthResponse(int errorCode, String authCode) {
		this.errorCode = errorCode;
		this.authCode = authCode;
	}

	public boolean isSuccess() {
		return errorCode == 0;
	}

	public boolean isCancel() {
		return errorCode == ERROR_CANCEL;
	}
}
