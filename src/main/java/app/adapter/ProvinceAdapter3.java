/*
 * Lists ProvinceEntity routes through ProvinceRouteViewHolder and reports two kinds of tap to a
 * ProvinceListener: one on the delete image and one on the row itself. The listener is read at tap
 * time, so it may be set after binding.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.holder.ProvinceRouteViewHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.ProvinceEntity;

public class ProvinceAdapter3 extends BaseRvAdapter<ProvinceEntity> {

    /**
     * Taps are ignored while this is null.
     */
    private ProvinceListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(getData().get(position));


        // The delete image calls onButtonClick. The layout must contain deleteImg, and each bind
        // replaces the handler, so recycled rows report their current position.
        holder.getItemView().findViewById(R.id.deleteImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(position);
                }
            }
        });

        // A tap on the row itself calls onItemClick.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(ProvinceListener listener) {
        this.listener = listener;
    }

    public interface ProvinceListener {
        void onButtonClick(int pos);

        void onItemClick(int pos);
    }


    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceRouteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout_sub_lines_item, parent, false));
    }



}
