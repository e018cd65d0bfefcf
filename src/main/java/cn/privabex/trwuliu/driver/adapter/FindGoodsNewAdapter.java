/*
 * Shows goods-list entries in a RecyclerView as goods rows or a single empty-state row, with an
 * empty list counted as one placeholder row. Each entry supplies nested address objects and
 * separate shipper, supply and dispatcher parties, and supplyType decides which party's name is
 * shown. The row tap and both buttons only forward the bound position to the GoodsClickListener. A
 * screen using this adapter must therefore register a listener for any tap to have an effect.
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
import cn.privabex.trwuliu.driver.bean.GoodsListBean;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Same layout as FindGoodsAdapter, but reads nested address and party objects and leaves detail
 * and ask taps to the listener. entities starts empty and context is taken from the parent view.
 */
public class FindGoodsNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the row's child views, found once at creation in the list_find_goods_item_new layout.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        private final TextView supplyName;
        private final TextView planNo;
        private final TextView loadAddr;
        private final TextView unloadAddr;
        private final TextView timeRange;
        private final TextView goodsName;
        private final TextView mileage;
        private final TextView price;
        private final TextView unitLabel;
        private final TextView detailButton;
        private final TextView askButton;
        private final SimpleDraweeView avatar;

        public GoodsViewHolder(View view) {
            super(view);
            this.view = view;
            supplyName = (TextView) view.findViewById(R.id.supplier_name);
            LinearLayout avatarLl = view.findViewById(R.id.ll_avatar);
            LinearLayout supplyNameLl = view.findViewById(R.id.ll_supplier_name);
            planNo = (TextView) view.findViewById(R.id.plan_no);
            loadAddr = (TextView) view.findViewById(R.id.load_addr);
            unloadAddr = (TextView) view.findViewById(R.id.unload_addr);
            timeRange = (TextView) view.findViewById(R.id.text_time_range);
            goodsName = (TextView) view.findViewById(R.id.text_goods_name);
            mileage = (TextView) view.findViewById(R.id.text_mileage);
            price = (TextView) view.findViewById(R.id.text_price);
            unitLabel = (TextView) view.findViewById(R.id.text_unit_label);
            detailButton = (TextView) view.findViewById(R.id.button_detail);
            askButton = (TextView) view.findViewById(R.id.button_ask);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final ImageView icon;
        private final TextView emptyText;

        public EmptyViewHolder(View view) {
            super(view);
            this.view = view;
            icon = (ImageView) view.findViewById(R.id.image_icon);
            emptyText = (TextView) view.findViewById(R.id.text_empty_desc);
        }
    }

    /**
     * Entries of GoodsListBean.EntityBean.ListBean; the list's size alone decides between the
     * placeholder and goods rows.
     */
    private List<GoodsListBean.EntityBean.ListBean> entities = new ArrayList<>();
    /**
     * Set in onCreateViewHolder() and read while binding to load drawables.
     */
    private Context context;
    private GoodsClickListener listener;
    /**
     * Reassigned on each goods bind and used right away for that row's goods line and price label.
     */
    private String weightUnitName;
    /**
     * 0 picks the ic_not_find_goods placeholder, any other value the ic_not_find_search one.
     */
    private int startType;

    /**
     * A second call replaces the first listener.
     */
    public void addOnItemClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder appears; otherwise one row per
        // entry.
        return entities.size() == 0 ? 1 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The 2 and 1 here pair with the branches in onCreateViewHolder().
        if (entities.size() == 0) {
            return 2;
        }
        if (entities.size() > 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (startType == 0) {
                emptyViewHolder.icon.setImageResource(R.mipmap.ic_not_find_goods);
                emptyViewHolder.emptyText.setText("当前无示例货源");
            } else {
                emptyViewHolder.icon.setImageResource(R.mipmap.ic_not_find_search);
                emptyViewHolder.emptyText.setText("无搜索结果");
            }
        } else if (holder instanceof GoodsViewHolder) {
            // The row and button handlers all capture the position from this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            // The unit code is mapped to a display name through DefaultDicUtil under the hwzldwdm
            // key.
            weightUnitName = DefaultDicUtil.getDic("hwzldwdm", entities.get(position).getGoodsWeightUnit());
            // supplyType 1 shows the shipper's name with the consigner icon, 2 the supply party's
            // name, and any other value the dispatcher's name; the last two use the broker icon.
            if (entities.get(position).getSupplyType() == 1) {
                // 货主
                goodsViewHolder.avatar.setBackgroundResource(R.mipmap.bg_consigner_avatar);
                Utils.insertDrawable(context, goodsViewHolder.supplyName, entities.get(position).getShipper().getName(), context.getResources().getDrawable(R.mipmap.icon_consigner));
            } else if (entities.get(position).getSupplyType() ==2){
                // 经纪人
                goodsViewHolder.avatar.setBackgroundResource(R.mipmap.bg_broker_avatar);
                Utils.insertDrawable(context, goodsViewHolder.supplyName, entities.get(position).getSupply().getName(), context.getResources().getDrawable(R.mipmap.broker_ico));
            }else {
                // 调度员
                goodsViewHolder.avatar.setBackgroundResource(R.mipmap.bg_broker_avatar);
                Utils.insertDrawable(context, goodsViewHolder.supplyName, entities.get(position).getDispatcher().getName(), context.getResources().getDrawable(R.mipmap.broker_ico));
            }
            goodsViewHolder.planNo.setText(entities.get(position).getPlanNo());
            // A null address object shows as blank. When hiding is on, the detail text, if any, is
            // removed from the full address string.
            String loadAddr = entities.get(position).getLoadAddr() != null ? entities.get(position).isAddrHide() && entities.get(position).getLoadAddr().getDetail() != null ? entities.get(position).getLoadAddr().getAddr().replace(entities.get(position).getLoadAddr().getDetail(), "") : entities.get(position).getLoadAddr().getAddr() : "";
            goodsViewHolder.loadAddr.setText(loadAddr);
            // The unloading address follows the same rule. With addr "P Town, Q Street 8" and
            // detail "Q Street 8", hiding leaves "P Town, "; a null detail keeps the full address.
            String unloadAddr = entities.get(position).getUnloadAddr() != null ? entities.get(position).isAddrHide() && entities.get(position).getUnloadAddr().getDetail() != null ? entities.get(position).getUnloadAddr().getAddr().replace(entities.get(position).getUnloadAddr().getDetail(), "") : entities.get(position).getUnloadAddr().getAddr() : "";
            goodsViewHolder.unloadAddr.setText(unloadAddr);
            // The weight is formatted by Utils.fun6() and the mileage below by Utils.fun5(),
            // followed by the 公里 suffix.
            String weightString = Utils.fun6(entities.get(position).getGoodsWeight());
            goodsViewHolder.goodsName.setText(entities.get(position).getGoodsName() + " " + weightString + weightUnitName);
            goodsViewHolder.mileage.setText(Utils.fun5(entities.get(position).getMileage()) + " 公里");
            // The price comes from getSupplyPrice(), wrapped in a BigDecimal for Utils.fun2().
            goodsViewHolder.price.setText(Utils.fun2(new BigDecimal(entities.get(position).getSupplyPrice())));
            goodsViewHolder.unitLabel.setText("元/" + weightUnitName);
            // The detail and ask handlers do nothing when a fast double click is detected or no
            // listener is set.
            goodsViewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastDoubleClick(view)) {
                        if (listener != null){
                            listener.onGoodsDetailClick(position);
                        }
                    }
                }
            });
            // Asking is left to the listener's onGoodsAskClick(), which receives only the
            // position.
            goodsViewHolder.askButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastDoubleClick(view)) {
                        if (listener != null){
                            listener.onGoodsAskClick(position);
                        }
                    }
                }
            });
            // A failure formatting either time is printed and leaves the time view's earlier text,
            // possibly from another entry on a recycled row.
            try {
                String timeRange = Utils.longToString(entities.get(position).getStartTime(), "MM/dd HH:mm") + " — " + Utils.longToString(entities.get(position).getEndTime(), "MM/dd HH:mm");
                goodsViewHolder.timeRange.setText(timeRange);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed on each holder creation, before any bind of that holder.
        context = parent.getContext();
        View itemView;
        // Type 2 inflates item_empty_view; type 1 and any other value inflate
        // list_find_goods_item_new.
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false);
            return new EmptyViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_find_goods_item_new, parent, false);
            return new GoodsViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_find_goods_item_new, parent, false);
            return new GoodsViewHolder(itemView);
        }
    }
}
