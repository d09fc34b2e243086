/*
 * Stand-in for the com.yk.nohttp HTTP client (not served): the headers sent with every request.
 */
package com.yk.nohttp;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class InitializationConfig {
	final Map<String, String> headers;

	private InitializationConfig(Map<String, String> headers) {
		this.headers = headers;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private final Map<String, String> headers = new LinkedHashMap<String, String>();

		public Builder addHeader(String name, String value) {
			headers.put(name, value);
			return this;
		}

		public InitializationConfig build() {
			return new InitializationConfig(headers);
		}
	}
}
