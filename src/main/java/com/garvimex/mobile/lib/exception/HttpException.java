package com.garvimex.mobile.lib.exception;

/**
 * 网络请求异常, exceptionCode 为 http 状态码 (连接失败时为 0)
 */
public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
