/*
 * Centered tip dialog with an optional title, a description and a single confirm button, wrapped
 * in a DiyDialog at 78% width that does not close on outside taps. The constructor inflates the
 * layout and creates the dialog, so the chainable setters can be called in any order before show.
 * Tapping confirm calls the listener and then dismisses the dialog.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;
import cn.privabex.trwuliu.driver.R;

/**
 * 充值提示弹窗
 * <p>
 */
public class RalriRelTipDialog {
    private DiyDialog dialog;
    private final Context context;
    private View contentView;
    private TextView titleView;
    private TextView descView;
    private TextView confirmButton;
    private RalriRelTipListener listener;

    public RalriRelTipDialog(Context context) {
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.fuel_tip_dialog, null);
        titleView = contentView.findViewById(com.umeng.union.R.id.tv_title);
        descView = contentView.findViewById(com.umeng.union.R.id.tv_desc);
        confirmButton = contentView.findViewById(R.id.tv_submit);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only calls back and closes when a listener is set; without one, the tap
                // does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onConfirm();
                    dismissDialog();
                }
            }
        });

        if (dialog == null) {
            dialog = new DiyDialog(context, contentView);
            dialog.setWidthPercent(78);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 关闭提示框
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 设置按钮的颜色
     */
    public RalriRelTipDialog setButtonColor(int color) {
        // 0 means no color was given and keeps the layout's color.
        if (color != 0)
            confirmButton.setTextColor(color);
        return this;
    }

    /**
     * 按钮的描述
     */
    public RalriRelTipDialog setButtonText(String desc) {
        // Null or empty text keeps the layout's default label; the same rule holds for the
        // description and the title setters.
        if (!TextUtils.isEmpty(desc)) {
            confirmButton.setText(desc);
        }
        return this;
    }

    /**
     * 描述文字
     */
    public RalriRelTipDialog setDescText(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        return this;
    }


    /**
     * 标题
     */
    public RalriRelTipDialog setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            // A non-empty title also makes the title visible, undoing an earlier
            // setTitleVisible(false).
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    /**
     * 标题是否可见
     */
    public RalriRelTipDialog setTitleVisible(boolean isVisible) {
        if (isVisible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the title's space, so the rest of the layout does not shift.
            titleView.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    /**
     * 设置监听事件
     */
    public RalriRelTipDialog setListener(RalriRelTipListener listener) {
        this.listener = listener;
        return this;
    }

    public RalriRelTipDialog show() {
        // Skips show when the dialog is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public interface RalriRelTipListener {
        void onConfirm();
    }
}
