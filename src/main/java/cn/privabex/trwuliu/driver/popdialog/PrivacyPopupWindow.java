/*
 * Shows a bottom popup nearly as tall as the screen, with a privacy guide page in a WebView. A
 * JavaScript bridge hands the page a JSON copy of a MatchPrivacyEntity. loadUrl records the origin
 * (scheme plus authority) of the requested URL, and the WebViewClient records each page URL as it
 * starts loading. getPageInfo returns the entity only while those two origins match. The stop
 * button logs an analytics event tagged with the driver ID and closes the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MatchPrivacyEntity;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

import screen.ScreenUtils;

/**
 * 隐私指南 弹窗
 */
public class PrivacyPopupWindow extends cc.solrevel.zpopupwindowlib.BottomPopupWindow {

    private final Context context;
    private WebView webView;
    private TextView titleView;         //标题头部栏
    private final MatchPrivacyEntity privacyEntity;
    /**
     * Written on the UI thread by loadUrl and read by getPageInfo, which the WebView calls on its
     * own bridge thread; volatile makes each write visible to that thread.
     */
    private volatile String pageOrigin;     //loadUrl 加载页面的来源
    /**
     * Updated from onPageStarted for every page start, including link navigations.
     */
    private volatile String currentUrl;     //当前页面地址

    /**
     * The height is the screen height minus the status bar minus 46dp. For example, 2400 px − 80
     * px − 138 px (46dp at density 3.0) gives 2182 px.
     */
    public PrivacyPopupWindow(Context context, MatchPrivacyEntity privacyEntity) {
        super(context, false);

        this.context = context;
        this.privacyEntity = privacyEntity;
        //设置高度：屏幕高度减去状态栏高度和46dp
        setHeight(ScreenUtils.getScreenHeight(context) -
                ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));

        //禁止点外面消失
        setOutsideTouch(false);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        //启用WebView调试
        WebView.setWebContentsDebuggingEnabled(true);

        // Exposes this object to page scripts under the name "android". On API 17 and above, only
        // methods marked @JavascriptInterface, here getPageInfo, can be called from the page.
        webView.addJavascriptInterface(this, "android");

        webView.getSettings().setJavaScriptEnabled(true);//启用支持javascript
        webView.getSettings().setDomStorageEnabled(true);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 混合内容使用兼容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page does not display.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recording the URL at page start lets getPageInfo compare the current page's
                // origin with pageOrigin.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView instead of another app. pageOrigin is not
                // updated, so navigating to a different origin makes getPageInfo return null.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 加载URL
     */
    public void loadUrl(String url) {
        // Before generateCustomView has created the WebView, the call returns and nothing is
        // recorded or loaded.
        if (webView != null) {
            pageOrigin = originOf(url);
            webView.loadUrl(url);
        }
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        String authority = uri.getAuthority();
        return scheme.toLowerCase(Locale.ROOT) + "://"
                + (authority == null ? "" : authority.toLowerCase(Locale.ROOT));
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // A null or empty title is ignored. The title view exists only after generateCustomView
        // has run.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * @param attributes 属性
     * @param eventID    事件
     * @description：上报友盟事件，附带司机ID
     */
    public void trackEvent(HashMap<String, Object> attributes, String eventID) {
        // When a map is passed, the caller's map is changed: driver_id is added to it, replacing
        // any existing value.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put("driver_id", DriverInfoUtil.getDriverInfo().getId());
        MobclickAgent.onEventObject(context, eventID, attributes);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_privacy, null);

        TextView stopView = view.findViewById(R.id.stopView);
        titleView = view.findViewById(R.id.tv_title);
        webView = view.findViewById(R.id.privacyWebView);
        stopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打点记录
                trackEvent(null, UmengUtil.POPUP_PREVIEW_MATCHMAKING_AGREEMENT_STOP);
                // Closes the popup after the tap is logged.
                dismiss();
            }
        });
        initWebView();
        return view;
    }

    @JavascriptInterface
    public String getPageInfo() {
        String origin = pageOrigin;
        if (origin == null || !origin.equals(originOf(currentUrl))) {
            return null;
        }
        // Gson serializes the entity's fields into the JSON string that the page script receives.
        Gson gson = new Gson();
        String data = gson.toJson(privacyEntity);
        return data;
    }
}
