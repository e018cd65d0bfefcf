/*
 * Shows a web page, named by the url and title extras of the starting intent, inside a WebView
 * with its own back button. The system back key and the back button both step back through the
 * page history first, and close the activity only when there is none. Links clicked in the page
 * load in the same WebView.
 */
package cn.privabex.trwuliu.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.utils.AppManager;

import com.umeng.union.R;

/**
 * 隐私政策
 *
 */

public class PrivacyActivity extends BaseActivity {

    private TextView backText;
    private TextView titleView;
    private RelativeLayout backButton;
    private Intent intent;
    private WebView webView;

    /**
     * A WebView history step takes priority over closing the screen, so following links never
     * loses the user's place.
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void init() {
        setContentLayout(R.layout.activity_privacy);
        backText = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void loadData() {
        intent = getIntent();
        // The back label is taken from the backname extra only when it is non-empty. setContrl
        // also sets this label, so whichever of the two runs later decides the text.
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            backText.setText(intent.getStringExtra("backname"));
        }
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        titleView.setText(title);
        // The url extra is passed on as is, with no check before loading.
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            goBackOrFinish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setContrl() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the loaded pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Plain http resources inside an https page are blocked.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时按默认处理，取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                view.loadUrl(url);
                // Returning true after loading in this view means the system does not also handle
                // the URL, so no outside browser opens.
                return true;
            }
        });
        backText.setText("系统设置");//返回按钮文字
        backButton.setOnClickListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes this activity from AppManager's tracking after the normal teardown.
        AppManager.getAppManager().finishActivity(this);
    }

}
