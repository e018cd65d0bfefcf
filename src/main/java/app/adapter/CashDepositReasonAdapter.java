/*
 * Binds CashDepositReasonEntity items into item_cash_deposit_type rows through
 * CashDepositReasonHolder; no click handlers are set here, so taps are not reported by this
 * adapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.CashDepositReasonHolder;
import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CashDepositReasonEntity;

public class CashDepositReasonAdapter extends BaseRvAdapter<CashDepositReasonEntity> {
    public CashDepositReasonAdapter() { }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CashDepositReasonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_deposit_type, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        // Each bind hands the entity at this position to the holder, which fills the row.
        viewHolder.onBind(getData().get(position));
    }
}
