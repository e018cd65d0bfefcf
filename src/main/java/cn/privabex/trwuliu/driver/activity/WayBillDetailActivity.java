package cn.privabex.trwuliu.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;
import cc.solrevel.android.netlib.dto.ErrorData;
import cn.privabex.trwuliu.driver.bean.CommonBooleanEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.CompanyResult;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.CallPopup;
import cn.privabex.trwuliu.driver.popdialog.AgreementPopup4;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPopup5;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;
import cn.privabex.trwuliu.driver.popdialog.TimePickerPopup;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;
import com.google.gson.Gson;

import app.driver.callback.DicCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 运单详情
 */
public class WayBillDetailActivity extends BaseActivity {

    private String driverPhone;
    private String fareUnit;
    private TextView addressView;
    private double loadLat;
    private TextView carrierInfoText;
    private TextView deadlineView;
    private String phoneNumber;
    private double loadLng;
    private LinearLayout contractLayout;
    private LinearLayout llTopInfo;
    private String allianceContactName;
    private double destLatitude;
    private TextView subRecordsText;
    private View container;
    private String capacityUnit;
    private double destLongitude;
    private long planId;
    private LinearLayout llDetailFirst;
    private int orderStatus;
    private double freightAmount;
    private LinearLayout brokerLayout;
    private TextView planTimeText;
    private String goodsName;
    private String dispatchDate;
    private View bottomDivider;
    private LinearLayout llPaymentRow;
    private String pickupCode;
    private Button btnHiddenAction;
    private ConstraintLayout bottomBar;
    private TextView boxNoText;
    private int feeType;
    private TextPopup textPopup;
    private TextView remarkText;
    private TextView amountText;
    private String driverFreightPrice;
    private TextView statusDescText;
    private TextView infoFeeValue;
    private int createBy;
    private TextView priceView;
    private String deductStatus;
    private TextView contactText;
    private TextView commissionView;
    private String brokerId;
    private TextView orderNoText;
    private TextView goodsNameText;
    private double depositFee;
    private ContractWebPopup contractDialog;
    private TextView amountView;
    private ForgetCarryPopup forgetCarryPopup;
    private PlanDeductPopup deductDialog;
    private TextView tvSignTip;
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> deductSubscription;
    private TextView weightText;
    private String brokerTel;
    private WayBillDetailPopup detailPopup;
    private float score;
    private int pendingCount;
    private TextView driverView;
    private WayBillDetailEntity detail;
    private TextView fromAddrText;
    private ConstraintLayout statusLayout;
    private RelativeLayout layoutTop;
    private Button btnConfirm2;
    private String brokerIdCard;
    private TextView depositView;
    private RelativeLayout layoutDriver;
    private String brokerFlag;
    private TextView remarkView;
    private ImageView avatarView;
    private View bottomLine;
    private LinearLayout actionLayout;
    private TextView balanceView;
    private LinearLayout rateLayout;
    private String status;
    private LinearLayout infoFeeLayout;
    private String agreedPrice;
    private TextView cancelView;
    private View backView;
    private TextView countView;
    private String loadAddress;
    private TextView extraText;
    private RatingBar ratingBar;
    private ContractAgreementPopup signDialog1;
    private String unloadAddress;
    private TextView loadTimeText;
    private String remark;
    private TextView companyText;
    /**
     * 运单id
     */
    private String orderId = "";
    private Long enterpriseId;
    private List<String> loadPicUrls;

    /**
     * Routes the bottom action by waybill status. Only "1", "2" and "3" do anything, and any other
     * value falls through silently. The switch is on a String, so a null status throws
     * NullPointerException before any case is tested.
     */
    private void onStatusAction() {
        String current = status;
        switch (current) {
            // Status "2" splits on orderStatus. A value of 3 goes to the deposit match check, and
            // every other value goes to the pickup flow.
            case "2":
                if (orderStatus == 3) {
                    fetchDepositMatch();
                } else {
                    handleTakingGoods();
                }
                break;
            case "1":
                handleRoute();
                break;
            case "3":
                umengBuriedPoint(null, UmengUtil.CLICK_ORDER_DETAILS_TAKING_UNLOADING);
                checkModifyApproval();
                break;
        }
    }

