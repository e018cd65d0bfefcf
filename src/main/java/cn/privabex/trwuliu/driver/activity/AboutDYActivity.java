/*
 * Shows a fixed about page in a WebView, with a back bar that closes the activity. The base class
 * calls init, setContrl and loadData in that order. Views are bound first, then setContrl
 * configures the WebView and starts loading, and loadData runs last.
 */
package cn.privabex.trwuliu.driver.activity;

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

public class AboutDYActivity extends BaseActivity {

    private TextView backText,titleText;
    private RelativeLayout backLayout;
    private WebView webView;

    @Override
    public void init() {
        setContentLayout(R.layout.about_dy);
        backText=findViewById(R.id.back_title);
        titleText=findViewById(R.id.tv_title);
        backLayout=findViewById(R.id.rl_back);
        webView=findViewById(R.id.web_tx);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        // Runs after setContrl, so a non-empty "backname" extra replaces the default back label
        // set there; an empty or missing extra keeps "系统设置".
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))){
            backText.setText(intent.getStringExtra("backname"));
        }
    }

    @Override
    public void setContrl() {
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.loadUrl("http://info.example/about.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();//证书错误时中止加载
                super.onReceivedSslError(view, handler, error);

            }


            // Every link the page follows loads in this same WebView instead of going to another
            // app; returning true tells the WebView the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        titleText.setText("关于示例公司");
        backText.setText("系统设置");
        // Only rl_back is registered, so onClick handles just that id.
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.rl_back){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
