package app.waybill2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;
import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.ContinueEntity;
import cn.privabex.trwuliu.driver.bean.ContinueOrderEntity;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailMapEntity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.mine.setting.SettingActivity;
import cn.privabex.trwuliu.driver.business.vehicle.VehicleDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AgreementPopup4;
import cn.privabex.trwuliu.driver.popdialog.AutoCompleteDialog;
import cn.privabex.trwuliu.driver.popdialog.CheckboxDialog;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.DriverInfoInputPopup;
import cn.privabex.trwuliu.driver.popdialog.InfoCompletePopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import com.google.gson.Gson;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Swipe-to-refresh host for the driver's waybill screen. Network callbacks reach back into the
 * fragment through the package-level static accessors at the end of the class.
 */
public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private WayBillDetailEntity wayBillDetail;
    private ImageView arrowImage;
    private String vehicleId;
    private Integer planType;
    private ConstraintLayout deductLayout;
    private LackOfLicenseInfoBean lackOfLicenseInfo;
    private InfoCompletePopup infoCompletePopup;
    private TextView plateNoText;
    private int selectedPosition;
    private String plateNo;
    private TextView loadAddressText;
    private TextView signTipText;
    private RelativeLayout tipLayout;
    private ConstraintLayout headerLayout;
    private View dividerView;
    private String tempVehicleId;
    private TextView unloadAddressText;
    private String loadAddress;
    private String unloadAddress;
    private TextView goodsNameText;
    private String goodsName;
    private AutoCompleteDialog autoCompleteDialog;
    private TextView freightText;
    private TextView statusText;
    private boolean isFirstLoad;
    private ConstraintLayout bottomLayout;
    private TextView orderTimeText;
    private WayBillDetailMapEntity wayBillDetailMap;
    private long lastRefreshTime;
    private TextView shipperText;
    private TextView emptyTipText;
    private DriverInfoInputPopup driverInfoInputPopup;
    private TextView orderNoText;
    private TextView weightText;
    private boolean needRefresh;
    private TitleDescDialog titleDescDialog;
    private long planId;
    private CheckboxDialog batteryDialog;
    private String orderNo;
    private Long waybillId;
    private int retryCount;
    private String planNo;
    private int orderStatus;
    private View emptyView;
    private ZSwipeRefreshLayout refreshLayout;
    private LinearLayout continueLayout;
    private WayBillDetailPopup wayBillDetailPopup;
    private RelativeLayout titleLayout;
    private TextView noticeText;
    private TextView waitCountText;
    private TextView depositText;
    private TextView titleText;
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> planDeductCall;
    private TextView planText;
    private LinearLayout contentLayout;
    private ConstraintLayout planLayout;
    private ContinueOrderEntity continueOrder;
    private ContractAgreementPopup contractAgreementPopup;
    private String contractPath;
    private AbnormalInfoEntity abnormalInfo;
    private double depositAmount;

    private void checkVehicleStatus() {
        HashMap params = new HashMap<>();
        // Checks the current vehicle's status. Only statuses 8 and 9 go on to applyOrderStatus;
        // any other status just closes the cancel dialog if it is open.
        ApiRequests.getRequest("driver/v1.0/check_vehicle_status", requestManager.getString(MyContents.ACCESSTOKEN, ""), requestManager.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "请求中。。。") {
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        // A null "entity" in a 200 response is a no-op: no dialog changes and no
                        // toast.
                        if (!jsonObject.isNull("entity")) {
                            JSONObject entity = jsonObject.getJSONObject("entity");
                            int status = entity.getInt("status");
                            // This also reads "isTempLicense", "vehicleId" and "id". If any of
                            // them is missing, getBoolean/getString/getLong throws and the catch
                            // shows the generic network toast.
                            if (status == 8 || status == 9) {
                                int status_1 = entity.getInt("status");
                                boolean isTemp = entity.getBoolean("isTempLicense");
                                String vehicleId = entity.getString("vehicleId");
                                Long id = entity.getLong("id");
                                WayBillFragment.applyOrderStatus(WayBillFragment.this, status_1, isTemp, vehicleId, id);
                            } else {
                                if (WayBillFragment.getCancelDialog(WayBillFragment.this) != null && WayBillFragment.getCancelDialog(WayBillFragment.this).isShowing()) {
                                    WayBillFragment.getCancelDialog(WayBillFragment.this).dismiss();
                                }
                            }

                        }
                    } else {
                        // For a non-200 code, the server message sits nested at message.message.
                        // If it is absent, the catch below shows the generic toast instead.
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Skips the toast once the host activity is finishing, so nothing is shown on a
                // dead context.
                if (WayBillFragment.isActivityFinished(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }
        });
    }


    private void openOrderDetail() {
        TextPopup popup = new TextPopup(context);
        // The numeric arguments are resource ids passed through as they stand.
        popup.setCancelText(getString(2131755509)).setCancelTextColor(getResources().getColor(2131099767))
                .setCancelTextSize(16).setConfirmText(getString(2131755833)).setConfirmTextColor
                (getResources().getColor(2131099804))
                .setConfirmTextSize(16).setTitleText(getString(2131756571)).setTitleColor(getResources().getColor(2131099804))
                .setTitleSize(15).setListener(new TextPopup.TextPopupListener() {
                    @Override
                    public void onTitleClick() {

                    }

                    @Override
                    public void onCancel() {
                        popup.dismiss();
                        // The popup is already dismissed before this guard, so a missing detail
                        // closes the popup silently.
                        if (WayBillFragment.getWayBillDetail2(WayBillFragment.this) == null) {
                            return;
                        }
                        // Time since the order was placed, in milliseconds. Refresh is only
                        // allowed within 5 * 60 * 1000 = 300000 ms. For example, an order placed 4
                        // minutes ago (240000 ms) refreshes; one placed 6 minutes ago shows the
                        // toast.
                        long currentTime = System.currentTimeMillis() - WayBillFragment.getWayBillDetail2(WayBillFragment.this).getOrderTime();
                        if (currentTime < 5 * 60 * 1000) {
                            WayBillFragment.refreshData(WayBillFragment.this);
                        } else {
                            ToastUtil.showShortToast(getResources().getString(2131756099));
                        }
                    }

                    @Override
                    public void onConfirm() {
                        popup.dismiss();
                    }
                });
        popup.showBottom();
    }


    private void loadPlanDeduct(long orderId, int planDeductId) {
        // Unsubscribes any previous in-flight request first, so a slower earlier response cannot
        // overwrite the deduction of the latest order.
        if (planDeductCall != null && !planDeductCall.isUnsubscribed()) {
            planDeductCall.unsubscribe();
        }
        planDeductCall = new ApiCall<>(new ResultCallback<PlanDeductInfoEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(ErrorData errorData) {
                // errorData may be null; the toast is then skipped, but the deduction is still
                // cleared.
                if (errorData != null) {
                    ToastUtil.showMessage(errorData.getMsg(), context);
                }
                // Errors and login prompts both apply null, so the view never keeps a stale
                // deduction from an earlier order.
                WayBillFragment.applyPlanDeduct(WayBillFragment.this, null);
            }

            @Override
            public void onNext(PlanDeductInfoEntity planDeductInfoEntity) {
                WayBillFragment.applyPlanDeduct(WayBillFragment.this, planDeductInfoEntity);
            }

            @Override
            public void onLogin(ErrorData errorData) {
                WayBillFragment.applyPlanDeduct(WayBillFragment.this, null);
            }
        });
        DriverRequests.getInstance().getPlanDeductInfo(planDeductCall, orderId, planDeductId);
    }

    /**
     * Precondition: lackOfLicenseInfo must already be set (loadLackOfLicense does this), otherwise
     * the status reads throw. flag is passed through unchanged to applyCertificate on close.
     */
    private void showCertificateDialog(boolean flag) {
        infoCompletePopup = new InfoCompletePopup(getContext());
        String driverStatus = "";
        String vehicleStatus = "";
        // Verify statuses map as 1 = under review, 2 = missing, 3 = complete. Any other value
        // leaves the item text empty.
        if (lackOfLicenseInfo.getDriverVerifyStatus() == 1) {
            driverStatus = "资料审核中";
        } else if (lackOfLicenseInfo.getDriverVerifyStatus() == 2) {
            driverStatus = "资料缺失";
        } else if (lackOfLicenseInfo.getDriverVerifyStatus() == 3) {
            driverStatus = "资料完整";
        }
        if (lackOfLicenseInfo.getVehicleVerifyStatus() == 1) {
            vehicleStatus = "资料审核中";
        } else if (lackOfLicenseInfo.getVehicleVerifyStatus() == 2) {
            vehicleStatus = "资料缺失";

        } else if (lackOfLicenseInfo.getVehicleVerifyStatus() == 3) {
            vehicleStatus = "资料完整";
        }
        infoCompletePopup.setItemTexts(driverStatus, vehicleStatus);
        infoCompletePopup.setListener(new InfoCompletePopup.ActionListener() {


            @Override
            public void onFirstAction() {

                Intent intent = new Intent(getContext(), DriverAuthActivity.class);
                intent.putExtra("startType", 1);
                intent.putExtra("backname", "接单");
                // Request code 111 marks a return from driver authentication.
                startActivityForResult(intent, 111);
                WayBillFragment.getLicenseDialog(WayBillFragment.this).dismiss();
            }

            @Override
            public void onSecondAction() {
                Intent intent = null;
                // Temporary licenses open the temporary-plate screen by tempVehicleId. Regular
                // ones open vehicle detail by plateNo. Both use request code 1800, so the result
                // handler cannot tell which screen returned.
                if (WayBillFragment.getLackOfLicenseInfo(WayBillFragment.this).isTempLicense()) {
                    intent = new Intent(context, TempVehicleNumActivity.class);
                    intent.putExtra("id", WayBillFragment.getTempVehicleId(WayBillFragment.this));
                    intent.putExtra("origin", "view");
                    intent.putExtra("backname", "我的车辆");
                    startActivityForResult(intent, 1800);
                } else {
                    intent = new Intent(context, VehicleDetailActivity.class);
                    // verifyStatus 7 is passed to the vehicle detail screen as it stands.
                    intent.putExtra("verifyStatus", 7);
                    intent.putExtra("id", WayBillFragment.getPlateNo(WayBillFragment.this));
                    intent.putExtra("backname", "接单");
                    startActivityForResult(intent, 1800);
                }

                WayBillFragment.getLicenseDialog(WayBillFragment.this).dismiss();
            }

            @Override
            public void onClose() {
                reportEvent(null, UmengUtil.CLICK_ORDER_CERTIFICATE_MISSING_APPLY);
                // Closing the popup still applies for the certificate, using the current lack
                // status.
                WayBillFragment.applyCertificate(WayBillFragment.this, WayBillFragment.getLackOfLicenseInfo(WayBillFragment.this).getLackStatus(), flag);
                // Unlike the two actions above, this path null-checks the dialog before dismissing
                // it.
                if (WayBillFragment.getLicenseDialog(WayBillFragment.this) != null) {
                    WayBillFragment.getLicenseDialog(WayBillFragment.this).dismiss();
                }
            }
        });
        infoCompletePopup.showBottom();
    }

    private void setNeedSign(boolean flag) {
        contractAgreementPopup = new ContractAgreementPopup(context);
        contractAgreementPopup.setOnClickListener(new ContractAgreementPopup.AgreementListener() {



            @Override
            public void onAgreementClick() {
                // Tapping the agreement text only updates plan state; the popup stays open.
                WayBillFragment.callApplyPlanState(WayBillFragment.this, true);
            }

            @Override
            public void onConfirm() {
                // Only confirm continues to the lack-state step, carrying the flag given when the
                // popup was built.
                WayBillFragment.getChoiceDialog(WayBillFragment.this).dismiss();
                WayBillFragment.callApplyLackState(WayBillFragment.this, flag);
            }

            @Override
            public void onCancel() {
                WayBillFragment.getChoiceDialog(WayBillFragment.this).dismiss();
            }
        });
        contractAgreementPopup.showBottom();
    }

    private void loadWaitOrderCount() {
        ApiRequests.getRequest("driver/order/v1.0/wait_order_count", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), new HashMap<>(), new LoadingResponseHandler(context, "请求中。。。") {



            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The refresh spinner is stopped before the finishing check, so it never stays
                // spinning after a failed request.
                if (WayBillFragment.getRefreshLayout(WayBillFragment.this) != null && WayBillFragment.getRefreshLayout(WayBillFragment.this).h()) {
                    WayBillFragment.getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                if (WayBillFragment.isActivityFinished(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    int count = 0;
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // The count layout is shown only for a positive count; zero or less hides it.
                    // For example, 3 gives "3个运输任务，待接单".
                    if ("200".equals(code)) {
                        count = jsonObject.getInt("entity");
                        if (count > 0) {
                            WayBillFragment.getLoadingLayout(WayBillFragment.this).setVisibility(View.VISIBLE);
                            WayBillFragment.getWaitCountText(WayBillFragment.this).setText(count + "个运输任务，待接单");
                        } else {
                            WayBillFragment.getLoadingLayout(WayBillFragment.this).setVisibility(View.GONE);
                        }
                    } else if ("403".equals(code)) {
                        return;
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });

    }


    
    private void loadLackOfLicense(String plateNo, boolean showDialog, boolean openPanel) {

        // Null or empty plateNo returns before any request is made.
        if (TextUtils.isEmpty(plateNo)) {
            return;
        }
        HashMap map = new HashMap<>();
        // plateNo holds a numeric vehicle id here. A non-numeric value throws
        // NumberFormatException before the request is sent.
        map.put("vehicleId", Long.parseLong(plateNo));
        ApiRequests.getRequest("driver/v1.0/get_lack_of_license_info", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), map, new LoadingResponseHandler(context, "") {


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (WayBillFragment.isActivityFinished(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        String entityString = jsonObject.getString("entity");
                        Gson gson = new Gson();
                        // The parsed bean is stored even when showDialog is false, so later
                        // dialogs read fresh data.
                        WayBillFragment.setLackOfLicenseInfo(WayBillFragment.this, gson.fromJson(entityString, LackOfLicenseInfoBean.class));
                        if (showDialog) {
                            // When the license info is complete (isStatus true): openPanel shows
                            // the order panel directly. Otherwise a null certificate flag
                            // continues to the ready handler, and a set flag only resets the tabs.
                            if (WayBillFragment.getLackOfLicenseInfo(WayBillFragment.this) != null && WayBillFragment.getLackOfLicenseInfo(WayBillFragment.this).isStatus()) {
                                if (openPanel) {
                                    WayBillFragment.callShowOrderPanel(WayBillFragment.this);
                                } else {
                                    if (WayBillFragment.getCertificateFlag(WayBillFragment.this) == null) {
                                        WayBillFragment.handleLicenseReady(WayBillFragment.this);
                                    } else {
                                        WayBillFragment.resetTabState(WayBillFragment.this);
                                    }
                                }
                            } else {
                                if (WayBillFragment.getLackOfLicenseInfo(WayBillFragment.this) != null) {
                                    // Sign state is refreshed only when no license dialog is
                                    // currently showing, so it is not stacked over an open one.
                                    if (WayBillFragment.getLicenseDialog(WayBillFragment.this) == null || WayBillFragment.getLicenseDialog(WayBillFragment.this) != null && !WayBillFragment.getLicenseDialog(WayBillFragment.this).isShowing()) {
                                        WayBillFragment.refreshSignState(WayBillFragment.this, true);
                                    }
                                }
                            }
                        }

                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void bindCompany(CompanyEntity entity, boolean flag) {
        // Relies on cached driver info being present; its name and id card fill the contract's
        // user side.
        DriverInfoBean info = DriverInfoUtil.getDriverInfo();
        ContractUserInfo contractUserInfo = new ContractUserInfo(info.getDriverName(), info.getIdcard());
        ContractCompanyInfo contractCompanyInfo = new ContractCompanyInfo();
        // With a null company, the contract is shown with an empty billing party and no seal.
        if (entity != null) {
            contractCompanyInfo.setBillingParty(entity.getCompanyName());
            contractCompanyInfo.setSeal(entity.getContractPath());

        }
        AgreementPopup4 agreementGroupDialog = new AgreementPopup4(context, contractUserInfo, contractCompanyInfo);
        agreementGroupDialog.setListener(() -> handleDialogResult(agreementGroupDialog, flag));
        agreementGroupDialog.showBottom();
    }

    // Picks a step size that grows with the magnitude of the value
    private float getStepValue(float value) {
        if (value >= 100000.0F) {
            return 10000.0F;
        }
        if (value >= 30000.0f && value < 100000.0F) {
            return 5000.0F;
        }
        if (value >= 10000.0F && value < 30000.0f) {
            return 4000.0F;
        }
        if (value >= 5000.0f && value < 10000.0F) {
            return 2000.0F;
        }
        if (value >= 3000.0f && value < 5000.0F) {
            return 1000.0F;
        }
        if (value >= 1000.0f && value < 3000.0F) {
            return 500.0F;
        }
        if (value < 1000.0f) {
            return 300.0F;
        }
        return 1000.0F;
    }

    private void loadTipInfo() {
        HashMap params = new HashMap<>();
        // Requires cached driver info; its id is the only request parameter.
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());



        ApiRequests.getRequest("driver/v1.0/tip_info", requestManager.getString(MyContents.ACCESSTOKEN, ""), requestManager.getString(MyContents.DEVICEID, ""), params,
                new LoadingResponseHandler(context, "") {


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                new StringBuilder().append("content = ").append(content);
                try {
                    Gson gson = new Gson();
                    ContinueEntity entity = gson.fromJson(content, ContinueEntity.class);
                    // Only code 200 stores the continue order. Other codes toast the server
                    // message and leave the stored order and the hint layout as they were.
                    if (entity != null && entity.getCode() == 200) {
                        WayBillFragment.setContinueOrder(WayBillFragment.this, entity.getEntity());
                        if (WayBillFragment.getCurrentOrder(WayBillFragment.this) != null) {
                            Boolean planFlag = WayBillFragment.getCurrentOrder(WayBillFragment.this).getPlanFlag();
                            // A null planFlag counts as false and hides the hint layout.
                            if (planFlag != null && planFlag) {
                                String loadProvince = WayBillFragment.getCurrentOrder(WayBillFragment.this).getLoadProvince();
                                String unLoadProvince = WayBillFragment.getCurrentOrder(WayBillFragment.this).getUnLoadProvince();

                                String goodsName = WayBillFragment.getCurrentOrder(WayBillFragment.this).getGoodsName();
                                String unloadCapacity = WayBillFragment.getCurrentOrder(WayBillFragment.this).getUnloadCapacity();

                                // Produces text like "最近卸货: A - B goods 30". Null parts appear as
                                // the literal "null".
                                WayBillFragment.getPlanText(WayBillFragment.this).setText("最近卸货: " + loadProvince + " - " + unLoadProvince + " " +
                                        goodsName + " " + unloadCapacity);
                                WayBillFragment.getPlaceholderLayout(WayBillFragment.this).setVisibility(View.VISIBLE);
                            } else {
                                WayBillFragment.getPlaceholderLayout(WayBillFragment.this).setVisibility(View.GONE);
                            }
                        } else {
                            WayBillFragment.getPlaceholderLayout(WayBillFragment.this).setVisibility(View.GONE);
                        }
                    } else if (entity != null) {
                        ToastUtil.showShortToast(entity.getMessage().getMessage());
                    }
                } catch (Exception e) {
                    new StringBuilder().append("e = ").append(e);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (WayBillFragment.isActivityFinished(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

        });

    }

    private void loadDepositAmount() {
        ApiRequests.getRequest("driver/order/v1.0/deposit_amount", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), new HashMap<>(), new LoadingResponseHandler(context, "") {


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (WayBillFragment.isActivityFinished(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        // A null entity leaves both the stored amount and the label unchanged.
                        if (!jsonObject.isNull("entity")) {
                            double entity = jsonObject.getDouble("entity");
                            WayBillFragment.setDepositAmount(WayBillFragment.this, entity);
                            // The stored double is formatted with %s, so whole amounts show a
                            // trailing ".0", e.g. 200 gives "200.0" between the two resource
                            // strings.
                            WayBillFragment.getDepositText(WayBillFragment.this).setText(String.format("%s%s%s", getResources().getString(2131755419),
                                    WayBillFragment.getDepositAmount(WayBillFragment.this), getResources().getString(2131756843)));

                        }

                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);

                }
            }
        });
    }

    private void showBatteryDialog(String message, String confirmText, String cancelText) {
        // Guards against stacking a second battery dialog while one is already visible.
        if (batteryDialog != null && batteryDialog.isShowing()) {
            return;
        }
        batteryDialog = new CheckboxDialog(context);
        batteryDialog.setMessage(message)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setListener(new CheckboxDialog.CheckboxDialogListener() {
                    @Override
                    public void onConfirm(boolean isChecked) {
                        WayBillFragment.getBatteryDialog(WayBillFragment.this).dismiss();
                        if (isChecked) {
                            // A ticked checkbox stores the ignore flag from either button. Only
                            // cancel goes on to open settings.
                            requestManager.putBoolean("ignore_battery_optimizations", true);
                        }
                    }

                    @Override
                    public void onCancel(boolean isChecked) {
                        WayBillFragment.getBatteryDialog(WayBillFragment.this).dismiss();
                        if (isChecked) {
                            requestManager.putBoolean("ignore_battery_optimizations", true);
                        }
                        startActivity(new Intent(context, SettingActivity.class));

                    }
                });
        batteryDialog.show();
    }

    /**
     * The static accessors below are package-level bridges used by the anonymous callbacks. They
     * return fields and call methods as they stand, with no null checks.
     */
    static ConstraintLayout getDeductLayout(WayBillFragment fragment) {
        return fragment.deductLayout;
    }

    static WayBillDetailPopup getWayBillDetailPopup(WayBillFragment fragment) {
        return fragment.wayBillDetailPopup;
    }

    static void callProcessResult(WayBillFragment fragment, String result) {
        fragment.processResult(result);
    }

    static void callApplyLackState(WayBillFragment fragment, boolean flag) {
        fragment.applyLackState(flag);
    }

    static ContinueOrderEntity getCurrentOrder(WayBillFragment fragment) {
        return fragment.continueOrder;
    }

    static TextView getSignTipText(WayBillFragment fragment) {
        return fragment.signTipText;
    }

    static void callRefreshViews(WayBillFragment fragment) {
        fragment.refreshViews();
    }

    static void callShowTipDialog(WayBillFragment fragment, String message) {
        fragment.showTipDialog(message);
    }

    static ContractAgreementPopup getChoiceDialog(WayBillFragment fragment) {
        return fragment.contractAgreementPopup;
    }

    static TextView getDepositText(WayBillFragment fragment) {
        return fragment.depositText;
    }

    static void callUpdateOrderState(WayBillFragment fragment, boolean flag, long id) {
        fragment.updateOrderState(flag, id);
    }

    static void callShowMessageDialog(WayBillFragment fragment, String message) {
        fragment.showMessageDialog(message);
    }

    static long getLastRefreshTime(WayBillFragment fragment) {
        return fragment.lastRefreshTime;
    }

    static TextView getPlanText(WayBillFragment fragment) {
        return fragment.planText;
    }

    static void callHandleWayBillDetail(WayBillFragment fragment, WayBillDetailEntity entity) {
        fragment.handleWayBillDetail(entity);
    }

    static void callUpdateLayout(WayBillFragment fragment) {
        fragment.updateLayout();
    }

    static Integer getPlanType(WayBillFragment fragment) {
        return fragment.planType;
    }

    static TextView getNoticeText(WayBillFragment fragment) {
        return fragment.noticeText;
    }

    static void callApplyPlanState(WayBillFragment fragment, boolean flag) {
        fragment.applyPlanState(flag);
    }

    static void callShowOrderPanel(WayBillFragment fragment) {
        fragment.showOrderPanel();
    }

    static int getSelectedPosition(WayBillFragment fragment) {
        return fragment.selectedPosition;
    }

    static TextView getWaitCountText(WayBillFragment fragment) {
        return fragment.waitCountText;
    }

    static void callHandleVehicleId(WayBillFragment fragment, String vehicleId) {
        fragment.handleVehicleId(vehicleId);
    }

    static void callUpdateSchedule(WayBillFragment fragment, boolean flag, long id) {
        fragment.updateSchedule(flag, id);
    }

}
