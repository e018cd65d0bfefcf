package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.a_2;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 运输合同已过期：重新签署、查看签约公司或取消
 */
public class ContractExpiredPopup extends a_2 implements View.OnClickListener {
    private TextView closeButton;
    private TextView companyText;
    private TextView cancelButton;
    private TextView signButton;
    private Listener listener;

    public ContractExpiredPopup(Context context) {
        super(context);
        setOutsideTouch(false);
    }

    @Override
    protected View generateCustomView(Context context) {
        LinearLayout view = DialogViews.root(context);
        closeButton = new TextView(context);
        DialogViews.addTitleBar(view, closeButton).setText("合同已过期");
        TextView content = DialogViews.content(context);
        content.setText("您签署的运输合同已过期，请重新签署后再接单");
        view.addView(content);
        companyText = DialogViews.button(context, "查看签约公司", true);
        view.addView(companyText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DialogViews.dp(context, 40)));
        cancelButton = DialogViews.button(context, "取消", false);
        signButton = DialogViews.button(context, "重新签署", true);
        DialogViews.addButtonRow(view, cancelButton, signButton);
        for (View item : new View[]{closeButton, companyText, cancelButton, signButton}) {
            item.setOnClickListener(this);
        }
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
        if (v == signButton) {
            listener.onSign();
        } else if (v == companyText) {
            listener.onViewCompany();
        } else if (v == cancelButton || v == closeButton) {
            listener.onCancel();
        }
    }

    public interface Listener {
        void onSign();

        void onViewCompany();

        void onCancel();
    }
}
