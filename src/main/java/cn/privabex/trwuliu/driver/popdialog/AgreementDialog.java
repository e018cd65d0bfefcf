package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.view.ZWebView;

import screen.ScreenUtils;

/**
 * 协议弹窗：标题加网页内容，底部“同意”；关闭按钮关闭弹窗
 */
public class AgreementDialog extends a_2 implements View.OnClickListener {
    private TextView closeButton;
    private TextView titleView;
    private ZWebView webView;
    private TextView agreeButton;
    private ContractListener contractListener;
    private OnAgreeListener agreeListener;

    public AgreementDialog(Context context) {
        super(context, false);
        // 高度为屏幕减去状态栏再减46dp
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)
                - ScreenUtils.dp2px(context, 46f));
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        closeButton = new TextView(context);
        titleView = DialogViews.addTitleBar(view, closeButton);
        webView = new ZWebView(context);
        view.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        agreeButton = DialogViews.button(context, "我已阅读并同意", true);
        agreeButton.setTextColor(0xFFFFFFFF);
        agreeButton.setBackgroundColor(DialogViews.COLOR_THEME);
        view.addView(agreeButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DialogViews.dp(context, 48)));
        closeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url) {
        setUrl(url);
    }

    public void setListener(ContractListener listener) {
        this.contractListener = listener;
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.agreeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == closeButton) {
            dismiss();
            if (contractListener != null) {
                contractListener.onClose();
            }
        } else if (v == agreeButton) {
            if (contractListener == null && agreeListener == null) {
                dismiss();
            }
            if (contractListener != null) {
                contractListener.onConfirm();
            }
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        }
    }

    public interface ContractListener {
        /**
         * 同意
         */
        default void onConfirm() {
        }

        /**
         * 关闭
         */
        default void onClose() {
        }
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
