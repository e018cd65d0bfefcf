/*
 * Fills one goods listing row in `onBind`. It sets a bid badge from the bid and bargain statuses,
 * a bidding-period line, and a route shown either as an origin/destination pair or as a single
 * place name. It then builds an info line from pieces that each stay empty when they do not apply.
 * The tab id picks which pieces join the line, each behind a "  |  " separator. The position of
 * every separator bar is recorded so the bars can be greyed with colour spans.
 */
package app.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.StatsEntity;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsHolder extends BaseViewHolder<View, GoodsEntity> {
    private final Context context;
    private final ImageView iconView;
    private final ImageView arrowView;
    private final TextView primaryText;
    private final TextView secondaryText;
    private final TextView infoText;
    private final TextView bidTimeText;
    private final TextView bidStatusText;

    public GoodsHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iconView = itemView.findViewById(R.id.img_icon);
        arrowView = itemView.findViewById(R.id.img_edit);
        primaryText = itemView.findViewById(R.id.tv_origin);
        secondaryText = itemView.findViewById(R.id.tv_destination);
        infoText = itemView.findViewById(R.id.tv_info);
        bidTimeText = itemView.findViewById(R.id.tv_bid_time);
        bidStatusText = itemView.findViewById(R.id.tv_bid_status);
    }

    @Override
    public void onBind(GoodsEntity entity) {
        // `entity` must be non-null here, because its getters are called straight away without a
        // guard.
        super.onBind(entity);
        int type = entity.getType();
        int bidStatus = entity.getBidStatus();
        int bargainStatus = entity.getBargainStatus();

        // For bid status 1, bargain status 2 shows the won label in grey and anything else shows
        // the bidding label in blue. For bid status 2, bargain 2 shows won, 4 shows failed (both
        // grey), 3 shows lost in blue, and anything else shows finish in blue. Any other bid
        // status hides the badge with INVISIBLE, which keeps its space.
        if (bidStatus == 1) {
            bidStatusText.setVisibility(View.VISIBLE);
            if (bargainStatus == 2) {
                bidStatusText.setText(context.getResources().getString(R.string.bid_status_won));
                bidStatusText.setTextColor(context.getResources().getColor(R.color.driver_color_666666));
                bidStatusText.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_e8e8e8_c_3_a));
            } else {
                bidStatusText.setText(context.getResources().getString(R.string.bid_status_bidding));
                bidStatusText.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                bidStatusText.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_dcedff_c_3_a));
            }
        }else if (bidStatus == 2) {
            bidStatusText.setVisibility(View.VISIBLE);
            if (bargainStatus == 2) {
                bidStatusText.setText(context.getResources().getString(R.string.bid_status_won));
                bidStatusText.setTextColor(context.getResources().getColor(R.color.driver_color_666666));
                bidStatusText.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_e8e8e8_c_3_a));
            }else if (bargainStatus == 4){
                bidStatusText.setText(context.getResources().getString(R.string.bid_status_failed));
                bidStatusText.setTextColor(context.getResources().getColor(R.color.driver_color_666666));
                bidStatusText.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_e8e8e8_c_3_a));
            }else if (bargainStatus == 3){
                bidStatusText.setText(context.getResources().getString(R.string.bid_status_lost));
                bidStatusText.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                bidStatusText.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_dcedff_c_3_a));
            }else{
                bidStatusText.setText(context.getResources().getString(R.string.bid_status_finish));
                bidStatusText.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                bidStatusText.setBackground(context.getResources().getDrawable(R.drawable.driver_bg_dcedff_c_3_a));
            }
        } else {
            bidStatusText.setVisibility(View.INVISIBLE);
        }
        long bidStartTime = entity.getBidStartTime();
        long bidEndTime = entity.getBidEndTime();
        // The period line appears only when both times are positive, formatted as "竞价时间:
        // start-end". If either time is zero or negative, the line is removed from the layout with
        // GONE.
        if (bidStartTime > 0 && bidEndTime > 0) {
            bidTimeText.setVisibility(View.VISIBLE);
            bidTimeText.setText("竞价时间: " + TimeUtils.getDotTimeStr(bidStartTime) + "-" + TimeUtils.getDotTimeStr(bidEndTime));
        } else {
            bidTimeText.setVisibility(View.GONE);
        }

        GoodsEntity.AreaInfo areaInfo = entity.getAreaInfo();
        GoodsEntity.OreInfo oreInfo = entity.getOreInfo();

        // All three route views are made visible first. The single-place branch below sets two of
        // them to GONE, and a reused row would otherwise stay that way.
        primaryText.setVisibility(View.VISIBLE);
        secondaryText.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.VISIBLE);
        String primaryStr, secondaryStr;

        // When both the ore and area objects exist, the ore name is the origin and the area name
        // is the destination. Each name is cut to its first 6 characters; for example, an
        // 8-character name keeps 6. A null name stays null and shows as empty text.
        if (oreInfo != null && areaInfo != null) { // 矿
            String originStr = oreInfo.getName();
            String destinationStr = areaInfo.getName();
            primaryStr = originStr != null && originStr.length() > 6 ? originStr.substring(0, 6) : originStr;
            secondaryStr = destinationStr != null && destinationStr.length() > 6 ? destinationStr.substring(0, 6) : destinationStr;

            primaryText.setText(primaryStr);
            secondaryText.setText(secondaryStr);
        } else {
            // With no ore/area pair, a non-empty route name wins: it is shown alone, and the
            // second text and the arrow are hidden.
            String placeStr = entity.getRouteName();
            if (!TextUtils.isEmpty(placeStr)) {
                // 单地址
                secondaryText.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
                primaryText.setText(placeStr);
            } else {
                // 起始-结束地址
                GoodsEntity.LoadAddrBean loadAddrBean = entity.getLoadAddr(); // 起始地址
                // A missing address object leaves that text view empty.
                primaryText.setText("");
                // The same 6-character cut applies to each city name. Note that
                // `primaryStr`/`secondaryStr` are only assigned inside these null checks.
                if (loadAddrBean != null) {
                    primaryStr = loadAddrBean.getCityName();
                    primaryStr = primaryStr != null && primaryStr.length() > 6 ? primaryStr.substring(0, 6) : primaryStr;
                    primaryText.setText(primaryStr);
                }
                GoodsEntity.UnloadAddrBean unloadAddrBean = entity.getUnloadAddr(); // 结束地址
                secondaryText.setText("");
                if (unloadAddrBean != null) {
                    secondaryStr = unloadAddrBean.getCityName();
                    secondaryStr = secondaryStr != null && secondaryStr.length() > 6 ? secondaryStr.substring(0, 6) : secondaryStr;
                    secondaryText.setText(secondaryStr);
                }
            }
        }

        // Unit text comes from the dictionary lookup on the entity's unit code. It is reused by
        // the remaining-capacity text and by the per-unit service fee.
        String unit = DefaultDicUtil.getDic("hwzldwdm", entity.getUnit()); // 单位
        String surplusStr = "";
        // Type 2 shows no remaining amount. Type 3 shows remaining trucks from the stats object,
        // e.g. 5 gives "余5.0车", and a null stats object leaves it empty. Any other type shows
        // remaining planned capacity plus unit, e.g. 12.5 with unit "t" gives "余12.5t".
        switch (type) {
            case 2:
                surplusStr = "";
                break;
            case 3:
                StatsEntity statsEntity = entity.getStats();
                if (statsEntity != null) {
                    surplusStr = String.format("余%s车", Double.valueOf(statsEntity.getSurplusNum()));
                }
                break;
            default:
                surplusStr = String.format("余%s%s", Double.valueOf(entity.getPlanSurplusCapacity()), unit);
                break;
        }
        String fundStr = "";
        // One of two resource strings, chosen only by the advance-fund flag.
        if (entity.isAdvanceFund()) {
            fundStr = context.getResources().getString(R.string.advance_fund_yes);
        } else {
            fundStr = context.getResources().getString(R.string.advance_fund_no);
        }

        String fuelStr = "";
        int settleObj = entity.getSettleObj();
        // Oil-card mode 1 shows a percentage: the driver ratio when the settle object is 4,
        // otherwise the general ratio. `%%` prints a literal percent sign, so a ratio of 10 gives
        // "油费10.0%". Any other mode shows a fixed amount in yuan, formatted by `Utils.fun2`. In
        // every branch a value of zero or less leaves the piece empty.
        if (1 == entity.getOilcardMode()) {
            if (settleObj == 4) {
                double driverOidcardRatio = entity.getDriverOidcardRatio();
                if (driverOidcardRatio > 0) {
                    fuelStr = String.format("油费%s%%", driverOidcardRatio);
                }
            } else {
                double oilcardRatio = entity.getOidcardRatio(); // 油卡费
                if (oilcardRatio > 0) {
                    fuelStr = String.format("油费%s%%", oilcardRatio);
                }
            }
        } else {
            double oilcardMoney = entity.getOilcardAmount(); //油费
            if (oilcardMoney > 0) {
                fuelStr = String.format("油费%s元", Utils.fun2(new BigDecimal(oilcardMoney)));
            }
        }
        String profitStr = "";
        // The profit piece exists only when the settle object is 4 and the profit-share mode is 1.
        // It joins the label resource, the raw double (e.g. "50.0") and the yuan resource.
        if (entity.getSettleObj() == 4) {
            if (entity.getProfitShareMode() == 1) {
                double brokerProfitShareAmount = entity.getBrokerProfitShareAmount();
                profitStr = context.getResources().getString(R.string.broker_profit_fixed) +
                        brokerProfitShareAmount + context.getResources().getString(R.string.yuan);
            }
        }

        String insureStr = "";
        // The service-fee piece needs insurance bought and fee payer 2. Type 2 shows the flat
        // price. Type 1 treats the rate as a percentage of the price, e.g. price 200 and rate 1.5
        // give 3.0, shown per unit. The null check on the boxed rate runs before it is unboxed for
        // the comparison.
        if (entity.isBuyIns() && entity.getInsFeePayer() == 2) {
            double insPrice = entity.getInsPrice();
            Double insRate = entity.getInsRate();
            int insType = entity.getInsType();
            if (insType == 2 && insPrice > 0) {
                insureStr = String.format("大易宝服务费%s元", Utils.fun2(new BigDecimal(insPrice)));
            } else if (insType == 1 && insRate != null && insRate > 0 && insPrice > 0) {
                double serviceMoney = insPrice * insRate * 0.01;
                insureStr = String.format("大易宝服务费%s元/%s", Utils.fun2(new BigDecimal(serviceMoney)), unit);
            }
        }
        String infoFeeStr = "";
        // Types other than 3 show the info fee only when it is positive and the deducted flag is
        // set. Type 3 uses the driver info cost whenever it is positive.
        if (type != 3) {
            double infoFee = entity.getInfoFee(); // 技术服务费
            if (infoFee > 0 && entity.isDeducteInfo()) {
                infoFeeStr = String.format("技术服务费%s元", Utils.fun2(Double.valueOf(infoFee)));
            }
        } else{
            double driverInfoCost = entity.getDriverInfoCost(); // 技术服务费
            if(driverInfoCost>0){
                infoFeeStr = String.format("技术服务费%s元", Utils.fun2(Double.valueOf(driverInfoCost)));
            }
        }

        String cacheStr = "";
        String labelCode = entity.getLabel();
        // The label lookup runs only for a non-empty code, so an empty or null code leaves the
        // piece empty.
        if (!TextUtils.isEmpty(labelCode)) {
            cacheStr = DefaultDicUtil.getOtherDic("hybqdm", labelCode);// 货源标签
        }

        // Tab 0 builds remaining, fund, fuel and label. Any other tab builds goods name, fuel,
        // service fee, profit and info fee. Before each separator is appended, `sb.length() + 2`
        // is recorded, which is the index of its bar. For example, after "余12.5t" (6 chars) the
        // bar sits at index 8.
        int btnBind = entity.getTabId();
        StringBuilder sb = new StringBuilder();
        List<Integer> indexList = new ArrayList<>();
        if (btnBind == 0) {
            if (!TextUtils.isEmpty(surplusStr)) {
                sb.append(surplusStr);
            }
            if (!TextUtils.isEmpty(fundStr)) {
                indexList.add(sb.length() + 2);
                sb.append("  |  ");
                sb.append(fundStr);
            }
            if (!TextUtils.isEmpty(fuelStr)) {
                indexList.add(sb.length() + 2);
                sb.append("  |  ");
                sb.append(fuelStr);
            }
            if (!TextUtils.isEmpty(cacheStr)) {
                indexList.add(sb.length() + 2);
                sb.append("  |  ");
                sb.append(cacheStr);
            }
        } else {
            sb.append(entity.getGoodsName());
            if (!TextUtils.isEmpty(fuelStr)) {
                indexList.add(sb.length() + 2);
                sb.append("  |  ");
                sb.append(fuelStr);
            }
            if (!TextUtils.isEmpty(insureStr)) {
                indexList.add(sb.length() + 2);
                sb.append("  |  ");
                sb.append(insureStr);
            }
            if (!TextUtils.isEmpty(profitStr)) {
                indexList.add(sb.length() + 2);
                sb.append("  |  ");
                sb.append(profitStr);
            }
            if (!TextUtils.isEmpty(infoFeeStr)) {
                indexList.add(sb.length() + 2);
                sb.append("  |  ");
                sb.append(infoFeeStr);
            }
        }

        String infoStr = sb.toString();
        // Each recorded index colours exactly one character, the bar, so the surrounding spaces
        // and text keep the default colour. With no separators the plain string is set instead.
        if (indexList.size() > 0) {
            SpannableString spannableString = new SpannableString(infoStr);
            //设置颜色
            for (int i : indexList) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.driver_color_ffcccccc)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            infoText.setText(spannableString);
        } else {
            infoText.setText(sb.toString());
        }
    }
}
