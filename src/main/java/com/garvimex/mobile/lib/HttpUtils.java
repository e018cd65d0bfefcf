package com.garvimex.mobile.lib;

import android.os.Handler;
import android.os.Looper;

import com.garvimex.mobile.lib.exception.HttpException;
import com.garvimex.mobile.lib.http.RequestParams;
import com.garvimex.mobile.lib.http.ResponseInfo;
import com.garvimex.mobile.lib.http.callback.RequestCallBack;
import com.garvimex.mobile.lib.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 http 请求: 在线程池里发出, 结果回到主线程的 RequestCallBack。
 * 响应不缓存 (缓存时间的配置只记下)。
 */
public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final DefaultHttpClient httpClient = createHttpClient();
	private long currentRequestExpiry;
	private long defaultExpiry;

	public HttpUtils(int connTimeout) {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), connTimeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), connTimeout);
	}

	private static DefaultHttpClient createHttpClient() {
		DefaultHttpClient base = new DefaultHttpClient();
		HttpParams httpParams = base.getParams();
		return new DefaultHttpClient(
				new ThreadSafeClientConnManager(httpParams, base.getConnectionManager().getSchemeRegistry()), httpParams);
	}

	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		this.currentRequestExpiry = currRequestExpiry;
		return this;
	}

	public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
		this.defaultExpiry = defaultExpiry;
		return this;
	}

	public HttpUtils configSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", sslSocketFactory, 443));
		return this;
	}

	public HttpUtils configRegisterScheme(Scheme scheme) {
		httpClient.getConnectionManager().getSchemeRegistry().register(scheme);
		return this;
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		callBack.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpRequestBase request;
					if (method == HttpRequest.HttpMethod.POST) {
						HttpPost post = new HttpPost(url);
						if (params != null && params.getBodyEntity() != null) {
							post.setEntity(params.getBodyEntity());
						}
						request = post;
					} else {
						request = new HttpGet(url);
					}
					if (params != null) {
						for (Header header : params.getHeaders()) {
							request.addHeader(header);
						}
						if (params.getContentType() != null) {
							request.setHeader("Content-Type", params.getContentType());
						}
					}
					HttpResponse response = httpClient.execute(request);
					final int statusCode = response.getStatusLine().getStatusCode();
					final String result = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
					if (statusCode < 300) {
						postSuccess(callBack, new ResponseInfo<T>(statusCode, (T) result));
					} else {
						postFailure(callBack, new HttpException(statusCode, response.getStatusLine().getReasonPhrase()), result);
					}
				} catch (Exception e) {
					postFailure(callBack, new HttpException(e), e.getMessage());
				}
			}
		});
	}

	private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> responseInfo) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(responseInfo);
			}
		});
	}

	private <T> void postFailure(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
