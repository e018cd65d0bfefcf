/*
 * Fills one goods row. It builds a tag list (distance, past-order count, shipper tags) for a
 * wrapping flex grid, and picks the publisher name and avatar from the goods type and supply type.
 * It then shows the price, fuel-card share or amount, insurance cost, addresses with optional
 * aliases, remaining quantity, mileage and loading time window. The adapter sets the unit and the
 * click listener before onBind; the unit feeds the price, insurance and quantity text, and the
 * listener receives the call, detail and enquiry clicks as the holder's adapter position.
 */
package driver.goods;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.GoodsTagAdapter;

import app.driver.callback.GoodsActionListener;

import net.grandcentrix.tray.AppPreferences;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsViewHolder extends BaseViewHolder<View, GoodsEntity> {

    /**
     * Tag chip adapter, created once per holder and refilled on each bind.
     */
    private final GoodsTagAdapter tagAdapter;
    private final Context context;
    private final ImageView ivMobile;
    private final TextView tvPrice;
    private final TextView tvPriceUnit;
    private final TextView tvInsurancePrice;
    private final TextView tvInsurancePriceUnit;
    private final TextView tvFuelCard;
    private final TextView tvFuelLabel;
    private final TextView tvAddress;
    private final TextView tvLoadingAddressPlace;
    private final SimpleDraweeView sdvHead;
    private final TextView tvNickName;
    private final RelativeLayout rlContainer;
    private final TextView tvOwnerLabel;
    private final TextView tvPlanNo;
    private final TextView tvEndAddress;
    private final TextView tvEndPlaceName;
    private final TextView tvTime;
    private final TextView tvGoodsInfo;
    private final TextView tvMileage;
    private final ZRecyclerView recyclerView;
    private final TextView tvCopy;
    private final TextView tvDeposit;
    private final Context viewContext;
    private final LayoutInflater inflater;
    /**
     * Root row view; it also receives the detail click.
     */
    private View itemView;
    private GoodsActionListener goodsClickListener;
    /**
     * Unit text set by the adapter before each bind and read in the price, insurance and quantity
     * labels.
     */
    private String unit;
    private final ImageView ivSign;

    public GoodsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        this.itemView = itemView;
        sdvHead = (SimpleDraweeView) itemView.findViewById(R.id.sdvHead);
        tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
        ivMobile = (ImageView) itemView.findViewById(R.id.ivMobile);
        tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        tvPriceUnit = (TextView) itemView.findViewById(R.id.tvPriceUnit);
        tvInsurancePrice = (TextView) itemView.findViewById(R.id.insurancePrice);
        tvInsurancePriceUnit = (TextView) itemView.findViewById(R.id.tvInsurancePriceUnit);
        tvFuelCard = (TextView) itemView.findViewById(R.id.tvFuelCard);
        tvFuelLabel = (TextView) itemView.findViewById(R.id.tvFuelLabel);
        tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        tvLoadingAddressPlace = (TextView) itemView.findViewById(R.id.tvLoadingAddressPlace);
        tvEndAddress = (TextView) itemView.findViewById(R.id.tvEndAddress);
        tvEndPlaceName = (TextView) itemView.findViewById(R.id.tvEndPlaceName);
        rlContainer = (RelativeLayout) itemView.findViewById(R.id.rlContainer);
        tvOwnerLabel = (TextView) itemView.findViewById(R.id.tvp);
        tvPlanNo = (TextView) itemView.findViewById(R.id.tvPlanNo);
        tvCopy = (TextView) itemView.findViewById(R.id.tvCopy);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        tvGoodsInfo = (TextView) itemView.findViewById(R.id.tv_goods_info);
        tvMileage = (TextView) itemView.findViewById(R.id.tv_mileage);
        recyclerView = (ZRecyclerView) itemView.findViewById(R.id.recyclerView);
        this.tvDeposit = (TextView) itemView.findViewById(R.id.deposit);
        this.ivSign = (ImageView) itemView.findViewById(R.id.item_sign);
        this.viewContext = itemView.getContext();
        this.inflater = LayoutInflater.from(itemView.getContext());
        this.tagAdapter = new GoodsTagAdapter();
        // Tags flow left to right and wrap onto new lines, so a row with many tags grows taller
        // instead of scrolling.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(viewContext, FlexDirection.ROW, FlexWrap.WRAP));
        recyclerView.setAdapter(tagAdapter);
    }

    @Override
    public void onBind(final GoodsEntity entity) {
        // A null entity returns before any view is touched, so the row keeps whatever the previous
        // bind put there.
        if (entity == null) {
            return;
        }

        List<String> tags = new ArrayList<>();
        // Distance in metres. A value of 1000 or more is shown in km, so 2500 becomes 2.5 passed
        // to fun5 with a KM suffix; 850 stays in metres. A value of 0 or less adds no distance
        // tag.
        double jl = entity.getJl();
        if (jl > 0) {
            String distance = null;
            if (jl >= 1000.0) {  // km
                jl = jl / 1000.0;
                distance = "距您 " + Utils.fun5(jl) + " KM";
            } else {  // m
                distance = "距您 " + Utils.fun5(jl) + " m";
            }

            if (!TextUtils.isEmpty(distance)) {
                tags.add(distance);
            }
        }

        Integer count = entity.getCount();
        // The count may be null; only a positive count adds the past-order count tag.
        if (count != null && count > 0) {
            tags.add("承接过" + count + "次");
        }

        // Type 6 shows the deposit read from app preferences (0.0 when none is stored) and the
        // private-cargo label. Every other type hides the deposit and shows the owner label. Both
        // branches set the label because the row view is reused.
        if(entity.getType()==6){
            tvDeposit.setVisibility(View.VISIBLE);
            float deposit=new AppPreferences(context).getFloat("deposit",0.0F);
            tvDeposit.setText(context.getResources().getString(R.string.goods_deposit)+deposit+context.getResources().getString(R.string.cash2));
            tvOwnerLabel.setText(context.getResources().getString(R.string.private_cargo));
        }else{
            tvOwnerLabel.setText(context.getResources().getString(R.string.goods_owner));
            tvDeposit.setVisibility(View.GONE);
        }

        // 货主标签
        List<GoodsEntity.tagListBean>  tagList = entity.getTagList();
        if (tagList != null && tagList.size() > 0) {
            for (GoodsEntity.tagListBean tag : tagList) {
                tags.add(tag.getValue());
            }
        }

        // The tag grid is hidden when no tag was collected, so an empty grid takes no space.
        if (tags.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tagAdapter.setData(tags);
            tagAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        int type=entity.getType();
        // Fallback display name, used whenever no person name is found below.
        String corporation="示例物流集团";
        // Type 3 looks for a name in order: dispatch contact, then dispatcher, then the first
        // signer. The first non-empty one wins and the fallback name is used otherwise. For
        // example, an empty dispatch-contact name and a dispatcher named X show X.
        if(type==3){
            String name=null;
           GoodsEntity.DispatchContacts dispatchName=entity.getDispatchContacts();
           if(dispatchName!=null){
               name=dispatchName.getName();
           }
           if(TextUtils.isEmpty(name)){
               GoodsEntity.DispatcherBean dispatcher=entity.getDispatcher();
               if (dispatcher!=null){
                   name=dispatcher.getName();
               }
           }
            if(TextUtils.isEmpty(name)){
                List<GoodsEntity.SignerListBean> signerName=entity.getSignerList();
                if (signerName!=null&&signerName.size()>0){
                    name=signerName.get(0).getName();
                }
            }

            sdvHead.setBackgroundResource(R.drawable.ic_header);
            String    realName=!TextUtils.isEmpty(name)?name:corporation;
            Utils.insertDrawable(viewContext,tvNickName,realName,viewContext.getResources().getDrawable(R.drawable.ic_custom_icon));
        }else{
            String realName;
            // For other types, type 7 always shows the fixed name with the certified badge.
            // Otherwise supply type 1 uses the shipper name with the user avatar and the certified
            // badge, 2 uses the supply name, and any other value uses the dispatcher name; each
            // falls back to the fixed name when the name is empty.
            if (entity.getType() == 7) {
                realName = "示例物流集团";
                Utils.insertDrawable(viewContext, tvNickName, realName, viewContext.getResources().getDrawable(R.drawable.ic_certified));
            } else if (entity.getSupplyType() == 1) {
                // 货主
                sdvHead.setBackgroundResource(R.drawable.icon_user);
                realName = entity.getShipper().getName();
                realName = !TextUtils.isEmpty(realName) ? realName : corporation;
                Utils.insertDrawable(viewContext, tvNickName, realName, viewContext.getResources().getDrawable(R.drawable.ic_certified));
            } else if (entity.getSupplyType() == 2) {
                sdvHead.setBackgroundResource(R.drawable.ic_header);
                realName = entity.getSupply().getName();
                realName = !TextUtils.isEmpty(realName) ? realName : corporation;
                Utils.insertDrawable(viewContext, tvNickName, realName, viewContext.getResources().getDrawable(R.drawable.ic_custom_icon));
            } else {
                sdvHead.setBackgroundResource(R.drawable.ic_header);
                realName = entity.getDispatcher().getName();
                realName = !TextUtils.isEmpty(realName) ? realName : corporation;
                Utils.insertDrawable(viewContext, tvNickName, realName, viewContext.getResources().getDrawable(R.drawable.ic_custom_icon));
            }
        }

        tvPlanNo.setText(entity.getPlanNo());
        int oilcardMode = entity.getOilcardMode();
        // Both fuel-card views are hidden first and shown again only for a positive value, so a
        // reused row never keeps an old figure.
        tvFuelCard.setVisibility(View.GONE);
        tvFuelLabel.setVisibility(View.GONE);
        // Oil-card mode 1 shows a ratio as a percentage, so 15.0 becomes "15.0%". Any other mode
        // shows an amount formatted by fun2 with a yuan suffix.
        if (1 == oilcardMode) {
            Double oidcardRatio = entity.getOidcardRatio();
            if (oidcardRatio > 0) {
                tvFuelCard.setVisibility(View.VISIBLE);
                tvFuelLabel.setVisibility(View.VISIBLE);
                tvFuelCard.setText(String.format("%s%%", oidcardRatio));
            }
        } else {
            Double oilcardAmount = entity.getOilcardAmount();
            if (oilcardAmount > 0) {
                tvFuelCard.setVisibility(View.VISIBLE);
                tvFuelLabel.setVisibility(View.VISIBLE);
                tvFuelCard.setText(String.format("%s元", Utils.fun2(new BigDecimal(oilcardAmount))));
            }
        }

        String loadAddr = "";
        String endAddr = "";
        if (entity.getLoadAddr() != null) {
            // When addresses are hidden and a detail part exists, the detail text is removed from
            // the full address. For example, a full address "A City B Road 5" with detail "B Road
            // 5" shows "A City ". Otherwise the full address is shown, and a missing load address
            // leaves the text empty.
            loadAddr = entity.isAddrHide() && entity.getLoadAddr().getDetail() != null ? entity.getLoadAddr().getAddr().replace(entity.getLoadAddr().getDetail(), "") : entity.getLoadAddr().getAddr();
        }
        tvAddress.setText(loadAddr);

        // 装货地址别名
        String alias = entity.getLoadAddr() != null ? entity.getLoadAddr().getAddrAlias() : null;
        // The alias line is shown only for a non-empty alias, prefixed with an alias label.
        if (TextUtils.isEmpty(alias)) {
            tvLoadingAddressPlace.setVisibility(View.GONE);
        } else {
            tvLoadingAddressPlace.setVisibility(View.VISIBLE);
            tvLoadingAddressPlace.setText(String.format("别名:%s", alias));
        }

        if (entity.getUnloadAddr() != null) {
            endAddr = entity.isAddrHide() && entity.getUnloadAddr().getDetail() != null ? entity.getUnloadAddr().getAddr().replace(entity.getUnloadAddr().getDetail(), "") : entity.getUnloadAddr().getAddr();
        }

        // 保险
        Double amount = entity.getInsPrice();
        Double rate = entity.getInsRate();
        // The insurance cost per unit is the insured price times the rate taken as a percentage. A
        // price of 2000 with a rate of 0.5 gives 2000 × 0.5 × 0.01 = 10, shown through fun2 and
        // followed by the unit. A rate that is null or not positive hides both insurance views.
        if (rate != null && rate > 0 && amount > 0) {
            double cost = amount * rate * 0.01;
            tvInsurancePrice.setVisibility(View.VISIBLE);
            tvInsurancePriceUnit.setVisibility(View.VISIBLE);
            tvInsurancePrice.setText(String.format("%s元/%s", Utils.fun2(new BigDecimal(cost)), unit));
        } else {
            tvInsurancePrice.setVisibility(View.GONE);
            tvInsurancePriceUnit.setVisibility(View.GONE);
        }

        tvEndAddress.setText(endAddr);
        // The alias variable is reused for the unload address, with the same rule of showing it
        // only when non-empty.
        alias = entity.getUnloadAddr() != null ? entity.getUnloadAddr().getAddrAlias() : null;
        if (TextUtils.isEmpty(alias)) {
            tvEndPlaceName.setVisibility(View.GONE);
        } else {
            tvEndPlaceName.setVisibility(View.VISIBLE);
            tvEndPlaceName.setText(String.format("别名:%s", alias));
        }

        // 装货物品
        String surplusCapacity = Utils.fun6(entity.getStats().getSurplusCapacity());
        // Joins the goods name, the remaining capacity from the entity stats formatted by fun6,
        // and the unit. A space follows the name, but no space separates the quantity from the
        // unit.
        tvGoodsInfo.setText(String.format("%s %s%s", entity.getGoodsName(), surplusCapacity, unit));

        tvMileage.setText(Utils.fun5(entity.getMileage()) + " 公里");
        // Settlement object 1 replaces the price with a phone-negotiation text at 16sp and hides
        // the unit. Otherwise the supply price is shown at 30sp through fun2, with a per-unit
        // label. Text size is set in both branches because the view is reused across rows.
        if (1 == entity.getSettleObj()) {
            tvPriceUnit.setVisibility(View.GONE);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvPrice.setText("电话沟通");
        } else {
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            tvPrice.setText(Utils.fun2(new BigDecimal(entity.getSupplyPrice())));
            tvPriceUnit.setText("元/" + unit);
        }

        // Listeners are created again on every bind so that each one captures the entity now
        // shown; copying uses this entity's plan number.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(viewContext, entity.getPlanNo());
                ToastUtil.showMessage(viewContext.getResources().getString(R.string.plan_number_copied), viewContext);
            }
        });

        ivMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call click is dropped when ClickUtils judges it too soon after a previous
                // click.
                if (ClickUtils.isFastClick()) {
                    //防止重复点击
                    return;
                }

                if (goodsClickListener != null) {
                    // The listener receives the adapter position rather than the entity, so the
                    // receiver looks the item up in the adapter's data.
                    goodsClickListener.onGoodsCall(getAdapterPosition());
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and the enquiry area use the view-based double-click check, while the
                // call button uses the fast-click check.
                if (ClickUtils.isFastDoubleClick(v)) {
                    //防止重复点击
                    return;
                }

                if (goodsClickListener != null) {
                    goodsClickListener.onGoodsDetailClick(getAdapterPosition());
                }
            }
        });
        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    //防止重复点击
                    return;
                }

                if (goodsClickListener != null) {
                    goodsClickListener.onGoodsAskClick(getAdapterPosition());
                }
            }
        });
        // Start and end times are formatted as month/day hour:minute and joined by a dash. A
        // formatting failure is printed and leaves the previous time text in place.
        try {
            String time = Utils.longToString(entity.getStartTime(), "MM/dd HH:mm") + " — " + Utils.longToString(entity.getEndTime(), "MM/dd HH:mm");
            tvTime.setText(time);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Must be called before onBind, since onBind reads the unit while it fills the labels.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setOnGoodsClickListener(GoodsActionListener onGoodsClickListener) {
        this.goodsClickListener = onGoodsClickListener;
    }

}
