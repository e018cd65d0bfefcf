/*
 * Shows a contract page in a WebView inside a near-full-height bottom popup, and lets that page
 * pull order and user data as JSON through a JavaScript bridge named android. loadUrl records the
 * origin of the contract URL, and the WebViewClient records the origin of each page as it starts
 * loading. The bridge methods answer only while the two match and return null otherwise. The
 * confirm and cancel buttons stay hidden until showButtons is called, then pass taps to the
 * ContractListener; the close text always dismisses.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;

import com.google.gson.Gson;
import com.umeng.union.R;

import screen.ScreenUtils;

/**
 * 用户协议
 */
public class ContractWebPopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow {


    private final ContractUserInfo userInfo;
    private final ContractOrderInfo orderInfo;
    private TextView titleView;
    private WebView webView;
    private LinearLayout buttonLayout;
    private TextView negativeView;
    private TextView positiveView;
    private ContractListener listener;
    /**
     * Origins are written on the UI thread and read by the bridge methods, which the WebView calls
     * on its own background thread, hence volatile.
     */
    private volatile String contractOrigin;
    private volatile String pageOrigin;

    public ContractWebPopup(Context context, ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
        super(context, false);
        this.orderInfo = orderInfo;
        this.userInfo = userInfo;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.popup_contract_web, null);
        View closeView = view.findViewById(R.id.tv_close);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        webView = (WebView) view.findViewById(R.id.wv_contract);
        buttonLayout = (LinearLayout) view.findViewById(R.id.ll_button);
        negativeView = (TextView) view.findViewById(R.id.tv_negative);
        positiveView = (TextView) view.findViewById(R.id.tv_positive);
        titleView.setText(context.getResources().getString(R.string.order_info_sign_and_upload));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWebView();
        return view;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.addJavascriptInterface(this, "android");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Every link loads inside this same WebView, and each page start resets pageOrigin.
        // Navigating away from the contract origin therefore makes the bridge return null.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageOrigin = originOf(url);
                super.onPageStarted(view, url, favicon);
            }
            // Defers to the default handling, which cancels the load on an SSL error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private static String originOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return null;
        }
        return uri.getScheme().toLowerCase() + "://" + uri.getEncodedAuthority();
    }

    /**
     * False until loadUrl has set a contract origin, and false whenever the current page came from
     * another scheme, host or port.
     */
    private boolean isContractPage() {
        String expected = contractOrigin;
        return expected != null && expected.equals(pageOrigin);
    }

    @JavascriptInterface
    public String getOrderInfo() {
        if (!isContractPage()) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(orderInfo);
        return json;
    }

    @JavascriptInterface
    public String getUserInfo() {
        if (!isContractPage()) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        return json;
    }


    /**
     * Needs the views from generateCustomView to exist. The listener is read at tap time, so
     * setListener may come before or after this call.
     */
    public void showButtons() {
        buttonLayout.setVisibility(View.VISIBLE);
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }


    /**
     * 设置标题
     */
    public void setTitle(String orderNum) {
        if (!TextUtils.isEmpty(orderNum)) {
            titleView.setText(orderNum);
        }
    }

    /**
     * An empty URL is ignored and leaves the previous contract origin in place. The origin is
     * stored before loading, so it is already set when the first page start records pageOrigin.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            contractOrigin = originOf(url);
            webView.loadUrl(url);
        }
    }

    public ContractWebPopup setListener(ContractListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ContractListener {
        void onConfirm();

        void onCancel();
    }
}
