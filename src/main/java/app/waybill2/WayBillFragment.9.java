package app.waybill2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.api.ApiCall;
import app.driver.callback.DicCallback;
import app.tracking.LocationReportManager;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillUpPicActivity;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveResult;
import cn.privabex.trwuliu.driver.bean.ContractSignEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverContractEntities;
import cn.privabex.trwuliu.driver.bean.DriverContractEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.ModifyLoadAddrBean;
import cn.privabex.trwuliu.driver.bean.OrderLists;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalResult;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.PlanDetailEntity;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.TransportPlanEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailMapEntity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.ContractSignReq;
import cn.privabex.trwuliu.driver.event.TabLocationEvent;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.ActionDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private int currentTab;
    private String status = "";
    private final List<TabEntity> tabEntities = new ArrayList<>();
    private final List<TransportPlanEntity> transportPlans = new ArrayList<>();
    private LinearLayout bottomBarLayout, actionContainer, container, emptyLayout;
    private TextView countText, docsLayout;
    private TextView bottomText;
    private TextView titleText;
    private double latitude, longitude;
    private String carrierName;
    private String carrierCid;
    private String vehicleId2;
    private boolean canSign = false;
    private boolean hasLoaded = false;
    private ForgetCarryPopup certificateDialog;
    private ConfirmDialog3 permissionDialog;
    private ContractWebPopup contractWebPopup;
    private TitleDescDialog titleDescDialog;
    private RelativeLayout bottomLayout;
    private ConstraintLayout actionLayout2;
    private LackOfLicenseInfoBean lackOfLicenseInfo;
    private TextView shipperNameView;
    private String cargoType;
    private String brokerName, brokerName2, brokerId;
    private String shipperName;
    private String consigneeName;
    private Boolean isSelected;
    private RelativeLayout headerLayout;
    private AbnormalInfoEntity abnormalInfo;
    private TextView locationText, distanceText;
    private ImageView arrowImage;
    private ImageView ivPhoto;
    private double amount;
    private long shipperCid;
    private long billingCid;
    private String cargoName;
    private String orderId2;
    private TextView emptyHintText2;
    private TextView tipText;
    private WayBillDetailEntity waybillDetail;
    private WayBillDetailMapEntity wayBillMapDetail;

    /**
     * Stores the requested tab first so later callbacks see it even when the flow stops at the
     * permission or GPS check.
     */
    private void handleLocationPermission(boolean isNeedReLocation, int type, boolean isAutomatic) {
        currentTab = type;
        List<String> permissionDenied = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissionDenied.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissionDenied.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Any missing location permission blocks the tab action; automatic calls show a dialog,
        // manual ones only post the last known coordinates once.
        if (!permissionDenied.isEmpty()) {
            if (isAutomatic) {
                DriverMainActivity mainActivity = (DriverMainActivity) getActivity();
                if (mainActivity != null) {
                    // Skips a second dialog while the host activity already shows its own
                    // permission dialog, so at most one is on screen.
                    if (mainActivity.permissionDialog != null && mainActivity.permissionDialog.isShowing()) return;
                }
                if (mainActivity != null) {
                    // Also skips while the host's jump-to-settings dialog is showing.
                    if (mainActivity.jumpPermissionSettingDialogIsShowing()) return;
                }
                // A dialog shown on a finishing activity would fail, so nothing is shown in that
                // case.
                if (isHostFinishing()) return;
                if (permissionDialog == null || !permissionDialog.isShowing()) showPermissionDialog(permissionDenied);
            } else {

                // The flag makes the coordinate event fire only on the first manual call; later
                // denials post nothing.
                if (isFirstLoad2) {
                    EventBusUtil.getInstance().post(new TabLocationEvent(longitude, latitude));
                    isFirstLoad2 = false;
                }
            }
        } else {
            if (isGpsEnabled()) {
                // Relocation happens before the tab action so the action can use fresh coordinates
                // when requested.
                if (isNeedReLocation) startLocating(type, false);
                // Type 2 refreshes the waybill, 1 dismisses the plan dialog, 4 opens transport
                // with request code 190; other values do nothing after the GPS check.
                switch (type) {
                    case 2:
                        refreshWayBill();
                        break;
                    case 1:
                        dismissPlanDialog();
                        break;
                    case 4:
                        Intent intent = new Intent(context, TransportActivity.class);
                        intent.putExtra("orderId", orderId2);
                        startActivityForResult(intent, 190);
                        break;
                }
            } else {
                // When GPS is off the tab action does not run; the dialog decides what follows.
                showGpsDisabledDialog();
                ToastUtil.showMessage("GPS未开启!", context);
            }
        }
    }

    /**
     * type 1 names the unload address, 2 the vehicle info, anything else the load address; the id
     * is passed unchanged to scheduleCheck with the user's answer.
     */
    private void showModifyConfirmDialog(String matchStr, long id, int type) {
        StringBuilder content = new StringBuilder();
        content.append("当前运单");
        if (type == 1) {
            content.append("卸货地址");
        } else if (type == 2) {
            content.append("车辆信息");
        } else {
            content.append("装货地址");
        }
        content.append("已修改为\n");
        content.append(matchStr);
        content.append("\n");
        if (type == 2) content.append("您是否同意车辆信息修改？");
        else content.append("您是否同意地址修改？");
        // Span offsets below are derived from fixed literal lengths, not from the builder, so the
        // literals here and in the builder must stay identical.
        SpannableString spannableString = new SpannableString(content.toString());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                0, "当前运单".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The red span ends at the length of the load-address prefix; it relies on the three
        // middle labels (unload address, vehicle info, load address) each being four characters so
        // the offsets fit every type.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E02020")),
                "当前运单".length(),
                "当前运单装货地址".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Offsets here are computed from the load-address wording but hold for all three types
        // because the label lengths match; changing one label's wording would shift the colour
        // boundaries.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                "当前运单装货地址".length(),
                "当前运单装货地址已修改为".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Starts after the inserted match text and its trailing newline: offset = prefix length +
        // matchStr.length() + 1, so "\n" is skipped and the grey runs from the closing question to
        // the end.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                "当前运单装货地址已修改为".length() + matchStr.length() + 1,
                content.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        MessagePopup messagePopup = new MessagePopup(context);
        messagePopup.setTitle(type == 2 ? "修改车辆信息通知" : getResources().getString(R.string.update_address_notice))
                .setContentSpannable(spannableString)
                .centerContent()
                .setCancelText(getResources().getString(R.string.negative_mutable))
                .setConfirmText(getResources().getString(R.string.confirm))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        messagePopup.dismiss();
                        // Declining is reported too, with false, so the pending modification gets
                        // an answer either way.
                        scheduleCheck(WayBillFragment.this, false, id);
                    }

                    @Override
                    public void onConfirm() {
                        messagePopup.dismiss();
                        scheduleCheck(WayBillFragment.this, true, id);
                    }
                }).showBottom();
    }

    private void showPopupDialog() {
        ActionDialog actionDialog = new ActionDialog(context);
        actionDialog.setListener(() -> {
            actionDialog.dismiss();
        })
                .show();
    }

    static double getLatitude(WayBillFragment fragment) {
        return fragment.latitude;
    }

    static void setAutoSubmit(WayBillFragment fragment, boolean autoSubmit) {
        fragment.autoSubmit = autoSubmit;
    }

    static void requestSelectTab(WayBillFragment fragment, int tab) {
        fragment.selectTab(tab);
    }

    /**
     * A successful reply with a processing modification hands the entity on; a missing entity or
     * no processing flag continues the normal flow.
     */
    private void checkModifyApproval() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId2);
        ApiRequests.postJson("/api/driver/order/v1.0/checkOrderModifyApproval", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        CheckOrderApproveResult approveResult = new Gson().fromJson(content, CheckOrderApproveResult.class);
                        if (approveResult != null && approveResult.getCode() == 200) {
                            CheckOrderApproveEntity approveEntity = approveResult.getEntity();
                            if (approveEntity != null) {
                                // getProcessingModify returns a Boolean, so null is checked first
                                // and treated like false.
                                if (approveEntity.getProcessingModify() != null && approveEntity.getProcessingModify()) {
                                    applyApproveEntity(WayBillFragment.this, approveEntity);
                                } else continueWithoutModify(WayBillFragment.this);
                            } else continueWithoutModify(WayBillFragment.this);
                        } else {
                            // Any non-200 reply, or an unparsed one, ends up here reading its
                            // message.
                            ToastUtil.showShortToast(approveResult.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Cargo types load only when a driver id is stored; an empty list does nothing.
     */
    private void loadCargoTypes() {
        String driverId = requestManager.getString(MyContents.ID, "");
        if (!TextUtils.isEmpty(driverId)) {
            DicCallback cargoTypeList = new DicCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {
                    // Completion is treated as an expired-token case and shows that message.
                    ToastUtil.showMessage("token 失效", context);
                }

                @Override
                public void onFailure() {
                    ToastUtil.showMessage("请求失败，请重试", context);
                }

                @Override
                public void onDicLoaded(ArrayList<DicBean> items) {
                    if (items != null && items.size() > 0) {
                        onCargoTypesLoaded(WayBillFragment.this);
                    }
                }
            };
            DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, requestManager, context, cargoTypeList);
        }
    }

    /**
     * Status "2" shows loading wording and "3" unloading wording; other statuses keep the dialog's
     * default text.
     */
    private void confirmLoad() {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(context);
        if ("2".equals(status)) {
            confirmDialog2.setTitle(getResources().getString(R.string.confirm_loading_done));
            confirmDialog2.setConfirmText(getResources().getString(R.string.confirm_loading));
        } else if ("3".equals(status)) {
            confirmDialog2.setTitle(getResources().getString(R.string.confirm_unloading_done));
            confirmDialog2.setConfirmText(getResources().getString(R.string.confirm_unloading));
        }
        confirmDialog2.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                confirmDialog2.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialog2.dismiss();
                // Confirming resets the tab state after dismissing.
                resetTabState(WayBillFragment.this);
            }
        });
        confirmDialog2.show();
    }

    static ForgetCarryPopup getCertificateDialog(WayBillFragment fragment) {
        return fragment.certificateDialog;
    }

    static void setCanSign(WayBillFragment fragment, boolean canSign) {
        fragment.canSign = canSign;
    }

    static void requestShowOrderLists(WayBillFragment fragment, OrderLists lists, boolean visible, int tab) {
        fragment.showOrderLists(lists, visible, tab);
    }

    /**
     * Same endpoint as checkModifyApproval, parsed into the list form so each pending change can
     * be handled.
     */
    private void loadModifyApprovals() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId2);
        ApiRequests.postJson("/api/driver/order/v1.0/checkOrderModifyApproval", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        OrderModifyApprovalResult approvalResult = new Gson().fromJson(content, OrderModifyApprovalResult.class);
                        if (approvalResult != null && approvalResult.getCode() == 200) {
                            OrderModifyApprovalEntity approvalEntity = approvalResult.getEntity();
                            // The entity is used without a null check here, unlike
                            // checkModifyApproval.
                            if (approvalEntity.isProcessingModify()) {
                                // The selected index is set to the count of pending changes before
                                // each is stored.
                                setSelectedIndex(WayBillFragment.this, approvalEntity.getList().size());
                                if (approvalEntity.getList().size() > 0) {
                                    for (int i = 0; i < approvalEntity.getList().size(); i++) {
                                        // Each list element is cast to ModifyLoadAddrBean, so
                                        // every pending change must have that shape.
                                        ModifyLoadAddrBean bean = (ModifyLoadAddrBean) approvalEntity.getList().get(i);
                                        saveLastLocation(WayBillFragment.this, bean.getAfterInfo().getData().getName(), bean.getId(), bean.getType());
                                    }
                                } else finishPendingModify(WayBillFragment.this);
                            } else finishPendingModify(WayBillFragment.this);
                        } else {
                            ToastUtil.showShortToast(approvalResult.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * A null list leaves the views untouched; only the first normal waybill is displayed.
     */
    private void bindOrderLists(OrderLists orderLists, boolean isNetworkConnected) {
        if (orderLists != null) {
            List<WayBillDetailEntity> normalLists = orderLists.getNormal();
            if (normalLists != null && normalLists.size() > 0) {
                WayBillDetailEntity wayBillDetail2 = normalLists.get(0);
                container.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                bottomText.setVisibility(View.VISIBLE);
                showWayBillDetail(wayBillDetail2, isNetworkConnected);
            } else {
                // With no active waybill, cached transit and trajectory data are cleared and
                // location reporting stops, so nothing is reported without an order.
                TransitInfoUtil.clearTransitInfo();
                TrajectoryInfoUtil.clearTrajectoryInfo();
                if (LocationReportManager.getInstance().isReporting(context)) {
                    LocationReportManager.getInstance().stopReporting(context);
                }
                loadTipInfo();
                container.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyHintText2.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the network before building the request so no loading dialog appears offline;
     * takeCapacity is sent as its String.valueOf form.
     */
    private void signTakeCapacityContract(float takeCapacity) {
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.network_connection_exception));
            return;
        }
        ContractSignReq contractSignReq = new ContractSignReq();
        contractSignReq.setOrderId(orderId2);
        contractSignReq.setSign(false);
        contractSignReq.setTakeCapacity(String.valueOf(takeCapacity));
        // shipperCid is sent only when positive; zero or negative means none is known.
        if (shipperCid > 0) contractSignReq.setShipperCid(shipperCid);
        ApiRequests.postJson("/api/driver/supply_contract/sign", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), new Gson().toJson(contractSignReq), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(context.getResources().getString(R.string.service_exception));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        ContractSignEntity signEntity = new Gson().fromJson(content, ContractSignEntity.class);
                        // An unparsable reply is ignored without a toast.
                        if (signEntity == null) return;
                        if (signEntity.getCode() == 200) {
                            ToastUtil.showShortToast(context.getResources().getString(R.string.signed_successfully));
                        } else {
                            ToastUtil.showShortToast(signEntity.getMessage().getMessage());
                        }
                    }
                });
    }

    static LinearLayout getBottomBarLayout(WayBillFragment fragment) {
        return fragment.bottomBarLayout;
    }

    static void setLackOfLicenseInfo(WayBillFragment fragment, LackOfLicenseInfoBean info) {
        fragment.lackOfLicenseInfo = info;
    }

    static void requestShowExitDialog(WayBillFragment fragment) {
        fragment.showExitDialog();
    }

    /**
     * The checker is created lazily and reused; the detail is applied only when the check passes.
     */
    private void checkPendingDeduct() {
        if (deductChecker == null) {
            deductChecker = new PendingDeductChecker(context);
        }
        deductChecker.check(new PendingDeductChecker.OnCheckListener() {
            @Override
            public void onPass() {
                applyWayBillDetail(WayBillFragment.this, getWayBillDetail2(WayBillFragment.this));
            }
        });
    }

    private void showGpsDisabledDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showMessage("GPS未开启!", context);
                        // Cancelling still relocates with the pending count, passing false.
                        relocate(WayBillFragment.this, getPendingCount2(WayBillFragment.this), false);
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        // Request code 1111 marks the return from the location settings screen.
                        startActivityForResult(intent, 1111);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void signPayContract() {
        Map<String, Object> params = new HashMap<>();
        params.put("brokerId", brokerId);
        params.put("billingCid", billingCid);
        ApiRequests.postJson("/api/driver/v1.0/pay_contract/sign", requestManager.getString(MyContents.ACCESSTOKEN, ""), requestManager.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(params), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                    }
                });
    }

    static LinearLayout getActionContainer(WayBillFragment fragment) {
        return fragment.actionContainer;
    }

    static void setLatitude(WayBillFragment fragment, double latitude) {
        fragment.latitude = latitude;
    }

    static void requestShowContactDialog(WayBillFragment fragment) {
        fragment.showContactDialog();
    }

    /**
     * The plan status decides the vehicle-status text: 2 shows it, any other or null entity hides
     * it.
     */
    private void loadPlanDetail(long planId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", planId);
        String userId = requestManager.getString(MyContents.ID, "");
        ApiRequests.getPartyRequest("https://api.freight.example/app/plan/plan/getById", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), userId, params, new LoadingResponseHandler(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        MyLog.d(getLogTag(), "check sign error =>" + error.toString());
                        ToastUtil.showShortToast(context.getResources().getString(R.string.service_exception));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject object = new JSONObject(content);
                            // code is compared as a string, so a numeric 200 in the JSON matches
                            // via getString.
                            if (object.getString("code").equals("200")) {
                                PlanDetailEntity planDetailEntity = new Gson().fromJson(object.getString("entity"), PlanDetailEntity.class);
                                if (planDetailEntity != null && planDetailEntity.getStatus() == 2)
                                    getVehicleStatusText(WayBillFragment.this).setVisibility(View.VISIBLE);
                                else getVehicleStatusText(WayBillFragment.this).setVisibility(View.GONE);
                            } else {
                                ToastUtil.showMessage(object.getJSONObject("message").getString("message"), context);
                            }
                        } catch (Exception e) {
                            MyLog.d(getLogTag(), "check sign e =>" + e.toString());
                            ToastUtil.showShortToast(context.getResources().getString(R.string.wrong_data));
                        }
                    }
                });
    }

    private void openWayBillUpPic() {
        Intent intent = new Intent(context, WayBillUpPicActivity.class);
        Bundle bundle = new Bundle();
        // The detail parcel and order id are passed together; result code 180 marks the return.
        bundle.putParcelable("detail", waybillDetail);
        bundle.putString("orderId", orderId2);
        bundle.putString("backname", "接单");
        intent.putExtras(bundle);
        startActivityForResult(intent, 180);
    }

    private void signShareProfitContract() {
        Map<String, Object> params = new HashMap<>();
        params.put("brokerId", brokerId);
        ApiRequests.postJson("/api/driver/share_profit_contract/sign", requestManager.getString(MyContents.ACCESSTOKEN, ""), requestManager.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(params), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showShortToast(context.getResources().getString(R.string.service_exception));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // Only a non-200 code is reported; success shows nothing.
                        if (content != null) {
                            try {
                                JSONObject object = new JSONObject(content);
                                if (!object.getString("code").equals("200")) {
                                    ToastUtil.showMessage(object.getJSONObject("message").getString("message"), context);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast(context.getResources().getString(R.string.wrong_data));
                            }
                        }
                    }
                });
    }

    static String getBrokerName(WayBillFragment fragment) {
        return fragment.brokerName;
    }

    static void setLongitude(WayBillFragment fragment, double longitude) {
        fragment.longitude = longitude;
    }

    static void requestShowCertificateDialog(WayBillFragment fragment, boolean show) {
        fragment.showCertificateDialog(show);
    }

    private void checkTakeGoodsContracts() {
        Map<String, Object> params = new HashMap<>();
        params.put("brokerId", brokerId);
        params.put("orderId", orderId2);
        params.put("billingCid", billingCid);
        // shipperCid is included only when positive, matching the sign request.
        if (shipperCid > 0) params.put("shipperCid", shipperCid);
        ApiRequests.postJson("/api/driver/contract/get_take_goods_contract", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        DriverContractEntities takeGoodsResult = new Gson().fromJson(content, DriverContractEntities.class);
                        if (takeGoodsResult == null) return;
                        if (takeGoodsResult.getCode() == 200) {
                            List<DriverContractEntity> entity = takeGoodsResult.getEntity();
                            if (entity != null) {
                                for (DriverContractEntity driverContractEntity : entity) {
                                    int contractType = driverContractEntity.getContractType();
                                    boolean signStatus = driverContractEntity.isSignStatus();
                                    // The vehicle id "1" with unsigned contract type 5 prompts the
                                    // pay contract; "4" with unsigned type 6 prompts the
                                    // share-profit contract; each contract in the list is checked.
                                    if ("1".equals(getVehicleId(WayBillFragment.this)) && contractType == 5 && !signStatus)
                                        promptPayContractSign(WayBillFragment.this);
                                    if ("4".equals(getVehicleId(WayBillFragment.this)) && contractType == 6 && !signStatus)
                                        promptShareProfitContractSign(WayBillFragment.this);
                                }
                            }
                        }
                    }
                });
    }

    private PendingDeductChecker deductChecker;
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> deductCallback;

    private boolean autoSubmit;
    private int selectedIndex;
    /**
     * Starts true so the first manual permission denial posts coordinates once.
     */
    private boolean isFirstLoad2 = true;
}
