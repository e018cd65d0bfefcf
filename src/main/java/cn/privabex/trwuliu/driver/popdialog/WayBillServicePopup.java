/*
 * A bottom popup that shows two action buttons and a dismiss button from an inflated layout. Each
 * tap is checked against ClickUtils, then matched by view id and passed to the single registered
 * ActionListener. Taps do nothing until a listener is set.
 */
package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 底部的两个按钮
 * <p>
 */
public class WayBillServicePopup extends cc.solrevel.zpopupwindowlib.BottomPopupWindow implements View.OnClickListener {
    private View contentView;
    private TextView firstButton;
    private TextView secondButton;
    private TextView dismissButton;
    private ActionListener listener;
    private final Context context;

    public WayBillServicePopup(Context context) {
        super(context, false);
        this.context = context;
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {// View转化过程
        // The layout is inflated with no parent, so the popup receives it as a detached view.
        contentView = LayoutInflater.from(context).inflate(R.layout.p_action_button_3, null);
        firstButton = contentView.findViewById(R.id.tv_btn_1);
        secondButton = contentView.findViewById(R.id.tv_btn_2);
        dismissButton = contentView.findViewById(R.id.tv_dismiss);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped, so no callback fires for them.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_btn_1:
                if (listener != null)
                    listener.onFirstClick();
                break;
            case R.id.tv_btn_2:
                if (listener != null)
                    listener.onSecondClick();
                break;
            case R.id.tv_dismiss:
                // This handler does not close the popup; closing is left to the listener.
                if (listener != null)
                    listener.onDismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every button tap a no-op.
     */
    public void setOnClickListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onFirstClick();

        void onSecondClick();

        void onDismiss();
    }
}
