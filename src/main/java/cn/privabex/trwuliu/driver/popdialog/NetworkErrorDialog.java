package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

/**
 * 网络异常提示：重试或取消
 */
public class NetworkErrorDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView cancelButton;
    private final TextView retryButton;
    private Listener listener;

    public NetworkErrorDialog(Context context) {
        LinearLayout root = DialogViews.root(context);
        TextView title = DialogViews.title(context);
        title.setText("网络异常");
        root.addView(title);
        TextView content = DialogViews.content(context);
        content.setText("网络连接失败，请检查网络后重试");
        root.addView(content);
        cancelButton = DialogViews.button(context, "取消", false);
        retryButton = DialogViews.button(context, "重试", true);
        DialogViews.addButtonRow(root, cancelButton, retryButton);
        cancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        dialog = new DiyDialog(context, root);
        dialog.n(75);
        dialog.j(false);
        dialog.i(false);
    }

    public NetworkErrorDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public NetworkErrorDialog show() {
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
        if (v == retryButton) {
            listener.onRetry();
        } else if (v == cancelButton) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onRetry();

        void onCancel();
    }
}
