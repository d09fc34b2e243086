/*
 * Stand-in for the com.yk.nohttp HTTP client (not served): runs each request with
 * HttpURLConnection on a worker thread and answers its listener on the main looper (onSucceed for
 * a 2xx answer, onFailed otherwise or when the connection fails).
 */
package com.yk.nohttp.rest;

import android.os.Handler;
import android.os.Looper;
import com.yk.nohttp.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
	private final Map<String, String> headers;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());

	public RequestQueue(Map<String, String> headers) {
		this.headers = headers;
	}

	public void add(final int what, final StringRequest request, final SimpleResponseListener<String> listener) {
		worker.execute(() -> {
			Response<String> response = execute(request);
			main.post(() -> {
				if (response.getException() == null && response.responseCode() / 100 == 2)
					listener.onSucceed(what, response);
				else
					listener.onFailed(what, response);
			});
		});
	}

	private Response<String> execute(StringRequest request) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setRequestMethod(request.method.name());
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			for (Map.Entry<String, String> header : headers.entrySet())
				conn.setRequestProperty(header.getKey(), header.getValue());
			if (request.body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", request.contentType);
				try (OutputStream out = conn.getOutputStream()) {
					copy(request.body, out);
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				copy(in, body);
				in.close();
			}
			Logger.d(request.method + " " + request.url + " -> " + code);
			return new Response<String>(code, body.toString(StandardCharsets.UTF_8.name()), null);
		} catch (Exception e) {
			Logger.d(request.method + " " + request.url + " failed: " + e);
			return new Response<String>(-1, null, e);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
	}
}
