package app.waybill2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.MessageArry;
import cn.privabex.trwuliu.driver.bean.MessageList;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.WaitingLoadNotifyEntity;
import cn.privabex.trwuliu.driver.bean.WaitingLoadOrdersEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetail;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailMapEntity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.charge.ChargingActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.business.vehicle.VehicleDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AuditStatusDialog;
import cn.privabex.trwuliu.driver.popdialog.CheckboxDialog;
import cn.privabex.trwuliu.driver.popdialog.DateTimePickPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.TimePickerPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.DragImage;
import com.google.gson.Gson;
import preferences.AppPreferences;
import storage.PreferenceHelper;
import java.math.BigDecimal;
import java.util.HashMap;
import org.json.JSONObject;

public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG;

    private static final String[] statusTexts;

    private DateTimePickPopup pickerDialog;

    private double loadLat;
    private double loadLon;
    private double unloadLat;
    private double amount;

    private LinearLayout container;

    private String orderNo;
    private OrderShuntExtendBean shuntExtend;
    private String orderId2;
    private String vehicleId2;
    private String brokerId;

    private WayBillDetailEntity waybillDetail;
    private long shipperCid;//货主Id
    private String brokerTel;
    private String carrierName;
    private TextView goodsNameView;
    private TextView shipperNameView;

    private String vehicleType;

    private String brokerName2;
    private String brokerName;

    private long deadlineTime;
    private long planTimeB;

    private String aliasOne;
    private String aliasTwo;

    private boolean allowCancel = true;

    private String carrierCid;
    private String cargoType;
    private String cargoName;

    private WayBillDetail wayBillDetail;
    private Long planCreateTime;

    private String status = "";

    private String cargoType2;
    private String loadAddr;

    private String loadCounty;
    private String unloadCounty;

    private boolean canSign = false;

    private String loadContactName;
    private AbnormalInfoEntity abnormalInfo;

    private ConstraintLayout actionLayout2;

    private DragImage dragImage;

    private TextView tvHint;

    private TitleDescDialog confirmDialog2;
    private WayBillDetailMapEntity wayBillDetailMap;
    private long monthMillis;
    private String loadAddress2;

    private String signType;

    private String orderIds;

    private String takeIds;
    private float locationTilt;
    private AuditStatusDialog cancelDialog;
    private CheckboxDialog checkboxDialog;
    private PlanDeductPopup planDeductPopup;
    private TextView priceView;
    private TextView oilCardView;
    private TextView insuranceFeeView;
    private TextView docsLayout;
    private TextView errorText;
    private TextView infoText;
    private TextView bottomText;
    private TextView statusHint;
    private TextView descText;

    private long billingCid;
    private Integer createBy;

    private int retryCount;

    private View emptyView;
    private TextView emptyHintText2;

    private int count;
    private boolean isWayDetail;
    private Boolean canFinish;
    private double remindAmount;

    private boolean isOnRoute = false;

    private void openRoute() {
        pickerDialog = new DateTimePickPopup(getContext());
        // Picked times cannot be later than the waybill's end-of-load time.
        pickerDialog.setMaxTime(waybillDetail.getEndLoadTime());
        pickerDialog.setOnClickListener(new DateTimePickPopup.DateSelectListener() {
            @Override
            public void onDateSelected(long dateTime) {
                updateTimer(WayBillFragment.this, true, dateTime);
            }

            @Override
            public void onCancel() {
                getPopupDialog2(WayBillFragment.this).dismiss();
            }
        });
        pickerDialog.showBottom();
    }

    private void loadMessageCount() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        ApiRequests.getRequest("common/message/v1.0/count", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), paramMap,
                new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        // The toast is skipped when the fragment's activity is already gone, since
                        // the context may no longer be usable.
                        if (isActivityGone(WayBillFragment.this)) {
                            return;
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            setHasPendingDeduct(WayBillFragment.this, false);
                            MessageList msg = new Gson().fromJson(content, MessageList.class);
                            // The flag is cleared before the loop, so a previous result does not
                            // stick. It turns true at the first entry with a positive count.
                            for (MessageArry arry : msg.getEntity()) {
                                if (arry.getCount() > 0) {
                                    setHasPendingDeduct(WayBillFragment.this, true);
                                    break;
                                }
                            }

                            // The header image is chosen from isLoaded, not from the flag just
                            // computed.
                            if (isLoaded(WayBillFragment.this)) {
                                getHeaderImage(WayBillFragment.this).setBackgroundResource(2131624376);
                            } else {
                                getHeaderImage(WayBillFragment.this).setBackgroundResource(2131624161);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void confirmTakeOrder(long startTime, long endTime, int i) {
        final TimePickerPopup dialog2 = new TimePickerPopup(context);
        // The plan creation time is passed along with the range, and may still be null when it was
        // never set.
        dialog2.setData(startTime, endTime, planCreateTime, i, false);
        dialog2.setOnClickListener(new TimePickerPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(long time) {
                dialog2.dismiss();
                // The dialog is closed before saving. The same i that opened the picker is handed
                // on, so the save knows which time it belongs to.
                saveActualTime(time, i);
            }

            @Override
            public void onCancel() {
                dialog2.dismiss();
            }
        });
        dialog2.showBottom();
    }

    private void checkWaitingLoadNotify() {
        ApiRequests.getRequest("/api/driver/v1.0/waiting_load_orders", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new HashMap<String, Object>(), new LoadingResponseHandler(context, "") {

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            WaitingLoadNotifyEntity entity = new Gson().fromJson(content, WaitingLoadNotifyEntity.class);
                            if (entity == null) {
                                return;
                            }

                            // Only a 200 code is acted on. Other codes and a null entity end
                            // silently.
                            if (entity.getCode() == 200) {
                                WaitingLoadOrdersEntity loadOrdersEntity = entity.getEntity();
                                if (loadOrdersEntity == null) {
                                    return;
                                }
                                if (loadOrdersEntity.isNotify()) {
                                    notifyWaitingLoad(WayBillFragment.this);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void loadPlanStatus(WayBillDetailEntity entity) {
        if (entity == null) {
            return;
        }
        // A missing creator is sent as 0.
        loadPlanDeduct(entity.getPlanId(), createBy != null ? createBy.intValue() : 0);
    }

    private void openRefuelingOrCharging() {
        // With no vehicle bound, the refueling list opens at once without asking for the fuel
        // type.
        if (TextUtils.isEmpty(vehicleId2)) {
            startActivity(new Intent(context, RefuelingListActivity.class));
            return;
        }

        // Preferences may be unset at this point, so they are created on demand before reading the
        // token.
        if (appPreferences == null) {
            appPreferences = new AppPreferences(context);
        }

        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("id", vehicleId2);
        ApiRequests.getRequest("common/v1.0/get_vehicle_info", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), paramMap, new LoadingResponseHandler(context, "") {

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", context);
                        // On a network failure the refueling list still opens, so the user is
                        // never left without a screen.
                        startActivity(new Intent(context, RefuelingListActivity.class));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject json2 = new JSONObject(content);
                            String code = json2.getString("code");
                            // The code is compared as a string, so it must be exactly "200".
                            if (code.equals("200")) {
                                JSONObject json_entity = json2.getJSONObject("entity");
                                if (json_entity != null) {
                                    VehicleEntity vo = new Gson().fromJson(json_entity.toString(), VehicleEntity.class);
                                    if (vo != null) {
                                        String fuel = vo.getFuelType();
                                        // Only fuel type "C" goes to charging. This return skips
                                        // the refueling fallback below.
                                        if ("C".equals(fuel)) {
                                            startActivity(new Intent(context, ChargingActivity.class));
                                            return;
                                        }
                                    }
                                }
                            } else {
                                JSONObject json_message = json2.getJSONObject("message");
                                ToastUtil.showMessage(json_message.getString("message"), context);
                            }

                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", context);
                        }
                        // Every other outcome reaches this line and opens the refueling list: a
                        // non-C fuel type, a null entity, an error code or a parse failure.
                        startActivity(new Intent(context, RefuelingListActivity.class));
                    }
                });
    }

    private void showDepositDialog() {
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setDesc(getResources().getString(2131755638)).setLeftButtonText(getResources().getString(2131755386))
                .setRightButtonText(getResources().getString(2131756216));
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                // The deposit screen opens only from the right button. The left button just closes
                // the dialog.
                startActivity(new Intent(context, DepositActivity.class));
            }
        }).show();
    }

    private void bindWayBill(WayBillDetailEntity entity,
                             int listPosition, String loadAddress, int i3, String statusText, boolean visibleAction,
                             int type) {

        // The fields must be filled before the summary is drawn, because the summary reads the
        // state set here.
        fillWayBillDetail(entity);
        showSummaryView(entity, listPosition, loadAddress, i3, statusText, visibleAction, type);

        // The license check only runs for waybills that have a vehicle.
        if (entity.getVehicleId() != null) {
            loadLackOfLicense(entity.getVehicleId(), false, false);
        }
    }

    private void showCancelDialog() {
        final MessageDialog dialog2 = new MessageDialog(context);
        dialog2.setDesc(getResources().getString(2131755655));
        dialog2.setLeftButtonText(getResources().getString(2131755393));
        dialog2.setRightButtonText(getResources().getString(2131755555));
        dialog2.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog2.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog2.dismiss();
                // The reset runs only after the right button is pressed, and the dialog is
                // dismissed first.
                resetState(WayBillFragment.this);
            }
        }).show();
    }

    private void fillWayBillDetail(WayBillDetailEntity entity) {
        // The action layout starts hidden on every bind. Later steps decide whether it shows
        // again.
        actionLayout2.setVisibility(View.GONE);
        waybillDetail = entity;

        billingCid = entity.getBillingCid();

        waybillDetail.getVehicleNo();
        // Stores the billing cid globally, so other screens read the most recently bound waybill.
        PreferenceHelper.getInstance().putLong(ConstantsUtil.TJCODE, entity.getBillingCid());
        orderId2 = entity.getId();
        brokerId = entity.getBrokerId();
        orderNo = entity.getOrderNo();
        status = entity.getStatus();
        monthMillis = entity.getStartLoadTime();
        OrderExtendEntity extend = entity.getExtend();
        // Without an extend block, createBy keeps whatever value it had before.
        if (extend != null) {
            createBy = extend.getCreateBy();
        }
        loadAddress2 = entity.getOrigin();

        // The plan creation time is only taken for type 1. For other types the value from an
        // earlier detail is kept.
        if (entity.getType() == 1) {
            planCreateTime = entity.getPlanCreateTime();
        }

        shipperCid = entity.getShipperCid();
        vehicleId2 = entity.getVehicleId();
        loadAddr = entity.getLoadAddr();
        loadLat = entity.getLoadLat();
        loadLon = entity.getLoadLon();
        cargoType2 = entity.getUnloadAddr();
        unloadLat = entity.getUnloadLat();
        amount = entity.getUnloadLon();
        count = entity.getType();

        int oilMode = entity.getOilcardMode();
        String oilcardRatio = entity.getOidcardRatio();

        loadContactName = entity.getLoadContacts();
        carrierName = entity.getLoadContactsTel();
        carrierCid = entity.getUnloadContacts();
        cargoType = entity.getUnloadContactsTel();
        cargoName = entity.getShipperTel();

        vehicleType = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());

        brokerName2 = entity.getBrokerName();
        brokerTel = entity.getBrokerTel();
        brokerName = entity.getSettleObj();
        String oilcardAmount = entity.getOilcardAmount();
        loadCounty = entity.getLoadCounty();
        unloadCounty = entity.getUnloadCounty();

        planTimeB = entity.getTakeTime();
        deadlineTime = entity.getUnloadTime();

        // This only ever clears the flag. A later detail with status 2 does not set it back to
        // true here.
        if (!"2".equals(status)) {
            allowCancel = false;
        }

        goodsNameView.setText(entity.getGoodsName());

        // Integer.valueOf throws NumberFormatException when status is null, empty or not numeric,
        // so the detail must always carry a numeric status string.
        int statusCode = Integer.valueOf(status);
        // Only status 3 passes this range check. Every other code hides the empty view and the
        // status hint.
        if (2 < statusCode && statusCode < 4) {
            emptyView.setVisibility(View.VISIBLE);
            statusHint.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
            statusHint.setVisibility(View.GONE);
        }

        if (2 == count) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(String.format("计划余量 %s%s", entity.getPlanSurplusCapacity(), DefaultDicUtil.getDic("hwzldwdm", entity.getPlanTotalCapacityUnit())));
        }

        aliasOne = entity.getLoadAddrAlias();
        aliasTwo = entity.getUnloadAddrAlias();


        docsLayout.setText("单价");
        Integer settleMode = entity.getSettleMode();
        // With type 3 and settle mode 2, a fixed text resource replaces the unit price and the
        // unit hint is hidden. The same rule is repeated for status 3 below.
        if (count == 3 && settleMode != null && settleMode == 2) {
            priceView.setText(getResources().getString(2131756509));
            tvHint.setVisibility(View.INVISIBLE);
        } else {
            // Price source order: settle object "4" uses the profit freight price, origin "2" uses
            // the broker price, and anything else uses the shipper price.
            if ("4".equals(brokerName)) {
                priceView.setText(Utils.fun2(new BigDecimal(entity.getProfitFreightPrice())));
            } else if ("2".equals(loadAddress2)) {
                priceView.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())));
            } else {
                priceView.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())));
            }
            tvHint.setText("元/" + vehicleType);
            tvHint.setVisibility(View.VISIBLE);
        }

        // These cases overwrite the unit price set above. Statuses 3 to 6 show an estimated or
        // final amount, and status 7 goes back to the broker or shipper price. Unknown statuses
        // keep the unit price.
        switch (status) {
            case "1":
                refreshAddresses(entity);
                break;
            case "2":
                showAddresses();
                break;
            case "3":
                showAddresses();

                docsLayout.setText("预估运费");
                if (count == 3 && settleMode != null && settleMode == 2) {
                    priceView.setText(getResources().getString(2131756509));
                    tvHint.setVisibility(View.INVISIBLE);
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
                    tvHint.setText("元");
                    tvHint.setVisibility(View.VISIBLE);
                }

                checkVehicleStatus();
                break;

            case "4":
                errorText.setText("待签收");
                showAddresses();
                priceView.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
                docsLayout.setText("预估运费");
                tvHint.setText("元");
                break;

            case "5":
                errorText.setText("已签收");
                refreshAddresses(entity);
                priceView.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
                break;
            case "6":
                errorText.setText("已完成");
                refreshAddresses(entity);
                priceView.setText(Utils.fun2(new BigDecimal(entity.getFinishAmount())));
                break;

            case "7":
                errorText.setText("已取消");
                refreshAddresses(entity);
                if ("2".equals(loadAddress2)) {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())));
                } else {
                    priceView.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())));
                }
                break;
        }

        boolean isBuyIns = entity.isBuyIns();
        int insOwner = entity.getInsObj();

        if (isBuyIns && insOwner == 2) {
            if ("1".equals(status) || "2".equals(status)) {
                insuranceFeeView.setVisibility(View.VISIBLE);
                double insuranceAmount = entity.getInsPrice();
                Double insRate = entity.getInsRate();
                Integer insType = entity.getInsType();

                // Type 2 shows the price as a flat fee. Type 1 multiplies the price by the rate
                // per unit. Any other type, or a zero price or rate, hides the fee.
                if (insType != null && insType == 2 && insuranceAmount > 0) {
                    String insuranceAmountStr = Utils.fun2(new BigDecimal(insuranceAmount));
                    insuranceFeeView.setText(String.format("大易宝服务费%s元", insuranceAmountStr));

                } else if (insType != null && insType == 1 && insRate != null && insRate > 0 && insuranceAmount > 0) {
                    // The rate is a percentage of the price. For example, a price of 200 at a rate
                    // of 1.5 gives 200 * 1.5 * 0.01 = 3.00 per weight unit.
                    insuranceAmount = (insuranceAmount * insRate) * 0.01;
                    String insuranceAmountStr = Utils.fun2(new BigDecimal(insuranceAmount));
                    insuranceFeeView.setText(String.format("大易宝服务费%s元/%s", insuranceAmountStr, vehicleType));

                } else {
                    insuranceFeeView.setVisibility(View.GONE);
                }

            } else {
                // Outside statuses 1 and 2, the settled insurance amount is shown instead of price
                // times rate, and only while the insurance owner is still 2.
                double insuranceAmount = entity.getInsuranceAmount();
                if (insuranceAmount > 0 && entity.getInsObj() == 2) {
                    insuranceFeeView.setVisibility(View.VISIBLE);
                    String insuranceAmountStr = Utils.fun2(new BigDecimal(insuranceAmount));
                    insuranceFeeView.setText(String.format("大易宝服务费%s元", insuranceAmountStr));
                } else {
                    insuranceFeeView.setVisibility(View.GONE);
                }
            }
        } else {
            insuranceFeeView.setVisibility(View.GONE);
        }

        // Hidden first, so a non-positive or blank value leaves it hidden.
        oilCardView.setVisibility(View.GONE);
        if ("1".equals(status) || "2".equals(status)) {
            // In statuses 1 and 2, mode 1 shows the fuel share as a percentage ratio, and other
            // modes show a fixed amount. A blank or non-positive value leaves the view hidden.
            if (1 == oilMode) {
                if (!TextUtils.isEmpty(oilcardRatio)) {
                    float ratio = Float.valueOf(oilcardRatio);
                    if (ratio > 0) {
                        oilCardView.setVisibility(View.VISIBLE);
                        // %% prints a literal percent sign after the ratio.
                        oilCardView.setText(String.format("油/气/电费%s%%", ratio));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(oilcardAmount)) {
                    float amount = Float.valueOf(oilcardAmount);
                    if (amount > 0) {
                        oilCardView.setVisibility(View.VISIBLE);
                        oilCardView.setText(String.format("油/气/电费%s元", Utils.fun2(new BigDecimal(amount))));
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(oilcardAmount)) {
                float amount = Float.valueOf(oilcardAmount);
                if (amount > 0) {
                    oilCardView.setVisibility(View.VISIBLE);
                    oilCardView.setText(String.format("油/气/电费%s元", Utils.fun2(new BigDecimal(amount))));
                }
            }
        }

        // Origin "1" names the shipper, and any other origin names the broker.
        if ("1".equals(loadAddress2)) {
            shipperNameView.setText(entity.getShipperCname());
        } else {
            shipperNameView.setText(brokerName2);
        }

        checkLocationPermissions();
    }

    private void showStatusDialog(int info,
                                  boolean isOldVehicle, String vehicleId, Long uid) {
        // One dialog is reused across calls, but its status and listener are replaced each time.
        if (cancelDialog == null) {
            cancelDialog = new AuditStatusDialog(getContext());
        }

        cancelDialog.setStatus(info).setListener(new AuditStatusDialog.AuditDialogListener() {
            @Override
            public void onActionClick() {
                // Status 7 only closes the dialog.
                if (info == 7) {
                    getCancelDialog(WayBillFragment.this).dismiss();
                    if (getCancelDialog(WayBillFragment.this) != null) {
                        getCancelDialog(WayBillFragment.this).dismiss();
                    }
                    return;
                }

                // Status 8 closes the dialog and checks the vehicle again.
                if (info == 8) {
                    getCancelDialog(WayBillFragment.this).dismiss();
                    checkVehicleStatus();
                    return;
                }

                // Status 9 opens the vehicle screen for a result with request code 1800. Older
                // vehicles use the temporary number screen, which gets no verify status. Other
                // statuses do nothing on click.
                if (info == 9) {
                    if (isOldVehicle) {
                        startActivityForResult(
                                new Intent(context, TempVehicleNumActivity.class)
                                        .putExtra("id", vehicleId)
                                        .putExtra("bindId", "" + String.valueOf(uid))
                                        .putExtra("origin", "view")
                                        .putExtra("backname", "接单"),
                                1800);
                    } else {
                        startActivityForResult(
                                new Intent(context, VehicleDetailActivity.class)
                                        .putExtra("id", vehicleId)
                                        .putExtra("bindId", "" + String.valueOf(uid))
                                        .putExtra("verifyStatus", info)
                                        .putExtra("backname", "接单"),
                                1800);
                    }
                    return;
                }
            }

            @Override
            public void onDismiss() {
                // Dismissing the dialog logs the user out. The two guide flags are written after
                // clear() so they stay set for the next login.
                clearUserInfo();
                appPreferences.clear();
                appPreferences.putBoolean("has_sub_guide", true);
                appPreferences.putBoolean("has_calender_guide", true);
                DriverApplication.getAppInstance().tokenClear();
                DriverApplication.getAppInstance().userClear();
                DriverApplication.getAppInstance().deleteAlias();
                startActivity(new Intent(getContext(), DriverLoginActivity.class));
            }
        });
        cancelDialog.show();
    }

    // Static accessors used by the callbacks of this fragment.
    static CheckboxDialog getCheckboxDialog(WayBillFragment fragment) {
        return fragment.checkboxDialog;
    }

    static String getUnloadContactsTel(WayBillFragment fragment) {
        return fragment.cargoType;
    }

    static void callTransitResult(WayBillFragment fragment, TransitEntity entity) {
        fragment.onTransitResult(entity);
    }

    static void callUpdateStatusView(WayBillFragment fragment, int i3, boolean z3, int i4) {
        fragment.updateStatusView(i3, z3, i4);
    }

    static double getRemindAmount(WayBillFragment fragment) {
        return fragment.remindAmount;
    }

    static Boolean getCanFinish(WayBillFragment fragment) {
        return fragment.canFinish;
    }

    static void callLoadData(WayBillFragment fragment, boolean z3) {
        fragment.loadData(z3);
    }

    static void callUpdateRefreshing(WayBillFragment fragment, boolean z3) {
        fragment.updateRefreshing(z3);
    }

    static String getTakeIds(WayBillFragment fragment) {
        return fragment.takeIds;
    }

    static String getSignType(WayBillFragment fragment) {
        return fragment.signType;
    }

    static String callFormatTime(WayBillFragment fragment, long time) {
        return fragment.formatTime(time);
    }

    static void callSaveActualTime(WayBillFragment fragment, long time, int i3) {
        fragment.saveActualTime(time, i3);
    }

    static float getLocationTilt(WayBillFragment fragment) {
        return fragment.locationTilt;
    }

    static WayBillDetailEntity getWaybillDetail(WayBillFragment fragment) {
        return fragment.waybillDetail;
    }

    static void callCheckVehicleStatus(WayBillFragment fragment) {
        fragment.checkVehicleStatus();
    }

    static void callClearUserInfo(WayBillFragment fragment) {
        fragment.clearUserInfo();
    }

    static TitleDescDialog getConfirmDialog2(WayBillFragment fragment) {
        return fragment.confirmDialog2;
    }

    static WayBillDetailMapEntity getWayBillDetailMap(WayBillFragment fragment) {
        return fragment.wayBillDetailMap;
    }

    static void callGetDeductInfoResult(WayBillFragment fragment, PlanDeductInfoEntity entity) {
        fragment.getDeductInfoResult(entity);
    }

    static void callShowStatusTip(WayBillFragment fragment, int i3) {
        fragment.showStatusTip(i3);
    }

    static DragImage getDragImage(WayBillFragment fragment) {
        return fragment.dragImage;
    }

    static void setAbnormalInfo(WayBillFragment fragment, AbnormalInfoEntity abnormalInfo) {
        fragment.abnormalInfo = abnormalInfo;
    }

    static void callLoadLackOfLicense(WayBillFragment fragment, String vehicleId, boolean z3, boolean z4) {
        fragment.loadLackOfLicense(vehicleId, z3, z4);
    }

    static String getLogTag() {
        return TAG;
    }

}
