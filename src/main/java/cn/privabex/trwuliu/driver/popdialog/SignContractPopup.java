package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 签署运输合同：可查看签约公司、平台安全规则，签署或关闭
 */
public class SignContractPopup implements View.OnClickListener {
    private final BottomPopupWindow popup;
    private TextView closeButton;
    private TextView companyText;
    private TextView rulesText;
    private TextView signButton;
    private Listener listener;

    public SignContractPopup(Context context) {
        popup = new BottomPopupWindow(context, false) {
            @Override
            protected View generateCustomView(Context context) {
                return createView(context);
            }
        };
    }

    private View createView(Context context) {
        View view = View.inflate(context, R.layout.popup_sign_contract, null);
        closeButton = view.findViewById(R.id.tv_close);
        companyText = view.findViewById(R.id.tv_company);
        rulesText = view.findViewById(R.id.tv_rules);
        signButton = view.findViewById(R.id.tv_confirm);
        for (View item : new View[]{closeButton, companyText, rulesText, signButton}) {
            item.setOnClickListener(this);
        }
        return view;
    }

    /**
     * 底部显示
     */
    public SignContractPopup show() {
        if (!popup.isShowing()) {
            popup.showBottom();
        }
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void dismissPopup() {
        popup.dismiss();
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
        } else if (v == rulesText) {
            listener.onViewRules();
        } else if (v == closeButton) {
            listener.onClose();
        }
    }

    public interface Listener {
        void onClose();

        void onSign();

        void onViewCompany();

        void onViewRules();
    }
}
