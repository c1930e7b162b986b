/*
 * Holds a status code and a response body and has no setters; the body is null when the
 * no-argument or code-only constructor is used.
 */
package com.almemex.verify;

public final class HttpResult {
	private int code;
	private String body;

	public HttpResult() {
	}

	public HttpResult(int code) {
		this.code = code;
	}

	public HttpResult(int code, String body) {
		this.code = code;
		this.body = body;
	}

	public final int getCode() {
		return code;
	}

	public final String getBody() {
		return body;
	}
}
