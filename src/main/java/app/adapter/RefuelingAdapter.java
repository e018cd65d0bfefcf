/*
 * Lists RefuelingEntity rows from recycler_item_waybill_refueling and reports two kinds of taps
 * per row. The button view triggers onFirstButtonClick and the layout view triggers onItemClick,
 * both with the bound position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.RefuelingHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 加油列表适配器
 */
public class RefuelingAdapter extends BaseRvAdapter<RefuelingEntity> {
    /**
     * Null until setOnItemClickListener is called; each handler checks it at tap time, so taps
     * before then do nothing.
     */
    private OnRefuelingClickListener listener;
    public interface OnRefuelingClickListener{
        void onFirstButtonClick(int position);
        void onItemClick(int position);
    }
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
        // Both views are looked up by id on every bind, and their handlers replace the previous
        // ones, so a recycled row reports its newest position.
        View button = holder.getItemView().findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onFirstButtonClick(position);
                }
            }
        });
        View layout = holder.getItemView().findViewById(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RefuelingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_waybill_refueling, parent, false));
    }

    public void setOnItemClickListener(OnRefuelingClickListener listener){
        this.listener = listener;
    }
}
