/*
 * Shows find-goods entries in a RecyclerView as either goods rows or a single empty-state row.
 * getItemCount() and getItemViewType() both key off whether entities is empty, returning 2 for the
 * placeholder and 1 for goods rows. onCreateViewHolder() inflates the layout for that type and
 * stores the parent's context, which onBindViewHolder() and its click handlers later use for
 * drawables and activity starts. A row tap goes to the GoodsClickListener, while the detail and
 * ask buttons open GoodsDetailActivity or VehicleSelectActivity directly with the entry's ids as
 * extras.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.FindGoodsBean;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one placeholder row when the list is empty, otherwise one row per goods entry. entities
 * starts empty and context is taken from the parent view.
 */
public class FindGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Looks up the goods row's child views once, when the holder is created, so each bind only
     * sets their contents.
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

    /**
     * The icon and text are both rewritten on every bind, depending on startType.
     */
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

    private List<FindGoodsBean.EntityBean> entities = new ArrayList<>();
    /**
     * Assigned in onCreateViewHolder(); binding and the button handlers rely on it having been set
     * there first.
     */
    private Context context;
    private GoodsClickListener listener;
    /**
     * Overwritten on each goods bind, so it only holds the unit name of the row most recently
     * bound.
     */
    private String weightUnitName;
    /**
     * 0 selects the ic_not_find_goods placeholder and any other value the ic_not_find_search one;
     * the value is also sent to VehicleSelectActivity as the startType extra.
     */
    private int startType;

    /**
     * Replaces any listener set earlier; only one is kept.
     */
    public void addOnItemClickListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder row is shown: 0 entries give 1,
        // 5 entries give 5.
        return entities.size() == 0 ? 1 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 and type 1 must match the branches in onCreateViewHolder().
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
            // The final position is captured here, so the row tap and both buttons report the
            // position from this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            // The unit code is resolved through DefaultDicUtil under the hwzldwdm key; the result
            // feeds both the goods line and the price label.
            weightUnitName = DefaultDicUtil.getDic("hwzldwdm", entities.get(position).getGoodsWeightUnit());
            // supplyType 1 gets the consigner avatar and icon; every other value is shown as a
            // broker.
            if (entities.get(position).getSupplyType() == 1) {
                // 货主
                goodsViewHolder.avatar.setBackgroundResource(R.mipmap.bg_consigner_avatar);
                Utils.insertDrawable(context, goodsViewHolder.supplyName, entities.get(position).getSupplyName(), context.getResources().getDrawable(R.mipmap.icon_consigner));
            } else {
                // 经纪人
                goodsViewHolder.avatar.setBackgroundResource(R.mipmap.bg_broker_avatar);
                Utils.insertDrawable(context, goodsViewHolder.supplyName, entities.get(position).getSupplyName(), context.getResources().getDrawable(R.mipmap.broker_ico));
            }
            goodsViewHolder.planNo.setText(entities.get(position).getPlanNo());
            // A null address shows blank. When isAddrHide() is true, every occurrence of the
            // detail text is removed, so address "X City, Y Road 5" with detail "Y Road 5" shows
            // "X City, ".
            String loadAddr = entities.get(position).getLoadAddr() != null ? entities.get(position).isAddrHide() ? entities.get(position).getLoadAddr().replace(entities.get(position).getLoadDetail(), "") : entities.get(position).getLoadAddr() : "";
            goodsViewHolder.loadAddr.setText(loadAddr);
            String unloadAddr = entities.get(position).getUnloadAddr() != null ? entities.get(position).isAddrHide() ? entities.get(position).getUnloadAddr().replace(entities.get(position).getUnloadDetail(), "") : entities.get(position).getUnloadAddr() : "";
            goodsViewHolder.unloadAddr.setText(unloadAddr);
            String weightString = Utils.fun6(entities.get(position).getGoodsWeight());
            // The goods line is the name, a space, the weight formatted by Utils.fun6(), and the
            // unit name.
            goodsViewHolder.goodsName.setText(entities.get(position).getGoodsName() + " " + weightString + weightUnitName);
            goodsViewHolder.mileage.setText(Utils.fun5(entities.get(position).getMileage()) + " 公里");
            // The price is wrapped in a BigDecimal before Utils.fun2() formats it; the label after
            // it reads 元/ plus the same unit name.
            goodsViewHolder.price.setText(Utils.fun2(new BigDecimal(entities.get(position).getPrice())));
            goodsViewHolder.unitLabel.setText("元/" + weightUnitName);
            goodsViewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler acts only when ClickUtils.isFastDoubleClick() returns false for
                    // this view.
                    if (!ClickUtils.isFastDoubleClick(view)) {
                        // The sticky BackName is posted before the activity starts, so it is
                        // already stored when the next screen subscribes.
                        EventBusUtils.postSticky(new BackName("找货"));
                        // The entry's supplyId travels as brokerId and its consignor phone as
                        // supplyTel.
                        context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("planId", entities.get(position).getId()).putExtra("brokerId", entities.get(position).getSupplyId()).putExtra("supplyTel", entities.get(position).getConsignorTel()).putExtra("supplyType",entities.get(position).getSupplyType()));
                    }
                }
            });
            goodsViewHolder.askButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastDoubleClick(view)) {
                        ToastUtil.showShortToast("请选择承运车辆");
                        // from is fixed to goods, and startType is passed on along with the plan
                        // and supplier fields.
                        context.startActivity(new Intent(context, VehicleSelectActivity.class).putExtra("from","goods").putExtra("planId", entities.get(position).getId()).putExtra("supplyType", entities.get(position).getSupplyType()).putExtra("planNo", entities.get(position).getPlanNo()).putExtra("supplyId", entities.get(position).getSupplyId()).putExtra("supplyTel",entities.get(position).getConsignorTel()).putExtra("startType",startType));
                    }
                }
            });
            // If formatting either time throws, the trace is printed and the time view keeps its
            // previous text, which on a recycled row belongs to another entry.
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
        // Taken here, so the context is only available once at least one holder has been created.
        context = parent.getContext();
        View itemView;
        // viewType 1 and any unexpected value both inflate the goods row layout.
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_view, parent, false);
            return new EmptyViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_find_goods_item, parent, false);
            return new GoodsViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_find_goods_item, parent, false);
            return new GoodsViewHolder(itemView);
        }
    }
}
