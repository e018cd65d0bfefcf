/*
 * Shows a bottom popup nearly as tall as the screen, with an inflated layout holding a close icon
 * and two buttons. The close icon dismisses the popup itself. The two buttons only call an
 * optional PopupListener, so whoever sets the listener decides whether to dismiss.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.privabex.trwuliu.driver.R;

import screen.ScreenUtils;

/**
 * 带关闭提示的弹窗
 */
public class CloseablePopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {

    private PopupListener listener;
    private Context context;


    /**
     * Height is screen height minus the status bar minus 46dp. For example, a 2340px screen with
     * an 80px status bar and 46dp at density 3 (138px) gives 2122px. Touches outside do not close
     * the popup.
     */
    public CloseablePopup(Context context) {
        super(context, false);
        this.context = context;
        setHeight(ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context) - ScreenUtils.dp2px(context, 46.0F));
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_close, null);
        ImageView iv_close = view.findViewById(R.id.rl_close);
        ImageView tv_negative = view.findViewById(R.id.tv_negative);
        ImageView tv_positive = view.findViewById(R.id.tv_positive);
        tv_negative.setOnClickListener(this);
        tv_positive.setOnClickListener(this);

        iv_close.setOnClickListener(v -> {
            dismissPopup(v);
        });
        return view;
    }

    public interface PopupListener {
        void onPositive();

        void onNegative();
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    /**
     * Neither branch dismisses the popup, and with no listener set a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_negative:
                if (listener != null) {
                    listener.onNegative();
                }
                break;
            case R.id.tv_positive:
                if (listener != null) {
                    listener.onPositive();
                }
                break;
        }
    }

    private void dismissPopup(View view) {
        dismiss();
    }

}
