/*
 * Lists waybills waiting to be taken as order cards in a RecyclerView, with one placeholder row
 * when the list is empty. getItemCount and getItemViewType choose between the placeholder (view
 * type 2) and card rows. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills each card from its WayBillEntity. A card shows the broker's price and contact when origin
 * is "2", and the shipper's otherwise, along with the addresses, goods name and weight, using a
 * unit looked up from a dictionary. Taps on the ask and detail areas pass the row position to the
 * GoodsClickListener after a repeat-tap check.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.listener.DicSelectListener;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class WaitGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, because size() is called on it to count rows; setGoods reassigns it.
     */
    private List<WayBillEntity> goods;
    private GoodsClickListener goodsListener;
    /**
     * Reassigned on every bind, so it only holds the unit of the most recently bound row.
     */
    private String weightUnit;

    public WaitGoodsAdapter(Context context, List<WayBillEntity> goods) {
        this.goods = goods;
    }

    public void addOnItemClickListener(GoodsClickListener listener) {
        goodsListener = listener;
    }

    public void setGoods(List<WayBillEntity> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        return goods.size() == 0 ? 1 : goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 2 appears only for the empty-list placeholder; every real row uses the default
        // view type 0.
        if (goods.size() == 0) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder needs no per-row data, because its icon and message are set once in the
        // EmptyGoodsViewHolder constructor.
        if (holder instanceof EmptyGoodsViewHolder) {
            EmptyGoodsViewHolder vh = (EmptyGoodsViewHolder) holder;

        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder vh = (GoodsViewHolder) holder;

            // Looks up the row's weight unit code under the "hwzldwdm" dictionary; the result is
            // appended to both the price unit and the weight.
            weightUnit = DefaultDicUtil.getDic("hwzldwdm", goods.get(position).getGoodsWeightUnit());
            vh.orderNoText.setText(goods.get(position).getOrderNo());
            // Origin "2" takes the broker price, and any other origin the shipper price. The
            // string is parsed as a BigDecimal and formatted by Utils.fun2, so a null or
            // non-numeric price throws.
            if ("2".equals(goods.get(position).getOrigin())) {
                vh.priceText.setText(Utils.fun2(new BigDecimal(goods.get(position).getBrokerPrice())));
                vh.priceUnitText.setText("元/" + weightUnit);
            } else {
                vh.priceText.setText(Utils.fun2(new BigDecimal(goods.get(position).getShipperPrice())));
                vh.priceUnitText.setText("元/" + weightUnit);
            }

            // When hiding is on, the detail text is removed from the full address, e.g. "City A
            // District B No.3" with detail "No.3" shows "City A District B ". If the replace
            // throws, as with a null detail, the full address is shown instead.
            if (goods.get(position).isAddrHide()) {//进行详细地址隐藏
                try {
                    vh.loadAddrText.setText(goods.get(position).getLoadAddr().replace(goods.get(position).getLoadDetail(), ""));
                } catch (Exception e) {
                    vh.loadAddrText.setText(goods.get(position).getLoadAddr());
                }
                try {
                    vh.unloadAddrText.setText(goods.get(position).getUnloadAddr().replace(goods.get(position).getUnloadDetail(), ""));
                } catch (Exception e) {
                    vh.unloadAddrText.setText(goods.get(position).getUnloadAddr());
                }
            } else {
                vh.loadAddrText.setText(goods.get(position).getLoadAddr());
                vh.unloadAddrText.setText(goods.get(position).getUnloadAddr());
            }


            // Origin "2" labels the party as the alliance and shows the broker's name and phone
            // separated by two spaces; otherwise it shows the shipper's company name.
            if ("2".equals(goods.get(position).getOrigin())) {
                vh.partyLabel.setText("联盟信息：");
                vh.partyNameText.setText(goods.get(position).getBrokerName() + "  " + goods.get(position).getBrokerTel());
            } else {
                vh.partyLabel.setText("货主信息：");
                vh.partyNameText.setText(goods.get(position).getShipperCname());
            }
            vh.goodsNameText.setText(goods.get(position).getGoodsName());

            // The weight string is parsed as a double, so a null or non-numeric weight throws;
            // Utils.fun6 formats the number before the unit is appended.
            String weight = goods.get(position).getGoodsWeight();
            double d_weight = Double.valueOf(weight).doubleValue();
            vh.weightText.setText(Utils.fun6(d_weight) + weightUnit);

            // Both listeners capture the bound position and pass it, with the tapped view, to the
            // handlers below.
            vh.askLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAskClick(position, v);
                }
            });

            vh.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleDetailClick(position, v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // getItemViewType yields only 2 or 0, so cards are built by the final fallback inflate.
        if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_task_empty, viewGroup, false);
            return new EmptyGoodsViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_item, viewGroup, false);
            return new GoodsViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_item, viewGroup, false);
        return new GoodsViewHolder(view);
    }

    /**
     * Drops a tap that ClickUtils.isFastDoubleClick flags for this view; otherwise asks the
     * listener to open the goods detail for this position.
     */
    private void handleDetailClick(int position, View view) {
        boolean isDoubleClick = ClickUtils.isFastDoubleClick(view);
        if (!isDoubleClick) {
            if (goodsListener != null) {
                goodsListener.onGoodsDetailClick(position);
            }
        }
    }

    /**
     * Same guard as handleDetailClick, but it forwards to onGoodsAskClick.
     */
    private void handleAskClick(int position, View view) {
        boolean isDoubleClick = ClickUtils.isFastDoubleClick(view);
        if (!isDoubleClick) {
            if (goodsListener != null) {
                goodsListener.onGoodsAskClick(position);
            }
        }
    }

    /**
     * Placeholder row whose icon and message are fixed at construction, so binding leaves it
     * unchanged.
     */
    class EmptyGoodsViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        public EmptyGoodsViewHolder(View v) {
            super(v);
            rootView = v;
            ImageView iconView = v.findViewById(R.id.iconImageView);
            iconView.setImageResource(R.drawable.icon_empty_good);
            TextView emptyText = v.findViewById(R.id.emptyTextView);
            emptyText.setText("当前没有待接单任务");
        }
    }

    /**
     * Order card whose views are looked up once per holder and refilled on every bind.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView orderNoText;
        private final TextView priceText;
        private final TextView priceUnitText;
        private final TextView loadAddrText;
        private final TextView unloadAddrText;
        private final TextView partyLabel;
        private final TextView partyNameText;
        private final TextView goodsNameText;
        private final TextView weightText;
        private final LinearLayout detailLayout;
        private final LinearLayout askLayout;


        public GoodsViewHolder(View v) {
            super(v);
            rootView = v;
            orderNoText = v.findViewById(R.id.orderNoTextView);
            priceText = v.findViewById(R.id.priceTextView);
            priceUnitText = v.findViewById(R.id.priceUnitTextView);
            loadAddrText = v.findViewById(R.id.loadAddrTextView);
            unloadAddrText = v.findViewById(R.id.unloadAddrTextView);
            partyLabel = v.findViewById(R.id.partyLabel);
            partyNameText = v.findViewById(R.id.partyNameTextView);
            goodsNameText = v.findViewById(R.id.nameTextView);
            weightText = v.findViewById(R.id.weightTextView);
            detailLayout = v.findViewById(R.id.detailLayout);
            askLayout = v.findViewById(R.id.askLayout);


        }
    }

    public void setOnDicListener(DicSelectListener listener) {
    }
}
