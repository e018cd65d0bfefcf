/*
 * Renders one negotiated-deduction order card from a NegotiatedDeductionEntity and its nested
 * OrderDTO. onBind first fills the common fields: order number, goods name, amount, and card
 * visibility from the entity status. A switch on the order status then sets the status badge, the
 * progress dot rows, the cancel layout, the addresses, and the pickup and unload lines. After the
 * switch, the settlement object decides the settlement label and the final price text, and the
 * order origin decides the contact label and name. The weight unit looked up at the start of each
 * bind is shared with all of these steps through the unit field.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solrevel.zrecyclerviewlib.BaseViewHolder;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import mvp.base.ToastHelper;

import java.math.BigDecimal;

public class OrderItemHolder extends BaseViewHolder<View, NegotiatedDeductionEntity> {
    private final Context context;
    /**
     * Public handle on the item root; the constructor also uses it to look up viewLine.
     */
    public View rootView;
    private final TextView orderNoText;
    private final TextView statusText;
    private final TextView loadAddrText;
    private final TextView unloadAddrText;
    private final TextView copyButton;
    private final LinearLayout loadProgressLayout;
    private final LinearLayout unloadProgressLayout;
    private final TextView goodsNameText;
    private final TextView takeTimeText;
    private final TextView unloadTimeText;
    private final TextView contactLabel;
    private final TextView contactText;
    private final TextView priceText;
    private final TextView settleText;
    private final LinearLayout cancelLayout;
    private final TextView amountText;
    private final TextView extraText;
    private final ImageView thumbImage;
    private final CheckBox selectCheckBox;
    private final View extraView;
    private final TextView remarkText;
    private final TextView distanceText;
    private final ConstraintLayout cardLayout;

    private final View viewLine;
    /**
     * Weight unit label for the current bind. It is reassigned at the top of every onBind and
     * appended after volumes and per-unit prices.
     */
    private String unit;

    /**
     * Looks up every child view once so that binds only set values. The viewLine id comes from
     * another package's R class, not from the app's own.
     */
    public OrderItemHolder(View view) {
        super(view);
        rootView = view;
        context = view.getContext();
        orderNoText = view.findViewById(R.id.tv_order_item_AAA);
        statusText = view.findViewById(R.id.tvOrderStatus);
        loadAddrText = view.findViewById(R.id.tv_order_item_start_address);
        unloadAddrText = view.findViewById(R.id.tv_order_item_end_address);
        copyButton = view.findViewById(R.id.tv_copy);
        loadProgressLayout = view.findViewById(R.id.layout_start_address_dot);
        unloadProgressLayout = view.findViewById(R.id.layout_end_address_dot);
        goodsNameText = view.findViewById(R.id.tv_order_item_goods_name);
        takeTimeText = view.findViewById(R.id.tv_order_item_start_time);
        unloadTimeText = view.findViewById(R.id.tv_order_item_end_time);
        contactLabel = view.findViewById(R.id.tv_order_item_priu_name);
        contactText = view.findViewById(R.id.tv_order_item_priu_info);
        priceText = view.findViewById(R.id.tv_order_item_price);
        settleText = view.findViewById(R.id.tv_trans_style);
        cancelLayout = view.findViewById(R.id.layout_cancel);
        amountText = view.findViewById(R.id.tv_amount);
        extraText = view.findViewById(R.id.tv_extra);
        thumbImage = view.findViewById(R.id.iv_shipper_thumb);
        selectCheckBox = view.findViewById(R.id.cb);
        extraView = view.findViewById(R.id.view_extra);
        remarkText = view.findViewById(R.id.tv_order_item_remark);
        distanceText = view.findViewById(R.id.tv_distance);
        cardLayout = view.findViewById(R.id.item_updata);
        viewLine = rootView.findViewById(com.hyphenate.helpdesk.R.id.view_line);
    }

    @Override
    public void onBind(NegotiatedDeductionEntity data) {
        super.onBind(data);
        // A null entity or a null OrderDTO returns before any view is changed.
        if (data == null) return;


        NegotiatedDeductionEntity.OrderDTO orderBean = data.getOrderDTO();


        if (orderBean == null) return;

        // Maps the order's weight unit code through the dictionary lookup with the fixed key. The
        // label found is used in every price and volume string below.
        unit = DefaultDicUtil.getDic("hwzldwdm", orderBean.getGoodsWeightUnit());
        orderNoText.setText(data.getOrderNo());
        goodsNameText.setText(orderBean.getGoodsName());

        // Volumes and times are prepared once here. Cases 3 to 6 join them as time, a space, then
        // volume and unit, so time T, volume 30 and unit U read "T 30U".
        String startVolume = Utils.fun6(orderBean.getTakeCapacity());
        String endVolume = Utils.fun6(orderBean.getUnloadCapacity());

        String startTime = TimeUtils.getDotTimeStr(orderBean.getTakeTime());
        String endTime = TimeUtils.getDotTimeStr(orderBean.getUnloadTime());
        // The amount is wrapped in a BigDecimal before formatting, and the currency suffix is
        // appended.
        amountText.setText(Utils.fun2(new BigDecimal(data.getAmount())) + " 元");
        // Entity status 1 shows both the card layout and the divider; any other status hides both.
        // Each branch sets both views, so recycled rows are reset.
        if (data.getStatus() == 1) {
            cardLayout.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);

        } else {
            cardLayout.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        // Order statuses outside 1 to 7 match no case, so the badge, dots, addresses and cancel
        // layout keep whatever text and visibility they held before.
        switch (orderBean.getStatus()) {

            case 1:
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.green));
                statusText.setBackgroundResource(R.drawable.shape_green_pale_radius);
                // The cancel layout is shown only in statuses 5 to 7, so statuses 1 to 4 hide it.
                cancelLayout.setVisibility(View.GONE);
                loadProgressLayout.setVisibility(View.GONE);
                unloadProgressLayout.setVisibility(View.GONE);

                // When addresses are hidden, String.replace cuts the detail part out of each full
                // address. For example, full address "P Q R" with detail "R" shows "P Q ". A null
                // detail makes replace throw, and the catch falls back to the full address.
                if (orderBean.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderBean.getLoadAddr().replace(orderBean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(orderBean.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderBean.getUnloadAddr().replace(orderBean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(orderBean.getUnloadAddr());
                    }

                } else {
                    loadAddrText.setText(orderBean.getLoadAddr());
                    unloadAddrText.setText(orderBean.getUnloadAddr());
                }

                // Origin 2 takes the broker price and any other origin the shipper price, both
                // shown as a per-unit rate ending in the unit label.
                if (2 == orderBean.getOrigin()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getBrokerPrice())) + " 元/" + unit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getShipperPrice())) + " 元/" + unit);
                }

                break;
            // Status 2 always shows full addresses without detail stripping, and keeps both
            // progress rows hidden.
            case 2:
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.cyan));
                statusText.setBackgroundResource(R.drawable.shape_cyan_pale_radius);
                cancelLayout.setVisibility(View.GONE);
                loadProgressLayout.setVisibility(View.GONE);
                unloadProgressLayout.setVisibility(View.GONE);
                loadAddrText.setText(orderBean.getLoadAddr());
                unloadAddrText.setText(orderBean.getUnloadAddr());

                if (2 == orderBean.getOrigin()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getBrokerPrice())) + " 元/" + unit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getShipperPrice())) + " 元/" + unit);
                }
                break;
            // From status 3 the load progress row shows, and the price becomes the estimated
            // amount without a per-unit suffix. Statuses 3 and 4 show full addresses, and status 3
            // fills only the pickup line.
            case 3:
                statusText.setText("待卸货");
                statusText.setTextColor(context.getResources().getColor(R.color.text_blue));
                statusText.setBackgroundResource(R.drawable.shape_text_blue_pale_radius);
                cancelLayout.setVisibility(View.GONE);
                loadProgressLayout.setVisibility(View.VISIBLE);
                unloadProgressLayout.setVisibility(View.GONE);
                loadAddrText.setText(orderBean.getLoadAddr());
                unloadAddrText.setText(orderBean.getUnloadAddr());

                priceText.setText(Utils.fun2(new BigDecimal(orderBean.getEstimateAmount())) + " 元");
                takeTimeText.setText(startTime + " " + startVolume + unit);

                break;
            // Status 4 adds the unload progress row and the unload line on top of what status 3
            // shows.
            case 4:
                statusText.setText("待签收");
                statusText.setTextColor(context.getResources().getColor(R.color.purple));
                statusText.setBackgroundResource(R.drawable.shape_purple_pale_radius);
                cancelLayout.setVisibility(View.GONE);
                loadProgressLayout.setVisibility(View.VISIBLE);
                unloadProgressLayout.setVisibility(View.VISIBLE);
                loadAddrText.setText(orderBean.getLoadAddr());
                unloadAddrText.setText(orderBean.getUnloadAddr());

                priceText.setText(Utils.fun2(new BigDecimal(orderBean.getEstimateAmount())) + " 元");
                takeTimeText.setText(startTime + " " + startVolume + unit);
                unloadTimeText.setText(endTime + " " + endVolume + unit);
                break;
            // Statuses 5 and 6 show the cancel layout with both progress rows and both time lines,
            // and return to the hidden-address rule.
            case 5:
                statusText.setText("已签收");
                statusText.setTextColor(context.getResources().getColor(R.color.pink));
                statusText.setBackgroundResource(R.drawable.shape_pink_pale_radius);
                loadProgressLayout.setVisibility(View.VISIBLE);
                unloadProgressLayout.setVisibility(View.VISIBLE);
                cancelLayout.setVisibility(View.VISIBLE);
                // Same detail-stripping rule and fallback as status 1.
                if (orderBean.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderBean.getLoadAddr().replace(orderBean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(orderBean.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderBean.getUnloadAddr().replace(orderBean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(orderBean.getUnloadAddr());
                    }

                } else {
                    loadAddrText.setText(orderBean.getLoadAddr());
                    unloadAddrText.setText(orderBean.getUnloadAddr());
                }


                priceText.setText(Utils.fun2(new BigDecimal(orderBean.getEstimateAmount())) + " 元");
                takeTimeText.setText(startTime + " " + startVolume + unit);
                unloadTimeText.setText(endTime + " " + endVolume + unit);


                break;
            case 6:
                statusText.setText("已完成");
                statusText.setTextColor(context.getResources().getColor(R.color.driver_color_e02020));
                statusText.setBackgroundResource(R.drawable.shape_red_pale_radius);
                loadProgressLayout.setVisibility(View.VISIBLE);
                unloadProgressLayout.setVisibility(View.VISIBLE);
                cancelLayout.setVisibility(View.VISIBLE);
                if (orderBean.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderBean.getLoadAddr().replace(orderBean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(orderBean.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderBean.getUnloadAddr().replace(orderBean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(orderBean.getUnloadAddr());
                    }

                } else {
                    loadAddrText.setText(orderBean.getLoadAddr());
                    unloadAddrText.setText(orderBean.getUnloadAddr());
                }


                // Settlement object 1 takes the broker amount; any other value takes the received
                // amount.
                if (1 == orderBean.getSettleObj()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getBrokerAmount())) + " 元");
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getReceivedAmount())) + " 元");
                }
                takeTimeText.setText(startTime + " " + startVolume + unit);
                unloadTimeText.setText(endTime + " " + endVolume + unit);
                break;
            // Status 7 shows the cancel layout but hides both progress rows, and prices by origin
            // the way statuses 1 and 2 do.
            case 7:
                statusText.setText("已取消");
                statusText.setTextColor(context.getResources().getColor(R.color.color_7e7e7e));
                statusText.setBackgroundResource(R.drawable.shape_ececec_pale_radius);
                loadProgressLayout.setVisibility(View.GONE);
                unloadProgressLayout.setVisibility(View.GONE);

                cancelLayout.setVisibility(View.VISIBLE);

                if (orderBean.isAddrHide()) {
                    try {
                        loadAddrText.setText(orderBean.getLoadAddr().replace(orderBean.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(orderBean.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(orderBean.getUnloadAddr().replace(orderBean.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(orderBean.getUnloadAddr());
                    }

                } else {
                    loadAddrText.setText(orderBean.getLoadAddr());
                    unloadAddrText.setText(orderBean.getUnloadAddr());
                }

                if (2 == orderBean.getOrigin()) {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getBrokerPrice())) + " 元/" + unit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(orderBean.getShipperPrice())) + " 元/" + unit);
                }


                break;


        }

        // Runs after the switch for every status, so it sets settleText and the final price text.
        // Settlement object 1 shows the fixed per-vehicle string; any other value shows the total
        // amount with the currency suffix.
        if (orderBean.getSettleObj() == 1) {
            settleText.setText(context.getResources().getString(R.string.settle_obj_boss));

            priceText.setText(context.getResources().getString(R.string.price_per_vehicle));

        } else {
            settleText.setText(context.getResources().getString(R.string.settle_obj_driver));

            priceText.setText(Utils.fun2(new BigDecimal(orderBean.getTotalAmount())) + " 元");
        }


        // 货主
        if (1 == orderBean.getOrigin()) {
            contactLabel.setText("货主信息:");
            // Origin 1 labels the contact as shipper info. Order type 3 shows the shunt company,
            // and other types show getShipperCname.
            if (3 == orderBean.getType()) {
                contactText.setText(orderBean.getShuntCompany());
            } else {
                contactText.setText(orderBean.getShipperCname());
            }
            // 联盟
        } else if (2 == orderBean.getOrigin()) {
            // Origin 2 shows the broker name. For origins other than 1 and 2, both contact views
            // keep their earlier text.
            contactLabel.setText("联盟信息:");
            contactText.setText(orderBean.getBrokerName());
        }


        // A new listener is set on each bind, so the button copies the order number of the entity
        // bound last and confirms with a toast.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyUtil.copyToClipboard(context, data.getOrderNo());
                ToastHelper.showToast(context, context.getResources().getString(R.string.copy_order_no_success));
            }
        });
    }


}
