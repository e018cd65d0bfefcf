/*
 * Fills one cargo listing card from a GoodsEntity. The card shows a flag icon, a load-to-unload
 * route, the distance to the load point, the shipper and mileage, packaging and goods name, the
 * validity window, fuel-card terms, and either a bidding window or a grab button with a price.
 * onBind works in a single top-down pass over the recycled views. For bidding goods the method
 * returns right after setting up the bid views, so the price and bid-reset steps after that branch
 * run only for non-bid goods. DefaultDicUtil turns the unit codes into display text.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.StatsEntity;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

public class GoodsHolder2 extends BaseViewHolder<View, GoodsEntity> {

    private final Context context;
    private final ImageView flagIcon;
    private final ImageView arrowIcon;
    private final TextView loadAreaView;
    private final TextView unloadAreaView;
    private final TextView priceView;
    private final TextView grabView;
    private final TextView bidTimeView;
    private final TextView bidTagView;
    private TextView typeView;
    private TextView quantityView;
    private TextView distanceView;
    private TextView shipperView;
    private TextView capacityView;
    private TextView dateView;
    private TextView goodsView;
    private TextView validityView;
    private TextView oilCardView;
    private TextView unitView;
    private ConstraintLayout findCarLayout;
    private TextView zoneView;
    private ImageView phoneIcon;
    private TextView phoneView;

    public GoodsHolder2(View convertView) {
        super(convertView);
        context = convertView.getContext();
        flagIcon = convertView.findViewById(R.id.iv_goods_flag);
        arrowIcon = convertView.findViewById(R.id.iv_arrow_ore);
        loadAreaView = convertView.findViewById(R.id.tv_goods_loadArea);
        unloadAreaView = convertView.findViewById(R.id.tv_goods_unload_area);
        priceView = convertView.findViewById(R.id.tv_goods_price);
        unitView = convertView.findViewById(R.id.tv_goods_unit);
        grabView = convertView.findViewById(R.id.tv_order_grab);
        bidTimeView = convertView.findViewById(R.id.tv_goods_bid_time);
        bidTagView = convertView.findViewById(R.id.tv_goods_bid_tag);
        findCarLayout = convertView.findViewById(R.id.cl_goods_title);
        dateView = convertView.findViewById(R.id.tv_goods_date_up);
        shipperView = convertView.findViewById(R.id.tv_goods_shipper);
        goodsView = convertView.findViewById(R.id.tv_goods_desc);
        validityView = convertView.findViewById(R.id.tv_goods_validity);
        oilCardView = convertView.findViewById(R.id.tv_goods_oilcard);
        quantityView = convertView.findViewById(R.id.tv_goods_quantity);
        capacityView = convertView.findViewById(R.id.tv_goods_capacity);
        distanceView = convertView.findViewById(R.id.tv_goods_distance);
        zoneView = convertView.findViewById(R.id.tv_ab_message);
        phoneIcon = convertView.findViewById(R.id.iv_goodslist_call);
        phoneView = convertView.findViewById(R.id.tv_goodslist_call);
        typeView = convertView.findViewById(R.id.tv_hw_type);
    }

    @Override
    public void onBind(final GoodsEntity detail) {
        super.onBind(detail);

        // A null item returns after the base bind and leaves every view as the previous item left
        // it.
        if (detail == null)
            return;

        if (detail.isZone() && !detail.isZone()) {
            zoneView.setVisibility(View.VISIBLE);
        } else {
            zoneView.setVisibility(View.GONE);

        }

        // Pinned takes precedence over recommended or subscribed. Anything else gets the normal
        // icon, so each bind sets the flag.
        if (detail.isTop()) {
            //置顶
            flagIcon.setBackgroundResource(R.mipmap.icon_top_up);
        } else if (detail.isRecommend() || detail.isSubscribe()) {
            //推荐
            flagIcon.setBackgroundResource(R.mipmap.icon_goods_recom);
        } else {
            flagIcon.setBackgroundResource(R.mipmap.icon_goods_normal);
        }

        if (detail.isFindCar()) {
            findCarLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the find-car title bar even when it is hidden.
            findCarLayout.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(detail.getTypeName())){
            typeView.setText(detail.getTypeName());
            typeView.setVisibility(View.VISIBLE);
        }else {
            typeView.setText("");
            typeView.setVisibility(View.GONE);
        }

        // If getDispatcher returns null, the call to getTelephone throws. The catch treats that
        // like an empty telephone and hides both call views.
        try {
            if (TextUtils.isEmpty(detail.getDispatcher().getTelephone())) {
                phoneView.setVisibility(View.GONE);
                phoneIcon.setVisibility(View.GONE);
            } else {
                phoneView.setVisibility(View.VISIBLE);
                phoneIcon.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            phoneView.setVisibility(View.GONE);
            phoneIcon.setVisibility(View.GONE);
        }

        int frequencyType = detail.getType();
        GoodsEntity.AreaInfo areaInfo = detail.getAreaInfo();//卸货地点
        GoodsEntity.OreInfo oreInfo = detail.getOreInfo();//装货地点
        // The route views are made visible first because an earlier bind may have hidden the
        // arrow. The branches below hide it again when one end is missing.
        loadAreaView.setVisibility(View.VISIBLE);
        arrowIcon.setVisibility(View.VISIBLE);
        unloadAreaView.setVisibility(View.VISIBLE);
        // Named ore and area info take precedence. The province and city addresses are used only
        // when both are null. Each name is cut to five characters, so a seven-character name shows
        // only its first five.
        if (oreInfo != null || areaInfo != null) {
            if (oreInfo != null) {
                String busName = oreInfo.getName();
                if (busName != null && busName.length() > 5) {
                    busName = busName.substring(0, 5);
                }
                loadAreaView.setText(busName);
            } else {
                // When only the unload side is known, the load view is cleared and the arrow
                // hidden, so the card shows a single endpoint with no direction.
                loadAreaView.setText("");
                arrowIcon.setVisibility(View.GONE);
            }

            if (areaInfo != null) {
                String busName = areaInfo.getName();
                if (busName != null && busName.length() > 5) {
                    busName = busName.substring(0, 5);
                }
                unloadAreaView.setText(busName);
            } else {
                unloadAreaView.setText("");
                arrowIcon.setVisibility(View.GONE);
            }
        } else {
            // In the address fallback, the province is cut to two characters and the city to four,
            // and the two are joined with no separator. For example, a three-character province
            // and a five-character city give a six-character label.
            GoodsEntity.LoadAddrBean loadAddrBean = detail.getLoadAddr();
            if (loadAddrBean != null) {
                String provinceName1 = loadAddrBean.getProvinceName();
                String substring1 = "";
                String replace1 = "";
                if (provinceName1 != null && provinceName1.length() > 2) {
                    substring1 = provinceName1.substring(0, 2);
                } else {
                    substring1 = provinceName1;
                }

                replace1 = loadAddrBean.getCityName();
                if (replace1 != null && replace1.length() > 4) {
                    replace1 = replace1.substring(0, 4);
                }
                loadAreaView.setText(substring1 + replace1);
            }

            GoodsEntity.UnloadAddrBean unloadAddrBean = detail.getUnloadAddr();
            if (unloadAddrBean != null) {
                String provinceName2 = unloadAddrBean.getProvinceName();
                String substring2 = "";
                String replace2 = "";
                if (provinceName2 != null && provinceName2.length() > 2) {
                    substring2 = provinceName2.substring(0, 2);
                } else {
                    substring2 = provinceName2;
                }

                replace2 = unloadAddrBean.getCityName();
                if (replace2 != null && replace2.length() > 4) {
                    replace2 = replace2.substring(0, 4);
                }
                unloadAreaView.setText(substring2 + replace2);
            }

        }
        //#当前约 50 KM 装货
        double jl = detail.getJl();
        // jl is treated as meters. At 1000 or more it is divided by 1000 and shown in KM, so 2500
        // reaches Utils.funx as 2.5. Below that it is shown in m. A value of zero or less shows
        // "--".
        if (jl > 0) {
            String upStrs = "";
            if (jl >= 1000) {
                double km = jl / 1000d;
                upStrs = "当前约 " + Utils.funx(km) + " KM 装货";
            } else {
                upStrs = "当前约 " + Utils.funx(jl) + " m 装货";
            }
            if (!TextUtils.isEmpty(upStrs)) {
                distanceView.setText(upStrs);
            } else {
                distanceView.setText("当前约 -- KM 装货");
            }
        } else {
            distanceView.setText("当前约 -- KM 装货");
        }

        //获取计量单位
        String jldw = detail.getGoodsWeightUnit();
        // The price unit comes from getUnit and is looked up in the same hwzldwdm dictionary as
        // the weight unit. It is shown as yuan per that unit.
        String descJldw = DefaultDicUtil.getDic("hwzldwdm", jldw);
        String jldwDic = detail.getUnit();
        String unitDesc = DefaultDicUtil.getDic("hwzldwdm", jldwDic);
        unitView.setText("元/" + unitDesc);//显示计量单位

        StatsEntity statsEntity = detail.getStats();
        if (frequencyType != 2 && statsEntity != null) {
            String descqywz = "";
            if (frequencyType == 3) {
                descqywz = String.format("余%s%s", statsEntity.getSurplusNum(), descJldw);
            } else {
                descqywz = String.format("余%s%s", statsEntity.getSurplusCapacity(), descJldw);
            }

        }

        try {
            // The mileage text is never empty, so the separator and mileage are appended even when
            // there is no shipper. Any exception while building the line is rethrown wrapped in a
            // RuntimeException.
            StringBuilder upStrs = new StringBuilder();
            if (detail.getShipper() != null) {
                upStrs.append(detail.getShipper().getName());
            }
            String strs22 = "约" + Utils.funx(detail.getMileage()) + "KM";
            if (!TextUtils.isEmpty(strs22)) {
                upStrs.append("  |  ");
                upStrs.append(strs22);
            }
            shipperView.setText(upStrs.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        //结算对象
        int settleObj = detail.getSettleObj();

        //获取货源标签
        String labels = detail.getLabel();
        String labeling = "";
        if (!TextUtils.isEmpty(labels)) {
            labeling = DefaultDicUtil.getOtherDic("hybqdm", labels);
        }

        StringBuilder upStrs = new StringBuilder();
        // The separator follows the packaging type only when the packaging is present. If the
        // goods name is empty, the line ends with that separator.
        if (!TextUtils.isEmpty(detail.getPackagingType())) {
            upStrs.append(detail.getPackagingType());
            upStrs.append("  |  ");
        }

        if (!TextUtils.isEmpty(detail.getGoodsName())) {
            upStrs.append(detail.getGoodsName());
        }

        goodsView.setText(upStrs.toString());

        upStrs = new StringBuilder();
        try {
            // Both ends are formatted as MM/dd HH:mm. If formatting throws, the validity line is
            // hidden instead of showing partial text.
            upStrs.append("有效期 ").append(Utils.longToString(detail.getStartTime(), "MM/dd HH:mm") + " — " + Utils.longToString(detail.getEndTime(), "MM/dd HH:mm"));
            validityView.setText(upStrs.toString());
        } catch (Exception e) {
            e.printStackTrace();
            validityView.setVisibility(View.GONE);
        }

        try {
            StringBuilder upStrs22 = new StringBuilder();
            if (!TextUtils.isEmpty(detail.getFuelType())) {
                upStrs22.append(detail.getFuelType() + "  |  ");
            }
            if (!TextUtils.isEmpty(detail.getVehicleType())) {
                upStrs22.append(detail.getVehicleType() + "  |  ");
            }
            // 1按比例，其他按固定金额
            if (detail.getOilcardMode() == 1) {
                // In ratio mode, the driver ratio is used when the settlement object is 4 and that
                // ratio is positive; otherwise the general ratio is used. For example, a driver
                // ratio of 10.0 with settleObj 4 appends "油/气/电费比例 10.0%". A ratio or amount of
                // zero or less adds nothing.
                if (settleObj == 4 && detail.getDriverOidcardRatio() > 0d) {
                    upStrs22.append("油/气/电费比例 ");
                    upStrs22.append(detail.getDriverOidcardRatio() + "%");
                } else if (detail.getOidcardRatio() > 0d) {
                    upStrs22.append("油/气/电费比例 ");
                    upStrs22.append(detail.getOidcardRatio() + "%");
                }
            } else if (detail.getOilcardAmount() > 0d) {
                upStrs22.append("油/气/电费 ");
                upStrs22.append(Utils.fun2(BigDecimal.valueOf(detail.getOilcardAmount())) + "元");
            }
            oilCardView.setText(upStrs22.toString());
            // Visibility follows the assembled text, so goods with no fuel, vehicle or oil-card
            // data hide the line.
            if (TextUtils.isEmpty(oilCardView.getText()))
                oilCardView.setVisibility(View.GONE);
            else
                oilCardView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            oilCardView.setText("");
            oilCardView.setVisibility(View.GONE);
        }

        // 竞价模式
        if (detail.getGrabOrderMode() == 2) {

            // Grab mode 2 is bidding. The grab button is hidden and the bid tag shown, and the
            // time window appears only when both bid times are positive.
            grabView.setVisibility(View.GONE);

            bidTagView.setVisibility(View.VISIBLE);

            long bidStartTime = detail.getBidStartTime();
            long bidEndTime = detail.getBidEndTime();
            if (bidStartTime > 0 && bidEndTime > 0) {
                bidTimeView.setVisibility(View.VISIBLE);
                String bidTime = TimeUtils.getDotTimeStr(bidStartTime) + '-' + TimeUtils.getDotTimeStr(bidEndTime);
                bidTimeView.setText(bidTime);
            } else {
                bidTimeView.setVisibility(View.GONE);
            }

            priceView.setText("???");
            // Returning here skips the lines after the if/else that hide the bid tag and time.
            // Those views are hidden only on the non-bid path.
            return;
        } else {
            grabView.setVisibility(View.VISIBLE);
            // Frequency type 3 uses a literal grab label. Every other type reads the label from
            // string resources.
            if (frequencyType == 3) {
                grabView.setText("去抢单");
            } else {
                grabView.setText(context.getResources().getString(R.string.qiangdan_txt));
            }
        }
        bidTagView.setVisibility(View.GONE);
        bidTimeView.setVisibility(View.GONE);

        // The settle mode is a nullable Integer, and the null check comes before the unboxing
        // comparison with 2. A type 3 item dispatched to object 4 with settle mode 2 shows a
        // next-step string. Otherwise settleObj 1 shows phone negotiation, 4 shows the driver
        // price, and any other value shows the supply price through Utils.fun22.
        Integer pattern = detail.getSettleMode();
        if (frequencyType == 3 &&
                detail.getDispatchObj() == 4 &&
                pattern != null && pattern == 2
        ) {
            String price = context.getResources().getString(R.string.p_nextstep);
            priceView.setText(price);

        } else {
            if (1 == settleObj) {//电话沟通
                priceView.setText("电话沟通");
            } else {
                if (4 == settleObj) {
                    priceView.setText(Utils.fun22(detail.getDriverPrice()));
                } else {
                    priceView.setText(Utils.fun22(detail.getSupplyPrice()));
                }
            }
        }

    }

}
