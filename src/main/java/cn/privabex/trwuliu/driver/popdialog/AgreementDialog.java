package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.view.ZWebView;

import screen.ScreenUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 协议弹窗：标题加网页内容，底部“同意”；关闭按钮关闭弹窗
 */
public class AgreementDialog extends BottomPopupWindow implements View.OnClickListener {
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
        View view = View.inflate(context, R.layout.popup_agreement_dialog, null);
        closeButton = view.findViewById(R.id.tv_close);
        titleView = view.findViewById(R.id.tv_title);
        webView = view.findViewById(R.id.web_view);
        agreeButton = view.findViewById(R.id.tv_agree);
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
