/*
 * Binds one waybill detail row from a WayBillDetailEntity. The constructor looks up every view
 * once, and onBind rewrites them from the entity on each bind. The status code picks one of seven
 * layouts. Each layout sets the status label's text and colors, which detail sections show, the
 * address text, the price label and the price, and for later stages the pickup and unload lines.
 * After the switch, the origin decides the info label and value, and the copy button is wired to
 * put the current order number on the clipboard.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

import mvp.base.ToastHelper;

public class WayBillDetailHolder extends BaseViewHolder<View,WayBillDetailEntity> {
    public View itemView;
    /**
     * Unit text looked up again on every bind and appended to each weight and unit-price string
     * below.
     */
    private String goodsUnit;
    private final Context context;
    private final TextView orderNoText;
    private final TextView statusText;
    /**
     * Shown for statuses "3" to "6"; detailLayoutTwo shows only for "4" to "6".
     */
    private final LinearLayout detailLayoutOne;
    private final LinearLayout detailLayoutTwo;
    private final TextView takeTimeText;
    private final TextView unloadTimeText;
    private final TextView loadAddrText;
    private final TextView unloadAddrText;
    private final TextView copyView;
    private final TextView goodsNameText;
    private final TextView infoLabelText;
    private final TextView infoValueText;
    private final TextView priceLabelText;
    private final TextView priceText;
    private final LinearLayout extraLayout;
    private final TextView firstTagText;
    private final TextView secondTagText;
    /**
     * Badge for the pound document check, which only status "4" can make visible.
     */
    private final ImageView statusIcon;

    public WayBillDetailHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        context = itemView.getContext();

        orderNoText = itemView.findViewById(R.id.order_no);
        statusText = itemView.findViewById(R.id.status_text);
        loadAddrText = itemView.findViewById(R.id.load_addr_text);
        unloadAddrText = itemView.findViewById(R.id.unload_addr_text);
        copyView = itemView.findViewById(R.id.copy_text);
        detailLayoutOne = itemView.findViewById(R.id.layout_one);
        detailLayoutTwo = itemView.findViewById(R.id.layout_two);
        goodsNameText = itemView.findViewById(R.id.goods_name_text);
        takeTimeText = itemView.findViewById(R.id.take_time_text);
        unloadTimeText = itemView.findViewById(R.id.unload_time_text);
        infoLabelText = itemView.findViewById(R.id.info_label_text);
        infoValueText = itemView.findViewById(R.id.info_value_text);
        priceText = itemView.findViewById(R.id.price_text);
        priceLabelText = itemView.findViewById(R.id.price_label_text);
        extraLayout = itemView.findViewById(R.id.layout_extra);
        firstTagText = itemView.findViewById(R.id.first_tag_text);
        secondTagText = itemView.findViewById(R.id.second_tag_text);
        statusIcon = itemView.findViewById(R.id.driver_sign_status_icon);
    }

    @Override
    public void onBind(final WayBillDetailEntity data) {
        super.onBind(data);

        // Maps the entity's weight unit code to display text through the "hwzldwdm" dictionary.
        // This runs before the switch because every unit-price and capacity string needs it.
        goodsUnit = DefaultDicUtil.getDic("hwzldwdm", data.getGoodsWeightUnit());
        orderNoText.setText(data.getOrderNo());
        goodsNameText.setText(data.getGoodsName());

        //装货/卸货重量
        String takeCapacity = Utils.fun6(Double.valueOf(data.getTakeCapacity()));
        // Capacities and times are formatted once here; statuses "3" to "6" use them.
        String unloadCapacity = Utils.fun6(Double.valueOf(data.getUnloadCapacity()));
        String takeTime = TimeUtils.getDotTimeStr(data.getTakeTime());
        String unloadTime = TimeUtils.getDotTimeStr(data.getUnloadTime());
        // Resets the badge before the switch so a recycled row starts hidden; only status "4" can
        // show it again.
        statusIcon.setVisibility(View.GONE);

        String settleObj = data.getSettleObj();
        int type = data.getType();
        // settleMode is boxed and may be null, which is why each fixed-string check tests it
        // before comparing it with 2.
        Integer settleMode = data.getSettleMode();

        // The status is matched as a string, with one case for each of "1" to "7".
        switch (data.getStatus()) {
            // Status "1" (awaiting acceptance) has no pickup or unload lines yet, so both detail
            // sections and the extra section are hidden.
            case "1":
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.status_wait_tag_receive));
                statusText.setBackgroundResource(R.drawable.bg_status_wait_tag_receive);

                detailLayoutOne.setVisibility(View.GONE);
                detailLayoutTwo.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);

                // When addresses are hidden, the detail part is cut out of the full address. For
                // example, a load address "A City B Road 9" with detail "B Road 9" shows as "A
                // City ". If replace throws, for instance on a null address or detail, the catch
                // shows the address as given.
                if (data.isAddrHide()) {
                    try {
                        loadAddrText.setText(data.getLoadAddr().replace(data.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(data.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(data.getUnloadAddr().replace(data.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(data.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(data.getLoadAddr());
                    unloadAddrText.setText(data.getUnloadAddr());
                }
                // Price order: type 3 with settle mode 2 shows a fixed string. Otherwise settle
                // object "4" uses the profit freight price, then origin "2" uses the broker price,
                // and anything else uses the shipper price, each shown as "price元/unit". A row
                // with settle object "4" and origin "2" takes the profit freight price, because
                // that test comes first.
                priceLabelText.setText("运费单价:");
                //特定类型及结算方式显示固定文案
                if (3 == type && settleMode != null && settleMode == 2) {
                    priceText.setText(context.getResources().getString(R.string.ken_tie_price));
                } else if ("4".equals(settleObj)) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getProfitFreightPrice())) + "元/" + goodsUnit);
                } else if ("2".equals(data.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getBrokerPrice())) + "元/" + goodsUnit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getShipperPrice())) + "元/" + goodsUnit);
                }
                break;

            // Status "2" (awaiting pickup) uses the same price rules as status "1", but always
            // shows the full addresses, whatever the hide flag says.
            case "2":
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.status_wait_take_goods));
                statusText.setBackgroundResource(R.drawable.bg_status_wait_take_goods);
                detailLayoutOne.setVisibility(View.GONE);
                detailLayoutTwo.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(data.getLoadAddr());
                unloadAddrText.setText(data.getUnloadAddr());
                priceLabelText.setText("运费单价:");
                //特定类型及结算方式显示固定文案
                if (3 == type && settleMode != null && settleMode == 2) {
                    priceText.setText(context.getResources().getString(R.string.ken_tie_price));
                } else if ("4".equals(settleObj)) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getProfitFreightPrice())) + "元/" + goodsUnit);
                } else if ("2".equals(data.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getBrokerPrice())) + "元/" + goodsUnit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getShipperPrice())) + "元/" + goodsUnit);
                }
                break;

            // Status "3" (awaiting unload) shows the first detail section with the pickup line.
            // The price becomes the estimated amount in 元 instead of a per-unit price, so origin
            // and settle object play no part here.
            case "3":
                statusText.setText("待卸货");
                statusText.setTextColor(context.getResources().getColor(R.color.status_sent));
                statusText.setBackgroundResource(R.drawable.bg_status_sent_scan);
                detailLayoutOne.setVisibility(View.VISIBLE);
                detailLayoutTwo.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(data.getLoadAddr());
                unloadAddrText.setText(data.getUnloadAddr());
                priceLabelText.setText("预估运费:");

                //特定类型及结算方式显示固定文案
                if (3 == type && settleMode != null && settleMode == 2) {
                    priceText.setText(context.getResources().getString(R.string.ken_tie_price));
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getEstimateAmount())) + "元");
                }
                // Pickup line: formatted time, a space, then capacity and unit joined with no
                // space between them.
                takeTimeText.setText(takeTime + " " + takeCapacity + goodsUnit);
                break;

            // Status "4" (awaiting sign-off) works like status "3", and also shows the second
            // detail section with the unload line and the pound document badge.
            case "4":
                statusText.setText("待签收");
                statusText.setTextColor(context.getResources().getColor(R.color.status_received));
                statusText.setBackgroundResource(R.drawable.bg_status_received_scan);
                detailLayoutOne.setVisibility(View.VISIBLE);
                detailLayoutTwo.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);
                loadAddrText.setText(data.getLoadAddr());
                unloadAddrText.setText(data.getUnloadAddr());
                priceLabelText.setText("预估运费:");

                //特定类型及结算方式显示固定文案
                if (3 == type && settleMode != null && settleMode == 2) {
                    priceText.setText(context.getResources().getString(R.string.ken_tie_price));
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getEstimateAmount())) + "元");
                }
                takeTimeText.setText(takeTime + " " + takeCapacity + goodsUnit);
                unloadTimeText.setText(unloadTime + " " + unloadCapacity + goodsUnit);

                // Pound document check status 1 and 3 each show their own badge image, and any
                // other value hides it. A null status skips this block, so the badge stays hidden
                // from the reset before the switch.
                Integer integer = data.getPoundDocCheckStatus();
                if (integer != null) {
                    if (integer == 1) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setBackgroundResource(R.mipmap.is_unable_33dp);
                    } else if (integer == 3) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setBackgroundResource(R.mipmap.is_review_33dp);
                    } else {
                        statusIcon.setVisibility(View.GONE);
                    }
                }
                break;

            // Status "5" (signed) shows both detail sections, applies the address hide rule, and
            // labels the price as the settled freight.
            case "5":
                statusText.setText("已签收");
                statusText.setTextColor(context.getResources().getColor(R.color.status_signed));
                statusText.setBackgroundResource(R.drawable.bg_status_signed_scan);
                detailLayoutOne.setVisibility(View.VISIBLE);
                detailLayoutTwo.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);
                if (data.isAddrHide()) {
                    try {
                        loadAddrText.setText(data.getLoadAddr().replace(data.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(data.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(data.getUnloadAddr().replace(data.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(data.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(data.getLoadAddr());
                    unloadAddrText.setText(data.getUnloadAddr());
                }

                // After the fixed-string case, settle object "4" shows the profit share driver
                // amount and any other settle object shows the driver amount, both in 元.
                priceLabelText.setText("结算运费:");

                //特定类型及结算方式显示固定文案
                if (3 == type && settleMode != null && settleMode == 2) {
                    priceText.setText(context.getResources().getString(R.string.ken_tie_price));
                } else if ("4".equals(data.getSettleObj())) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getProfitShareDriverAmount())) + "元");
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getDriverAmount())) + "元");
                }

                takeTimeText.setText(takeTime + " " + takeCapacity + goodsUnit);
                unloadTimeText.setText(unloadTime + " " + unloadCapacity + goodsUnit);

                break;

            // Status "6" (completed) shows both detail sections and follows the same address rule
            // as statuses "1" and "5".
            case "6":
                statusText.setText("已完成");
                statusText.setTextColor(context.getResources().getColor(R.color.status_completed));
                statusText.setBackgroundResource(R.drawable.bg_status_completed_scan);
                detailLayoutOne.setVisibility(View.VISIBLE);
                detailLayoutTwo.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);

                if (data.isAddrHide()) {
                    try {
                        loadAddrText.setText(data.getLoadAddr().replace(data.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(data.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(data.getUnloadAddr().replace(data.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(data.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(data.getLoadAddr());
                    unloadAddrText.setText(data.getUnloadAddr());
                }
                // Received freight: after the fixed-string case, settle object "1" takes the
                // broker amount and any other takes the received amount.
                priceLabelText.setText("已收运费:");
                //特定类型及结算方式显示固定文案
                if (3 == type && settleMode != null && settleMode == 2) {
                    priceText.setText(context.getResources().getString(R.string.ken_tie_price));
                } else if ("1".equals(data.getSettleObj())) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getBrokerAmount())) + "元");
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getReceivedAmount())) + "元");
                }

                takeTimeText.setText(takeTime + " " + takeCapacity + goodsUnit);
                unloadTimeText.setText(unloadTime + " " + unloadCapacity + goodsUnit);
                break;

            // Status "7" (cancelled) hides all three sections and shows the unit price by the same
            // rules as status "1".
            case "7":
                statusText.setText("已取消");
                statusText.setTextColor(context.getResources().getColor(R.color.status_cancelled));
                statusText.setBackgroundResource(R.drawable.bg_status_cancelled_scan);
                detailLayoutOne.setVisibility(View.GONE);
                detailLayoutTwo.setVisibility(View.GONE);
                extraLayout.setVisibility(View.GONE);
                if (data.isAddrHide()) {
                    try {
                        loadAddrText.setText(data.getLoadAddr().replace(data.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(data.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(data.getUnloadAddr().replace(data.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(data.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(data.getLoadAddr());
                    unloadAddrText.setText(data.getUnloadAddr());
                }
                priceLabelText.setText("运费单价:");
                //特定类型及结算方式显示固定文案
                if (3 == type && settleMode != null && settleMode == 2) {
                    priceText.setText(context.getResources().getString(R.string.ken_tie_price));
                } else if ("4".equals(settleObj)) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getProfitFreightPrice())) + "元/" + goodsUnit);
                } else if ("2".equals(data.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getBrokerPrice())) + "元/" + goodsUnit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(data.getShipperPrice())) + "元/" + goodsUnit);
                }
                break;
        }

        //联盟信息
        if ("1".equals(data.getOrigin())) {
            // Origin "1" labels the value as shipper info, showing the shunt company for type 3
            // and the shipper name for any other type.
            infoLabelText.setText("货主信息:");
            if (3 == type) {
                infoValueText.setText(data.getShuntCompany());
            } else {
                infoValueText.setText(data.getShipperCname());
            }
        } else if ("2".equals(data.getOrigin())) {
            // Origin "2" labels the value as alliance info and shows the broker name.
            infoLabelText.setText("联盟信息:");
            infoValueText.setText(data.getBrokerName());
        }

        // A new listener replaces the old one on every bind. It captures this bind's data, so a
        // recycled row copies its current order number, and a toast then confirms the copy.
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context, data.getOrderNo());
                ToastHelper.showToast(context, context.getResources().getString(R.string.copy_ok));
            }
        });
    }
}
