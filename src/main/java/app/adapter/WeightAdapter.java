/*
 * Lists weighing records from recycler_item_weight_record and sends three per-row taps to one
 * listener: imageIcon to onIconClick, consume to onButtonClick, and ticket to onImageClick along
 * with the tapped view. Handlers are set on each bind with the bound position and read the
 * listener at tap time, so it can be set after the list is shown.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.holder.WeightRecordHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WeightEntity;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

/**
 * 称重记录列表适配器
 */
public class WeightAdapter extends BaseRvAdapter<WeightEntity> {
    /**
     * Null until setOnItemClickListener is called; taps before then are ignored.
     */
    private OnWeightClickListener listener;
    public interface OnWeightClickListener {
        void onIconClick(int position);
        void onImageClick(int position, ImageView icon);
        void onButtonClick(int position);
    }
    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));
        View image = holder.getItemView().findViewById(R.id.imageIcon);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onIconClick(position);
                }
            }
        });
        View button = holder.getItemView().findViewById(R.id.consume);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onButtonClick(position);
                }
            }
        });
        View ticket = holder.getItemView().findViewById(R.id.ticket);
        ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The tapped view is cast to ImageView, so the ticket view in the layout must
                    // be an ImageView or this tap throws ClassCastException.
                    listener.onImageClick(position, (ImageView) v);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WeightRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_weight_record, parent, false));
    }

    public void setOnItemClickListener(OnWeightClickListener listener){
        this.listener = listener;
    }
}
