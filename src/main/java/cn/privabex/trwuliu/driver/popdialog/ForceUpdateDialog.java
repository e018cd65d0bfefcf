package cn.privabex.trwuliu.driver.popdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 版本更新弹框：init()创建并显示，其余set方法填内容
 * 强制更新时不能取消
 */
public class ForceUpdateDialog implements View.OnClickListener {
    private final Context context;
    private Dialog dialog;
    private TextView titleText;
    private TextView contentText;
    private Button confirmButton;
    private ForceUpdateListener listener;

    public interface ForceUpdateListener {
        void onConfirm();
    }

    public ForceUpdateDialog(Context context) {
        this.context = context;
    }

    public ForceUpdateDialog init() {
        View view = LayoutInflater.from(context).inflate(R.layout.driver_layout_app_update_dialog, null);
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
        return this;
    }

    public ForceUpdateDialog setForce(boolean force) {
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public ForceUpdateDialog setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public ForceUpdateDialog setContent(String content) {
        contentText.setText(content);
        return this;
    }

    public ForceUpdateDialog setListener(ForceUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
