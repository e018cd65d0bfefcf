/*
 * Binds one fund-detail record for deposit movements. The counterparty line is built from the pay
 * type. The title, signed yuan amount and optional order number are chosen from the business type.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FundingDetailsEntity;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

/**
 * 功能：资金明细
 */
public class FundingDetailHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, FundingDetailsEntity> {
    private final TextView type_tv;
    private final TextView title_tv;
    private final TextView amount_tv;
    private final View line_v;
    /**
     * order_group is a ConstraintLayout Group, so one visibility call shows or hides all the
     * order-number views together.
     */
    private final Group order_group;
    private final TextView order_num_tv;
    private final TextView reamrk_tv;
    private final Context context;

    public FundingDetailHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        title_tv   = itemView.findViewById(R.id.msg_title);
        amount_tv  = itemView.findViewById(R.id.amount_tv);
        type_tv    = itemView.findViewById(R.id.type_tv);
        reamrk_tv  = itemView.findViewById(R.id.reamrk_tv);
        order_num_tv = itemView.findViewById(R.id.order_num_tv);
        line_v    = itemView.findViewById(R.id.line_v);
        order_group    = itemView.findViewById(R.id.order_group);
    }

    @Override
    public void onBind(FundingDetailsEntity data) {
        super.onBind(data);
        if (data == null){return;}
        // Pay types 1, 3 and 6 join a company-kind label to the counterparty company name with " -
        // ", so type 3 with company "X" shows the cargo-owner label, " - " and "X". Types 4 and 7
        // show a fixed label only. Any other type leaves type_tv untouched.
        int payType = data.getPayType(); //对方类型
        switch (payType){
            case 1:
                type_tv.setText(String.format("%s - %s"
                        ,context.getResources().getString(R.string.supplier_company)
                        ,data.getPartyCompanyName()));
                break;
            case 3:
                type_tv.setText(String.format("%s - %s"
                        ,context.getResources().getString(R.string.cargo_owner_company)
                        ,data.getPartyCompanyName()));
                break;
            case 4:
                type_tv.setText(context.getResources().getString(R.string.transit));
                break;
            case 6:
                type_tv.setText(String.format("%s - %s"
                        ,context.getResources().getString(R.string.cargo_owner_company)
                        ,data.getPartyCompanyName()));
                break;
            case 7:
                type_tv.setText(String.format("%s"
                        ,context.getResources().getString(R.string.freight)));
                break;
            default:
                break;

        }
        // orderNo is only read by the business type 50 branch below.
        String orderNo   = data.getOrderNo(); //订单号
        // Only business types 34, -34 and 50 set the title, amount and order group; other types
        // clear them.
        int businessType = data.getBusinessType(); //交易类型
        switch (businessType) {
            case 34:
                title_tv.setText("收入保证金");
                // The transaction amount is wrapped in a BigDecimal and passed to Utils.fun2, then
                // prefixed with "+ ¥ " for income. Types -34 and 50 use "- ¥ " instead.
                amount_tv.setText("+ ¥ " +  Utils.fun2(new BigDecimal(data.getTransactionAmount())));
                order_group.setVisibility(View.GONE);
                break;
            case -34:
                title_tv.setText("支出保证金");
                amount_tv.setText("- ¥ " +  Utils.fun2(new BigDecimal(data.getTransactionAmount())));
                order_group.setVisibility(View.GONE);
                break;
            case 50:
                title_tv.setText("扣除保证金");
                amount_tv.setText("- ¥ " +  Utils.fun2(new BigDecimal(data.getTransactionAmount())));
                // A deduction shows the order group with its number only when orderNo is
                // non-empty; otherwise the group stays hidden.
                if (TextUtils.isEmpty(orderNo)) {
                    order_group.setVisibility(View.GONE);
                } else {
                    order_group.setVisibility(View.VISIBLE);
                    order_num_tv.setText(orderNo);
                }
                break;
            default:
                title_tv.setText("");
                amount_tv.setText("");
                order_group.setVisibility(View.GONE);
                break;

        }

    }
}
