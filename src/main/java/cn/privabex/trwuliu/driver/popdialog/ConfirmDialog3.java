package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 标题、描述加取消/确定两个按钮的弹框，点击按钮后不自动关闭，由调用方dismiss
 */
public class ConfirmDialog3 implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView titleView, descView;
    private final TextView cancelButton, confirmButton;
    private ConfirmListener listener;

    public ConfirmDialog3(Context context) {
        View view = View.inflate(context, R.layout.popup_confirm3, null);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public ConfirmDialog3 setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    public ConfirmDialog3 setDesc(String desc) {
        descView.setText(desc);
        return this;
    }

    /**
     * 同setDesc
     */
    public ConfirmDialog3 setContent(String content) {
        return setDesc(content);
    }

    public ConfirmDialog3 setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        return this;
    }

    public ConfirmDialog3 setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        return this;
    }

    public ConfirmDialog3 setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog3 show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public ConfirmDialog3 showDialog() {
        return show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (v == cancelButton) {
            listener.onCancel();
        } else if (v == confirmButton) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        //取消按钮点击回调
        void onCancel();

        //确定按钮点击回调
        void onConfirm();
    }

    public interface ConfirmDialogListener extends ConfirmListener {
    }
}
