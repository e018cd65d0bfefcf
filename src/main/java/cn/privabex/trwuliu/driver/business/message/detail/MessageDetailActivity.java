/*
 * Shows the detail of one reminder message by loading a web page that reads the message data from
 * the app. onCreate binds the views, configures the WebView and its script bridge, then reads
 * msgId and msgType from the launching Intent and asks the presenter to load that message. When
 * the presenter calls updateMessageDetail with a non-null entity, the activity keeps it in a field
 * and loads the page. The page's script can then fetch the entity as JSON through getPageInfo.
 * Network images stay blocked until the page finishes loading.
 */
package cn.privabex.trwuliu.driver.business.message.detail;

import android.content.Intent;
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

import messagedetail.MessageDetailPresenter;
import messagedetail.MessageDetailView;

import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;
import cn.privabex.trwuliu.driver.view.ZWebView;

import com.google.gson.Gson;
import com.umeng.union.R;

public class MessageDetailActivity extends DriverBasePActivity<MessageDetailView,
        MessageDetailPresenter<MessageDetailView>> implements MessageDetailView {

    private RelativeLayout backButton;
    private TextView titleText;
    private TextView headerText;
    private ZWebView webView;

    /**
     * Set only in updateMessageDetail, so it stays null until the presenter delivers a result;
     * getPageInfo called before that returns Gson's JSON for null.
     */
    private ReminderMessageEntity message ;

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page script under the name "android". Only methods marked
        // @JavascriptInterface, such as getPageInfo, are reachable from script.
        webView.addJavascriptInterface(this,"android");

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);// 开启DOM storage参数
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(false); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        // Images are held back during the first render and unblocked in onPageFinished below, so
        // text lays out first.
        settings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        settings.setAllowFileAccess(true);
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every navigated URL itself instead of
                // passing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Undoes the setBlockNetworkImage(true) from setup so images load once the page is
                // done.
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load; the page is then not shown.
                handler.cancel();
            }
        });
    }

    private void initData() {
        headerText.setText(getResources().getString(R.string.global_app_name));
        Intent intent = getIntent();
        // A missing extra gives 0, and the presenter is still asked to load message id 0.
        long msgId = intent.getLongExtra("msgId", 0L);
        int msgType = intent.getIntExtra("msgType", 0);
        // msgType 2 picks the about-us title; any other value, including the default 0, picks the
        // notice title.
        titleText.setText(msgType == 2 ?
                getResources().getString(R.string.mine_about_us) :
                getResources().getString(R.string.message_notice));
        presenter.loadMessageDetail(msgId);
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        backButton = findViewById(R.id.rl_left);
        titleText = findViewById(R.id.tv_title);
        headerText = findViewById(R.id.tv_header);
    }

    @Override
    protected MessageDetailPresenter<MessageDetailView> createPresenter() {
        return new MessageDetailPresenter<>();
    }

    /**
     * Called from page script on the WebView's own thread rather than the main thread. It
     * serializes whatever message is held at that moment.
     */
    @JavascriptInterface
    public String getPageInfo() {
        return new Gson().toJson(message);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_detail);
        initView();
        // The WebView is configured before initData asks the presenter to load, so a delivered
        // result always reaches a prepared WebView.
        initWebView();
        initData();
        initListener();
    }

    @Override
    public void updateMessageDetail(ReminderMessageEntity message) {
        // A null result leaves the page unloaded and keeps any earlier message.
        if (message == null) {
            return;
        }
        // The field is set before loadUrl so the page's call to getPageInfo sees this message.
        this.message = message;
        webView.loadUrl("https://notice.example/systemNotice.html");
    }

}
