/*
 * Shows an agent protocol page in a near-full-height bottom popup with a WebView, and hands the
 * protocol entity to the page's JavaScript as JSON. generateCustomView inflates the title bar and
 * WebView and calls initWebView, so loadUrl and setTitle need that view to exist. loadUrl records
 * the requested address in protocolUrl, and the WebViewClient updates currentUrl each time a page
 * starts. getPageInfo is called from JavaScript through the "android" interface and answers only
 * while currentUrl has the same scheme, host and port as protocolUrl. The back button only
 * notifies DismissListener, which decides whether to close.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.annotation.SuppressLint;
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

import cn.privabex.trwuliu.driver.bean.AgentProtocolEntity;

import com.google.gson.Gson;
import com.umeng.union.R;

import screen.ScreenUtils;

/**
 * 代理协议Popup
 */
public class AgentProtocolPopup extends BottomPopupWindow {
    private final AgentProtocolEntity protocol;

    private TextView titleView;
    private WebView webView;

    private DismissListener listener;

    private String protocolUrl;
    private volatile String currentUrl;

    /**
     * 构造函数
     * @param context 上下文参数
     * @param protocol 代理协议实体
     */
    public AgentProtocolPopup(Context context, AgentProtocolEntity protocol) {
        super(context, false);
        this.protocol = protocol;

        // Height is the screen height minus the status bar minus 46dp. For example, a 2340 px
        // screen with an 80 px status bar at density 3 (46dp = 138 px) gives 2122 px.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46));

        setOutsideTouch(false);
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebView.setWebContentsDebuggingEnabled(true);

        // Registers this object under the name "android" so page scripts can call getPageInfo().
        // Only methods marked @JavascriptInterface can be reached this way.
        webView.addJavascriptInterface(this, "android");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        //缩图显示，否则可能会出现只显示一部分
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // currentUrl is volatile because it is written here on the UI thread and read by
                // getPageInfo, which the WebView calls on its own JavaScript thread.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView rather than being handed off. Each
                // navigation therefore passes through onPageStarted, which keeps currentUrl in
                // step.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Does nothing until the content view exists. In that case protocolUrl stays unset, so
     * getPageInfo keeps returning null.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            protocolUrl = url;
            webView.loadUrl(url);
        }
    }

    private static boolean isSameOrigin(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        String schemeA = a.getScheme();
        String schemeB = b.getScheme();
        String hostA = a.getHost();
        String hostB = b.getHost();
        return schemeA != null && schemeA.equalsIgnoreCase(schemeB)
                && (hostA == null ? hostB == null : hostA.equalsIgnoreCase(hostB))
                && a.getPort() == b.getPort();
    }

    public void setTitle(String title) {
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected View generateCustomView(Context context) {

        View root = LayoutInflater.from(context).inflate(R.layout.driver_layout_trans_contract, null);
        TextView closeView = root.findViewById(R.id.btn_back);
        titleView = root.findViewById(R.id.tv_title);
        webView = root.findViewById(R.id.web_view);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        initWebView();
        return root;
    }

    /**
     * 供js调用的js方法
     *
     * @return 代理协议实体的 json字符串
     */
    @JavascriptInterface //在4.2以上的版本中需要加增这种注释
    public String getPageInfo() {
        // Returns null unless the page now showing has the same origin as the address given to
        // loadUrl. Pages reached by navigating elsewhere therefore get no entity.
        if (!isSameOrigin(currentUrl, protocolUrl)) {
            return null;
        }
        return new Gson().toJson(protocol);
    }

    public void setOnclickListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
