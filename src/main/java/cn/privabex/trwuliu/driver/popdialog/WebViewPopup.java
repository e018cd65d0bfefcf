/*
 * Nearly full-screen bottom sheet that shows a web page and answers one JavaScript call with the
 * params it was built with. generateCustomView creates the WebView and configures it in
 * initWebView. loadUrl records the origin of the requested page, and the WebViewClient records
 * every page that starts loading. getPageInfo returns params as JSON only while those two origins
 * match, so a page reached by later navigation to another host receives null.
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

import cn.privabex.trwuliu.driver.bean.SourceParamsEntity;

import com.google.gson.Gson;
import com.umeng.union.R;

import screen.ScreenUtils;

import java.util.Locale;

/**
 * web文件展示
 */
public class WebViewPopup extends BottomPopupWindow{
    private WebView webView;
    private SourceParamsEntity params;
    private TextView titleView;
    /**
     * The two fields below are volatile because getPageInfo runs on the WebView's JavaScript
     * thread, while they are written on the UI thread.
     */
    private volatile String pageOrigin;
    private volatile String currentUrl;

    public WebViewPopup(Context context,SourceParamsEntity params){
        super(context,false);
        this.params = params;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    private void initWebView(){
        // Remote WebView debugging is enabled only when the app is built with the debuggable flag.
        boolean debuggable = (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        webView.setWebContentsDebuggingEnabled(debuggable);//调试包开启WebView远程调试功能
        // Exposes this object to page scripts as "android". Only methods marked
        // @JavascriptInterface, here getPageInfo, are callable.
        webView.addJavascriptInterface(this, "android");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated for every page start, including links followed below, so it always
                // tracks the page actually loading.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Does nothing until generateCustomView has created the WebView. pageOrigin is set first, so
     * it already matches when the page starts.
     */
    public void loadUrl(String url){
       if(webView!=null){
           pageOrigin = originOf(url);
           webView.loadUrl(url);
       }
    }

    private static String originOf(String url){
        if(url==null){
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if(scheme==null){
            return null;
        }
        String authority = uri.getAuthority();
        return scheme.toLowerCase(Locale.ROOT) + "://" + (authority == null ? "" : authority.toLowerCase(Locale.ROOT));
    }

    /**
     * A null or empty title leaves the current one in place.
     */
    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    @Override
    protected View generateCustomView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.driver_layout_trans_contract, null);
        TextView closeView = (TextView)inflate.findViewById(R.id.btn_back);
        titleView = (TextView)inflate.findViewById(R.id.tv_title);
        webView = (WebView)inflate.findViewById(R.id.web_view);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initWebView();
        return inflate;
    }

    @JavascriptInterface
    public String getPageInfo() {
        String origin = pageOrigin;
        if (origin == null || !origin.equals(originOf(currentUrl))) {
            return null;
        }
        Gson gson = new Gson();
        // The whole params object is serialized with Gson on each call.
        String json = gson.toJson(params);
        return json;
    }
}
