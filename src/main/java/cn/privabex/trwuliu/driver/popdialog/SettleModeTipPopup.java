package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 结算方式提示：确认后继续接单
 */
public class SettleModeTipPopup extends a_2 implements View.OnClickListener {
    private TextView closeButton;
    private TextView confirmButton;
    private Listener listener;

    public SettleModeTipPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        closeButton = new TextView(context);
        DialogViews.addTitleBar(view, closeButton).setText("结算方式");
        TextView content = DialogViews.content(context);
        content.setText("该货源按实际结算方式结算运费，请确认后再接单");
        view.addView(content);
        confirmButton = DialogViews.button(context, "确认接单", true);
        DialogViews.addButtonRow(view, confirmButton);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return view;
    }

    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick() || listener == null) {
            return;
        }
        if (v == confirmButton) {
            listener.onConfirm();
        } else if (v == closeButton) {
            listener.onDismiss();
        }
    }

    public interface Listener {
        void onConfirm();

        void onDismiss();
    }
}
