/*
 * Shows one help article in a WebView and collects whether it answered the driver's question.
 * onCreate binds the views, configures the WebView, and only then loads the "url" intent extra, so
 * the page is fetched with the final settings and client in place. The page can call back through
 * a JavaScript bridge to open the insured-vehicle list. The back and close bars leave the screen,
 * and close opens the feedback form first. The resolved and not-resolved buttons log an analytics
 * event and then lock both choices.
 */
package cn.privabex.trwuliu.driver.business.mine.help.detail;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.basepresenter.DefaultPresenter;
import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.FeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.help.insure.InsuredVehicleActivity;
import cn.privabex.trwuliu.driver.utils.UmengUtil;

import com.umeng.union.R;

import mvp.base.BaseView;

public class HelpAndFeedbackDetailActivity extends DriverBasePActivity<BaseView, DefaultPresenter<BaseView>>
        implements BaseView, View.OnClickListener {
    private TextView headerTitle;
    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout closeLayout;
    private TextView hintView;
    private WebView webView;
    private TextView resolvedView;
    private TextView notResolvedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_help_and_feedback_detail);

        initView();
        initWebView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        headerTitle = findViewById(R.id.tv_header_title);
        backLayout = findViewById(R.id.rl_back);
        titleView = findViewById(R.id.tv_title);
        closeLayout = findViewById(R.id.rl_close);
        hintView = findViewById(R.id.tv_hint);
        webView = findViewById(R.id.wv_content);
        resolvedView = findViewById(R.id.tv_resolved);
        notResolvedView = findViewById(R.id.tv_not_resolved);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Remote Chrome inspection of the page is switched on only when the app is built with the
        // debuggable flag.
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Exposes this activity to page script as the global object "android". Only methods marked
        // @JavascriptInterface, here commitResource, are reachable from the page.
        webView.addJavascriptInterface(HelpAndFeedbackDetailActivity.this, "android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // The article is always fetched from the network rather than from the WebView cache, so
        // edits on the server show on the next open.
        webView.getSettings().setCacheMode(
                WebSettings.LOAD_NO_CACHE);

        // Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
        // while blocking the riskier kinds.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() { // 监听各种事件
            // Cancelling stops the load outright, so a page with a bad certificate stays blank
            // instead of being shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书有误时不继续加载
                handler.cancel();
            }

            // Returning true means the WebView never follows a link by itself. Only http and https
            // targets are reloaded here, so a tel: or intent: link in the article does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
                // 则返回true,不接管则返回false
            }
        });
    }

    /**
     * 是否解决了该问题
     */
    private void updateSolvedState(boolean isSolved) {
        // Either answer disables both buttons, so a driver can record only one verdict per visit.
        // Only the chosen button gets the black text and the filled icon.
        if (isSolved) {

            resolvedView.setTextColor(getResources().getColor(R.color.driver_color_000000));
            resolvedView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_feedback_resolved),
                    null, null, null);
            resolvedView.setClickable(false);
            notResolvedView.setClickable(false);
        } else {
            notResolvedView.setTextColor(getResources().getColor(R.color.driver_color_000000));
            notResolvedView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_feedback_not_resolved),
                    null, null, null);
            notResolvedView.setClickable(false);
            resolvedView.setClickable(false);
        }
    }

    /**
     * 初始化Data
     */
    private void initData() {
        // Logs opening the question detail before any content loads, so the count does not depend
        // on the page succeeding.
        umengBuriedPoint(null, UmengUtil.CLICK_HELP_QUESTION_LIST);
        headerTitle.setText(getResources().getString(R.string.back));
        hintView.setText(getResources().getString(R.string.help_question_solved));
        hintView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
        titleView.setText(getResources().getString(R.string.help_question_detail));
        closeLayout.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        Intent in = getIntent();
        if (in == null) {
            return;
        }
        String url = in.getStringExtra("url");
        // A missing extra, or a scheme other than http or https, leaves the WebView empty instead
        // of loading local or custom URIs.
        if (webView != null && isWebUrl(url)) {
            webView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * 初始化Listener
     */
    private void initListener() {
        backLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        resolvedView.setOnClickListener(this);
        notResolvedView.setOnClickListener(this);
    }

    @Override
    protected DefaultPresenter<BaseView> createPresenter() {
        return new DefaultPresenter<>();
    }

    /**
     * 供网页调用，打开车辆列表
     */
    @JavascriptInterface
    public void commitResource() {
        // Page script calls this through the "android" bridge on a WebView background thread, not
        // the UI thread. It only starts InsuredVehicleActivity and touches no views.
        startActivity(new Intent(HelpAndFeedbackDetailActivity.this, InsuredVehicleActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the throttle window are dropped, so a double tap cannot start
        // FeedbackActivity twice or log the same answer twice.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_close:
                // 跳转到反馈界面
                startActivity(new Intent(HelpAndFeedbackDetailActivity.this, FeedbackActivity.class));
                // Finishing after starting feedback means Back from the feedback form skips this
                // article.
                finish();
                break;
            case R.id.tv_resolved:// 已解决
                umengBuriedPoint(null, UmengUtil.CLICK_HELP_RESOLVED);
                updateSolvedState(true);
                break;
            case R.id.tv_not_resolved:// 未解决
                umengBuriedPoint(null, UmengUtil.CLICK_HELP_NOT_SOLVED);
                updateSolvedState(false);
                break;
        }
    }
}
