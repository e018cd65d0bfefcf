/*
 * Lists goods plans for a driver in a RecyclerView, one row per entry in the backing list, with an
 * optional seller block on the first row. Data comes in through setGoods, which replaces the list,
 * or addGoods, which appends to it. setSellerDetail and setMode control the seller block, and each
 * bind looks up the row's weight unit before filling the texts. Each row has three tap targets:
 * the whole row reports its current position to the GoodsClickListener, the detail area opens
 * GoodsDetailActivity, and the find-car area works out a supplier name and phone from the supply
 * type and then opens VehicleSelectActivity.
 */
package cn.privabex.trwuliu.driver.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.GoodsListBean;
import cn.privabex.trwuliu.driver.bean.ScanSellerDetail;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.listener.GoodsClickListener;
import cn.privabex.trwuliu.driver.event.BackName;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部货源列表
 */
public class AllGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context used to start the detail and vehicle-select screens from row taps.
     */
    private final Context context;
    /**
     * Backing list read by every bind and click. It starts empty and setGoods replaces it
     * wholesale, so addGoods later appends into whatever list object setGoods received, and that
     * list must accept addAll.
     */
    private List<GoodsListBean.EntityBean.ListBean> goodsList;
    private GoodsClickListener itemClickListener;
    /**
     * Seller shown in the block on row 0 when mode is 1; null until setSellerDetail is called.
     */
    private ScanSellerDetail sellerDetail;
    /**
     * 0 hides the seller block on every row; 1 shows it on row 0 and hides it on the rest.
     */
    private int mode = 0;
    /**
     * Rewritten on each bind from the current row's unit code and read straight after for the
     * goods and price-unit texts, so it holds the unit of the row bound last.
     */
    private String weightUnit;
    /**
     * Both supplier fields are filled by a find-car tap just before they go into the
     * VehicleSelectActivity intent; they stay empty until the first such tap.
     */
    private String supplierName = "";
    private String supplierTel = "";

    public AllGoodsAdapter(Context context) {
        this.context = context;
        this.goodsList = new ArrayList<>();
    }


    public void addOnItemClickListener(GoodsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // More than one item gives type 1 and exactly one item gives the base default.
        // onCreateViewHolder inflates the goods row for both, while type 2 selects the empty-list
        // layout.
        if (goodsList.size() == 0) {
            return 2;
        } else if (goodsList.size() > 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }


    //添加新数据
    public void addGoods(List<GoodsListBean.EntityBean.ListBean> list) {
        // Appends and rebinds everything; e.g. 10 rows plus a page of 10 gives 20 rows, with the
        // new page at positions 10 to 19.
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    //刷新列表
    public void setGoods(List<GoodsListBean.EntityBean.ListBean> list) {
        // Keeps the caller's list object itself as the backing list, so later changes the caller
        // makes to it show up on the next bind.
        goodsList = list;
        notifyDataSetChanged();
    }

    public void setDicList(final ArrayList<DicBean> list) {
        notifyDataSetChanged();
    }


    public void setSellerDetail(ScanSellerDetail detail) {
        this.sellerDetail = detail;
        notifyDataSetChanged();
    }

    //为 1 时在第一项显示商家信息
    public void setMode(int mode) {
        // Does not notify, so a new mode shows only after the next rebind, for example a following
        // setGoods or setSellerDetail.
        this.mode = mode;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int i) {
        // Reads getAdapterPosition at tap time, so the listener gets the row's current position
        // even if items moved since this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        if (holder instanceof EmptyViewHolder) {

        } else if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;

            // Looks up the row's unit code in the dictionary keyed by "hwzldwdm"; the result feeds
            // both the goods line and the price unit below.
            weightUnit = DefaultDicUtil.getDic("hwzldwdm", goodsList.get(i).getGoodsWeightUnit());

            // Holders are recycled, so the seller block is set on each bind; rows after 0, and
            // every row in mode 0, hide it explicitly.
            if (mode == 1) {
                if (i == 0) {
                    // With no seller detail set, row 0 leaves the block's visibility as it was.
                    if (sellerDetail != null) {
                        goodsViewHolder.sellerLayout.setVisibility(View.VISIBLE);
                        goodsViewHolder.sellerNameText.setText(sellerDetail.getEntity().getName());
                        goodsViewHolder.sellerTelText.setText(Utils.phoneForm(sellerDetail.getEntity().getAdminTel()));
                    }
                } else {
                    goodsViewHolder.sellerLayout.setVisibility(View.GONE);
                }
            } else {
                goodsViewHolder.sellerLayout.setVisibility(View.GONE);
            }

            goodsViewHolder.planNoText.setText(goodsList.get(i).getPlanNo());


            String loadAddr = "";
            if (goodsList.get(i).getLoadAddr() != null) {
                // When addresses are hidden, the detail part is cut out of the full address, e.g.
                // addr "X City Y Road 8" with detail "Y Road 8" shows "X City ". With no detail
                // the full address is shown, and a null load address shows an empty string.
                if (goodsList.get(i).isAddrHide() && goodsList.get(i).getLoadAddr().getDetail() != null) {
                    loadAddr = goodsList.get(i).getLoadAddr().getAddr().replace(goodsList.get(i).getLoadAddr().getDetail(), "");
                } else {
                    loadAddr = goodsList.get(i).getLoadAddr().getAddr();
                }
            }
            goodsViewHolder.loadAddrText.setText(loadAddr);

            String unloadAddr = "";
            if (goodsList.get(i).getUnloadAddr() != null) {
                // Same hiding rule as for the load address above.
                if (goodsList.get(i).isAddrHide() && goodsList.get(i).getUnloadAddr().getDetail() != null) {
                    unloadAddr = goodsList.get(i).getUnloadAddr().getAddr().replace(goodsList.get(i).getUnloadAddr().getDetail(), "");
                } else {
                    unloadAddr = goodsList.get(i).getUnloadAddr().getAddr();
                }
            }
            goodsViewHolder.unloadAddrText.setText(unloadAddr);

            String weight = Utils.fun6(goodsList.get(i).getGoodsWeight());

            // E.g. name "Coal", weight string "30" and unit "t" show "Coal 30 t"; the price unit
            // below then reads "元/t".
            goodsViewHolder.goodsInfoText.setText(goodsList.get(i).getGoodsName() + " " + weight + " " + weightUnit);
            goodsViewHolder.mileageText.setText(Utils.fun5(goodsList.get(i).getMileage()) + " 公里");
            // Concatenating with "" turns the value from Utils.fun2 into a String for setText.
            goodsViewHolder.priceText.setText("" + Utils.fun2(goodsList.get(i).getSupplyPrice()));
            goodsViewHolder.unitText.setText("元/" + weightUnit);

            // Picks the plan by position i from this bind, captured in the closure, unlike the row
            // click above, which asks for the position at tap time.
            goodsViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastDoubleClick(view)) {
                        // The BackName event carrying "找货" is posted as sticky before the detail
                        // screen starts, so a subscriber that registers afterwards can still
                        // receive it.
                        EventBusUtils.postSticky(new BackName("找货"));
                        context.startActivity(new Intent(context, GoodsDetailActivity.class)
                                .putExtra("planId", goodsList.get(i).getId())
                                .putExtra("supplyId", goodsList.get(i).getSupply().getId())
                                .putExtra("supplyType", goodsList.get(i).getSupplyType()));
                    }
                }
            });
            goodsViewHolder.findCarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastDoubleClick(view)) {
                        if (!ClickUtils.isFastDoubleClick(view)) {

                            // Supply type 1 takes the name from the shipper and type 2 from the
                            // supply; both use the load address contact's phone, or empty if there
                            // is no load address. Any other type takes both name and phone from
                            // the dispatcher.
                            if (goodsList.get(i).getSupplyType() == 1) {
                                supplierTel = goodsList.get(i).getLoadAddr() != null ? goodsList.get(i).getLoadAddr().getContactsTel() : "";
                                supplierName = goodsList.get(i).getShipper().getName();
                            } else if (goodsList.get(i).getSupplyType() == 2) {
                                supplierTel = goodsList.get(i).getLoadAddr() != null ? goodsList.get(i).getLoadAddr().getContactsTel() : "";
                                supplierName = goodsList.get(i).getSupply().getName();
                            } else {
                                supplierTel = goodsList.get(i).getDispatcher().getTelephone();
                                supplierName = goodsList.get(i).getDispatcher().getName();
                            }


                            // The supplier values just computed go into the intent with the plan
                            // id, plan number, supply type and supply id; "from" is set to
                            // "goods".
                            context.startActivity(new Intent(context, VehicleSelectActivity.class).putExtra("from", "goods")
                                    .putExtra("planId", goodsList.get(i).getId())
                                    .putExtra("planNo", goodsList.get(i).getPlanNo())
                                    .putExtra("supplyType", goodsList.get(i).getSupplyType())
                                    .putExtra("supplyId", goodsList.get(i).getSupply().getId())
                                    .putExtra("supplyTel", supplierTel)
                                    .putExtra("supplyName", supplierName));
                        }
                    }

                }
            });
            // A failure while formatting the start or end time is printed, and the time text keeps
            // whatever it showed before.
            try {
                goodsViewHolder.timeText.setText(Utils.longToString(goodsList.get(i).getStartTime(), "MM/dd HH:mm") + " — " + Utils.longToString(goodsList.get(i).getEndTime(), "MM/dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Type 2 inflates the empty-list hint; every other type, including the base default for a
        // one-item list, inflates the goods row.
        if (type == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_empty_info, viewGroup, false);
            return new EmptyViewHolder(view);
        } else if (type == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_goods_info_all_item, viewGroup, false);
            return new GoodsViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_goods_info_all_item, viewGroup, false);
        return new GoodsViewHolder(view);
    }

    //goods
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Child views are looked up once per inflated row and reused on every bind of this holder.
         */
        private final View view;
        private final LinearLayout detailLayout;
        private final LinearLayout findCarLayout;
        private final TextView planNoText;
        private final TextView loadAddrText;
        private final TextView unloadAddrText;
        private final TextView timeText;
        private final TextView goodsInfoText;
        private final TextView mileageText;
        private final TextView priceText;
        private final TextView unitText;
        private final TextView downAddrText;
        private final TextView goodsText;
        private final RelativeLayout sellerLayout;
        private final TextView sellerNameText;
        private final TextView sellerTelText;

        public GoodsViewHolder(View view) {
            super(view);
            this.view = view;
            detailLayout = view.findViewById(R.id.detail_layout);
            findCarLayout = view.findViewById(R.id.find_car_layout);
            planNoText = view.findViewById(R.id.plan_no_text);
            loadAddrText = view.findViewById(R.id.tv_treatedWith);
            unloadAddrText = view.findViewById(R.id.tv_origin);
            timeText = view.findViewById(R.id.time_text);
            goodsInfoText = view.findViewById(R.id.tv_goodDes);
            mileageText = view.findViewById(R.id.tv_distance);
            priceText = view.findViewById(R.id.price_text);
            unitText = view.findViewById(R.id.unit_text);
            downAddrText = view.findViewById(R.id.tv_destination);
            goodsText = view.findViewById(R.id.tv_taskDetail);
            sellerLayout = view.findViewById(R.id.seller_layout);
            sellerNameText = view.findViewById(R.id.seller_name_text);
            sellerTelText = view.findViewById(R.id.seller_tel_text);

        }
    }

    //空列表提示
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the empty-list view; binding sets nothing on it except the shared row click
         * listener.
         */
        private final View view;

        //EmptyViewHolder
        public EmptyViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }
}
