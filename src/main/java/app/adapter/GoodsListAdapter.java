/*
 * Binds a list of goods plans into RecyclerView rows. Each row shows the plan number, load and
 * unload addresses, goods, mileage, price and a time range. Two tap targets in each row open
 * GoodsDetailActivity or VehicleListActivity for that plan. Callers fill the list with setGoods or
 * appendGoods and may also pass dictionary data, a seller record and a display mode. Every setter
 * except setMode redraws the whole list. A tap on the whole row goes to the GoodsActionListener
 * set through addOnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.driver.callback.GoodsActionListener;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.GoodsListBean;
import cn.privabex.trwuliu.driver.bean.ScanSellerDetail;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a goods row, inflated from item_new_goods.
     */
    private final int typeItem = 1;
    /**
     * View type for the placeholder row, inflated from item_recycler_layout.
     */
    private final int typeTitle = 2;

    /**
     * Backing list. setGoods replaces the reference and appendGoods adds to whatever list is held,
     * so it must not be null when getItemCount runs.
     */
    private List<GoodsListBean.EntityBean.ListBean> goods;
    private final Context context;

    private GoodsActionListener itemClickListener;
    /**
     * Read only when mode is 1, to fill the seller block above the first row.
     */
    private ScanSellerDetail sellerDetail;
    private ArrayList<DicBean> dicBeans;
    /**
     * Unit text for the row being bound. It is overwritten at the start of each goods bind, so it
     * always holds the value for the last row bound.
     */
    private String unitName;
    /**
     * 0 hides the seller block on every row; 1 shows it on row 0 only.
     */
    private int mode = 0;

    private String contactName = "";
    private String contactTel = "";

    public GoodsListAdapter(Context context) {
        this.context = context;
        this.goods = new ArrayList<>();
    }

    public void addOnItemClickListener(GoodsActionListener listener) {
        itemClickListener = listener;
    }

    /**
     * Adds to the held list in place. After setGoods that list is the caller's own, so the
     * caller's list grows too. The whole list is redrawn, not just the new range.
     */
    public void appendGoods(List<GoodsListBean.EntityBean.ListBean> list) {
        goods.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list object itself rather than a copy. Passing null makes getItemCount
     * throw.
     */
    public void setGoods(List<GoodsListBean.EntityBean.ListBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size, not on the position. Two or more items give typeItem.
        // Exactly one item falls through to the base type 0, which onCreateViewHolder also turns
        // into a goods row. An empty list yields typeTitle, although getItemCount then reports
        // zero rows.
        if (goods.size() == 0) {
            return typeTitle;
        } else if (goods.size() > 1) {
            return typeItem;
        }
        return super.getItemViewType(position);
    }

    public void setDicBeans(ArrayList<DicBean> dicBeans) {
        this.dicBeans = dicBeans;
        notifyDataSetChanged();
    }

    public void setSellerDetail(ScanSellerDetail sellerDetail) {
        this.sellerDetail = sellerDetail;
        notifyDataSetChanged();
    }

    /**
     * This setter does not call notifyDataSetChanged, so the new mode only shows on rows bound
     * later. Set it before setGoods or appendGoods for it to take effect at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Reads the holder's adapter position at tap time, not the position it was bound at, so
        // the reported index follows inserts and removals made since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        if (holder instanceof EmptyViewHolder) {

        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
            // unitName comes from DefaultDicUtil.getDic with the row's getGoodsWeightUnit value,
            // and both goodsInfoView and unitView below read it.
            unitName = DefaultDicUtil.getDic("hwzldwdm", goods.get(position).getGoodsWeightUnit());


            // In mode 1 the seller block is shown above the first item only
            if (mode == 1) {
                if (position == 0) {
                    // With a null sellerDetail the block keeps whatever visibility the recycled
                    // view last had.
                    if (sellerDetail != null) {
                        goodsHolder.sellerBlock.setVisibility(View.VISIBLE);
                        goodsHolder.sellerNameView.setText(sellerDetail.getEntity().getName());
                        String tel = Utils.phoneForm(sellerDetail.getEntity().getAdminTel());
                        goodsHolder.sellerTelView.setText(tel);
                    }
                } else {
                    goodsHolder.sellerBlock.setVisibility(View.GONE);
                }
            } else {
                goodsHolder.sellerBlock.setVisibility(View.GONE);
            }

            goodsHolder.planNoView.setText(goods.get(position).getPlanNo());

            // A null load address shows as an empty string. When isAddrHide is false, the full
            // address is shown.
            String loadAddr = "";
            if (goods.get(position).getLoadAddr() != null) {
                if (goods.get(position).isAddrHide() && goods.get(position).getLoadAddr().getDetail() != null) {
                    String temp = goods.get(position).getLoadAddr().getAddr();
                    // Strips the detail part out of the full address. For example, addr "A Road 12
                    // Gate 3" with detail " Gate 3" gives "A Road 12". A null detail shows the whole
                    // address.
                    temp = temp.replace(goods.get(position).getLoadAddr().getDetail(), "");
                    loadAddr = temp;
                } else {
                    loadAddr = goods.get(position).getLoadAddr().getAddr();
                }
            }
            goodsHolder.loadAddrView.setText(loadAddr);
            // Follows the same rule as the load address. The hide flag plus a non-null detail
            // strips the detail with replace, which removes every occurrence of it, not just the
            // last.
            String unloadAddr = "";
            if (goods.get(position).getUnloadAddr() != null) {
                if (goods.get(position).isAddrHide() && goods.get(position).getUnloadAddr().getDetail() != null) {
                    String temp = goods.get(position).getUnloadAddr().getAddr();
                    temp = temp.replace(goods.get(position).getUnloadAddr().getDetail(), "");
                    unloadAddr = temp;
                } else {
                    unloadAddr = goods.get(position).getUnloadAddr().getAddr();
                }
            }
            goodsHolder.unloadAddrView.setText(unloadAddr);
            // The goods line is the name, the weight as returned by Utils.fun6, and unitName,
            // joined by single spaces; for example "Coal 30 t".
            String content = Utils.fun6(goods.get(position).getGoodsWeight());
            goodsHolder.goodsInfoView.setText(goods.get(position).getGoodsName() + " " + content + " " + unitName);
            goodsHolder.mileageView.setText(Utils.fun5(goods.get(position).getMileage()) + " " + "公里");
            // The supply price goes through Double.valueOf and then Utils.fun2. The empty-string
            // prefix turns the result into text for setText.
            goodsHolder.priceView.setText("" + Utils.fun2(Double.valueOf(goods.get(position).getSupplyPrice())));
            goodsHolder.unitView.setText("元/" + unitName);
            // The listener captures the bound position, so a tap after the list has changed
            // without a rebind opens whatever plan now sits at that index. The sticky BackName
            // event is posted before startActivity. getSupply() must be non-null for the supplyId
            // extra.
            goodsHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick drops a quick second tap, so one tap opens one detail
                    // screen.
                    if (!ClickUtils.isFastDoubleClick(v)) {
                        EventBusUtils.postSticky(new BackName("找货"));
                        Intent intent = new Intent(context, GoodsDetailActivity.class)
                                .putExtra("planId", goods.get(position).getId())
                                .putExtra("supplyId", goods.get(position).getSupply().getId())
                                .putExtra("supplyType", goods.get(position).getSupplyType());
                        context.startActivity(intent);
                    }
                }
            });
            // Opens VehicleListActivity with from set to "goods", plus the plan id, supply type
            // and supply id. As with the detail tap, getSupply() must be non-null and the index is
            // the one captured at bind time.
            goodsHolder.vehicleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick(v)) {
                        if (!ClickUtils.isFastDoubleClick(v)) {
                            GoodsListBean.EntityBean.ListBean item = goods.get(position);
                            // The contact fields are saved on the adapter but not read anywhere in
                            // it. A null load address leaves them as they were.
                            if (item.getLoadAddr() != null) {
                                contactTel = item.getLoadAddr().getContactsTel();
                                contactName = item.getLoadAddr().getContacts();
                            }
                            item.getSupply();
                            item.getSupplyType();
                            Intent intent = new Intent(context, VehicleListActivity.class)
                                    .putExtra("from", "goods")
                                    .putExtra("planId", item.getId())
                                    .putExtra("supplyType", item.getSupplyType())
                                    .putExtra("supplyId", item.getSupply().getId());
                            context.startActivity(intent);
                        }
                    }
                }
            });

            // A failure in either time conversion is printed and skipped, which leaves timeView
            // with whatever text the recycled view held. On success the text reads "MM/dd HH:mm —
            // MM/dd HH:mm".
            try {
                String startTime = Utils.longToString(goods.get(position).getStartTime(), "MM/dd HH:mm");
                String endTime = Utils.longToString(goods.get(position).getEndTime(), "MM/dd HH:mm");
                goodsHolder.timeView.setText(startTime + " — " + endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // typeTitle gets the placeholder layout. typeItem and any other type, including the 0
        // returned for a one-item list, get a goods row.
        if (viewType == typeTitle) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recycler_layout, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_goods, parent, false);
            return new GoodsViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    /**
     * Holds the child views of item_new_goods, looked up once, so each bind sets text without
     * searching the view tree again. The ids follow the layout, not the field names: detailLayout
     * is confirm_commit and vehicleLayout is confirm_cancel.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final LinearLayout detailLayout;
        private final LinearLayout vehicleLayout;
        private final TextView planNoView;
        private final TextView loadAddrView;
        private final TextView unloadAddrView;
        private final TextView timeView;
        private final TextView goodsInfoView;
        private final TextView mileageView;
        private final TextView priceView;
        private final TextView unitView;
        private final TextView tagView;
        private final TextView remarkView;

        /**
         * sellerBlock must exist in the layout, because every goods bind sets its visibility.
         */
        private final RelativeLayout sellerBlock;
        private final TextView sellerNameView;
        private final TextView sellerTelView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            detailLayout = itemView.findViewById(R.id.confirm_commit);
            vehicleLayout = itemView.findViewById(R.id.confirm_cancel);
            planNoView = itemView.findViewById(R.id.Tv_name);
            loadAddrView = itemView.findViewById(R.id.Tv_hour);
            unloadAddrView = itemView.findViewById(R.id.Tv_car_type);
            timeView = itemView.findViewById(R.id.tv_content);
            goodsInfoView = itemView.findViewById(R.id.Tv_tel);
            mileageView = itemView.findViewById(R.id.Tv_weight);
            priceView = itemView.findViewById(R.id.Tv_fee);
            unitView = itemView.findViewById(R.id.Tv_unit);
            tagView = itemView.findViewById(R.id.Tv_guide_tag);
            remarkView = itemView.findViewById(R.id.Tv_remark);
            sellerBlock = itemView.findViewById(R.id.Rv_seller_block);
            sellerNameView = itemView.findViewById(R.id.Tv_seller_name);
            sellerTelView = itemView.findViewById(R.id.Tv_seller_tel);

        }
    }

    /**
     * Wraps the placeholder row. onBindViewHolder gives it only the whole-row click listener.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }
}
