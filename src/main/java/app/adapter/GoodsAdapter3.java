/*
 * Binds GoodsEntity rows from item_goods_sun through GoodsHolder2 and turns taps on the row and
 * three of its child views into callbacks that carry the row's position. Two listeners receive
 * them, and either can be set at any time through its setter. GoodsActionListener gets the detail
 * and ask taps. FormCallback gets the submit button and the dispatcher phone taps. Each handler
 * checks for a null listener at click time, so a tap made before a listener is set does nothing.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.holder.GoodsHolder2;

import cc.solrevel.zrecyclerviewlib.BaseRvAdapter;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;

import app.driver.callback.GoodsActionListener;
import app.driver.callback.FormCallback;

public class GoodsAdapter3 extends BaseRvAdapter<GoodsEntity> {

    private GoodsActionListener goodsListener;
    private FormCallback goodsBackMoneyListener;

    @Override
    public void onBindItemViewHolder(final BaseViewHolder holder, final int position) {
        holder.onBind(getData().get(position));
        // Listeners are set again on every bind, replacing those left from the row a recycled view
        // last showed. The position is read with getAdapterPosition when the tap happens, not
        // taken from the bind argument, so it still matches the data after inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    // -1 is RecyclerView's NO_POSITION, which means the row has been removed or is
                    // being laid out; the tap is then dropped.
                    if (adapterPosition != -1) {
                        goodsListener.onGoodsDetailClick(adapterPosition);
                    }
                }
            }
        });
        holder.getItemView().findViewById(R.id.bill_dispatcher_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != -1) {
                        goodsListener.onGoodsAskClick(adapterPosition);
                    }
                }
            }
        });


        holder.getItemView().findViewById(R.id.goodBillSubmitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != -1 && goodsBackMoneyListener != null) {
                    TextView tvGoodsBillAccountMoneyWan = (TextView) holder.itemView.findViewById(R.id.tvGoodsBillAccountMoneyWan);
                    TextView tvGoodsBillAccountMoneyQian = (TextView) holder.itemView.findViewById(R.id.tvGoodsBillAccountMoneyQian);
                    TextView tvGoodsBillFare = (TextView) holder.itemView.findViewById(R.id.tvGoodsBillFare);
                    TextView tvGoodsBillFareSum = (TextView) holder.itemView.findViewById(R.id.tvGoodsBillFareSum);
                    // The amount is the text of the two money views joined with no separator, so
                    // "3" and "500" become "3500". The fare and fare sum texts are passed exactly
                    // as shown, with no parsing or checks here.
                    goodsBackMoneyListener.onSubmit(adapterPosition, tvGoodsBillAccountMoneyWan.getText().toString() + tvGoodsBillAccountMoneyQian.getText().toString(), tvGoodsBillFare.getText().toString(), tvGoodsBillFareSum.getText().toString());
                }
            }
        });


        holder.getItemView().findViewById(R.id.tvGoodsBillDispatcherTele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != -1 && goodsBackMoneyListener != null) {
                    // The phone number comes from the entity in the data list, not from the view's
                    // text. The entity's getDispatcher() must return non-null here.
                    goodsBackMoneyListener.onFieldChanged(adapterPosition, getData().get(adapterPosition).getDispatcher().getTelephone());
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_sun, parent, false);

        return new GoodsHolder2(view);
    }

    public void setOnGoodsBackMoneyClickListener(FormCallback goodsBackMoneyListener) {
        this.goodsBackMoneyListener = goodsBackMoneyListener;
    }

    public void setOnGoodsClickListener(GoodsActionListener listener) {
        this.goodsListener = listener;
    }
}
