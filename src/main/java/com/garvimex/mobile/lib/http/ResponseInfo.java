package com.garvimex.mobile.lib.http;

/**
 * 请求结果: 状态码和响应内容
 */
public final class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
