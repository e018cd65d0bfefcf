package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.CashDepositReasonHolder;
import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CashDepositReasonEntity;

/**
 * Cash deposit reason rows. The adapter binds data only, and any selection must happen in
 * CashDepositReasonHolder.
 */
public class CashDepositReasonAdapter extends a_2<CashDepositReasonEntity> {
    public CashDepositReasonAdapter() { }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CashDepositReasonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_deposit_type, parent, false));
    }

    @Override
    public void onBindItemViewHolder(e_2 viewHolder, final int position) {
        viewHolder.onBind(getData().get(position));
    }
}
