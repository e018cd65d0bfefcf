/*
 * Shows a bottom popup nearly as tall as the screen, with a protocol page in a WebView, a title
 * bar, and a protocolView button that reports taps through OnProtocolClickListener.
 * generateCustomView inflates popup_protocol, captures the WebView and title view, and configures
 * the WebView. loadUrl and setTitle depend on those views, and loadUrl skips loading while the
 * WebView has not been created. Both setters return this so calls can be chained.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

import screen.ScreenUtils;

/**
 * 协议 弹窗
 */
public class ProtocolPopupWindow extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private WebView webView;
    private TextView titleView;         //标题头部栏

    private OnProtocolClickListener protocolListener;

    /**
     * The height is the screen height minus the status bar minus 46dp. For example, 2400 − 80 −
     * 138 px at density 3.0 gives 2182 px.
     */
    public ProtocolPopupWindow(Context context) {
        super(context, false);

        //设置高度：屏幕高度减去状态栏高度和46dp
        setHeight(ScreenUtils.getScreenHeight(context) -
                ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46f));
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        //仅在可调试构建中启用WebView调试
        if ((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.getSettings().setJavaScriptEnabled(true);//启用支持javascript
        webView.getSettings().setDomStorageEnabled(true);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page does not display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView rather than in another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 加载URL
     */
    public ProtocolPopupWindow loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    /**
     * 设置标题
     */
    public ProtocolPopupWindow setTitle(String title) {
        // Sets the text as given, with no empty check, so an empty string clears the title.
        titleView.setText(title);
        return this;
    }

    @Override
    protected View generateCustomView(Context context) {
        View popupView = View.inflate(context, R.layout.popup_protocol, null);
        // The 15 passed here is in raw pixels, not dp, so the top gap varies with screen density.
        popupView.setPadding(0, 15, 0, 0);

        webView = popupView.findViewById(R.id.webView);
        TextView protocolView = popupView.findViewById(R.id.protocolView);
        titleView = popupView.findViewById(R.id.tv_title);
        protocolView.setOnClickListener(this);

        initWebView();
        return popupView;
    }

    @Override
    public void onClick(View view) {
        // Only protocolView is handled here, and taps pass through without a fast-click check.
        switch (view.getId()) {
            case R.id.protocolView:
                // Without a listener the tap is ignored.
                if (protocolListener != null) {
                    protocolListener.onProtocolClick();
                }
                break;
        }
    }

    /**
     * Sets the single listener called when protocolView is tapped; setting another replaces it.
     */
    public void setOnProtocolClick(OnProtocolClickListener listener) {
        this.protocolListener = listener;
    }

    public interface OnProtocolClickListener {
        void onProtocolClick();
    }
}
