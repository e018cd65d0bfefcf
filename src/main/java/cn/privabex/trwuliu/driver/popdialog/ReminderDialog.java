package cn.privabex.trwuliu.driver.popdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.bean.ReminderMessageEntity;

import cn.privabex.trwuliu.driver.R;

/**
 * 重要消息提醒：显示消息标题，我知道了/查看详情；勾选"不再提醒"后不再弹出
 */
public class ReminderDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final TextView titleText;
    private final CheckBox noMoreBox;
    private final TextView confirmButton;
    private final TextView detailButton;
    private ReminderMessageEntity reminder;
    private ReminderListener listener;

    public ReminderDialog(Context context) {
        View root = View.inflate(context, R.layout.dialog_reminder, null);
        titleText = root.findViewById(R.id.tv_content);
        noMoreBox = root.findViewById(R.id.cb_no_more);
        confirmButton = root.findViewById(R.id.tv_cancel);
        detailButton = root.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
    }

    public void setReminder(ReminderMessageEntity entity) {
        this.reminder = entity;
        titleText.setText(entity == null ? "" : entity.getTitle());
    }

    public void setListener(ReminderListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // alert：是否继续提醒
        boolean alert = !noMoreBox.isChecked();
        if (v == confirmButton) {
            listener.onConfirm(alert, reminder);
        } else if (v == detailButton) {
            listener.onViewDetail(alert, reminder);
        }
    }

    public interface ReminderListener {
        void onConfirm(boolean alert, ReminderMessageEntity item);

        void onViewDetail(boolean alert, ReminderMessageEntity item);
    }
}
