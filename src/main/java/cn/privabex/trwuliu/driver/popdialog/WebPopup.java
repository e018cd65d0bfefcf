/*
 * A full-height bottom popup with a title, a close control and a WebView. generateCustomView finds
 * the views and calls initWebView, which configures the WebView and immediately loads a fixed
 * agreement page. loadUrl and setTitle can then replace the page and the heading. Outside touches
 * are off, and the close control dismisses the popup.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

import screen.ScreenUtils;

public class WebPopup extends BottomPopupWindow {
    private WebView webView;
    private TextView titleText;

    public WebPopup(Context context) {
        super(context, false);
        // Uses the same sizing as RatingPopup: screen height minus the status bar minus 46 dp.
        int height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 38f+8f);
        setHeight(height);
        setOutsideTouch(false);
    }

    private void initWebView() {
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);  //将图片调整到适合webView的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // The page loads as soon as the view is built, before any caller can pass its own URL
        // through loadUrl.
        webView.loadUrl("http://agreement.example/logoutDocDriver.html");
    }

    public void loadUrl(String url) {
        // loadUrl does nothing until generateCustomView has assigned webView.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setTitle(String title) {
        // An empty or null title keeps the layout's heading.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_agreement_new, null);
        TextView closeButton = root.findViewById(R.id.tv_close);
        titleText = root.findViewById(com.umeng.union.R.id.tv_title);
        webView = root.findViewById(R.id.webView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initWebView();

        return root;
    }
}
