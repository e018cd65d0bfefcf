/*
 * Shows the transaction rules page in a WebView and supplies the driver's contract details to that
 * page's JavaScript. init binds the views, configures the WebView and loads the fixed rules URL.
 * loadData sends the contract request, and only a successful response fills partyName, idcard and
 * signTime. The page reads those fields through getPageInfo and getUserInfo on the "android"
 * bridge, so anything it reads before the response arrives is null. Links on the rules host stay
 * inside the WebView, other URLs are handed to an external app, and onDestroy tears the WebView
 * down.
 */
package cn.privabex.trwuliu.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.MyContractBean;
import cn.privabex.trwuliu.driver.http.HttpClient;
import cn.privabex.trwuliu.driver.htpp.JsonCallback;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.union.R;

import net.grandcentrix.tray.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易规则
 */

public class TransactionRulesActivity extends BaseActivity {
    /**
     * Fixed start page; its host is also the only host that isRulesPage lets load inside the
     * WebView.
     */
    private static final String RULES_URL = "https://rules.example/trading-rules.html";

    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView confirmText;

    private WebView webView;

    /**
     * Tray preference store; requestContract reads the access token and device id from it, using
     * defaults when they are unset.
     */
    private AppPreferences loadingDialog;

    /**
     * These three are written only by a successful contract response and stay null until then; the
     * JavaScript bridge methods read them as they are at call time.
     */
    private String idcard;
    private String partyName;
    private String signTime;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_interaction_rules);
        backLayout = findViewById(R.id.back_layout);
        confirmText = findViewById(R.id.confirm_text);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webview);
        loadingDialog = new AppPreferences(mContext);
        titleView.setText(getResources().getString(R.string.lable_transaction_rules));
        confirmText.setText(getResources().getString(R.string.sure));
        // Must run after webView is found above; it also starts loading the rules page.
        initWebView();
    }

    @Override
    public void setContrl() {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        requestContract();
    }

    @Override
    public void onClick(View v) {
        // Drops a click that ClickUtils reports as following the previous one too quickly.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // The WebView is blanked, its history cleared and detached from its parent before
            // destroy(), and the field is nulled so this block cannot run twice.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void requestContract() {
        String url = "/api/driver/trans_contract/get";
        Map<String, String> bodyMap = new HashMap<>();
        // GET with the stored token and device id and an empty body map; the JsonCallback is given
        // a progress message to show while the request runs.
        HttpClient.getRequest(url, loadingDialog.getString(MyContents.ACCESSTOKEN, ""), loadingDialog.getString(MyContents.DEVICEID, ""), bodyMap, new JsonCallback(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                ToastUtil.showShortToast(TransactionRulesActivity.this.mContext.getResources().getString(R.string.info_fail_connect_server));
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    Gson gson = new Gson();
                    MyContractBean bean = gson.fromJson(result, MyContractBean.class);
                    // Code 200 with an entity sets the three fields, and code 200 without one
                    // shows the "nothing" toast. A null bean, any other code or a parse exception
                    // shows the connection-failure toast, and the fields keep their previous
                    // values.
                    if (null != bean && 200 == bean.getCode()) {
                        MyContractBean.Entity entity = bean.getEntity();
                        if (null == entity) {
                            ToastUtil.showShortToast(TransactionRulesActivity.this.mContext.getResources().getString(R.string.s_nothing));
                        } else {
                            partyName = entity.getPartyName();
                            idcard = entity.getIdcard();
                            signTime = entity.getSignTime();
                        }
                    } else {
                        ToastUtil.showShortToast(TransactionRulesActivity.this.mContext.getResources().getString(R.string.info_fail_connect_server));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(TransactionRulesActivity.this.mContext.getResources().getString(R.string.info_fail_connect_server));
                }
            }
        });
    }

    private void initWebView() {
        // Remote debugging of web contents is on only when the installed app carries the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        webView.getSettings().setJavaScriptEnabled(true);
        //设置JavaScript交互名称，原生使用
        webView.addJavascriptInterface(this, "android");
        //app 端启用dom存储API
        webView.getSettings().setDomStorageEnabled(true);
        // An https page may not load any http subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            // Calling super keeps the default handling, which cancels the load on a certificate
            // error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时按默认处理取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {//当点击超链接时，实现的操作
                Uri uri = Uri.parse(url);
                // For example, an https link on the rules host loads here. An http link to that
                // host, or any link elsewhere, goes to ACTION_VIEW, and if no app handles it the
                // exception is only printed. Both branches return true, so the WebView never
                // navigates on its own.
                if (isRulesPage(uri)) {
                    webview.loadUrl(url);
                    return true;
                }
                try {
                    TransactionRulesActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.loadUrl(RULES_URL);
    }

    private static boolean isRulesPage(Uri uri) {
        // The host is parsed from RULES_URL on each call and compared case-insensitively; a null
        // uri or host gives false.
        String host = Uri.parse(RULES_URL).getHost();
        return uri != null && "https".equalsIgnoreCase(uri.getScheme())
                && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    //js调用android

    /**
     * @return String
     * @Description 获取页面信息
     */
    @JavascriptInterface
    public String getPageInfo() {
        // Returns a JSON object with the single key signTime, whose value is null until the
        // contract response has arrived.
        Map<String, Object> pageMap = new HashMap<>();
        pageMap.put("signTime", signTime);
        Gson gson = new GsonBuilder().create();
        return gson.toJson(pageMap);
    }

    /**
     * @return String
     * @Description 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Serializes partyName and idcard through ContractUserInfo; both are null if the contract
        // has not loaded yet.
        ContractUserInfo userInfo = new ContractUserInfo(partyName, idcard);
        Gson gson = new Gson();
        return gson.toJson(userInfo);
    }
}
