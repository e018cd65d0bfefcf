/*
 * Binds one waybill list row, in a fixed order of steps. First the status code picks the badge
 * text, color and background, which of the pickup, sign and partial-receipt sections show, how
 * addresses appear and which amount the price line carries. Next, in mode 1 or 2, the badge and
 * price may be overwritten from getDisplayStatusText. After that the contact line is chosen by
 * origin, and last the copy button is wired to the order number. The weight unit looked up at the
 * start of each bind feeds both the unit prices and the capacity lines.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mvp.base.ToastHelper;
import cc.solrevel.zrecyclerviewlib.BaseViewHolder;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

public class WayBillViewHolder extends BaseViewHolder<View, WayBillEntity> {

    public View rootView;
    private final Context context;
    /**
     * Fixed at construction. Only the values 1 and 2 trigger the display-status override after the
     * status switch; any other value leaves the switch result as shown.
     */
    private final int mode;

    private final TextView orderNoText;
    private final TextView statusText;
    private final TextView loadAddrText;
    private final TextView unloadAddrText;
    private final TextView copyView;
    private final LinearLayout pickupLayout;
    private final LinearLayout signLayout;
    private final TextView goodsNameText;
    private final TextView takeTimeText;
    private final TextView unloadTimeText;
    private final TextView contactLabel;
    private final TextView contactNameText;
    private final TextView priceText;
    private final TextView priceLabel;
    private final LinearLayout partialLayout;
    private final TextView driverAmountText;
    private final TextView settleLabel;
    private final ImageView poundDocImage;
    private final CheckBox selectBox;

    /**
     * Recomputed at the start of every bind, so it always matches the entity being shown when the
     * price and capacity strings are built.
     */
    private String weightUnit;

    public WayBillViewHolder(View view, int mode) {
        super(view);
        this.rootView = view;
        this.mode = mode;
        this.context = view.getContext();

        orderNoText = view.findViewById(R.id.order_no_text);
        statusText = view.findViewById(R.id.status_text);
        loadAddrText = view.findViewById(R.id.load_addr_text);
        unloadAddrText = view.findViewById(R.id.unload_addr_text);
        copyView = view.findViewById(R.id.copy_text);
        pickupLayout = view.findViewById(R.id.pickup_layout);
        signLayout = view.findViewById(R.id.sign_layout);
        goodsNameText = view.findViewById(R.id.goods_name_text);
        takeTimeText = view.findViewById(R.id.take_time_text);
        unloadTimeText = view.findViewById(R.id.unload_time_text);
        contactLabel = view.findViewById(R.id.contact_label);
        contactNameText = view.findViewById(R.id.contact_name_text);
        priceText = view.findViewById(R.id.price_text);
        priceLabel = view.findViewById(R.id.price_label);
        partialLayout = view.findViewById(R.id.partial_receipt_layout);
        driverAmountText = view.findViewById(R.id.driver_amount_text);
        settleLabel = view.findViewById(R.id.settle_label);
        poundDocImage = view.findViewById(R.id.pound_doc_image);
        selectBox = view.findViewById(R.id.checkbox);
    }

    @Override
    public void onBind(WayBillEntity entity) {
        super.onBind(entity);

        // The dictionary key "hwzldwdm" is used as it stands with the entity's unit code; the
        // returned text is appended without a separator.
        weightUnit = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());
        orderNoText.setText(entity.getOrderNo());
        goodsNameText.setText(entity.getGoodsName());
        // These four strings are built for every status, although only statuses "3" to "6" write
        // them into the time views.
        String takeCapacityText = Utils.fun6(entity.getTakeCapacity());
        String unloadCapacityText = Utils.fun6(entity.getUnloadCapacity());
        String takeTimeStr = TimeUtils.getDotTimeStr(entity.getTakeTime());
        String unloadTimeStr = TimeUtils.getDotTimeStr(entity.getUnloadTime());

        //更新选中状态
        if (entity.isSelect()) {
            selectBox.setChecked(true);
        } else {
            selectBox.setChecked(false);
        }

        // Reset before the switch so a reused row does not keep a stamp from an earlier row; only
        // status "4" can show it again.
        poundDocImage.setVisibility(View.GONE);
        String status = entity.getStatus();
        // A null status makes the string switch throw a NullPointerException. A value outside "1"
        // to "7" matches no case, so text, colors and section visibility stay as the previous
        // binding left them.
        switch (status) {
            case "1":
                //待接单
                statusText.setText("待接单");
                statusText.setTextColor(context.getResources().getColor(R.color.color_0085ff));
                statusText.setBackgroundResource(R.drawable.bk_new_waybill);
                pickupLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
                partialLayout.setVisibility(View.GONE);
                //判断地址是否需要隐藏
                if (entity.isAddrHide()) {
                    try {
                        loadAddrText.setText(entity.getLoadAddr()
                                .replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(entity.getUnloadAddr()
                                .replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(entity.getLoadAddr());
                    unloadAddrText.setText(entity.getUnloadAddr());
                }

                priceLabel.setText("运费单价:");
                // Origin "2" shows the broker's unit price, and any other origin, including null,
                // shows the shipper's. Both are followed by 元/ and the weight unit.
                if ("2".equals(entity.getOrigin())) {
                    priceText.setText(
                            Utils.fun2(new BigDecimal(entity.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceText.setText(
                            Utils.fun2(new BigDecimal(entity.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
            // In this status the addresses are always shown in full; isAddrHide is not consulted.
            case "2":
                //待提货
                statusText.setText("待提货");
                statusText.setTextColor(context.getResources().getColor(R.color.color_ff9900));
                statusText.setBackgroundResource(R.drawable.bk_new_wait);
                pickupLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
                partialLayout.setVisibility(View.GONE);
                loadAddrText.setText(entity.getLoadAddr());
                unloadAddrText.setText(entity.getUnloadAddr());
                priceLabel.setText("运费单价:");
                if ("2".equals(entity.getOrigin())) {
                    priceText.setText(
                            Utils.fun2(new BigDecimal(entity.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceText.setText(
                            Utils.fun2(new BigDecimal(entity.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
            // Only the pickup section is shown. The price line carries the estimated total with no
            // per-unit suffix.
            case "3":
                //待卸货
                statusText.setText("待卸货");
                statusText.setTextColor(context.getResources().getColor(R.color.color_ff00e7));
                statusText.setBackgroundResource(R.drawable.bk_new_un_wait);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.GONE);
                partialLayout.setVisibility(View.GONE);
                loadAddrText.setText(entity.getLoadAddr());
                unloadAddrText.setText(entity.getUnloadAddr());
                priceLabel.setText("预估运费:");

                priceText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())) + "元");
                // With time string T, capacity text C and unit U this reads "T CU": one space
                // after the time, none between capacity and unit.
                takeTimeText.setText(takeTimeStr + " " + takeCapacityText + weightUnit);

                break;
            // Both the pickup and sign sections are shown. This is the only status that can show
            // the pound document stamp.
            case "4":
                //待签收
                statusText.setText("待签收");
                statusText.setTextColor(context.getResources().getColor(R.color.color_ff4931));
                statusText.setBackgroundResource(R.drawable.bk_new_sign);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.GONE);
                loadAddrText.setText(entity.getLoadAddr());
                unloadAddrText.setText(entity.getUnloadAddr());
                priceLabel.setText("预估运费:");

                priceText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())) + "元");
                takeTimeText.setText(takeTimeStr + " " + takeCapacityText + weightUnit);
                unloadTimeText.setText(unloadTimeStr + " " + unloadCapacityText + weightUnit);

                // A null check status leaves the stamp GONE from the reset above. Status 1 and
                // status 3 show two different mipmaps, and every other value hides it. The null
                // check also keeps the int comparisons from unboxing null.
                Integer poundDocCheckStatus = entity.getPoundDocCheckStatus();
                if (poundDocCheckStatus != null) {
                    if (poundDocCheckStatus == 1) {
                        poundDocImage.setVisibility(View.VISIBLE);
                        poundDocImage.setBackgroundResource(R.mipmap.ic_blue_yilan);
                    } else if (poundDocCheckStatus == 3) {
                        poundDocImage.setVisibility(View.VISIBLE);
                        poundDocImage.setBackgroundResource(R.mipmap.ic_menu_yilan);
                    } else {
                        poundDocImage.setVisibility(View.GONE);
                    }
                }

                break;
            // The price line switches to the settled amount taken from getDriverAmount, and hidden
            // addresses are trimmed as in status "1".
            case "5":
                //已签收
                statusText.setText("已签收");
                statusText.setTextColor(context.getResources().getColor(R.color.color_ff7e42));
                statusText.setBackgroundResource(R.drawable.bk_new_yi_sign);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.GONE);

                if (entity.isAddrHide()) {
                    try {
                        loadAddrText.setText(entity.getLoadAddr()
                                .replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(entity.getUnloadAddr()
                                .replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(entity.getLoadAddr());
                    unloadAddrText.setText(entity.getUnloadAddr());
                }

                priceLabel.setText("结算运费:");
                priceText.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())) + "元");
                takeTimeText.setText(takeTimeStr + " " + takeCapacityText + weightUnit);
                unloadTimeText.setText(unloadTimeStr + " " + unloadCapacityText + weightUnit);
                break;
            case "6":
                //已完成
                statusText.setText("已完成");
                statusText.setTextColor(context.getResources().getColor(R.color.color_dd00fd));
                statusText.setBackgroundResource(R.drawable.bk_new_complete);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.GONE);

                if (entity.isAddrHide()) {
                    try {
                        loadAddrText.setText(entity.getLoadAddr()
                                .replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(entity.getUnloadAddr()
                                .replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(entity.getLoadAddr());
                    unloadAddrText.setText(entity.getUnloadAddr());
                }

                priceLabel.setText("已收运费:");
                // Settlement object "1" shows the broker amount; any other value, including null,
                // shows the received amount.
                if ("1".equals(entity.getSettleObj())) {
                    priceText.setText(Utils.fun2(new BigDecimal(entity.getBrokerAmount())) + "元");
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())) + "元");
                }

                takeTimeText.setText(takeTimeStr + " " + takeCapacityText + weightUnit);
                unloadTimeText.setText(unloadTimeStr + " " + unloadCapacityText + weightUnit);
                break;
            // Cancelled rows show the same sections and unit-price line as status "1", with
            // addresses trimmed when hiding is requested.
            case "7":
                //已取消
                statusText.setText("已取消");
                statusText.setTextColor(context.getResources().getColor(R.color.color_ff3c3c));
                statusText.setBackgroundResource(R.drawable.bk_new_cancel);
                pickupLayout.setVisibility(View.GONE);
                signLayout.setVisibility(View.GONE);
                partialLayout.setVisibility(View.GONE);
                //判断地址是否需要隐藏
                if (entity.isAddrHide()) {
                    try {
                        loadAddrText.setText(entity.getLoadAddr()
                                .replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrText.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrText.setText(entity.getUnloadAddr()
                                .replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrText.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrText.setText(entity.getLoadAddr());
                    unloadAddrText.setText(entity.getUnloadAddr());
                }


                priceLabel.setText("运费单价:");
                if ("2".equals(entity.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())) + "元/" + weightUnit);
                }

                break;
        }

        // Mode 1 replaces the badge text with the display status text, and getDisplayStatusText
        // must not be null because equals is called on it. Only the three recognized texts also
        // restyle the row. Any other text keeps the colors, sections and price chosen by the
        // status switch.
        if (mode == 1) {
            statusText.setText(entity.getDisplayStatusText());
            if (entity.getDisplayStatusText().equals("已结清")) {
                statusText.setTextColor(context.getResources().getColor(R.color.color_dd00fd));
                statusText.setBackgroundResource(R.drawable.bk_new_complete);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.GONE);

                // These labels use a full-width colon, unlike the ASCII colon used in the status
                // switch.
                priceLabel.setText("已收运费：");
                priceText.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())) + "元");
            } else if (entity.getDisplayStatusText().equals("待货主结算")) {
                statusText.setTextColor(context.getResources().getColor(R.color.color_dd00fd));
                statusText.setBackgroundResource(R.drawable.bk_new_complete);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.GONE);

                priceLabel.setText("结算运费：");
                priceText.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())) + "元");
            } else if (entity.getDisplayStatusText().equals("部分收款")) {
                statusText.setTextColor(context.getResources().getColor(R.color.color_dd00fd));
                statusText.setBackgroundResource(R.drawable.bk_new_complete);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.VISIBLE);

                priceLabel.setText("已收运费：");
                priceText.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())) + "元");

                settleLabel.setText("结算运费：");
                driverAmountText.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())) + "元");
            }
        } else if (mode == 2) {
            statusText.setText(entity.getDisplayStatusText());
            if (entity.getDisplayStatusText().equals("已结清")) {
                statusText.setTextColor(context.getResources().getColor(R.color.color_dd00fd));
                statusText.setBackgroundResource(R.drawable.bk_new_complete);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.GONE);

                priceLabel.setText("已收运费：");
                priceText.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())) + "元");
            } else if (entity.getDisplayStatusText().equals("待联盟结算")) {
                statusText.setTextColor(context.getResources().getColor(R.color.color_dd00fd));
                statusText.setBackgroundResource(R.drawable.bk_new_complete);
                pickupLayout.setVisibility(View.VISIBLE);
                signLayout.setVisibility(View.VISIBLE);
                partialLayout.setVisibility(View.GONE);

                priceLabel.setText("结算运费：");
                priceText.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())) + "元");
            }
        }

        //添加联系人名称
        String origin = entity.getOrigin();
        // Origin "1" always labels the contact as 货主信息. Type "3" takes the name from
        // getShuntCompany, and other types use getShipperCname.
        if ("1".equals(origin)) {
            if ("3".equals(entity.getType())) {
                contactLabel.setText("货主信息:");
                contactNameText.setText(entity.getShuntCompany());
            } else {
                contactLabel.setText("货主信息:");
                contactNameText.setText(entity.getShipperCname());
            }
        } else if ("2".equals(origin)) {
            contactLabel.setText("联盟信息:");
            contactNameText.setText(entity.getBrokerName());
        }

        //复制文本
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context, entity.getOrderNo());
                ToastHelper.showToast(context, context.getResources().getString(R.string.copy_success));
            }
        });
    }
}
