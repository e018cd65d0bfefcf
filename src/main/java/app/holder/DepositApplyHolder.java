/*
 * Binds one deposit application row: the bank prepay number, the applied amount, the remaining
 * frozen amount, the payment type and the application time. Both amounts get a yuan-sign prefix
 * and are formatted by StringUtil with the same option.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DepositApplyBean;
import cn.privabex.trwuliu.driver.utils.StringUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;

public class DepositApplyHolder extends BaseViewHolder<View, DepositApplyBean> {

    private final Context context;
    private TextView bankNoView;
    private TextView amountView;
    private TextView freezeView;
    private TextView payTypeView;
    private TextView timeView;
    private String source;

    public DepositApplyHolder(View convertView, String source) {
        super(convertView);
        this.source = source;
        context = convertView.getContext();
        bankNoView = convertView.findViewById(R.id.tv_dapply_bankNo);
        amountView = convertView.findViewById(R.id.tv_dapply_num);
        freezeView = convertView.findViewById(R.id.tv_dapply_freeze);
        payTypeView = convertView.findViewById(R.id.tv_dapply_type);
        timeView = convertView.findViewById(R.id.tv_dapply_appTime);
    }

    @Override
    public void onBind(final DepositApplyBean detail) {
        super.onBind(detail);
        // A null item returns right after the base bind, so the views keep whatever text they
        // showed for the previous item.
        if (detail == null)
            return;

        bankNoView.setText(detail.getBankPrepayNo());
        amountView.setText("￥ " + StringUtil.formatDoubleDigits(detail.getApplyAmount(), true));
        freezeView.setText("￥ " + StringUtil.formatDoubleDigits(detail.getRemainFreezeAmount(), true));
        // Only pay types 6 and 7 map to a label. For any other value setText is not called, and
        // the view keeps its previous text.
        if (detail.getPayType() == 6) {
            payTypeView.setText("光大支付");
        }else if (detail.getPayType() == 7) {
            payTypeView.setText("微信支付");
        }
        timeView.setText(TimeUtils.getLineTotalTimeStr1(detail.getApplyTime()));
    }
}
