package cn.privabex.trwuliu.driver.popdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zpopupwindowlib.BottomPopupWindow;

import cn.privabex.trwuliu.driver.R;

/**
 * 费用说明：保险、扣费、信息费各一条，按货源的设置显示
 */
public class FeeDetailPopup extends BottomPopupWindow {
    private TextView insuranceText;
    private TextView deductText;
    private TextView infoCostText;

    public FeeDetailPopup(Context context) {
        super(context);
    }

    @Override
    protected View generateCustomView(Context context) {
        View view = View.inflate(context, R.layout.popup_fee_detail, null);
        insuranceText = view.findViewById(R.id.tv_insurance);
        deductText = view.findViewById(R.id.tv_deduct);
        infoCostText = view.findViewById(R.id.tv_info_cost);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * 保险说明（购买保险时显示）
     */
    public FeeDetailPopup setInsuranceTip(String tip) {
        insuranceText.setText(tip);
        return this;
    }

    /**
     * @param buyIns      是否购买保险
     * @param deducte     是否有扣费
     * @param deducteInfo 是否扣信息费
     * @param orderType   货源类型
     * @param infoCost    司机信息费
     */
    public FeeDetailPopup setData(boolean buyIns, boolean deducte, boolean deducteInfo, int orderType, double infoCost) {
        insuranceText.setVisibility(buyIns ? View.VISIBLE : View.GONE);
        if (deducte) {
            deductText.setText("接单后按货主设置的扣费规则从运费中扣除");
            deductText.setVisibility(View.VISIBLE);
        }
        if (deducteInfo && infoCost > 0) {
            infoCostText.setText("信息费：" + infoCost + "元，从运费中扣除");
            infoCostText.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
