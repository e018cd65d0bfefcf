/*
 * Binds one reason for taking out the deposit: its text goes into the label, and the check icon
 * shows only when the entity is marked selected.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CashDepositReasonEntity;

/**
 * 功能：选择提领保证金原因
 */
public class CashDepositReasonHolder extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, CashDepositReasonEntity> {
    private final TextView tv_reason;
    private final ImageView iv_reason;

    public CashDepositReasonHolder(@NonNull View itemView) {
        super(itemView);
        tv_reason   = itemView.findViewById(R.id.tv_reason);
        iv_reason  = itemView.findViewById(R.id.iv_reason);
    }


    @Override
    public void onBind(CashDepositReasonEntity data) {
        super.onBind(data);
        if (data == null) {return;}
        String reason = data.getReason();
        // An empty or null reason skips setText, so the label keeps the text it already had.
        if (!TextUtils.isEmpty(reason)) {
            tv_reason.setText(reason);
        }
        if (data.isSelect()) {
            iv_reason.setVisibility(View.VISIBLE);
        } else {
            iv_reason.setVisibility(View.GONE);
        }
    }
}
