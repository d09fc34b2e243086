/*
 * Stand-in for the com.yk.nohttp HTTP client (not served): a request's answer.
 */
package com.yk.nohttp.rest;

public class Response<T> {
	private final int code;
	private final T body;
	private final Exception exception;

	Response(int code, T body, Exception exception) {
		this.code = code;
		this.body = body;
		this.exception = exception;
	}

	public int responseCode() {
		return code;
	}

	public T get() {
		return body;
	}

	public Exception getException() {
		return exception;
	}
}
