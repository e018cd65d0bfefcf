/*
 * Sends JSON POST and GET requests through one lazily created HttpUtils client. Headers live in
 * the shared BaseApplication.params and are also set on BaseApplication.asyncHttpClient. iniHttp
 * rebuilds those headers from the token, login name, device, network, area, channel, app key and
 * version, and installs an SSL factory from the bundled keystore, falling back to the default
 * factory. The first send creates the client and then calls iniHttp with the token and username
 * saved in preferences. The send methods are synchronized on the class, so two sends cannot
 * interleave their setup or body changes.
 */
package com.garvimex.mobile.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.etcsdk.activity.GSETC;
import com.garvimex.mobile.lib.HttpUtils;
import com.garvimex.mobile.lib.http.RequestParams;
import com.garvimex.mobile.lib.http.callback.RequestCallBack;
import com.garvimex.mobile.lib.http.client.HttpRequest;
import com.garvimex.mobile.utils.Common;
import com.garvimex.mobile.utils.EnvironmentShare;
import com.garvimex.mobile.utils.NetWorkUtils;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class HttpsUtils {

	private static final String TAG = "garvimex";
	private static final int PORT = 443;
	static private HttpUtils httpUtils = null;

	/**
	 * 设置公共请求头，并为异步客户端配置 https 的 SSLSocketFactory
	 */
	public static void iniHttp(Activity context, LinearLayout myprogress,
			String token, String username) {

		// Nothing happens when the shared params object is null.
		if (BaseApplication.params != null) {
			// Headers are cleared first so that repeated calls do not leave the previous session's
			// headers on the params.
			clearHttp();
			BaseApplication.params.addHeader("token", token);
			BaseApplication.params.addHeader("loginName", username);
			BaseApplication.params.addHeader("mac",
					ParentFunction.myfunction.getDeviceInfo(context));
			BaseApplication.params.addHeader("deviceType", "android");
			BaseApplication.params.addHeader("networkType",
					String.valueOf(NetWorkUtils.getInstance().getOperatorName(
							context)));
			BaseApplication.params.addHeader("operators",
					String.valueOf(NetWorkUtils.getInstance().getNetworkClass(
							context)));
			// sharePhone, area and channelNo share one try block. If, say, myinfoobj is null, the
			// exception is swallowed after sharePhone is added, and area and channelNo are left
			// out.
			try {
				BaseApplication.params.addHeader("sharePhone", GSETC.sharePhone);
				// Area is added only when the position is neither empty nor null, and it is
				// URL-encoded as UTF-8 so that non-ASCII text can travel in a header.
				if (!"".equals(BaseApplication.myinfoobj.getPosition())
						&& BaseApplication.myinfoobj.getPosition() != null)
					BaseApplication.params.addHeader("area", URLEncoder.encode(
							BaseApplication.myinfoobj.getPosition(), "utf-8"));
				BaseApplication.params.addHeader("channelNo",
						EnvironmentShare.getChannel(context));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
			}
			BaseApplication.params.addHeader("productType", "3");
			
			// A missing authParam only drops the appKey header; the exception is ignored.
			try {
				BaseApplication.params.addHeader("appKey",GSETC.authParam.getAppKey());
			} catch (Exception e) {
			}
			try {
				BaseApplication.params.addHeader("version", String
						.valueOf(ParentFunction.myfunction
								.getVersionCode(context)));
			} catch (Exception e) {
				Common.printLog(e.toString());
			}

			// Must run after the clear, because it adds userId to the freshly cleared params as
			// well as to the async client.
			setHeaderParams();
			SSLSocketFactory sSLSocketFactory = SSLMyYiSocketFactory
					.getSocketFactory(context);
			// A null factory means the bundled keystore could not be loaded.
			if (sSLSocketFactory == null)
				sSLSocketFactory = SSLSocketFactory.getSocketFactory();
			BaseApplication.asyncHttpClient
					.setSSLSocketFactory(sSLSocketFactory);
			BaseApplication.asyncHttpClient.addHeader("token", token);
			BaseApplication.asyncHttpClient.addHeader("loginName", username);
			BaseApplication.asyncHttpClient.addHeader("mac",
					ParentFunction.myfunction.getDeviceInfo(context));
			BaseApplication.asyncHttpClient.addHeader("deviceType", "android");
		}
	}

	public static void setHeaderParams() {
		BaseApplication.params.addHeader("userId", BaseApplication.userId);
		BaseApplication.asyncHttpClient.addHeader("userId",
				BaseApplication.userId);
	}

	public static void clearHttp() {
		// Does nothing when the params object or its header list is null.
		if (BaseApplication.params != null
				&& BaseApplication.params.getHeaders() != null) {
			BaseApplication.params.getHeaders().clear();
		}
	}

	public synchronized static void sendHttpData(Activity context,
			String jsonStr, String URL, RequestCallBack<String> requestCall)
			throws ClientProtocolException, IOException {

		// The client is built on first use and reused by later calls.
		if (httpUtils == null) {
			initHttpUtils(context);
		}
		RequestParams local_params = BaseApplication.params;

		Log.i(TAG, "http " + URL + "  " + jsonStr);
		local_params.setContentType("application/json");
		StringEntity entity = new StringEntity(jsonStr, "UTF-8");
		// The body is set on the shared params object itself, so each POST replaces the body left
		// by the previous one.
		local_params.setBodyEntity(entity);
		httpUtils.send(HttpRequest.HttpMethod.POST, URL, local_params,
				requestCall);
	}

	/**
	 * Creates the shared client that sendHttpData and sendHttpDataGet send with.
	 */
	private static void initHttpUtils(Activity context) {
		httpUtils = new HttpUtils(BaseApplication.TIMEOUT);
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.configDefaultHttpCacheExpiry(0);
		SSLSocketFactory sSLSocketFactory = SSLMyYiSocketFactory
				.getSocketFactory(context);
		if (sSLSocketFactory == null)
			sSLSocketFactory = SSLSocketFactory.getSocketFactory();
		httpUtils.configSSLSocketFactory(sSLSocketFactory);
		// The https scheme is registered on port 443 with the same factory, so https URLs go
		// through the keystore-based factory whenever it loaded.
		httpUtils.configRegisterScheme(new Scheme("https", sSLSocketFactory,
				PORT));
		// Stored credentials default to empty strings when none were saved; iniHttp then resets
		// all shared headers from them.
		String username = SharePreferenceUtils.getInstance(context)
				.readConfig("username", "");
		String token = SharePreferenceUtils.getInstance(context)
				.readConfig("token", "");
		HttpsUtils.iniHttp(context, null, token, username);
	}

	public synchronized static void sendHttpDataGet(Context context,
			String URL, RequestCallBack<String> requestCall)
			throws ClientProtocolException, IOException {

		// With an Activity, the shared client is set up here as in sendHttpData; otherwise a
		// plain client is used for this request only and the shared one is left unset.
		if (httpUtils == null && context instanceof Activity) {
			initHttpUtils((Activity) context);
		}
		HttpUtils client = httpUtils;
		if (client == null) {
			// This fallback client does not get the keystore SSL factory or the https scheme that
			// initHttpUtils sets up.
			client = new HttpUtils(BaseApplication.TIMEOUT);
			client.configCurrentHttpCacheExpiry(0);
			client.configDefaultHttpCacheExpiry(0);

		}
		RequestParams local_params = BaseApplication.params;

		Log.i(TAG, "http " + URL);
		local_params.setContentType("application/json");

		client.send(HttpRequest.HttpMethod.GET, URL, local_params,
				requestCall);
	}

}
