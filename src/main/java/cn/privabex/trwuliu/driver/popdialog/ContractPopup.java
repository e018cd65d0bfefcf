/*
 * Bottom popup, almost full screen, that loads a fixed contract web page in a WebView and exposes
 * the transfer entity to it through a JavaScript bridge named "android". The page can call
 * getOfflineTransInfo to read the entity as JSON. That call is answered only while the last page
 * started is https on the contract page's host, a flag the WebViewClient updates on every page
 * start. The back text dismisses the popup, and the confirm button only reports to the listener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.TransferContractConfirmEntity;

import com.google.gson.Gson;

import screen.ScreenUtils;

public class ContractPopup extends BottomPopupWindow {

    private TextView titleText;
    private TextView confirmButton;
    private WebView webView;
    private ContractListener listener;
    private TransferContractConfirmEntity entity;
    private static final String CONTRACT_URL = "https://contract.example/entrustCollectionCase.html";
    /**
     * volatile because onPageStarted writes it on the UI thread, while WebView calls the bridge
     * method on a separate thread.
     */
    private volatile boolean contractPageLoaded;

    public ContractPopup(Context context, TransferContractConfirmEntity entity) {
        super(context);
        this.entity = entity;
        // Height example: if the helpers return a 2340 px screen, an 80 px status bar and 138 px
        // for 46 dp, the popup is 2122 px tall.
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        // Outside taps do not close it, so the back text or the listener's own handling must do
        // so.
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_contract, null);
        TextView closeButton = (TextView) contentView.findViewById(R.id.btn_back);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        confirmButton = (TextView) contentView.findViewById(R.id.tvConfirm);
        webView = contentView.findViewById(R.id.webContractView);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        titleText.setText(context.getResources().getString(R.string.contract));
        // The page starts loading as soon as the view is built, which is why entity is already set
        // in the constructor.
        loadContractPage();
        return contentView;
    }

    private void loadContractPage() {
        /** 调试工具 */
        WebView.setWebContentsDebuggingEnabled(true);
        // Registered before loadUrl so the bridge exists when the first page's scripts run.
        webView.addJavascriptInterface(this,"android");
        /** 打开页面时， 自适应屏幕 */
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        /** 上面两个方法合用才能实现恰好全屏页面的效果 */
        /** 不使用缓存，只从网络获取数据 */
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed on each navigation, so moving to another host stops the bridge
                // returning data until the contract host loads again.
                contractPageLoaded = isContractOrigin(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /** 在webView中跳转 */
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(CONTRACT_URL);
    }

    private static boolean isContractOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String host = Uri.parse(CONTRACT_URL).getHost();
        return "https".equalsIgnoreCase(target.getScheme()) && host != null && host.equalsIgnoreCase(target.getHost());
    }

    @JavascriptInterface
    public String getOfflineTransInfo() {
        if (!contractPageLoaded) {
            return null;
        }
        // Gson serializes the entity's fields; a null entity yields the JSON text "null".
        String content = new Gson().toJson(entity);
        return content;
    }

    public void setOnClickListener(ContractListener listener) {
        this.listener = listener;
    }

    public interface ContractListener {
        void onConfirm();
    }
}
