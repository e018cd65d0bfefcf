package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.holder.WaybillTaskViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WaybillTaskEntity;

import cc.solrevel.zrecyclerviewlib.a_2;
import cc.solrevel.zrecyclerviewlib.e_2;

/**
 * 运单任务列表适配器
 */
public class WaybillTaskAdapter extends a_2<WaybillTaskEntity> {

    /**
     * Binds the waybill task at this position through the holder's own onBind.
     */
    @Override
    public void onBindItemViewHolder(e_2 holder, int position) {
        holder.onBind(getData().get(position));
    }

    @Override
    public e_2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        return new WaybillTaskViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_waybill_task, parent, false));
    }
}
