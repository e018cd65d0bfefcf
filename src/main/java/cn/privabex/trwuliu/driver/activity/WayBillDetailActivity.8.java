package cn.privabex.trwuliu.driver.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveResult;
import cn.privabex.trwuliu.driver.bean.ModifyLoadAddrBean;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalResult;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.WBDetailBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.MenuPopup;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WayBillDetailActivity extends BaseActivity {

    private static final int request_location = 1002;

    private LinearLayout bottomLayout;
    private String driverPhone;
    private String loadingAddress;
    private ImageView arrowImage;
    private TextView goodsText;
    private double destLongitude;
    private TextView commissionView;
    private TextView shuntOreText;
    private String dispatchDate;
    private LinearLayout actionLayout;
    private TextView registeredText;
    private String allianceContactName;
    private double destLatitude;
    private TextView depositView;
    private Integer auditStatus;
    private TextView etaText;
    private double freightAmount;
    private TextView ataText;
    private int orderStatus;
    private double deductAmount;
    private TextView tvCompleteTime;
    private String driverFreightPrice;
    private String notes;
    private ConstraintLayout clBottomPanel;
    private OrderShuntExtendBean shuntExtend;
    private TextView remarkLabel;
    private String agreedPrice;
    private TextView contactText;
    private String modifyLoadAddrId;
    private String brokerFlag;
    private ConstraintLayout clStatusCard;
    private String modifyLoadAddr;
    private LinearLayout rateLayout;
    private String modifyUnloadAddr;
    private TextView goodsNameText;
    private TextView companyText;
    private String modifyRemark;
    private TextView loadTimeText2;
    private TextView cancelText;
    private long billMonthTime;
    private TextView contactButton;
    private TextView cityToText;
    private PendingDeductChecker deductChecker;
    private Integer level;
    private TextView loadAddrText;
    private WayBillDetailEntity detail;
    private TextView fromAddrText;
    private RelativeLayout layoutTop;
    private String titleString;
    private RelativeLayout backLayout;
    private LinearLayout bottomFeeLayout;
    private String status;
    private TextView amountText;
    private String capacityUnit;
    private LinearLayout feeLayout;
    private TextView shareDetailText;
    private TextView shareRuleText;
    private View container;
    private TextView cancelHintText;
    private TextView amountValueText;
    private TextView statusDescText;
    private TextView orderStatusText2;
    private TextView tvLabelU;
    private RatingBar ratingBar;
    private LinearLayout llCompanyInfo;
    private RelativeLayout headerLayout2;
    private RatingBar ratingBar2;
    private ConstraintLayout clScoreCard;
    private TextView payableAmountText;
    private RatingBar ratingBar3;
    private TextView amountText2;
    private WBDetailBean wayBillDetailBean;
    private RatingBar ratingBar4;
    private TextView freightSubsidyText;
    private String contactName;
    private RatingPopup deductDialog2;
    private TextView advanceLabel;
    private TextView deductText;
    private String contactPhone;
    private String loadContactName;
    private TextView modifyInfoText;
    private String orderId = "";
    private String shipperName;

    /**
     * Builds the request list from only the location permissions not yet granted, so a partial
     * grant asks again just for the missing one. The action runs only once both are granted and
     * GPS is on.
     */
    private void requestLocationPermission() {
        List<String> missing = new ArrayList<>();
        if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (androidx.core.content.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing, request_location);
        } else {
            // With permissions already held, a disabled GPS shows both the settings dialog and a
            // toast, and onStatusAction is not called.
            if (isGpsEnabled()) {
                onStatusAction();
            } else {
                showGpsDisabledDialog();
                ToastUtil.showMessage("GPS未开启!", this.mContext);
            }
        }
    }

    private void updateFeeDisplay() {
        // Status 3 with audit status 2 hides the commission and action rows. A null auditStatus
        // counts as no match, so the rows stay visible.
        if (orderStatus == 3 && auditStatus != null && auditStatus.intValue() == 2) {
            commissionView.setVisibility(8);
            actionLayout.setVisibility(8);
        } else {
            commissionView.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
        }
        // The broker share is read up front but only used in the share-mode 1 formula text.
        double shareAmount = this.detail.getBrokerProfitShareAmount();
        amountText.setText(String.format("%s 元",
                Utils.fun2(BigDecimal.valueOf(this.detail.getEstimateAmount()))));
        int shareMode = this.detail.getProfitShareMode();
        // When dispatchDate is "4", the breakdown depends on whether the broker profit may be
        // shown. Otherwise it always uses the quantity * unit price form.
        if ("4".equals(this.dispatchDate)) {
            if (this.detail.isShowBrokerProfit()) {
                String text;
                if (shareMode == 1) {
                    // Shows the text "quantity * price - share". driverPhone is parsed as a
                    // BigDecimal here, so it must hold a plain number or the constructor throws
                    // NumberFormatException.
                    text = String.format("%s * %s - %s",
                            Utils.fun2(new BigDecimal(this.driverPhone)),
                            Utils.fun2(BigDecimal.valueOf(this.detail.getProfitFreightPrice())),
                            Utils.fun2(new BigDecimal(shareAmount)));
                    shareRuleText.setText(this.getResources().getString(2131755747));
                } else {
                    // The unit price is derived as estimate / quantity; for example, an estimate
                    // of 500 and a quantity of "10" give 50. A quantity of "0" yields Infinity,
                    // which BigDecimal.valueOf rejects with NumberFormatException.
                    text = String.format("%s * %s",
                            Utils.fun2(new BigDecimal(this.driverPhone)),
                            Utils.fun2(BigDecimal.valueOf(this.detail.getEstimateAmount() / Float.valueOf(this.driverPhone))));
                }
                shareDetailText.setText(text);
            } else {
                // Without broker profit the fee row stops reacting to taps and its arrow is
                // hidden. INVISIBLE keeps the arrow's space so the layout does not shift.
                feeLayout.setClickable(false);
                arrowImage.setVisibility(View.INVISIBLE);
            }
        } else {
            String text = String.format("%s * %s",
                    Utils.fun2(new BigDecimal(this.driverPhone)),
                    Utils.fun2(BigDecimal.valueOf(this.detail.getEstimateAmount() / Float.valueOf(this.driverPhone))));
            shareDetailText.setText(text);
        }
        bindAmountBreakdown();
    }

    /**
     * Static bridge so anonymous listeners and callbacks can reach this private method.
     */
    static void accessOnActionResult(WayBillDetailActivity activity, boolean flag, long time) {
        activity.onActionResult(flag, time);
    }

    private void checkModifyApproval() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", this.orderId);
        ApiRequests.postJson("/api/driver/order/v1.0/checkOrderModifyApproval",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(params),
                new LoadingResponseHandler(WayBillDetailActivity.this.mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String responseString) {
                        super.onSuccess(responseString);
                        CheckOrderApproveResult result = new Gson().fromJson(responseString, CheckOrderApproveResult.class);
                        // Only code 200 counts as success. A missing entity, or a processingModify
                        // that is null or false, continues the normal flow. Only an explicit true
                        // applies the pending approval.
                        if (result != null && result.getCode() == 200) {
                            CheckOrderApproveEntity entity = result.getEntity();
                            if (entity != null) {
                                Boolean processingModify = entity.getProcessingModify();
                                if (processingModify != null && processingModify) {
                                    applyApproveResult(WayBillDetailActivity.this, entity);
                                } else {
                                    proceedAfterApprovalCheck(WayBillDetailActivity.this);
                                }
                            } else {
                                proceedAfterApprovalCheck(WayBillDetailActivity.this);
                            }
                        } else {
                            // Any non-200 result shows the server's own message text.
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Same visibility rule as updateFeeDisplay. Here the fee row is never tappable and shows no
     * breakdown arrow.
     */
    private void updateDriverFeeView() {
        if (orderStatus == 3 && auditStatus != null && auditStatus.intValue() == 2) {
            commissionView.setVisibility(8);
            actionLayout.setVisibility(8);
        } else {
            commissionView.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
        }
        depositView.setText(this.getResources().getString(2131756512));
        // With dispatchDate "4" the driver's share amount is shown instead of the estimate.
        if ("4".equals(this.dispatchDate)) {
            amountText.setText(String.format("%s 元",
                    Utils.fun2(BigDecimal.valueOf(this.detail.getProfitShareDriverAmount()))));
        } else {
            amountText.setText(String.format("%s 元",
                    Utils.fun2(BigDecimal.valueOf(this.detail.getEstimateAmount()))));
        }
        feeLayout.setClickable(false);
        arrowImage.setVisibility(View.INVISIBLE);
        bindAmountBreakdown();
    }

    static void accessReloadDetail(WayBillDetailActivity activity) {
        activity.reloadDetail();
    }

    /**
     * /api/driver/order/v1.0/cancelOrderVerify  申请取消运单验证
     */
    private void cancelOrderVerify() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", this.orderId);
        ApiRequests.postJson("/api/driver/order/v1.0/cancelOrderVerify", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(this.mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
            }

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                try {
                    JSONObject json = new JSONObject(str);
                    // The code is compared as a string and entity is read as a boolean. Any
                    // missing key or malformed body lands in the catch and shows the network
                    // toast.
                    if (json.getString("code").equals("200")) {
                        // Cancellation proceeds only when the server returns entity true. A false
                        // entity shows the server message and stays on the page.
                        if (json.getBoolean("entity")) {
                            finishCancel(WayBillDetailActivity.this);
                        } else {
                            ToastUtil.showMessage(json.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                        }
                    } else {
                        ToastUtil.showMessage(json.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                }
            }
        });
    }

    private void updateFreightPriceView() {
        String priceStr;
        // Returning early here leaves the unit label as it was; only amountValueText changes for
        // this state.
        if (orderStatus == 3 && auditStatus != null && auditStatus.intValue() == 2) {
            amountValueText.setText(getResources().getString(2131756509));
            return;
        }
        if ("4".equals(this.dispatchDate)) {
            priceStr = Utils.fun2(BigDecimal.valueOf(this.detail.getProfitFreightPrice()));
            amountValueText.setText(priceStr);
        } else {
            // For brokerFlag "2" the agreed price is shown, otherwise the driver freight price.
            // Either string must be numeric for new BigDecimal.
            if ("2".equals(brokerFlag)) {
                priceStr = Utils.fun2(new BigDecimal(this.agreedPrice));
            } else {
                priceStr = Utils.fun2(new BigDecimal(this.driverFreightPrice));
            }
            amountValueText.setText(priceStr);
        }
        this.tvLabelU.setText(String.format("元/%s", this.capacityUnit));
    }

    static void accessBindWayBillDetail(WayBillDetailActivity activity, WayBillDetailEntity entity) {
        activity.bindWayBillDetail(entity);
    }

    private void loadModifyApprovalList() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderId", this.orderId);
        ApiRequests.postJson("/api/driver/order/v1.0/checkOrderModifyApproval", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(requestMap), new LoadingResponseHandler(WayBillDetailActivity.this.mContext, "") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                ToastUtil.showShortToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                // Both checkOrderModifyApproval calls post only the order id. This one walks the
                // pending entries instead of just branching on the flag.
                OrderModifyApprovalResult modifyLoadAddrApprovalListEntity = new Gson().fromJson(responseString, OrderModifyApprovalResult.class);
                if (modifyLoadAddrApprovalListEntity == null || modifyLoadAddrApprovalListEntity.getCode() != 200) {
                    ToastUtil.showShortToast(modifyLoadAddrApprovalListEntity.getMessage().getMessage());
                    return;
                }
                OrderModifyApprovalEntity entity = modifyLoadAddrApprovalListEntity.getEntity();
                if (entity.isProcessingModify()) {
                    // The selected index is set to the number of pending entries before each
                    // entry's status is loaded. An empty list falls back to the plan view, the
                    // same as no pending modification.
                    setSelectedIndex(WayBillDetailActivity.this, entity.getList().size());
                    if (entity.getList().size() > 0) {
                        for (int i = 0; i < entity.getList().size(); i++) {
                            ModifyLoadAddrBean bean = entity.getList().get(i);
                            // Each entry must carry afterInfo.data; the name, id and type are
                            // passed on per entry.
                            String name = bean.getAfterInfo().getData().getName();
                            long id = bean.getId();
                            int type = bean.getType();
                            loadOrderStatus(WayBillDetailActivity.this, name, id, type);
                        }
                    } else {
                        refreshPlanView(WayBillDetailActivity.this);
                    }
                } else {
                    refreshPlanView(WayBillDetailActivity.this);
                }
            }
        });
    }

    private void updateLoadTimeView(WayBillDetailEntity wayBillDetailEntity) {
        if (wayBillDetailEntity == null) {
            return;
        }
        // The load window shows only for status 3 with brokerFlag "1", and only when both start
        // and end times are positive. Every other case hides the row. The start time is also kept
        // in billMonthTime.
        if (orderStatus == 3 && "1".equals(brokerFlag)) {
            billMonthTime = wayBillDetailEntity.getStartLoadTime();
            long endLoadTime = wayBillDetailEntity.getEndLoadTime();
            if (billMonthTime <= 0 || endLoadTime <= 0) {
                loadTimeText2.setVisibility(View.GONE);
                return;
            } else {
                loadTimeText2.setVisibility(View.VISIBLE);
                loadTimeText2.setText("指定提货时间:" + TimeUtils.getDotTimeStr(billMonthTime) + " - " + TimeUtils.getDotTimeStr(endLoadTime));
                return;
            }
        }
        loadTimeText2.setVisibility(View.GONE);
    }

    static void accessUpdateActionState(WayBillDetailActivity activity, boolean enabled) {
        activity.updateActionState(enabled);
    }

    private void checkPendingDeduct() {
        // The checker is created lazily on first use and then reused. onPass rebinds the detail
        // from the current entity.
        if (deductChecker == null) {
            deductChecker = new PendingDeductChecker(this);
        }
        deductChecker.check(new PendingDeductChecker.OnCheckListener() {
            @Override
            public void onPass() {
                WayBillDetailActivity activity = WayBillDetailActivity.this;
                accessBindWayBillDetail(activity, getDetailEntity(activity));
            }
        });
    }

    private void updateShuntInfoView(WayBillDetailEntity wayBillDetailEntity) {
        // The bottom panel is made visible before shuntExtend is checked, so it stays visible and
        // unfilled when no shunt data exists.
        if (3 == orderStatus && wayBillDetailEntity.isYk()) {
            clBottomPanel.setVisibility(View.VISIBLE);
            if (shuntExtend == null) {
                return;
            }
            String oreName = shuntExtend.getOreName();
            String areaName = shuntExtend.getAreaName();
            Boolean registered = shuntExtend.getRegistered();
            // Builds "ore-area". Missing parts give "ore-" or "-area", and with both missing the
            // result is "--".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(oreName)) {
                builder.append(oreName);
            }
            builder.append("-");
            if (!TextUtils.isEmpty(areaName)) {
                builder.append(areaName);
            } else {
                if (TextUtils.isEmpty(oreName)) {
                    builder.append("-");
                }
            }
            shuntOreText.setText(builder.toString());
            // The registered text is set only for an explicit true. Otherwise whatever the view
            // already holds is kept.
            if (registered != null && registered) {
                //已登记 xxx
                String driverName = shuntExtend.getDriverName();
                registeredText.setText("已登记，" + driverName);
            }
            // Times are set only when positive, so a zero or negative value leaves the previous
            // text in place.
            long etaLoadAddr = shuntExtend.getEtaLoadAddr();
            if (etaLoadAddr > 0) {
                etaText.setText(TimeUtils.getTimeLoanResultStr(etaLoadAddr));
            }
            long ataLoadAddr = shuntExtend.getAtaLoadAddr();
            if (ataLoadAddr > 0) {
                ataText.setText(TimeUtils.getTimeLoanResultStr(ataLoadAddr));
            }
            // The queue number is shown only when status is "2". It is replaced by "-" when both
            // site names or both times are missing.
            if ("2".equals(this.status)) {
                tvCompleteTime.setVisibility(View.VISIBLE);
                // 厂区信息或到厂时间缺失时排号显示为 -
                if ((TextUtils.isEmpty(oreName) && TextUtils.isEmpty(areaName)) || (etaLoadAddr <= 0 && ataLoadAddr <= 0)) {
                    tvCompleteTime.setText(String.format(mContext.getResources().getString(2131756050), "-"));
                } else {
                    tvCompleteTime.setText(String.format(mContext.getResources().getString(2131756050), String.valueOf(shuntExtend.getWaitNum())));
                }
            }
        }
    }

    static void accessGetDeductInfoResult(WayBillDetailActivity activity, PlanDeductInfoEntity entity) {
        activity.getDeductInfoResult(entity);
    }

    private void showModifyInfo() {
        // Nothing is shown without a modification id. An address change needs both load and unload
        // addresses and takes priority over a remark.
        if (TextUtils.isEmpty(modifyLoadAddrId)) {
            return;
        }
        if (!TextUtils.isEmpty(modifyLoadAddr) && !TextUtils.isEmpty(modifyUnloadAddr)) {
            showModifyAddr();
        } else if (!TextUtils.isEmpty(modifyRemark)) {
            showModifyRemark();
        }
    }

    private void showContactDialog2() {
        MenuPopup menu = new MenuPopup(this.mContext);
        // The labels in the first and fourth slots come from different fields than the numbers
        // dialed by their click handlers below.
        menu.setFirstText(this.loadContactName + "(装货地联系人)");
        menu.setFourthText(this.loadingAddress + "(卸货地联系人)");

        // The alliance contact is offered only for brokerFlag "2" when the detail does not hide
        // phone numbers.
        if ("2".equals(brokerFlag)) {
            if (detail != null && !detail.isHideTel()) {
                menu.setSecondText(this.allianceContactName + "(联盟)");
            }
        }
        int type = this.detail.getType();
        String dispatchContactsTel = null;
        // Only types 3 and 7 add a dispatch contact. Type 7 uses the dispatch contact as is. Type
        // 3 falls back to the dispatcher's name and phone when either contact field is empty.
        if (type == 3 || type == 7) {
            String dispatchContactsUname = this.detail.getDispatchContactsUname();
            dispatchContactsTel = this.detail.getDispatchContactsTel();
            if (this.detail.getType() == 7) {
                if (!TextUtils.isEmpty(dispatchContactsUname)) {
                    menu.setThirdText(dispatchContactsUname + "(大易联系人)");
                }
            } else {
                if (TextUtils.isEmpty(dispatchContactsUname) || TextUtils.isEmpty(dispatchContactsTel)) {
                    dispatchContactsUname = this.detail.getDispatchUname();
                    dispatchContactsTel = this.detail.getDispatchTel();
                }
                if (!TextUtils.isEmpty(dispatchContactsUname)) {
                    menu.setThirdText(dispatchContactsUname + "(调车联系人)");
                }
            }
        }
        int type2 = this.detail.getType();
        if (type2 == 6) {
            menu.showExtras();
        }
        // A final copy lets the listener capture the phone number. The third slot does nothing
        // when that number is empty, including for types other than 3 and 7.
        final String phoneNumber = dispatchContactsTel;
        menu.setListener(new MenuPopup.MenuListener() {
            @Override
            public void onCancelClick() {
                menu.dismiss();
            }

            @Override
            public void onConfirmClick() {
                menu.dismiss();
                Utils.callPhone(WayBillDetailActivity.getUnloadingAddress(WayBillDetailActivity.this), mContext);
            }

            @Override
            public void onFourthTextClick() {
                menu.dismiss();
                Utils.callPhone("4000000000", mContext);
            }

            @Override
            public void onFirstTextClick() {
                menu.dismiss();
                Utils.callPhone(WayBillDetailActivity.getPickupCode(WayBillDetailActivity.this), mContext);
            }

            @Override
            public void onSecondTextClick() {
                menu.dismiss();
                // The flag is read again at click time through the bridge rather than captured
                // when the menu is built.
                if ("2".equals(getBrokerFlag(WayBillDetailActivity.this))) {
                    Utils.callPhone(WayBillDetailActivity.getDriverPhone(WayBillDetailActivity.this), mContext);
                } else {
                    Utils.callPhone(WayBillDetailActivity.getShipperTel(WayBillDetailActivity.this), mContext);
                }
            }

            @Override
            public void onThirdTextClick() {
                menu.dismiss();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Utils.callPhone(phoneNumber, mContext);
                }
            }
        });
        // The popup is shown only while the activity is neither finishing nor destroyed, since
        // showing a window on a dead activity fails.
        if (!this.isFinishing()) {
            if (!isDestroyed()) {
                menu.showBottom();
            }
        }
    }


}
