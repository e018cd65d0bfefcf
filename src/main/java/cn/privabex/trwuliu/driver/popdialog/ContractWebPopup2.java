/*
 * Tall bottom popup hosting a WebView that loads a fixed contract page and lets that page pull
 * user and page data from native code. The constructor stores the two data beans and sizes the
 * popup. generateCustomView inflates the layout, wires the close button, and configures and loads
 * the WebView. Page scripts reach getPageInfo and getUserInfo through the "android" bridge, and
 * each returns its bean as a JSON string. The close button is reported through
 * ContractCloseListener.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ContractPageInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import screen.ScreenUtils;

import com.google.gson.Gson;

/**
 * 合同下载页面
 * <p>
 */
public class ContractWebPopup2 extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private WebView webView;
    private TextView titleView;
    private ContractCloseListener listener;
    private ContractUserInfo userInfo;
    private ContractPageInfo pageInfo;

    public ContractWebPopup2(Context context, ContractUserInfo userInfo, ContractPageInfo pageInfo) {
        super(context, false);

        this.userInfo = userInfo;
        this.pageInfo = pageInfo;

        int maxHeight = ScreenUtils.getScreenHeight(context);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        int titleHeight = ScreenUtils.dip2px(context, 46.0F);
        // Height is the screen minus the status bar minus a 46 dp title strip; e.g. a 2000 px
        // screen, a 60 px status bar and 46 dp converted to 138 px give 1802 px.
        setHeight(maxHeight - statusBarHeight - titleHeight);
    }

    public void setCloseListener(ContractCloseListener listener) {
        this.listener = listener;
    }

    /**
     * titleView is assigned only in generateCustomView, so calling this before the view is built
     * throws NullPointerException.
     */
    public ContractWebPopup2 setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    private void initWebView() {
        // Remote inspection of web contents is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Exposes this popup to page scripts as window.android; only the methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        //设置窗口加载的时候自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置WebView缓存模式为不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView 内容加载模式：MIXED_CONTENT_COMPATIBILITY_MODE 兼容模式，https 页面里不载入 http 的脚本
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            // 重写 onReceivedSslError
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Only http or https links whose host is the contract host are loaded here.
                if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && "contract.example".equals(uri.getHost())) {
                    view.loadUrl(url);
                }
                // Returning true for every URL means rejected links are simply dropped rather than
                // handed to the WebView's default handling.
                return true;
            }
        });//避免点击了合同链接后跳转到系统浏览器里面
        webView.loadUrl("https://contract.example/transferAccount.html");
    }

    @Override
    protected View generateCustomView(Context context) {// View转化过程
        View view = View.inflate(context, R.layout.p_contract_web2, null);
        // Adds 15 px of top padding above the popup content.
        view.setPadding(0, 15, 0, 0);
        webView = view.findViewById(R.id.web_view);
        TextView close = view.findViewById(R.id.tv_btn_close);
        titleView = view.findViewById(com.umeng.union.R.id.tv_title);
        close.setOnClickListener(this);
        initWebView();
        return view;
    }

    /**
     * 页面信息
     */
    @JavascriptInterface
    public String getPageInfo() {
        // Serialized fresh on every call, so the page always sees the current bean; a null bean
        // comes back as the JSON text null.
        Gson result = new Gson();
        return result.toJson(pageInfo);
    }

    /**
     * 用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        Gson result = new Gson();
        return result.toJson(userInfo);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other popups, close is not throttled and is reported on every tap.
        switch (v.getId()) {
            case R.id.tv_btn_close:
                if (listener != null)
                    listener.onClose();
                break;
            default:
                break;
        }
    }

    public interface ContractCloseListener {
        void onClose();
    }
}
