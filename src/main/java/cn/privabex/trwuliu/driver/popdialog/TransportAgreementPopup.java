/*
 * Shows the transport agreement web page in a bottom popup and gives that page the driver's and
 * company's contract data as JSON through a JavaScript bridge. The popup's height is fixed in the
 * constructor. generateCustomView inflates the layout, relabels its button as "agree" and wires it
 * to the listener, then sets up and loads the WebView. The page pulls its data by calling
 * getPageInfo and getUserInfo on the bridge.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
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
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;

import com.google.gson.Gson;

import screen.ScreenUtils;

public class TransportAgreementPopup extends BottomPopupWindow {
    private final ContractUserInfo userInfo;
    private final ContractCompanyInfo companyInfo;
    private AgreementListener listener;
    private WebView webView;

    public TransportAgreementPopup(Context context, ContractUserInfo userInfo, ContractCompanyInfo companyInfo) {
        super(context, false);
        this.userInfo = userInfo;
        this.companyInfo = companyInfo;

        // Leaves room for the status bar plus 46dp. For example, with a 2000px screen, a 60px
        // status bar and a density of 3, 46dp is 138px, so the height is 2000 - 60 - 138 = 1802px.
        int height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 38f+8f);
        setHeight(height);
    }

    private void initWebView() {
        // Page scripts reach this object as window.android. Only the methods marked
        // @JavascriptInterface are exposed to them.
        webView.addJavascriptInterface(this, "android");
        // Remote debugging of the WebView is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL stops the WebView from navigating on its own. Links
                // under the agreement host are loaded explicitly, and any other link is ignored.
                if (url != null && (url.startsWith("http://agreement.example/") || url.startsWith("https://agreement.example/"))) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // Runs last, so the bridge, settings and client are already in place when the first page
        // loads.
        webView.loadUrl("https://agreement.example/transportAgreement.html");
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected View generateCustomView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.popup_agreement_new, null);

        TextView closeButton = root.findViewById(R.id.tv_close);
        // The layout is shared with WebPopup, whose button closes; here the button agrees.
        closeButton.setText(R.string.agree);
        // Must be assigned before initWebView runs at the end of this method, since initWebView
        // dereferences it.
        webView = root.findViewById(R.id.webView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        initWebView();

        return root;
    }

    @JavascriptInterface
    public String getPageInfo(){
        ContractCompanyInfo contractCompanyInfo = companyInfo;
        Gson gson = new Gson();
        String strData = gson.toJson(contractCompanyInfo);
        return strData;
    }

    @JavascriptInterface
    public String getUserInfo(){
        ContractUserInfo contractUserInfo = userInfo;
        Gson gson = new Gson();
        String strData = gson.toJson(contractUserInfo);
        return strData;
    }

    /**
     * onAgree fires on every tap of the agree button. This popup neither dismisses itself nor
     * checks whether the page has loaded.
     */
    public interface AgreementListener {
        void onAgree();
    }
}
