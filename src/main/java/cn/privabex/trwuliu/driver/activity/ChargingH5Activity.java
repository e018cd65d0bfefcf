/*
 * Hosts an HTTPS charging-service web page in a WebView and exposes a small native bridge to it.
 * Callers start it through start with a URL and a title. setContrl configures the WebView first,
 * then loadData rejects an empty or non-HTTPS URL, loads the page and keeps navigation on the
 * initial host. The page calls the bridge for dialing, map navigation, location and QR scanning;
 * location and scan results come back by running page functions through evaluateScript on the UI
 * thread. Back presses step through page history before closing, and onDestroy stops location
 * updates and tears down the WebView.
 */
package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.umeng.union.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电服务H5页面
 */
public class ChargingH5Activity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the scanner's reply.
     */
    private static final int REQUEST_SCAN = 1001;
    /**
     * Request code that onRequestPermissionsResult matches for the camera prompt raised by
     * openScan.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2001;

    /**
     * Builds the intent with the "url" and "title" extras that init and loadData read; if the
     * title is empty, the page's own title is shown.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ChargingH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private WebView webView;
    private TextView titleView;
    private String title;
    private String url;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_charge_immediate_charging);
        title = getIntent().getStringExtra("title");
        webView = findViewById(R.id.web_tx);
        titleView = (TextView) findViewById(R.id.back_title);
        if (titleView != null) {
            titleView.setText(R.string.charging_immediate_btn);
        }
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Kept in a field because shouldOverrideUrlLoading parses it as the origin for every later
        // navigation.
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showShortToast("H5 地址为空");
            finish();
            return;
        }
        // 仅允许加载 https 地址
        if (!url.startsWith("https://")) {
            ToastUtil.showShortToast("H5 地址必须使用 HTTPS");
            finish();
            return;
        }
        // By this point setContrl has already installed the clients and the bridge, so the first
        // page load goes through them.
        webView.loadUrl(url);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setContrl() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 仅允许在初始页面同一 https 域名内跳转
                Uri target = Uri.parse(url);
                Uri origin = Uri.parse(ChargingH5Activity.this.url);
                return !("https".equalsIgnoreCase(target.getScheme())
                        && origin.getHost() != null
                        && origin.getHost().equalsIgnoreCase(target.getHost()));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The intent title wins; the page's title is shown only when no title was passed.
                if (TextUtils.isEmpty(title)) {
                    TextView tvTitle = (TextView) findViewById(R.id.tv_title);
                    tvTitle.setText(pageTitle);
                }
            }
        });

        // 注入原生能力给 H5 使用，H5 侧通过 window.jsInterface.xxx() 调用
        webView.addJavascriptInterface(new JsBridge(this), "jsInterface");
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.rl_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The on-screen back bar routes here too, so both step back through page history before
        // leaving.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            exitPage();
        }
    }

    private void exitPage() {
        if (webView != null) {
            webView.stopLoading();
        }
        finish();
    }

    /**
     * 原生能力桥接对象。
     * H5 通过 window.jsInterface.callUp/openMap/getLocation/openScan 调用原生能力，
     * 部分方法通过 evaluateJavascript 把结果回调给 H5 页面。
     */
    public static class JsBridge {

        /**
         * Held weakly so the bridge, which the WebView keeps, does not keep a finished activity
         * alive; each method returns early if the activity is gone.
         */
        private final WeakReference<ChargingH5Activity> activityRef;

        JsBridge(ChargingH5Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void callUp(String param) {
            ChargingH5Activity activity = activityRef.get();
            if (activity == null || TextUtils.isEmpty(param)) {
                return;
            }
            // Starts with the raw text so a plain number works, and a JSON object with a non-empty
            // "phone" replaces it. For example, {"phone":"123 456"} and "123 456" both end up as
            // 123456 once whitespace is removed.
            String phone = param;
            try {
                JSONObject obj = new JSONObject(param);
                String p = obj.optString("phone", "");
                if (!TextUtils.isEmpty(p)) {
                    phone = p;
                }
            } catch (JSONException ignored) {
                // 纯文本手机号兼容
            }
            phone = phone.trim().replaceAll("\\s+", "");
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; failures such as
                // having no dialer app are caught and printed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.fromParts("tel", phone, null));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openMap(String param) {
            ChargingH5Activity activity = activityRef.get();
            if (activity == null || TextUtils.isEmpty(param)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(param);
                double lat = json.optDouble("lat", 0.0);
                double lng = json.optDouble("lng", 0.0);
                String name = json.optString("name");
                // Missing keys default to 0.0, so a zero latitude or longitude is treated as
                // absent and nothing opens.
                if (lat == 0 || lng == 0) {
                    return;
                }
                Intent intent = new Intent(activity, NavActivity.class);
                // The longitude is passed on under the key "lon".
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lng);
                intent.putExtra("name", name);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void getLocation(String param) {
            ChargingH5Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Without fine-location permission the page gets an empty object at once, and no
            // permission prompt is shown.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                activity.evaluateScript("javascript:getLocation('{}')");
                return;
            }
            // Calls onDestroy on the shared AmapLocationUtil, then sets its client option for a
            // high-accuracy fix with Wi-Fi scanning and no address.
            AmapLocationUtil.getInstance().onDestroy();
            AMapLocationClientOption option = AmapLocationUtil.getInstance().getAMapLocationClientOption();
            option.setNeedAddress(false)
                    .setWifiScan(true)
                    .setOnceLocationLatest(true)
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onNext(AMapLocation aMapLocation) {
                    // A null location is sent as an empty object, the same as a failure.
                    sendLocation(activity,
                            aMapLocation != null ? aMapLocation.getLatitude() : null,
                            aMapLocation != null ? aMapLocation.getLongitude() : null);
                }

                @Override
                public void onFail(AMapLocation aMapLocation) {
                    sendLocation(activity, null, null);
                }
            });
            AmapLocationUtil.getInstance().startLocation(activity);
        }

        private void sendLocation(ChargingH5Activity activity, Double latitude, Double longitude) {
            // The listener and updates are released before replying. The page receives a quoted
            // string, for example getLocation('{"latitude":30.5,"longitude":114.3}'), or
            // getLocation('{}') when no coordinates are available.
            AmapLocationUtil.getInstance().setzLocationListener(null);
            AmapLocationUtil.getInstance().stopLocation();
            JSONObject geo = new JSONObject();
            if (latitude != null && longitude != null) {
                try {
                    geo.put("latitude", latitude);
                    geo.put("longitude", longitude);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            activity.evaluateScript("javascript:getLocation('" + geo + "')");
        }

        @JavascriptInterface
        public void openScan(String param) {
            ChargingH5Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // When camera permission is missing, scanning starts later from
            // onRequestPermissionsResult if the user grants it.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                activity.startScan();
            }
        }
    }

    /**
     * 在 UI 线程执行 JavaScript。
     */
    private void evaluateScript(final String script) {
        // Bridge methods are called off the UI thread, but WebView calls must run on it; the null
        // check skips scripts that arrive after onDestroy has released the WebView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private void startScan() {
        // onActivityResult reads the result back from the "scan_result" extra.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("origin", "charging");
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data and a non-empty result reaches the page, as a
        // JSON-quoted string argument to openScan.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            String scanResult = data.getStringExtra("scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                // 用 JSONObject.quote 做 JS 字符串转义，避免扫码内容破坏脚本
                evaluateScript("javascript:openScan(" + JSONObject.quote(scanResult) + ")");
            } else {
                new StringBuilder().append("扫码返回结果为空 scanResult, resultCode=").append(resultCode);
            }
        } else if (requestCode == REQUEST_SCAN) {
            new StringBuilder().append("扫码被用户取消 resultCode=").append(resultCode);
            // A cancelled or failed scan steps the page back one history entry when it can.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        } else {
            new StringBuilder().append("收到未知 requestCode=").append(requestCode).append(", resultCode=")
                    .append(resultCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grant array, as when the prompt is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                ToastUtil.showShortToast("需要相机权限才能扫码");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Location is stopped and the listener dropped before the WebView is destroyed, and the
        // field is set to null so evaluateScript ignores later results.
        AmapLocationUtil.getInstance().setzLocationListener(null);
        AmapLocationUtil.getInstance().stopLocation();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
