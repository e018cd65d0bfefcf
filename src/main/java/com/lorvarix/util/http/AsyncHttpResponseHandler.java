package com.lorvarix.util.http;

/**
 * 异步请求回调, 都在主线程调用: onStart, onProgress, onSuccess 或 onFailure, 最后 onFinish
 */
public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onProgress(long totalSize, long currentSize, long speed) {
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
	}
}
