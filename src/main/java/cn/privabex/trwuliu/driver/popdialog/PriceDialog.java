package cn.privabex.trwuliu.driver.popdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

/**
 * 首页加油弹窗：显示今日油价，去加油/关闭
 */
public class PriceDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final TextView priceText;
    private final TextView noteText;
    private final TextView confirmButton;
    private final TextView closeButton;
    private PriceListener listener;

    public PriceDialog(Context context) {
        View root = View.inflate(context, R.layout.dialog_price, null);
        closeButton = root.findViewById(R.id.tv_close);
        priceText = root.findViewById(R.id.tv_price);
        noteText = root.findViewById(R.id.tv_note);
        confirmButton = root.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
    }

    /**
     * 相对屏幕中心的偏移
     */
    public void setPosition(int x, int y) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
    }

    public void setPriceText(String price) {
        priceText.setText("今日油价低至 " + price + " 元/升");
    }

    /**
     * hasLocation 为 true 时提示附近油站，否则提示开启定位
     */
    public void setNoteMode(boolean hasLocation) {
        noteText.setText(hasLocation ? "按您附近的加油站计算" : "开启定位后可查看附近加油站价格");
    }

    public void setOnClickListener(PriceListener listener) {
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
        if (v == confirmButton) {
            listener.onConfirmClick();
        } else if (v == closeButton) {
            listener.onDismiss();
        }
    }

    public interface PriceListener {
        void onConfirmClick();

        void onDismiss();
    }
}
