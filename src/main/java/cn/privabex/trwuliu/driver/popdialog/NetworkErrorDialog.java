package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zdialoglib.DiyDialog;

import cn.privabex.trwuliu.driver.R;

/**
 * 网络异常提示：重试或取消
 */
public class NetworkErrorDialog implements View.OnClickListener {
    private final DiyDialog dialog;
    private final TextView cancelButton;
    private final TextView retryButton;
    private Listener listener;

    public NetworkErrorDialog(Context context) {
        View root = View.inflate(context, R.layout.dialog_network_error, null);
        cancelButton = root.findViewById(R.id.tv_cancel);
        retryButton = root.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        dialog = new DiyDialog(context, root);
        dialog.setWidthPercent(75);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public NetworkErrorDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public NetworkErrorDialog show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismissDialog() {
        dialog.dismiss();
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
