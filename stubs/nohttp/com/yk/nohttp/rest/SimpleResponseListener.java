/*
 * Stand-in for the com.yk.nohttp HTTP client (not served): answers of the request queue, on the
 * main looper.
 */
package com.yk.nohttp.rest;

public class SimpleResponseListener<T> {
	public void onSucceed(int what, Response<T> response) {
	}

	public void onFailed(int what, Response<T> response) {
	}
}
