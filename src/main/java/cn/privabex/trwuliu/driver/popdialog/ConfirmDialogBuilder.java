package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 提示弹框：标题、描述和一个确认按钮；设置了取消文字时再显示取消按钮，点取消直接关闭。
 * 点确认回调ConfirmListener，由调用方关闭
 */
public class ConfirmDialogBuilder implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView titleView, descView;
    private final TextView cancelButton, confirmButton;
    private final View buttonDivider;
    private ConfirmListener listener;

    public ConfirmDialogBuilder(Context context) {
        View view = View.inflate(context, R.layout.dialog_confirm_builder, null);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        cancelButton = view.findViewById(R.id.tv_cancel);
        // 按钮行里取消和确定之间的竖线
        buttonDivider = view.findViewById(R.id.button_divider);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public ConfirmDialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ConfirmDialogBuilder setTitleText(String title) {
        return setTitle(title);
    }

    public ConfirmDialogBuilder setDescText(String desc) {
        descView.setText(desc);
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 确认按钮文字
     */
    public ConfirmDialogBuilder setButtonText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public ConfirmDialogBuilder setConfirmText(String text) {
        return setButtonText(text);
    }

    public ConfirmDialogBuilder setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialogBuilder setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialogBuilder setOnConfirmListener(ConfirmListener listener) {
        return setListener(listener);
    }

    public ConfirmDialogBuilder show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public ConfirmDialogBuilder showDialog() {
        return show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == cancelButton) {
            dialog.dismiss();
        } else if (v == confirmButton && listener != null) {
            listener.onConfirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
