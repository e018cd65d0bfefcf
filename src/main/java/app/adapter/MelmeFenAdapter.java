/*
 * Lists MelmeFenEntity tasks from recycler_item_mine_task and routes a tap on each row's list_do
 * view to one of two listener actions. The choice depends on the item's mission status and mission
 * type, both read at tap time. The listener is set through setOnItemClickListener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.MelmeFenViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.MelmeFenEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 我的任务列表适配器
 */
public class MelmeFenAdapter extends BaseRvAdapter<MelmeFenEntity> {
    private OnMelmeFenClickListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        // Fetched once so the click handler below sees the same item that was bound.
        MelmeFenEntity melmeFen = getData().get(position);
        holder.onBind(melmeFen);
        View button = holder.getItemView().findViewById(R.id.list_do);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decision table: status 0 with type false calls onSecondaryAction; status 0 with
                // type true calls onPrimaryAction; status 1 with type true calls onPrimaryAction.
                // Status 1 with type false, and any other status, do nothing.
                if (melmeFen == null) return;
                if (listener != null){
                    int status = melmeFen.getMissionStatus();
                    Boolean type = melmeFen.getMissionType();
                    if (status == 0){
                        if (!type){
                            listener.onSecondaryAction(position);
                        }else {
                            listener.onPrimaryAction(position);
                        }
                    }else if (status == 1){
                        if (type){
                            listener.onPrimaryAction(position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MelmeFenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mine_task, parent, false));
    }

    public void setOnItemClickListener(OnMelmeFenClickListener listener){
        this.listener = listener;
    }

    public interface OnMelmeFenClickListener {
        void onSecondaryAction(int position);
        void onPrimaryAction(int position);
    }
}
