/*
 * Stand-in for the com.yk.nohttp HTTP client (not served): initialisation and the request queue.
 */
package com.yk.nohttp;

import com.yk.nohttp.rest.RequestQueue;

public class NoHttp {
	private static InitializationConfig sConfig;
	private static RequestQueue sQueue;

	public static boolean isInit() {
		return sConfig != null;
	}

	public static void initialize(InitializationConfig config) {
		sConfig = config;
	}

	public static synchronized RequestQueue getRequestQueueInstance() {
		if (sQueue == null)
			sQueue = new RequestQueue(sConfig.headers);
		return sQueue;
	}
}
