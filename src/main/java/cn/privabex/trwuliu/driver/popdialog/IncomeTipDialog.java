package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

/**
 * 收入提示：内容和两个按钮的文字由调用方设置
 */
public class IncomeTipDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView contentText;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private Listener listener;

    public IncomeTipDialog(Context context) {
        LinearLayout root = DialogViews.root(context);
        TextView title = DialogViews.title(context);
        title.setText("温馨提示");
        root.addView(title);
        contentText = DialogViews.content(context);
        root.addView(contentText);
        cancelButton = DialogViews.button(context, "取消", false);
        confirmButton = DialogViews.button(context, "确定", true);
        DialogViews.addButtonRow(root, cancelButton, confirmButton);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dialog = new DiyDialog(context, root);
        dialog.n(75);
        dialog.j(false);
        dialog.i(false);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public IncomeTipDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public IncomeTipDialog show() {
        if (!dialog.f()) {
            dialog.o();
        }
        return this;
    }

    public void dismissDialog() {
        dialog.a();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
