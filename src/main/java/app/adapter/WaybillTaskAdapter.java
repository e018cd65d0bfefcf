/*
 * Lists waybill tasks: each WaybillTaskEntity is bound by a WaybillTaskViewHolder inflated from
 * list_item_waybill_task, and no click handling is added here.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.WaybillTaskViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WaybillTaskEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 运单任务列表适配器
 */
public class WaybillTaskAdapter extends BaseRvAdapter<WaybillTaskEntity> {

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // The holder does all binding; the adapter just picks the item at this position.
        holder.onBind(getData().get(position));
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WaybillTaskViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_waybill_task, parent, false));
    }
}
