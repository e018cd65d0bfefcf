/*
 * Lists CommonMessageEntity goods entries as GoodsMessageHolder rows from fragment_goods_holder
 * and reports two kinds of taps to a GoodsActionListener. A tap on the whole row asks for the
 * goods detail, and a tap on tv_goods_ask triggers the ask action. Both pass the row's bind-time
 * position, and the listener is read when the tap occurs.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.driver.callback.GoodsActionListener;
import app.holder.GoodsMessageHolder;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;

public class GoodsAdapter extends BaseRvAdapter<CommonMessageEntity> {

    private GoodsActionListener listener;

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, final int position) {
        // Null entries skip both binding and click setup, so no callbacks are attached for that
        // position on this bind.
        if (getData().get(position) == null) {
            return;
        }
        holder.onBind(getData().get(position));
        // A tap on the whole row maps to onGoodsDetailClick; the ask view has its own handler
        // below, which takes its taps instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoodsDetailClick(position);
                }
            }
        });

        // This is the ask button inside the row; its position matches the detail click's, so the
        // listener gets one index for both actions.
        holder.getItemView().findViewById(R.id.tv_goods_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoodsAskClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_goods_holder, parent, false);
        GoodsMessageHolder holder = new GoodsMessageHolder(view);
        return holder;
    }

    public void setOnGoodsClickListener(GoodsActionListener listener) {
        this.listener = listener;
    }
}
