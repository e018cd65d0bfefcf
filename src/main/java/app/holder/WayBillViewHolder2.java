/*
 * Binds a WayBillEntity to a waybill list row. The status code "1" to "7" picks the status label
 * and colour, which info sections are visible, whether addresses drop their detail part, and which
 * amount field is shown as the price. The cargo-owner text, abnormal icon and refuel button
 * visibility are set after that. The refuel button can only appear once the caller has passed a
 * positive time through setCurrentTime before binding. Tapping it runs openRefuelPage, which may
 * query vehicle info over the network to choose between the charging page and the refuelling list.
 */
package app.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.Utils;

import java.math.BigDecimal;

import net.grandcentrix.tray.AppPreferences;
import mvp.base.ToastHelper;

public class WayBillViewHolder2 extends cc.solrevel.zrecyclerviewlib.BaseViewHolder<View, WayBillEntity> {

    /**
     * Same object as itemView, exposed publicly.
     */
    public View rootView;

    /**
     * Taken from the row view and used for resources, toasts and starting activities; when it is
     * not an Activity the refuel route skips the network lookup.
     */
    private final Context context;

    private final TextView orderNoView;

    private final TextView statusView;

    private final TextView loadAddrView;

    private final TextView unloadAddrView;

    private final TextView copyOrderNoView;

    /**
     * Set visible for statuses 3 to 6 and hidden for 1, 2 and 7.
     */
    private final LinearLayout payInfoLayout;

    /**
     * Set visible for statuses 4 to 6 and hidden for 1, 2, 3 and 7.
     */
    private final LinearLayout timeInfoLayout;

    private final TextView goodsNameView;

    private final TextView takeTimeView;

    private final TextView unloadTimeView;

    private final TextView cargoOwnerLabelView;

    private final TextView cargoOwnerView;

    private final TextView priceView;

    private final TextView priceLabelView;

    /**
     * Set to GONE in every status branch.
     */
    private final LinearLayout hiddenLayout;

    private final TextView unusedTextViewA;

    private final TextView unusedTextViewB;

    /**
     * Unit label resolved again on each bind and appended to prices and capacities, so it only
     * matches the entity most recently bound.
     */
    private String weightUnit;

    /**
     * Shown only for status 4 rows whose pound document check status is 1 or 3; onBind hides it
     * first on every bind.
     */
    private final ImageView poundCheckIcon;
    private final ImageView exceptionIcon;
    /**
     * Refuel entry button: updateConfirmVisibility decides whether it shows, and onBind attaches
     * the handler that calls openRefuelPage.
     */
    private TextView confirmView;

    public WayBillViewHolder2(View itemView) {
        super(itemView);

        rootView = itemView;
        context = itemView.getContext();
        orderNoView = (TextView) itemView.findViewById(R.id.order_no_tv);
        statusView = (TextView) itemView.findViewById(R.id.status_tv);
        loadAddrView = (TextView) itemView.findViewById(R.id.loading_addr_tv);
        unloadAddrView = (TextView) itemView.findViewById(R.id.unloading_addr_tv);
        copyOrderNoView = (TextView) itemView.findViewById(R.id.copy_order_no_tv);
        payInfoLayout = (LinearLayout) itemView.findViewById(R.id.pay_info_layout);
        timeInfoLayout = (LinearLayout) itemView.findViewById(R.id.time_info_layout);
        goodsNameView = (TextView) itemView.findViewById(R.id.goods_name_tv);
        takeTimeView = (TextView) itemView.findViewById(R.id.take_time_capacity_tv);
        unloadTimeView = (TextView) itemView.findViewById(R.id.unload_time_capacity_tv);
        cargoOwnerLabelView = (TextView) itemView.findViewById(R.id.cargo_owner_label_tv);
        cargoOwnerView = (TextView) itemView.findViewById(R.id.cargo_owner_tv);
        priceView = (TextView) itemView.findViewById(R.id.price_tv);
        priceLabelView = (TextView) itemView.findViewById(R.id.price_label_tv);
        hiddenLayout = (LinearLayout) itemView.findViewById(R.id.hidden_label_layout);
        unusedTextViewA = (TextView) itemView.findViewById(R.id.unused_text_view_a);
        unusedTextViewB = (TextView) itemView.findViewById(R.id.unused_text_view_b);
        poundCheckIcon = (ImageView) itemView.findViewById(R.id.pound_check_iv);
        exceptionIcon = (ImageView) itemView.findViewById(R.id.exception_iv);
        confirmView = (TextView) itemView.findViewById(R.id.confirm_btn);
    }