    private void showCancelOrderDialog() {
        ConfirmPopup5 popup = new ConfirmPopup5(this);
        popup.setMessage(getResources().getString(2131755511));
        popup.setCancelText(getResources().getString(2131755093))
                .setConfirmText(getResources().getString(2131755500))
                .setListener(new ConfirmPopup5.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        popup.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        popup.dismiss();
                        refreshShipTime(WayBillDetailActivity.this);
                    }
                });
        if (!isFinishing() && !isDestroyed()) {
            popup.showBottom();
        }
    }

    static double getDepositFee(WayBillDetailActivity activity) {
        return activity.depositFee;
    }

    static void callSubmitTimeRecord(WayBillDetailActivity activity, String s, long time, int type) {
        activity.submitTimeRecord(s, time, type);
    }

    /**
     * Decides whether the bottom bar and the hidden action button show. An orderStatus of 5 hides
     * the bar before status is even looked at, so the orderStatus 5 check inside the "3"/"4"/"5"
     * branch below is never reached.
     */
    private void updateButtonVisibility() {
        if (orderStatus == 5) {
            bottomBar.setVisibility(View.GONE);
            return;
        }

        // Statuses "1" and "2" always show both the bar and the hidden button, whatever
        // orderStatus is (other than 5).
        if ("1".equals(status) || "2".equals(status)) {
            bottomBar.setVisibility(View.VISIBLE);
            btnHiddenAction.setVisibility(View.VISIBLE);
        } else if ("3".equals(status) || "4".equals(status) || "5".equals(status)) {
            // For statuses "3" to "5", an orderStatus of 1 or 2 keeps the bar. For "4" and "5" it
            // also drops the second confirm button. The early return skips the status-only rule
            // below.
            if (orderStatus == 1 || orderStatus == 2 || orderStatus == 5) {
                bottomBar.setVisibility(View.VISIBLE);
                btnHiddenAction.setVisibility(View.VISIBLE);
                if ("4".equals(status) || "5".equals(status)) {
                    btnConfirm2.setVisibility(View.GONE);
                }
                return;
            }
            // With any other orderStatus, only status "3" keeps the bar. Statuses "4" and "5" hide
            // it.
            if ("3".equals(status)) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void showConfirmDialog(String text, String extra) {
        ConfirmPopup5 popup = new ConfirmPopup5(this);
        popup.setMessage(getResources().getString(2131755513));
        popup.setCancelText(getResources().getString(2131755093))
                .setConfirmText(getResources().getString(2131755500))
                .setListener(new ConfirmPopup5.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        popup.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        popup.dismiss();
                        applyConfirmAction(WayBillDetailActivity.this, text, extra);
                    }
                });
        if (!isFinishing() && !isDestroyed()) {
            popup.showBottom();
        }
    }

    static float getScore(WayBillDetailActivity activity) {
        return activity.score;
    }

    static void callRequestDetail(WayBillDetailActivity activity) {
        activity.requestDetail();
    }

    /**
     * Sends one approve or reject decision for one modify approval. pendingCount is decremented
     * before the request goes out, so the count drops even when the call fails. With two pending
     * approvals, each call brings it down by 1, to 1 and then 0.
     */
    private void submitOrderModify(boolean status, long approvalId) {
        pendingCount--;
        AlterCommonRequest request = new AlterCommonRequest();
        request.setUpdateStatus(status);
        List<Long> ids = new ArrayList<>();
        ids.add(Long.valueOf(approvalId));
        request.setApprovalIds(ids);
        // The single approval id is wrapped in a list because the request body carries a list of
        // ids. The access token and device id fall back to "" when they are not stored.
        ApiRequests.postJson("/api/driver/order/v1.0/processorOrderModify", appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""), new Gson().toJson(request), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        CommonBooleanEntity entity = new Gson().fromJson(s, CommonBooleanEntity.class);
                        if (entity != null && entity.getCode() == 200) {
                            // Only the response that sees the pending count at zero or below goes
                            // on to dispatch the order. Earlier successes just wait.
                            if (getPendingCount(WayBillDetailActivity.this) <= 0) {
                                dispatchOrder();
                            }
                        } else if (entity != null) {
                            // Assumes a non-200 response always has a message object, otherwise
                            // getMessage() fails here.
                            ToastUtil.showShortToast(entity.getMessage().getMessage());
                        }
                    }
                });
    }

    private void showSignDialog() {
        signDialog1 = new ContractAgreementPopup(this);
        signDialog1.setOnClickListener(new ContractAgreementPopup.AgreementListener() {
            @Override
            public void onConfirm() {
                getSignDialog1(WayBillDetailActivity.this).dismiss();
                signTransContractStatic(WayBillDetailActivity.this);
            }

            @Override
            public void onAgreeChecked() {
                forwardLoadingState(WayBillDetailActivity.this, true);
            }

            @Override
            public void onCancel() {
                getSignDialog1(WayBillDetailActivity.this).dismiss();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            signDialog1.showBottom();
        }
    }

    static ForgetCarryPopup getForgetCarryPopup(WayBillDetailActivity activity) {
        return activity.forgetCarryPopup;
    }

    static void callRefreshPage(WayBillDetailActivity activity) {
        activity.refreshPage();
    }

    /**
     * 约定
     */
    private void confirmPromise() {
        Map<String, Object> value = new HashMap<>();
        value.put("orderId", orderId);
        ApiRequests.postJson("driver/order/v1.0/promiseOk", appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""), new Gson().toJson(value), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // Compares code as a string, so a numeric 200 in the JSON still
                            // matches because getString converts it. The boolean entity is read,
                            // but its value is not used.
                            if (json.getString("code").equals("200")) {
                                json.getBoolean("entity");
                            } else {
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"),
                                        WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                        }

                    }
                });
    }

    /**
     * Builds the transport contract view from the cached driver's name and id card. When entity is
     * null, the billing party and seal are left unset. confirmDirectly chooses between confirming
     * at once and opening the signing dialog after the driver agrees.
     */
    private void showContractDialog(CompanyEntity entity, boolean confirmDirectly) {
        DriverInfoBean driverInfo = DriverInfoUtil.getDriverInfo();
        ContractUserInfo info = new ContractUserInfo(driverInfo.getDriverName(), driverInfo.getIdcard());
        ContractCompanyInfo info1 = new ContractCompanyInfo();
        if (entity != null) {
            info1.setBillingParty(entity.getCompanyName());
            info1.setSeal(entity.getContractPath());
        }
        AgreementPopup4 popup = new AgreementPopup4(mContext, info, info1);
        popup.setListener(new AgreementPopup4.AgreementListener() {
            @Override
            public void onAgree() {
                popup.dismiss();
                if (confirmDirectly) {
                    confirmTransContract(WayBillDetailActivity.this);
                } else {
                    showSignTransContractDialog();
                }
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            popup.showBottom();
        }
    }

    static WayBillDetailEntity getDetail(WayBillDetailActivity activity) {
        return activity.detail;
    }

    static void callDispatchOrder(WayBillDetailActivity activity) {
        activity.dispatchOrder();
    }

    /**
     * Closes any open contract or deduction popup before rebinding, so a stale dialog is never
     * stacked under the new one. A non-empty business name means an order contract must be shown
     * first. Otherwise income is fetched directly.
     */
    private void bindWayBillDetail(WayBillDetailEntity wbd) {
        if (wbd == null) {
            return;
        }
        if (contractDialog != null && contractDialog.isShowing()) {
            contractDialog.dismiss();
        }
        if (deductDialog != null && deductDialog.isShowing()) {
            deductDialog.dismiss();
        }
        if (!TextUtils.isEmpty(wbd.getBusiName())) {
            ContractUserInfo info = new ContractUserInfo();
            info.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
            info.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
            info.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
            ContractOrderInfo info1 = new ContractOrderInfo();
            // The billing party is shown as "name (phone)", for example "Shipper (13800000000)".
            info1.setBillingParty(wbd.getShipperCname() + " (" + wbd.getShipperTel() + ")");
            showOrderContractDialog(info, info1);
        } else {
            fetchElnoNor();
        }
    }

    /**
     * Opens the time picker bounded by startTime and endTime for this enterprise and car type. The
     * chosen time is saved together with the same carTypeId.
     */
    private void showSelectPlanDialog(long startTime, long endTime, int carTypeId) {
        TimePickerPopup dialog1 = new TimePickerPopup(this);
        dialog1.setData(startTime, endTime, enterpriseId, carTypeId, false);
        dialog1.setOnClickListener(new TimePickerPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(final long time) {
                dialog1.dismiss();
                saveTimeRecord(WayBillDetailActivity.this, time, carTypeId);

            }

            @Override
            public void onCancel() {
                dialog1.dismiss();
            }
        });
        // Popups are shown only while the activity is alive, to avoid showing a window on a
        // finishing or destroyed activity.
        if (!this.isFinishing() && !isDestroyed()) {
            dialog1.showBottom();
        }
    }

    static double getLoadLat(WayBillDetailActivity activity) {
        return activity.loadLat;
    }

    static void callUpdateAmount(WayBillDetailActivity activity, double amount) {
        activity.updateAmount(amount);
    }

    /**
     * Fetches the contracting company. isDepositMode decides which dialog gets closed: the sign
     * dialog in deposit mode, or the order dialog otherwise. It is passed on as the
     * confirmDirectly flag.
     */
    private void requestTransContract(final boolean isDepositMode) {
        Map<String, String> value = new HashMap<>();
        ApiRequests.getRequest("driver/trans_contract/get_information", appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""), value, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        CompanyResult result = new Gson().fromJson(s, CompanyResult.class);
                        // A null result happens when the body is empty. In that case, and on a
                        // non-200 code, nothing happens and the dialogs stay open.
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 200) {
                            if (isDepositMode) {
                                if (getSignDialog1(WayBillDetailActivity.this) != null) {
                                    getSignDialog1(WayBillDetailActivity.this).dismiss();
                                }
                            } else {
                                if (getOrderDialog(WayBillDetailActivity.this) != null) {
                                    getOrderDialog(WayBillDetailActivity.this).close();
                                }
                            }
                            CompanyEntity entity = result.getEntity();

                            // The dialogs are closed even when the entity is null, but the next
                            // step only runs when there is a company.
                            if (entity != null) {
                                if (isDepositMode) {
                                    applyContractCompany(WayBillDetailActivity.this, entity, true);
                                } else {
                                    applyContractCompany(WayBillDetailActivity.this, entity, false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Deduction info is queried by the entity's plan id, with createBy passed as the type.
     */
    private void loadPlanDeduct(WayBillDetailEntity entity) {
        if (entity == null) {
            return;
        }
        loadPlanDeductInfo(entity.getPlanId(), createBy);
    }

    static WayBillDetailPopup getDetailPopup(WayBillDetailActivity activity) {
        return activity.detailPopup;
    }

    static void callShowScores(WayBillDetailActivity activity, ArrayList list) {
        activity.showScores(list);
    }

    /**
     * Loads the reason codes dictionary and passes on only the display names. An empty or null
     * list still opens the reason dialog, with no options. Load failures are ignored.
     */
    private void loadReasonTypes(int from) {
        DicLocUtil.getInstance().getTypeList("bzjtkyydm", 0, appPreferences, mContext, new DicCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onDicLoaded(ArrayList<DicBean> list) {
                List<String> value = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (DicBean bean : list) {
                        value.add(bean.getName());
                    }
                }
                showReasonDialog(WayBillDetailActivity.this, from, value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Needs a loaded detail. With no dispatcher phone, the content line is empty, but confirming
     * still calls with that number.
     */
    private void showCallDispatcherDialog() {
        if (detail == null) {
            return;
        }
        String tel = detail.getDispatchTel();
        CallPopup popup = new CallPopup(this);
        popup.setTitle(getResources().getString(2131755637))
                .setContent(TextUtils.isEmpty(tel) ? "" : String.format("调车联系人 %s", tel))
                .setConfirmText(getResources().getString(2131755828))
                .setListener(new CallPopup.CallListener() {
                    @Override
                    public void onCancel() {
                        popup.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        popup.dismiss();
                        Utils.callPhone(tel, mContext);
                    }
                });
        if (!isFinishing() && !isDestroyed()) {
            popup.showBottom();
        }
    }

    static String getDriverPhone(WayBillDetailActivity activity) {
        return activity.driverPhone;
    }

    static void callUpdateViews(WayBillDetailActivity activity) {
        activity.updateViews();
    }

    /**
     * Unsubscribes any request still in flight so that an older response cannot overwrite newer
     * deduction info.
     */
    private void loadPlanDeductInfo(long planId, int type) {
        if (deductSubscription != null && !deductSubscription.isUnsubscribed()) {
            deductSubscription.unsubscribe();
        }
        deductSubscription = new ApiCall<>(new ResultCallback<PlanDeductInfoEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
                if (errorData != null) {
                    ToastUtil.showMessage(errorData.getMsg(), mContext);
                }
                forwardDeductInfo(WayBillDetailActivity.this, null);
            }

            @Override
            public void onNext(PlanDeductInfoEntity entity) {
                forwardDeductInfo(WayBillDetailActivity.this, entity);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLogin(ErrorData errorData) {
                forwardDeductInfo(WayBillDetailActivity.this, null);
            }
        });
        DriverRequests.getInstance().getPlanDeductInfo(deductSubscription, planId, type);
    }

    private void showDepositDialog() {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setDesc(getResources().getString(2131755638))
                .setLeftButtonText(getResources().getString(2131755386))
                .setRightButtonText(getResources().getString(2131756216))
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                        startActivity(new Intent(mContext, DepositActivity.class));
                    }
                }).show();
    }

    static double getLoadLng(WayBillDetailActivity activity) {
        return activity.loadLng;
    }

    static void callShowBigImage(WayBillDetailActivity activity, String url, ImageView view) {
        activity.showBigImage(url, view);
    }

    private void requestDepositAmount() {
        ApiRequests.getRequest("driver/order/v1.0/deposit_amount",
                appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""),
                new HashMap<>(), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            String code = json.getString("code");
                            if ("200".equals(code)) {
                                // A null entity leaves the price and the tip unchanged. The tip
                                // reads depositFee after setPriceValue, so it relies on that call
                                // having stored the new amount.
                                if (!json.isNull("entity")) {
                                    setPriceValue(WayBillDetailActivity.this, json.getDouble("entity"));
                                    getTvSignTip(WayBillDetailActivity.this).setText(String.format("%s %s",
                                            depositFee,
                                            WayBillDetailActivity.this.getResources().getString(2131756843)));
                                }
                            } else {
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"),
                                        WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    private void showCompleteDialog(){
        MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(2131755655));
        dialog.setLeftButtonText(getResources().getString(2131755393));
        dialog.setRightButtonText(getResources().getString(2131755555));
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                confirmComplete(WayBillDetailActivity.this);
            }
        });
        dialog.show();
    }

    static double getDestLatitude(WayBillDetailActivity activity) {
        return activity.destLatitude;
    }

    static void callPendingAction(WayBillDetailActivity activity) {
        activity.handlePendingAction();
    }

    /**
     * The weight unit dialog opens only when the unit dictionary has at least one entry. An empty
     * list gives no feedback, while a load failure shows a retry toast.
     */
    private void requestReceiptTypes() {
        DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, appPreferences, mContext, new DicCallback() {
            @Override
            public void onFailure() {
                ToastUtil.showMessage("请求失败，请重试", mContext);
            }

            @Override
            public void onDicLoaded(ArrayList<DicBean> list) {
                if (list != null && list.size() > 0) {
                    showWeightUnitDialog(WayBillDetailActivity.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onStart() {
            }
        });
    }

}
