package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 去设置的提示框（开启定位、通知、更新等）：builder()/init()显示弹框后链式设置标题、内容、按钮和监听；
 * 点击按钮不自动关闭
 */
public class LocationSettingsDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView titleView, messageView;
    private final TextView negativeButton, positiveButton;
    private LocationSettingsListener listener;

    public LocationSettingsDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_location_settings, null);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_content);
        negativeButton = view.findViewById(R.id.tv_cancel);
        positiveButton = view.findViewById(R.id.tv_confirm);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        dialog = new DiyDialog(context, view);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示弹框
     */
    public LocationSettingsDialog builder() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /**
     * 同builder
     */
    public LocationSettingsDialog init() {
        return builder();
    }

    public LocationSettingsDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public LocationSettingsDialog setTitle(String title) {
        return title(title);
    }

    public LocationSettingsDialog message(String message) {
        messageView.setText(message);
        return this;
    }

    public LocationSettingsDialog setContent(String content) {
        return message(content);
    }

    public LocationSettingsDialog positiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public LocationSettingsDialog negativeText(String text) {
        negativeButton.setText(text);
        return this;
    }

    public LocationSettingsDialog listener(LocationSettingsListener listener) {
        this.listener = listener;
        return this;
    }

    public LocationSettingsDialog setListener(LocationSettingsListener listener) {
        return listener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || listener == null) {
            return;
        }
        if (v == positiveButton) {
            listener.onPositive();
        } else if (v == negativeButton) {
            listener.onNegative();
        }
    }

    /**
     * 各页面实现的方法名不一：右边按钮 onPositive → onConfirm，左边按钮 onNegative → onCancel
     */
    public interface LocationSettingsListener {
        default void onPositive() {
            onConfirm();
        }

        default void onConfirm() {
        }

        default void onNegative() {
            onCancel();
        }

        default void onCancel() {
        }
    }
}
