/*
 * Stand-in for the com.yk.nohttp HTTP client (not served): a request whose answer is text.
 */
package com.yk.nohttp.rest;

import com.yk.nohttp.RequestMethod;

import java.io.InputStream;

public class StringRequest {
	final String url;
	final RequestMethod method;
	InputStream body;
	String contentType;

	public StringRequest(String url, RequestMethod method) {
		this.url = url;
		this.method = method;
	}

	public void setDefineRequestBody(InputStream body, String contentType) {
		this.body = body;
		this.contentType = contentType;
	}
}