    /**
     * Falls back to the refuelling list when there is no entity or the entity has no vehicle id,
     * because the fuel type lookup needs that id; otherwise the page is chosen by the vehicle's
     * fuel type.
     */
    private void openRefuelPage(WayBillEntity entity) {
        String vid = entity == null ? null : entity.getVehicleId();
        if (TextUtils.isEmpty(vid)) {
            context.startActivity(new Intent(context, RefuelingListActivity.class));
            return;
        }

        routeByFuelType(vid);
    }

    /**
     * Drives the exception icon. A status that does not parse as an integer counts as normal, as
     * do rows with status 7 or 6. Otherwise a row is abnormal only when its status is above 3, its
     * unusual flag is nonzero and its prove status is not 2. For example, status "4", flag 1 and
     * prove 0 give true, while status "5", flag 1 and prove 2 give false; status "3" is never
     * abnormal.
     */
    private boolean isAbnormal(WayBillEntity entity) {
        if (entity == null) return false;

        try {
            int status = Integer.parseInt(entity.getStatus());
            int flag = entity.getUnusualFlag();
            int proveStatus = entity.getProveStatus();
            if (status == 7) return false;
            if (status == 6) return false;

            return status > 3 && flag != 0 && proveStatus != 2;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * Without an Activity context it opens the refuelling list at once and sends no request.
     * Otherwise it asks the server for the vehicle's details, sending the stored access token and
     * device id (an empty string when none is saved). Each callback below ends by starting exactly
     * one page.
     */
    private void routeByFuelType(String vid) {
        if (!(context instanceof android.app.Activity)) {
            context.startActivity(new Intent(context, RefuelingListActivity.class));
            return;
        }

        AppPreferences pref = new AppPreferences(context);
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("id", vid);

        cn.privabex.trwuliu.driver.htpp.ApiRequests.getRequest(
                "common/v1.0/get_vehicle_info",
                pref.getString(cn.privabex.trwuliu.driver.utils.MyContents.ACCESSTOKEN, ""),
                pref.getString(cn.privabex.trwuliu.driver.utils.MyContents.DEVICEID, ""),
                params,
                new cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        cn.privabex.trwuliu.driver.utils.ToastUtil.showMessage("服务器繁忙,请重试", mcontext);
                        context.startActivity(new Intent(context, RefuelingListActivity.class));
                    }

                    @Override
                    public void onSuccess(String succ) {
                        super.onSuccess(succ);
                        String fuelType = "";
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(succ);
                            String code = json.optString("code");
                            if ("200".equals(code)) {
                                org.json.JSONObject entityJson = json.optJSONObject("entity");
                                if (entityJson != null) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    cn.privabex.trwuliu.driver.bean.VehicleEntity vehicle =
                                            gson.fromJson(entityJson.toString(), cn.privabex.trwuliu.driver.bean.VehicleEntity.class);
                                    if (vehicle != null) {
                                        fuelType = vehicle.getFuelType();
                                    }
                                }
                            } else {
                                // For a non-200 code the nested message object supplies the toast
                                // text; if that object is absent, getJSONObject throws, the catch
                                // below swallows it, and the page still opens.
                                org.json.JSONObject messageJson = json.getJSONObject("message");
                                cn.privabex.trwuliu.driver.utils.ToastUtil.showMessage(messageJson.optString("message"), mcontext);
                            }
                        } catch (Exception ignored) {
                        }

                        // Only a fuel type of "C", in either case, opens the charging page; every
                        // other value, including empty, opens the refuelling list.
                        if ("C".equalsIgnoreCase(fuelType)) {
                            context.startActivity(new Intent(context, cn.privabex.trwuliu.driver.business.mine.fuel.charge.ChargingActivity.class));
                        } else {
                            context.startActivity(new Intent(context, RefuelingListActivity.class));
                        }
                    }
                });
    }


    /**
     * 设置当前时间，如果不大于0，则不显示加油按钮
     */
    private long currentTime;
    /**
     * Takes the caller's time in milliseconds, which is compared against the unload time; the
     * value persists across binds, so it must be set before onBind for the refuel button to
     * reflect it.
     */
    public void setCurrentTime(long currentTime){
        this.currentTime = currentTime;
    }

    /**
     * Shows the refuel button for every status "3" row, and for status "4", "5" or "6" rows only
     * within one day (86,400,000 ms) after a positive unload time; nothing shows when currentTime
     * is not positive. Example: currentTime 100,000,000 and unloadTime 20,000,000 leave a gap of
     * 80,000,000, so the button shows; an unloadTime of 10,000,000 leaves 90,000,000 and hides it.
     */
    private void updateConfirmVisibility(WayBillEntity entity) {
        boolean show = false;
        if (entity != null && currentTime > 0) {
            String status = entity.getStatus();
            if ("3".equals(status)) {
                show = true;
            } else if (("4".equals(status) || "5".equals(status) || "6".equals(status))) {
                long unloadTime = entity.getUnloadTime();
                if (unloadTime > 0 && currentTime - unloadTime <= 24 * 60 * 60 * 1000L) {
                    show = true;
                }
            }
        }

        int visibility = show ? View.VISIBLE : View.GONE;
        if (confirmView.getVisibility() != visibility) {
            confirmView.setVisibility(visibility);
        }
    }

    /**
     * entity must not be null, since its getters are called before any check. Holders are reused,
     * so any view that the chosen branch does not set keeps the text or visibility from the row's
     * previous bind.
     */
    @Override
    public void onBind(final WayBillEntity entity) {
        super.onBind(entity);
        // Looks up the label for the goods weight unit code in the dictionary under the key as
        // written; the result is appended after prices and capacities below.
        weightUnit = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());
        orderNoView.setText(entity.getOrderNo());
        goodsNameView.setText(entity.getGoodsName());
        String takeCapacity = Utils.fun6(entity.getTakeCapacity());
        String unloadCapacity = Utils.fun6(entity.getUnloadCapacity());
        String takeTime = TimeUtils.getDotTimeStr(entity.getTakeTime());
        String unloadTime = TimeUtils.getDotTimeStr(entity.getUnloadTime());

        // Reset before the switch because only the status 4 branch may show this icon, and a
        // reused row could still show it from an earlier bind.
        poundCheckIcon.setVisibility(View.GONE);
        String settleObj = entity.getSettleObj();
        String ptype = entity.getType();
        Integer psettleMode = entity.getSettleMode();
        // A status outside "1" to "7" matches no case, so the label, sections, addresses and price
        // keep their previous content.
        switch (entity.getStatus()) {
            case "1":
                //待接单
                statusView.setText("待接单");
                statusView.setTextColor(context.getResources().getColor(R.color.color_c6a95e));
                statusView.setBackgroundResource(R.drawable.shape_stroke_c6a95e);
                payInfoLayout.setVisibility(View.GONE);
                timeInfoLayout.setVisibility(View.GONE);
                hiddenLayout.setVisibility(View.GONE);
                // 地址
                if (entity.isAddrHide()) {
                    try {
                        loadAddrView.setText(entity.getLoadAddr().replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(entity.getUnloadAddr().replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(entity.getLoadAddr());
                    unloadAddrView.setText(entity.getUnloadAddr());
                }
                // 运单价格
                priceLabelView.setText("运费单价:");
                // Per-unit price order: type "3" with settle mode 2 shows the exclusive-price
                // string. Otherwise settle object "4" uses the profit freight price, origin "2"
                // uses the broker price, and anything else uses the shipper price, each ending in
                // 元/ plus the weight unit. Statuses 2 and 7 repeat this order.
                if ("3".equals(ptype) && psettleMode != null && psettleMode == 2){
                    priceView.setText(context.getResources().getString(R.string.exclusive_price));
                } else if ("4".equals(settleObj)) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getProfitFreightPrice())) + "元/" + weightUnit);
                } else if ("2".equals(entity.getOrigin())) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
            case "2":
                //待提货
                statusView.setText("待提货");
                statusView.setTextColor(context.getResources().getColor(R.color.common_blue_1));
                statusView.setBackgroundResource(R.drawable.shape_stroke_4a90e2);
                payInfoLayout.setVisibility(View.GONE);
                timeInfoLayout.setVisibility(View.GONE);
                hiddenLayout.setVisibility(View.GONE);
                // 地址
                loadAddrView.setText(entity.getLoadAddr());
                unloadAddrView.setText(entity.getUnloadAddr());
                // 运单价格
                priceLabelView.setText("运费单价:");
                if ("3".equals(ptype) && psettleMode != null && psettleMode == 2){
                    priceView.setText(context.getResources().getString(R.string.exclusive_price));
                } else if ("4".equals(settleObj)) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getProfitFreightPrice())) + "元/" + weightUnit);
                } else if ("2".equals(entity.getOrigin())) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
            case "3":
                //待卸货
                statusView.setText("待卸货");
                statusView.setTextColor(context.getResources().getColor(R.color.color_b7d375));
                statusView.setBackgroundResource(R.drawable.shape_stroke_b7d375);
                payInfoLayout.setVisibility(View.VISIBLE);
                timeInfoLayout.setVisibility(View.GONE);
                hiddenLayout.setVisibility(View.GONE);
                // 地址
                loadAddrView.setText(entity.getLoadAddr());
                unloadAddrView.setText(entity.getUnloadAddr());
                // 装卸货时间、吨数
                priceLabelView.setText("预估运费:");
                // From this status on, the estimate amount is shown as a total ending in 元 with no
                // per-unit suffix, unless the exclusive-price case applies.
                if ("3".equals(ptype) && psettleMode != null && psettleMode == 2){
                    priceView.setText(context.getResources().getString(R.string.exclusive_price));
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())) + "元");
                }
                // Only the take time and take capacity are filled for status 3; the unload line is
                // written from status 4 on.
                takeTimeView.setText(takeTime + " " + takeCapacity + weightUnit);
                break;
            case "4":
                //待签收
                statusView.setText("待签收");
                statusView.setTextColor(context.getResources().getColor(R.color.color_ffcc66));
                statusView.setBackgroundResource(R.drawable.shape_stroke_ffcc66);
                payInfoLayout.setVisibility(View.VISIBLE);
                timeInfoLayout.setVisibility(View.VISIBLE);
                hiddenLayout.setVisibility(View.GONE);
                // 地址
                loadAddrView.setText(entity.getLoadAddr());
                unloadAddrView.setText(entity.getUnloadAddr());
                // 装卸货时间、吨数
                priceLabelView.setText("预估运费:");
                if ("3".equals(ptype) && psettleMode != null && psettleMode == 2){
                    priceView.setText(context.getResources().getString(R.string.exclusive_price));
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())) + "元");
                }
                takeTimeView.setText(takeTime + " " + takeCapacity + weightUnit);
                unloadTimeView.setText(unloadTime + " " + unloadCapacity + weightUnit);

                // A null pound check status leaves the icon hidden by the reset above; 1 shows the
                // checked image, 3 the rejected image, and any other value hides it.
                Integer poundDocCheckStatus = entity.getPoundDocCheckStatus();
                if (poundDocCheckStatus != null) {
                    if (poundDocCheckStatus == 1) {
                        poundCheckIcon.setVisibility(View.VISIBLE);
                        poundCheckIcon.setBackgroundResource(R.mipmap.ic_pound_checked);
                    } else if(poundDocCheckStatus == 3) {
                        poundCheckIcon.setVisibility(View.VISIBLE);
                        poundCheckIcon.setBackgroundResource(R.mipmap.ic_pound_rejected);
                    } else {
                        poundCheckIcon.setVisibility(View.GONE);
                    }
                }
                break;
            case "5":
                //已签收
                statusView.setText("已签收");
                statusView.setTextColor(context.getResources().getColor(R.color.color_a6b2c3));
                statusView.setBackgroundResource(R.drawable.shape_stroke_a6b2c3);
                payInfoLayout.setVisibility(View.VISIBLE);
                timeInfoLayout.setVisibility(View.VISIBLE);
                hiddenLayout.setVisibility(View.GONE);
                // 地址
                if (entity.isAddrHide()) {
                    try {
                        loadAddrView.setText(entity.getLoadAddr().replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(entity.getUnloadAddr().replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(entity.getLoadAddr());
                    unloadAddrView.setText(entity.getUnloadAddr());
                }
                // 装卸货时间、吨数
                priceLabelView.setText("结算运费:");
                // Apart from the exclusive-price case, settle object "4" shows the driver's
                // profit-share amount and any other value shows the driver amount, both as totals
                // in 元.
                if ("3".equals(ptype) && psettleMode != null && psettleMode == 2){
                    priceView.setText(context.getResources().getString(R.string.exclusive_price));
                } else if ("4".equals(entity.getSettleObj())) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getProfitShareDriverAmount())) + "元");
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getDriverAmount())) + "元");
                }
                takeTimeView.setText(takeTime + " " + takeCapacity + weightUnit);
                unloadTimeView.setText(unloadTime + " " + unloadCapacity + weightUnit);
                break;
            case "6":
                //已完成
                statusView.setText("已完成");
                statusView.setTextColor(context.getResources().getColor(R.color.color_66ccdf));
                statusView.setBackgroundResource(R.drawable.shape_stroke_66ccdf);
                payInfoLayout.setVisibility(View.VISIBLE);
                timeInfoLayout.setVisibility(View.VISIBLE);
                hiddenLayout.setVisibility(View.GONE);
                // 地址
                if (entity.isAddrHide()) {
                    try {
                        loadAddrView.setText(entity.getLoadAddr().replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(entity.getUnloadAddr().replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(entity.getLoadAddr());
                    unloadAddrView.setText(entity.getUnloadAddr());
                }
                // 装卸货时间、吨数
                priceLabelView.setText("已收运费:");
                // Apart from the exclusive-price case, settle object "1" shows the broker amount
                // and any other value shows the received amount.
                if ("3".equals(ptype) && psettleMode != null && psettleMode == 2){
                    priceView.setText(context.getResources().getString(R.string.exclusive_price));
                } else if ("1".equals(entity.getSettleObj())) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getBrokerAmount())) + "元");
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getReceivedAmount())) + "元");
                }
                takeTimeView.setText(takeTime + " " + takeCapacity + weightUnit);
                unloadTimeView.setText(unloadTime + " " + unloadCapacity + weightUnit);
                break;
            case "7":
                //已取消
                statusView.setText("已取消");
                statusView.setTextColor(context.getResources().getColor(R.color.color_a0a0a0));
                statusView.setBackgroundResource(R.drawable.shape_stroke_a0a0a0);
                // A status 7 row hides the pay and time sections and goes back to the per-unit
                // price order used for statuses 1 and 2.
                payInfoLayout.setVisibility(View.GONE);
                timeInfoLayout.setVisibility(View.GONE);
                hiddenLayout.setVisibility(View.GONE);
                // 地址
                if (entity.isAddrHide()) {
                    try {
                        loadAddrView.setText(entity.getLoadAddr().replace(entity.getLoadDetail(), ""));
                    } catch (Exception e) {
                        loadAddrView.setText(entity.getLoadAddr());
                    }
                    try {
                        unloadAddrView.setText(entity.getUnloadAddr().replace(entity.getUnloadDetail(), ""));
                    } catch (Exception e) {
                        unloadAddrView.setText(entity.getUnloadAddr());
                    }
                } else {
                    loadAddrView.setText(entity.getLoadAddr());
                    unloadAddrView.setText(entity.getUnloadAddr());
                }
                // 运单价格
                priceLabelView.setText("运费单价:");
                if ("3".equals(ptype) && psettleMode != null && psettleMode == 2){
                    priceView.setText(context.getResources().getString(R.string.exclusive_price));
                } else if ("4".equals(settleObj)) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getProfitFreightPrice())) + "元/" + weightUnit);
                } else if ("2".equals(entity.getOrigin())) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())) + "元/" + weightUnit);
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())) + "元/" + weightUnit);
                }
                break;
        }

        // 货主
        if ("1".equals(entity.getOrigin())) {
            if ("3".equals(entity.getType())) {
                cargoOwnerLabelView.setText("货主信息:");
                if (!TextUtils.isEmpty(entity.getShuntCompany()) && entity.getShuntCompany().contains("-")) {
                    String title = entity.getShuntCompany().substring(entity.getShuntCompany().indexOf("-") + 1);
                    cargoOwnerView.setText(title);
                } else {
                    cargoOwnerView.setText(entity.getShuntCompany());
                }
            } else {
                cargoOwnerLabelView.setText("货主信息:");
                if (!TextUtils.isEmpty(entity.getShipperCname()) && entity.getShipperCname().contains("-")) {
                    String title = entity.getShipperCname().substring(entity.getShipperCname().indexOf("-") + 1);
                    cargoOwnerView.setText(title);
                } else {
                    cargoOwnerView.setText(entity.getShipperCname());
                }
            }
        } else if ("2".equals(entity.getOrigin())) {
            cargoOwnerLabelView.setText("联盟信息:");
            cargoOwnerView.setText(entity.getBrokerName());
        }

        // The icon and button are set after the switch, from the status codes, independently of
        // which branch ran.
        exceptionIcon.setVisibility(isAbnormal(entity) ? View.VISIBLE : View.GONE);
        updateConfirmVisibility(entity);

        // Listeners are replaced on every bind and capture this entity, so a tap acts on the row's
        // current waybill rather than one bound earlier.
        copyOrderNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CopyUtil.copyToClipboard(context, entity.getOrderNo());
                ToastHelper.showToast(context, context.getResources().getString(R.string.copy_success));
            }
        });
        // The button may be hidden by updateConfirmVisibility; when it is visible, a tap routes to
        // the charging or refuelling page through openRefuelPage.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRefuelPage(entity);
            }
        });
    }
}
