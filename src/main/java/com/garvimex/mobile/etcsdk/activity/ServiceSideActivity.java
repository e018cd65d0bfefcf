/*
 * Hosts a WebView page taken from the "url" extra, adds the device location (or fixed default
 * coordinates) to it as carlng/carlat query parameters, and exposes a JavaScript bridge named
 * ServiceSideJs. onCreate configures the view and registers the bridge. It then loads the page
 * through loadUrl and installs clients that hand mailto/geo/tel links to the system and reload
 * http links through the same location-adding path. loadUrl waits two seconds once when no
 * location is known, and visableCount keeps that wait and its toast to the first attempt. The
 * bridge's gotoMapApp builds a route intent for whichever of two map packages is installed, or
 * otherwise asks the page to draw the route itself.
 */
package com.garvimex.mobile.etcsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.garvimex.mobile.application.BaseApplication;
import com.garvimex.mobile.baseactivity.ParentActivity;
import com.garvimex.mobile.sdk.etc.R;
import com.garvimex.mobile.utils.MobclickAgent;
import com.garvimex.mobile.utils.ParentFunction;
import com.garvimex.mobile.utils.ToastManager;

import java.net.URISyntaxException;

/**
 * Function: 支持java与js交互 ,
 */
@SuppressLint("NewApi")
public class ServiceSideActivity extends ParentActivity {
	protected WebView myWebView;
	/**
	 * URL of the current page; it gains carlng/carlat once and is replaced by each http link the
	 * page follows, and onKeyDown checks it for "index".
	 */
	protected String lsUrl;
	protected String lsTitle;
	protected ImageView leftBtn;
	/**
	 * Created during construction on the main thread, so runnables posted from the JavaScript
	 * bridge, which WebView calls off the main thread, run on the main thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Number of location waits already started: while it is zero, a missing location starts one
	 * two-second retry, and after that the defaults are used at once.
	 */
	private int visableCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.garvimex_gas_main);
		super.onCreate(savedInstanceState);
		leftBtn = (ImageView) findViewById(R.id.left_btn);
		// Header back button steps back through WebView history and closes the activity only when
		// there is nothing to go back to.
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myWebView.canGoBack()) {
					myWebView.goBack();
				} else {
					finish();
				}
			}
		});

		myWebView = (WebView) findViewById(R.id.mywebview);
		Intent intent = getIntent();
		lsUrl = intent.getStringExtra("url");
		webViewConfig();
		addJavaScript();
		// A longitude of exactly 0.0 counts as "no location fix", the same test that loadUrl and
		// getCoordinate use.
		if ((BaseApplication.myinfoobj != null)
				&& (0.0 != BaseApplication.myinfoobj.getY())) {
			// 定位成功
			double CurrentLat = BaseApplication.myinfoobj.getX(); // 当前纬度

			double CurrentLong = BaseApplication.myinfoobj.getY();// 当前经度

			intent.putExtra("url", lsUrl + "?lng=" + CurrentLong + "&lat="
					+ CurrentLat);

		} else {
			intent.putExtra("url", lsUrl + "?lat=" + "36.652773" + "&lng="
					+ "117.124515"); // 默认传过去济南的坐标
		}

		try {
			// Any exception while starting the load is reported through MobclickAgent, so the
			// activity still goes on to install its clients.
			loadUrl(false);
			lsTitle = myWebView.getTitle();
		} catch (Exception e) {
			MobclickAgent.reportError(this_context, e);
		}

		myWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling drops any page whose certificate fails, so such a page never shows.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					if (url.startsWith("tel:")) {
						// Passes only the part after the scheme, so "tel:12345" gives "12345".
						ParentFunction.myfunction.Call_kefu(this_context,
								url.substring("tel:".length()));
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							MobclickAgent.reportError(this_context, e);
						}
					}

				} else if (url.startsWith("http")) {
					lsUrl = url;
					loadUrl(false);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progress_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progress_layout.setVisibility(View.GONE);
				// The header title follows each finished page, replacing the title read in
				// onCreate.
				head_title.setText(view.getTitle());
			}
		});
		myWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
				Log.i("garvimex", "onConsoleMessage");
			}
		});
		setInitHeadStatus(true, false, true, lsTitle, R.color.my_color_1, 0, 0,
				1);
	}

	/**
	 * Loads lsUrl with the best coordinates available. isOverTime marks the call made after the
	 * two-second wait. Trace with no fix: the first call raises visableCount from 0 to 1, shows a
	 * toast and schedules loadUrl(true), which then uses the fix if it has arrived and the
	 * defaults if not. Any later loadUrl(false) without a fix loads the defaults at once.
	 */
	private void loadUrl(boolean isOverTime) {
		if (isOverTime) {
			if (BaseApplication.myinfoobj != null
					&& (BaseApplication.myinfoobj.getY() != 0))
				loadUrlwithLatLng(BaseApplication.myinfoobj.getX(),
						BaseApplication.myinfoobj.getY());
			else {
				// 如果2秒之后依旧拿不到位置信息则默认传过去济南的经纬度
				loadUrlwithLatLng(36.652773, 117.124515);
			}
		} else {
			if (BaseApplication.myinfoobj != null
					&& BaseApplication.myinfoobj.getY() != 0) {
				loadUrlwithLatLng(BaseApplication.myinfoobj.getX(),
						BaseApplication.myinfoobj.getY());
			} else if (visableCount == 0) {
				visableCount++;
				ToastManager.getInstance()
						.showToast(this_context, "正在获取定位信息");
				// A Handler built here uses the calling thread's looper, so the retry runs on the
				// same thread that called loadUrl.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadUrl(true);
					}
				}, 2000);
			} else {
				// 已提示过定位则默认传过去济南的经纬度
				loadUrlwithLatLng(36.652773, 117.124515);
			}
		}
	}

	private void loadUrlwithLatLng(double lat, double lng) {
		if (lsUrl.indexOf("carlng") == -1) {
			lsUrl += (lsUrl.indexOf("?") == -1 ? "?" : "&") + "carlng=" + lng
					+ "&carlat=" + lat;
		}
		myWebView.loadUrl(lsUrl);
	}

	private void webViewConfig() {
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setUseWideViewPort(true);
		// The single-column layout algorithm is set only on API levels above 18.
		if (Build.VERSION.SDK_INT > 18) {
			myWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}

		myWebView.getSettings().setLoadWithOverviewMode(true); // 充满屏幕
		myWebView.getSettings().setDomStorageEnabled(true);
		// The app cache is capped at 8 MB, which is 8,388,608 bytes, and lives in the app's cache
		// directory.
		myWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = this_context.getCacheDir().getAbsolutePath();
		myWebView.getSettings().setAppCachePath(appCachePath);
		myWebView.getSettings().setAllowFileAccess(true);
		myWebView.getSettings().setAppCacheEnabled(true);
		myWebView.getSettings().setBlockNetworkImage(false);
		myWebView.getSettings().setBlockNetworkLoads(false);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Any URL containing "index" closes the screen on back, whatever history the WebView
			// holds.
			if (lsUrl.contains("index")) {
				finish();
			} else {
				if (myWebView.canGoBack()) {
					myWebView.goBack();
				} else {
					finish();
				}
			}
			// Returning true consumes the back key so the default finish does not run as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 将web活动添加javascript
	 */
	private void addJavaScript() {
		// Android 4.2后目前支持的判断JS是方法是在方法上方加：@JavascriptInterface
		myWebView.addJavascriptInterface(new ServiceSide(myWebView,
				ServiceSideActivity.this), "ServiceSideJs");
	}

	/**
	 * The constructor arguments are ignored, and the bridge method works through the outer
	 * activity's fields and methods.
	 */
	private class ServiceSide {
		public ServiceSide(WebView webView, Activity activity) {
		}

		// 供JS调用动态加载第三方地图
		@JavascriptInterface
		public void gotoMapApp(String slat, String slng, String elat,
				String elng, String eTargetName) {
			// The first package is checked first, so it wins when both map packages are installed.
			if (isInstallPackage("com.baidu.BaiduMap")) {
				gotoBaiduMap(slat, slng, elat, elng, eTargetName);
			} else if (isInstallPackage("com.autonavi.minimap")) {
				gotoGaoDeMap(slat, slng, elat, elng, eTargetName);
			} else {
				ToastManager.getInstance().showToast(this_context,
						"为了更好体验请安装百度或高德地图手机客户端");
				// 这里给加载一个规划路线的地图
				mHandler.postDelayed(new Runnable() {
					public void run() {
						// Runs the page's own drivingLine() function 2.5 seconds later on the main
						// thread, after the toast has shown.
						myWebView.loadUrl("javascript:drivingLine()");
					}
				}, 2500);
			}
		}
	}

	/**
	 * Builds an intent: URI whose origin is only the place name from getCoordinate (index 2) and
	 * whose destination is the encoded lat,lng with a name. Intent.getIntent parses it into an
	 * Intent targeting the package named after "package=".
	 */
	private void gotoBaiduMap(String slat, String slng, String elat,
			String elng, String eTargetName) {
		String[] coordinate = getCoordinate(slat, slng);
		StringBuilder loc = new StringBuilder();
		loc.append("intent://map/direction?origin=");
		loc.append(Uri.encode(coordinate[2]));
		loc.append("&destination=latlng:");
		loc.append(Uri.encode(elat));
		loc.append(",");
		loc.append(Uri.encode(elng));
		loc.append("|name:");
		loc.append(Uri.encode(eTargetName));
		loc.append("&mode=driving");
		loc.append("&coord_type=gcj02&src=高速ETC#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		Intent intent = null;
		try {
			intent = Intent.getIntent(loc.toString());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		startActivity(intent); // 启动调用
	}

	private void gotoGaoDeMap(String slat, String slng, String elat,
			String elng, String eTargetName) {
		// Unlike the other route builder, the origin here carries coordinate latitude, longitude
		// and name, all URI-encoded, followed by the destination fields and fixed dev, m and t
		// flags.
		String[] coordinate = getCoordinate(slat, slng);
		StringBuilder strBud = new StringBuilder();
		strBud.append("androidamap://route?sourceApplication=高速ETC");
		strBud.append("&slat=" + Uri.encode(coordinate[0]));
		strBud.append("&slon=" + Uri.encode(coordinate[1]));
		strBud.append("&sname=" + Uri.encode(coordinate[2]));
		strBud.append("&dlat=" + Uri.encode(elat));
		strBud.append("&dlon=" + Uri.encode(elng));
		strBud.append("&dname=" + Uri.encode(eTargetName));
		strBud.append("&dev=0");
		strBud.append("&m=0");
		strBud.append("&t=2");

		Intent intent = null;
		try {
			intent = Intent.getIntent(strBud.toString());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		startActivity(intent);
	}

	/**
	 * Treats a package as installed exactly when the PackageManager can return info for it and
	 * does not throw NameNotFoundException.
	 */
	private boolean isInstallPackage(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns {latitude, longitude, place name}. With a location fix it uses the device position
	 * and its street, and an empty street becomes a fixed label. Without a fix it uses the start
	 * coordinates the page passed in, plus another fixed label.
	 */
	private String[] getCoordinate(String slat, String slng) {
		String[] coord = new String[3];
		if (BaseApplication.myinfoobj != null
				&& BaseApplication.myinfoobj.getY() != 0.0) {
			// 定位成功
			coord[0] = String.valueOf(BaseApplication.myinfoobj.getX());
			coord[1] = String.valueOf(BaseApplication.myinfoobj.getY());
			String curPosition = String.valueOf(BaseApplication.myinfoobj
					.getStreet()); // 当前地点
			if ("".equals(curPosition) || (null == curPosition)) {
				coord[2] = "我的位置";
			} else {
				coord[2] = String.valueOf(BaseApplication.myinfoobj.getStreet());
			}
		} else {
			coord[0] = slat;
			coord[1] = slng;
			coord[2] = "山东高速集团";
		}
		return coord;
	}
}
