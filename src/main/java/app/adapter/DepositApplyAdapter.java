/*
 * Lists DepositApplyBean rows through DepositApplyHolder, giving every holder the apply type fixed
 * at construction.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.DepositApplyHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DepositApplyBean;

public class DepositApplyAdapter extends BaseRvAdapter<DepositApplyBean> {

    /**
     * Read only in onCreateItemViewHolder, so changing it affects only holders created later.
     */
    String applyType;

    public DepositApplyAdapter(String applyType) {
        this.applyType = applyType;
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Each holder is built with the bond select item view and the current applyType.
        return new DepositApplyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_bond_select_item, parent, false), applyType);
    }
}
