package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import screen.ScreenUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 平台安全规则：网页内容，底部一个同意按钮
 */
public class SafetyRulesPopup extends BottomPopupWindow implements View.OnClickListener {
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
        View view = View.inflate(context, R.layout.popup_safety_rules, null);
        closeButton = view.findViewById(R.id.tv_close);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
        agreeButton = view.findViewById(R.id.tv_agree);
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
