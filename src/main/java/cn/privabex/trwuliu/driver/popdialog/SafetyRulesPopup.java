package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import screen.ScreenUtils;

/**
 * 平台安全规则：网页内容，底部一个同意按钮
 */
public class SafetyRulesPopup extends a_2 implements View.OnClickListener {
    private TextView closeButton;
    private WebView webView;
    private TextView agreeButton;
    private Listener listener;

    public SafetyRulesPopup(Context context) {
        super(context, false);
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        closeButton = new TextView(context);
        DialogViews.addTitleBar(view, closeButton).setText("平台安全规则");
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
        view.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        agreeButton = DialogViews.button(context, "我已阅读并同意", true);
        DialogViews.addButtonRow(view, agreeButton);
        closeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        return view;
    }

    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setButtonText(String text) {
        agreeButton.setText(text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == closeButton) {
            dismiss();
        } else if (v == agreeButton && listener != null) {
            listener.onAgree();
        }
    }

    public interface Listener {
        void onAgree();
    }
}
