package com.lorvarix.util.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 http 客户端: 公共请求头, multipart 表单 post (可带文件)
 */
public class AsyncHttpClient {
	private static final String BOUNDARY = "----TAFormBoundary7MA4YWxkTrZu0gW";
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> clientHeaderMap = new LinkedHashMap<String, String>();
	private int timeout = 30 * 1000;

	public void addHeader(String header, String value) {
		clientHeaderMap.put(header, value);
	}

	/**
	 * https 用的 SSLSocketFactory (apache 的); 本客户端走 HttpURLConnection, 按系统证书校验, 不使用它
	 */
	public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
	}

	public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler responseHandler) {
		responseHandler.onStart();
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					for (Map.Entry<String, String> header : clientHeaderMap.entrySet()) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
					connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					DataOutputStream out = new DataOutputStream(connection.getOutputStream());
					for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
						out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
								+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
					}
					long totalSize = 0;
					for (File file : params.fileParams.values()) {
						totalSize += file.length();
					}
					long currentSize = 0;
					long start = System.currentTimeMillis();
					for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
						out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
								+ "\"; filename=\"" + entry.getValue().getName()
								+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
						InputStream in = new FileInputStream(entry.getValue());
						byte[] buffer = new byte[8192];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							currentSize += len;
							sendProgress(responseHandler, totalSize, currentSize, start);
						}
						in.close();
						out.write("\r\n".getBytes("UTF-8"));
					}
					out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
					out.flush();
					out.close();

					int code = connection.getResponseCode();
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							bytes.write(buffer, 0, len);
						}
						in.close();
					}
					final String content = bytes.toString("UTF-8");
					if (code < 300) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								responseHandler.onSuccess(content);
								responseHandler.onFinish();
							}
						});
					} else {
						sendFailure(responseHandler, new Exception("http " + code), content);
					}
				} catch (Exception e) {
					sendFailure(responseHandler, e, e.getMessage());
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		});
	}

	private void sendProgress(final AsyncHttpResponseHandler responseHandler, final long totalSize,
			final long currentSize, long start) {
		long time = Math.max(1, System.currentTimeMillis() - start);
		final long speed = currentSize * 1000 / time;
		handler.post(new Runnable() {
			@Override
			public void run() {
				responseHandler.onProgress(totalSize, currentSize, speed);
			}
		});
	}

	private void sendFailure(final AsyncHttpResponseHandler responseHandler, final Throwable error, final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				responseHandler.onFailure(error, content);
				responseHandler.onFinish();
			}
		});
	}
}
