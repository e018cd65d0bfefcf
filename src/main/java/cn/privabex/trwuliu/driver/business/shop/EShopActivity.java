/*
 * Displays the mall web page in a WebView and passes the stored access token as a query parameter
 * on the first load. The WebViewClient swaps a loading animation and the WebView on each page
 * start and finish. It keeps ordinary links inside the same WebView and hands some app and contact
 * URL schemes to other apps through an ACTION_VIEW intent. The WebChromeClient reads each page
 * title and, only for a fixed set of titles, shows the bottom tab bar and copies the title to the
 * header. onCreate binds the views before loadShop because these callbacks use the loading views,
 * the tab bar and the title.
 */
package cn.privabex.trwuliu.driver.business.shop;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.grandcentrix.tray.AppPreferences;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.MyContents;

/**
 * 商城
 */
public class EShopActivity extends AppCompatActivity {

    private ImageView moreBtn;
    private ImageView backBtn;
    private ConstraintLayout loadingLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnim;
    private TextView titleTv;
    private WebView webView;
    private ConstraintLayout tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eshop);
        initView();
        loadShop();
    }

    private void initView() {
        moreBtn = findViewById(R.id.more_btn);
        backBtn = findViewById(R.id.back_btn);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingImage = findViewById(R.id.loading_iv);
        titleTv = findViewById(R.id.tv_title);
        webView = findViewById(R.id.shop_web_view);
        tabBar = findViewById(R.id.tab_layout);
        // The cast requires the loading image's background to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        loadingAnim = (AnimationDrawable) loadingImage.getBackground();
        titleTv.setText(getResources().getString(R.string.app_main_shop));

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadShop() {
        AppPreferences info = new AppPreferences(this);
        // Remote WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings webSetting = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Pages are always fetched from the network rather than from the WebView cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient(){
            // Paired with onPageStarted: every navigation hides the WebView behind the loading
            // layout until its page finishes, then this brings the WebView back.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showWebView();


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();

            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) return false;

                try {
                    // These schemes cannot be shown in the WebView, so they go to whichever app
                    // handles ACTION_VIEW for them.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")//电话
                    ){
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
            //在当前的webview中跳转到新的url
                view.loadUrl(url);
                // True tells the WebView not to continue its own load, since loadUrl above has
                // already started it.
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles are compared exactly; any other title hides the tab bar and leaves the
                // header showing the previous title.
                if ("首页".equals(title) || "分类".equals(title)
                        || "店铺".equals(title) || "购物车".equals(title)
                        || "示例商城".equals(title)) {
                    tabBar.setVisibility(View.VISIBLE);
                    titleTv.setText(title);

                } else {
                    tabBar.setVisibility(View.GONE);

                }
            }
        });


        // The token is read from AppPreferences under ACCESSTOKEN and appended to the query string
        // as it is stored.
        String token = info.getString(MyContents.ACCESSTOKEN,"");
        webView.loadUrl("https://mall.example/?token="+token);

    }


    /**
     * The running check avoids stopping an idle animation, and the null check covers an image with
     * no background.
     */
    private void showWebView() {
        if (loadingAnim != null && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * The animation starts only if it is not already running, so a second page start before a
     * finish does not restart it.
     */
    private void showLoading() {
        if (loadingAnim != null && !loadingAnim.isRunning()) {
            loadingAnim.start();
        }
        loadingLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

    }
}
