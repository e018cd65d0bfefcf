/*
 * Bottom popup that shows a web page under a title, with a close text that dismisses it. Page
 * scripts can call getPageInfo through the object named android. It returns the constructor's info
 * string only while the last page that started loading has the same origin as the URL given to
 * loadUrl. A WebViewClient records the origin at each page start and keeps link navigation inside
 * this WebView.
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

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import com.umeng.union.R;

import java.util.Locale;

import screen.ScreenUtils;

//弹出浮层
public class ProtocolWebPopup extends BottomPopupWindow {

    private TextView titleView;
    private WebView webView;

    private final String pageInfo;

    /**
     * Volatile because getPageInfo runs on the JavaScript bridge thread, while these fields are
     * written on the UI thread.
     */
    private volatile String loadedOrigin;
    private volatile String pageOrigin;

    public ProtocolWebPopup(Context context, String info) {
        super(context, false);
        this.pageInfo = info;
        setHeight(ScreenUtils.getScreenHeight(context)
                - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46));

        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_web_layout2, null);

        TextView tvClose = contentView.findViewById(R.id.tv_close);
        titleView = contentView.findViewById(R.id.tv_title);
        webView = contentView.findViewById(R.id.webView);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initWebView();

        return contentView;
    }

    private void initWebView() {
        // The bridge object is this popup, so its @JavascriptInterface method getPageInfo is the
        // one scripts can call.
        webView.addJavascriptInterface(this, "android");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start, including followed links, updates pageOrigin, so getPageInfo
                // tracks where the WebView actually is.
                pageOrigin = originOf(url);
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this WebView rather than elsewhere, while loadedOrigin stays
                // as loadUrl set it.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @JavascriptInterface
    public String getPageInfo() {
        // Reads pageOrigin once so the check and the result use the same value. A null origin, or
        // one that differs from loadedOrigin, yields null.
        String origin = pageOrigin;
        if (origin != null && origin.equals(loadedOrigin)) {
            return pageInfo;
        }
        return null;
    }

    /**
     * Does nothing before generateCustomView has created the WebView. loadedOrigin is set before
     * loading so the first page start can match it.
     */
    public void loadUrl(String url) {
        if (null != webView) {
            loadedOrigin = originOf(url);
            webView.loadUrl(url);
        }
    }

    /**
     * Lower-cases the scheme and host and appends Uri.getPort, which is -1 when the URL names no
     * port. So the same host with and without an explicit :443 gives different origins. A URL
     * without a scheme gives null, which never matches.
     */
    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        String host = uri.getHost();
        return scheme.toLowerCase(Locale.ROOT) + "://"
                + (host == null ? "" : host.toLowerCase(Locale.ROOT)) + ":" + uri.getPort();
    }

    /**
     * A null or empty title keeps the current text.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
