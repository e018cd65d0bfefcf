/*
 * Bottom popup that takes nearly the full screen height and hosts a WebView, passing the lease
 * parameters to the page as JSON through a JavaScript bridge named android. loadUrl records the
 * host it was asked to load, and the WebViewClient records the host of each page that starts
 * loading. getPageInfo returns the data only while the two hosts match, so a page on another host
 * gets null. loadUrl does nothing until generateCustomView has created the WebView.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.bean.LeaseParamsEntity;

import com.google.gson.Gson;
import com.umeng.union.R;

import screen.ScreenUtils;

/**
 * WebView 弹窗
 */
public class ShareAgreementPopup extends BottomPopupWindow {

    private WebView webView;
    private final LeaseParamsEntity leaseParams;
    private TextView titleText;
    /**
     * Both hosts are volatile because getPageInfo runs on the WebView's JavaScript bridge thread,
     * while they are written on the UI thread.
     */
    private volatile String loadedHost;
    private volatile String currentHost;

    public ShareAgreementPopup(Context context, LeaseParamsEntity t) {
        super(context, false);
        this.leaseParams = t;
        int h = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F);
        setHeight(h);
        setOutsideTouch(false);
    }

    private void setupWebView() {
        // Content debugging is turned on only when the app is built debuggable. The setting is
        // static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
                (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Exposes this object's @JavascriptInterface methods, here only getPageInfo, to pages as
        // window.android.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // With no cache, every load fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated at the start of each navigation, including links followed inside the
                // view, so it tracks the page now loading.
                currentHost = hostOf(url);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load in this same WebView, and loadedHost stays unchanged, so following a
                // link to another host makes getPageInfo return null.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void loadUrl(String url) {
        if (webView != null) {
            loadedHost = hostOf(url);
            webView.loadUrl(url);
        }
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        // Lowercasing with Locale.ROOT makes the host comparison ignore case. A URL with no host,
        // such as a relative or data URL, yields null, which getPageInfo treats as no match.
        return host == null ? null : host.toLowerCase(java.util.Locale.ROOT);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title))
            titleText.setText(title);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.driver_layout_trans_contract, null);
        // Closing only dismisses the popup; the WebView and its bridge are left as they are.
        TextView closeView = contentView.findViewById(R.id.btn_back);
        titleText = contentView.findViewById(R.id.tv_title);
        webView = contentView.findViewById(R.id.web_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setupWebView();
        return contentView;
    }

    @JavascriptInterface
    public String getPageInfo() {
        String expected = loadedHost;
        // A null expected host never matches, so data is returned only after loadUrl was given a
        // URL with a host and the current page is on that host.
        if (expected == null || !expected.equals(currentHost)) {
            return null;
        }
        // Serialises the whole LeaseParamsEntity passed to the constructor, using default Gson
        // settings.
        return new Gson().toJson(leaseParams);
    }

}
