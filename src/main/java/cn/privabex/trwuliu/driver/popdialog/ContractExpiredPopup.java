package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

import cn.privabex.trwuliu.driver.R;

/**
 * 运输合同已过期：重新签署、查看签约公司或取消
 */
public class ContractExpiredPopup extends BottomPopupWindow implements View.OnClickListener {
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
        View view = View.inflate(context, R.layout.popup_contract_expired, null);
        closeButton = view.findViewById(R.id.tv_close);
        companyText = view.findViewById(R.id.tv_company);
        cancelButton = view.findViewById(R.id.tv_cancel);
        signButton = view.findViewById(R.id.tv_confirm);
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
