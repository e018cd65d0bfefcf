package cn.privabex.trwuliu.driver.activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import app.adapter.ImagePagerAdapter;
import app.driver.callback.DicCallback;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.ScoreBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.mine.feedback.service.ExceptionReportActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog2;
import cn.privabex.trwuliu.driver.popdialog.ActionPopup3;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import org.json.JSONObject;

public class WayBillDetailActivity extends BaseActivity
{
    private ImageView ivUnloadPicEmpty;
    private String loadAddress;
    private ImageView ivLoadLocation;
    private ImageView ivLoadPicEmpty;
    private String unloadAddress;
    private ImageView ivUnloadLocation;
    private double billingAmount; // 计费吨数
    private ImageView ivCopyOrderNo;
    private String shipperName;
    private TextView tvShipperName;
    private String businessType;
    private LinearLayout llShipper;
    private String goodsName;
    private TextView tvGoodsName;
    private Integer auditStatus; // 审核状态
    private long orderTime;
    private LinearLayout llOrderInfo;
    private int orderStatus; // 订单状态
    private LinearLayout llGoodsInfo;
    private TextView tvLoadPicCount;
    private TextView tvUnloadPicCount;
    private TextView tvLoadTime;
    private TextView tvOrderNo;
    private TextView tvPlateNumber;
    private TextView tvUnloadTime;
    private String waybillNo;
    private TextView tvCreateTime;
    private String contactTel;
    private TextView tvDriverName;
    private ConstraintLayout clDriverInfo;
    private String oldLoadTime;
    private TextView tvLoadAddress;
    private AgreementDialog2 orderDialog;
    private TextView tvDriverPhone;
    private LinearLayout llVehicleInfo;
    private String newLoadTime;
    private TextView tvLoadContact;
    private TextView tvGoodsWeight;
    private TextView tvVehicleType;
    private Button btnAction;
    private String dispatcherTel; // 调度员电话
    private TextView tvUnloadAddress;
    private TextView tvGoodsPrice;
    private Boolean reviewFlag;
    private String appointLoadTime;
    private TextView tvUnloadContact;
    private TextView tvGoodsUnit;
    private Boolean loadSwitch;
    private TextView tvRemark;
    private LinearLayout llSettleDetail;
    private TextView tvLossInfo;
    private long planId;
    private TextView tvSettleDetail;
    private String entryAction;
    private NestedScrollView scrollView;
    private ForgetCarryPopup forgetCarryPopup;
    private ViewPager loadPicPager;
    private int pendingCount;
    private TextView tvTitle;
    private MagicIndicator loadPicIndicator;
    private TextView tvRight;
    private RelativeLayout rlBack;
    private TextView tvDispatchTime;
    private ConstraintLayout statusLayout;
    private ImageView ivLoadPicPrev;
    private RelativeLayout rlTitle;
    private String fuelFeeAmount;
    private ImageView ivLoadPicNext;
    private RelativeLayout rlCustomerService;
    private View loadPicContainer;
    private ImageView ivMore;
    private View unloadPicContainer;
    private TextView tvLoadPicTitle;
    private ViewPager unloadPicPager;
    private TextView tvUnloadPicTitle;
    private LinearLayout llBroker;
    private MagicIndicator unloadPicIndicator;
    private TextView fareLabel;
    private ImageView ivUnloadPicPrev;
    private LinearLayout llOilFee;
    private ImageView ivUnloadPicNext;
    private ConstraintLayout clDeposit;
    private TextView tvGoodsType;
    private String brokerFlag; // Y - 有中介 N - 无中介
    private TextView tvOilFee;
    private TextView tvDeposit;
    private TextView tvLoadPicAction;
    private String brokerTel; // 中介电话
    private TextView tvBrokerName;
    private TextView statusButton;
    private TextView tvLossAmount;
    private ConstraintLayout clRating;
    private TextView amountValueText;
    private TextView amountUnitText;
    private TextView tvUnloadPicAction;
    private ConstraintLayout clAbnormal;
    private TextView tvBrokerTel;
    private RatingPopup ratingPopup;
    private ImagePagerAdapter loadPicAdapter;
    private TextView tvBrokerTitle;
    private ImagePagerAdapter unloadPicAdapter;
    private String orderId = "";
    private String poundNo;
    private Long vehicleId;
    private List<String> loadPicUrls;
    private List<String> unloadPicUrls;

    private void showLoadTimeDialog() {
        String orderNo = waybillNo;
        String loadTime = appointLoadTime;
        SpannableString spannable = new SpannableString(
                "运单(" + orderNo + ")指定提货时间为 " + loadTime
                        + "，是否可按时到达提货地，正常提货？如不能按时到达提货地，或取消运单，请提前与调车联系人沟通");
        // The highlight offsets depend on the fixed characters in the message literal before the
        // order number and load time. If that wording changes, this constant must change with it,
        // or the blue span will cover the wrong characters.
        int start = waybillNo.length() + 11, end = start
                + appointLoadTime.length();
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#008EDD")), start,
                end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        MessagePopup dialog = new MessagePopup(this);
        dialog.setContentSpannable(spannable)
                .setConfirmText(getResources().getString(2131755261))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Confirming that pickup will be on time refreshes the page through the
                        // static bridge.
                        WayBillDetailActivity.forwardRefresh(WayBillDetailActivity.this);
                    }
                });
        // The popup is shown only while the activity is alive, so a late call cannot attach a
        // window to a finishing activity.
        if (!isFinishing() && !isDestroyed()) {
            dialog.showBottom();
        }
    }

    /**
     * The static accessors below let the anonymous listener classes reach private state and
     * methods.
     */
    static double getBillingAmount(WayBillDetailActivity activity) {
        return activity.billingAmount;
    }

    static void accessHandleResult(WayBillDetailActivity activity, String s1) {
        activity.handleResult(s1);
    }

    private void checkLackOfLicense(Long cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("vehicleId", cid);
        String token = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        ApiRequests.getRequest("driver/v1.0/get_lack_of_license_info",
                token,
                deviceId,
                params,
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage(
                                "服务器繁忙,请重试",
                                WayBillDetailActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject obj1 = new JSONObject(content);
                            String code = obj1.getString("code");
                            if (code.equals("200")) {
                                String entity = obj1.getString("entity");
                                Gson gson = new Gson();
                                LackOfLicenseInfoBean bean = gson.fromJson(entity, LackOfLicenseInfoBean.class);
                                // Only an explicit true status lets the flow continue. If the
                                // entity parses to null, it still goes to the lack-of-license
                                // dialog, with a null bean.
                                if (bean != null && bean.isStatus()) {
                                    WayBillDetailActivity.proceedAfterLicenseCheck(WayBillDetailActivity.this);
                                } else {
                                    WayBillDetailActivity.this.showLackOfLicenseDialog(bean);
                                }
                            } else {
                                // For any code other than "200", the message to show is nested
                                // inside the "message" object.
                                JSONObject obj = obj1.getJSONObject("message");
                                String message = obj.getString("message");
                                ToastUtil.showMessage(message, WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {

                        }

                    }

                });
    }

    private void showForgetCarryDialog(int state) {
        // The popup is created once and reused, with its state replaced on every call.
        if (forgetCarryPopup == null) {
            forgetCarryPopup = new ForgetCarryPopup(this);
        }
        forgetCarryPopup.updateForgetState(state)
                .setCallback(new ForgetCarryPopup.ForgetCarryListener() {
                    @Override
                    public void onApply() {
                        if (WayBillDetailActivity.getForgetCarryPopup(WayBillDetailActivity.this) != null) {
                            WayBillDetailActivity.getForgetCarryPopup(WayBillDetailActivity.this).dismiss();
                        }
                        // Apply reports state 2 and cancel reports state 1. The popup is dismissed
                        // first, in either case, if it exists.
                        WayBillDetailActivity.applyForgetState(WayBillDetailActivity.this, 2);
                    }

                    @Override
                    public void onCancel() {
                        if (WayBillDetailActivity.getForgetCarryPopup(WayBillDetailActivity.this) != null) {
                            WayBillDetailActivity.getForgetCarryPopup(WayBillDetailActivity.this).dismiss();
                        }
                        WayBillDetailActivity.applyForgetState(WayBillDetailActivity.this, 1);
                    }
                });
        if (!isFinishing() && !isDestroyed()) {
            forgetCarryPopup.showBottom();
        }
    }

    static int getPendingCount(WayBillDetailActivity activity) {
        return activity.pendingCount;
    }

    static void accessHandlePermissionResult(WayBillDetailActivity activity, int requestCode, List list) {
        activity.handlePermissionResult(requestCode, list);
    }

    private void loadScoreOptions() {
        // Loads the "khpjdm" dictionary and maps each entry's code and name into a ScoreBean.
        // Nothing is shown if loading fails.
        DicLocUtil.getInstance().getTypeList("khpjdm", 0, appPreferences, mContext, new DicCallback() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onDicLoaded(ArrayList<DicBean> dicBeans) {
                ArrayList<ScoreBean> entityLabels = new ArrayList<>();
                for (int i = 0; i < dicBeans.size(); i++) {
                    entityLabels.add(new ScoreBean(dicBeans.get(i).getCode(), dicBeans.get(i).getName()));
                }
                WayBillDetailActivity.showScoreOptions(WayBillDetailActivity.this, entityLabels);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }

        });
    }

    private void showPermissionDialog(final List<String> permissions, final int code) {
        // A null permission list shows nothing. The same list is then requested, in order, with
        // the caller's request code.
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(mContext);
        dialog.setTitle(getResources().getString(2131756239))
                .setDesc(getResources().getString(2131756237))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        String[] targetPermission = permissions
                                .toArray(new String[permissions.size()]);
                        ActivityCompat.requestPermissions(WayBillDetailActivity.this, targetPermission,
                                code);
                    }
                });
        dialog.show();
    }

    static String getOrderId(WayBillDetailActivity activity) {
        return activity.orderId;
    }

    static void accessShowLackOfLicenseDialog(WayBillDetailActivity activity, LackOfLicenseInfoBean bean) {
        activity.showLackOfLicenseDialog(bean);
    }

    /**
     * Only audit status 1 and 2 map to a label; any other value gives an empty string.
     */
    private String getStatusText(Integer auditStatus) {
        if (auditStatus == 1) {
            return getResources().getString(2131756508);
        } else if (auditStatus == 2) {
            return getResources().getString(2131756509);
        }
        return "";
    }

    private void showModifyLoadTimeDialog() {
        String orderNo = waybillNo, oldTime = oldLoadTime, loadTime = newLoadTime;
        SpannableString spannable = new SpannableString("运单(" + orderNo + ")原指定提货时间"
                + oldTime + "，现修改为 " + loadTime
                + "。如不能按时到达提货地或取消运单，请与调车联系人沟通");
        // The start offset adds both variable-length parts (order number and old load time) to a
        // constant for the literal text around them. Any edit to the sentence wording must update
        // the constant, or the blue span will no longer line up with the new load time.
        int start = waybillNo.length() + oldLoadTime.length() + 16, end = start
                + newLoadTime.length();
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#008EDD")), start,
                end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        MessagePopup dialog = new MessagePopup(this);
        dialog.setContentSpannable(spannable)
                .setConfirmTextWithIcon("调车联系人 " + dispatcherTel,
                        getResources().getDrawable(2131624167))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // The confirm button dials the dispatcher number that is also shown on the
                        // button itself.
                        Utils.callPhone(dispatcherTel,
                                WayBillDetailActivity.this.mContext);
                    }
                });
        if (!isFinishing() && !isDestroyed()) {
            dialog.showBottom();
        }
    }

    static String getContactTel(WayBillDetailActivity activity) {
        return activity.contactTel;
    }

    static void accessRefreshPage(WayBillDetailActivity activity) {
        activity.refreshPage();
    }

    private void fetchOrder() {
        // Without a network connection no request is made. The error dialog offers a retry, and it
        // is shown only while the activity is still alive.
        if (!NetworkUtil.isNetworkConnected(this)) {
            if (!isFinishing() && !isDestroyed()) {
                showNetworkErrorDialog();
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        String token = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        ApiRequests.getRequest("driver/order/v1.1/get_order",
                token,
                deviceId,
                params,
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    // A failed request closes the page, because there is no detail data to
                    // display.
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        WayBillDetailActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject obj1 = new JSONObject(content);
                            String code = obj1.getString("code");
                            if (code.equals("200")) {
                                // Views are reset before the new entity is applied, so values from
                                // an earlier load do not remain on screen.
                                WayBillDetailActivity.resetDetailViews(WayBillDetailActivity.this);
                                String entity = obj1.getString("entity");
                                Gson gson = new Gson();
                                WayBillDetailEntity wayBillDetailEntity = gson
                                        .fromJson(
                                                entity,
                                                WayBillDetailEntity.class);
                                WayBillDetailActivity.setDetail(WayBillDetailActivity.this, wayBillDetailEntity);
                                // The entity is stored first and then read back through the
                                // accessor. Reversing these two calls would apply stale or null
                                // data.
                                WayBillDetailActivity.applyDetailEntity(WayBillDetailActivity.this, WayBillDetailActivity.getWayBill(WayBillDetailActivity.this));
                            } else {
                                JSONObject obj = obj1.getJSONObject("message");
                                String message = obj.getString("message");
                                ToastUtil.showMessage(message, WayBillDetailActivity.this.mContext);
                                // A non-"200" response shows the server message and then closes
                                // the page.
                                WayBillDetailActivity.this.finish();
                            }
                        } catch (Exception e) {
                            // A parse failure also closes the page rather than leaving it
                            // half-filled.
                            WayBillDetailActivity.this.finish();
                        }
                    }
                });
    }

    private void showNetworkErrorDialog() {
        ImageDialog dialog = new ImageDialog(mContext);
        dialog.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Retry goes through reloadOrder. Close only dismisses the dialog and leaves the
                // page empty.
                WayBillDetailActivity.reloadOrder(WayBillDetailActivity.this);
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        }).show();
    }

    static String getDispatcherTel(WayBillDetailActivity activity) {
        return activity.dispatcherTel;
    }

    static void accessSubmitScore(WayBillDetailActivity activity, String s1, String s2) {
        activity.submitScore(s1, s2);
    }

    private void bindPicUrls(String urlPickup, String urlReceipt) {
        // 装货照片
        if (!TextUtils.isEmpty(urlPickup)) {
            ivLoadPicEmpty.setVisibility(View.GONE);
            // A value containing "[" is treated as a JSON array of URLs; anything else is treated
            // as one URL. If the array parses to empty, the existing list is kept unchanged.
            if (urlPickup.contains("[")) {
                JSONArray imageJsonArray = JSON.parseArray(urlPickup);
                if (imageJsonArray != null && imageJsonArray.size() > 0) {
                    // This replaces the list object rather than appending, so earlier entries are
                    // dropped here. In the single-URL branch below, the new URL is appended to
                    // whatever the list already holds.
                    loadPicUrls = JSON.parseArray(imageJsonArray.toString(), String.class);
                }
            } else {
                loadPicUrls.add(urlPickup);
            }
        } else {
            // An empty URL is added as a placeholder so the pager and indicator still get one
            // page. The empty-state image is then shown over it.
            loadPicUrls.add("");
            ivLoadPicEmpty.setVisibility(View.VISIBLE);
        }
        // The adapter and indicator must be given the final list. The indicator count comes from
        // the list size, including the placeholder page.
        loadPicAdapter.setImages(loadPicUrls);
        setupIndicator(loadPicUrls.size(), loadPicIndicator, loadPicPager,
                ivLoadPicPrev, ivLoadPicNext, tvLoadPicCount);

        // 卸货照片
        if (!TextUtils.isEmpty(urlReceipt)) {
            ivUnloadPicEmpty.setVisibility(View.GONE);
            // Same rules as for the load photos: "[" means a JSON array, otherwise a single URL;
            // an empty array leaves the list as it was.
            if (urlReceipt.contains("[")) {
                JSONArray imageJsonArray = JSON.parseArray(urlReceipt);
                if (imageJsonArray != null && imageJsonArray.size() > 0) {
                    unloadPicUrls = JSON.parseArray(imageJsonArray.toString(), String.class);
                }
            } else {
                unloadPicUrls.add(urlReceipt);
            }
        } else {
            // Placeholder page for a missing receipt photo, so the unload pager is never empty.
            unloadPicUrls.add("");
            ivUnloadPicEmpty.setVisibility(View.VISIBLE);
        }
        unloadPicAdapter.setImages(unloadPicUrls);
        setupIndicator(unloadPicUrls.size(), unloadPicIndicator, unloadPicPager,
                ivUnloadPicPrev, ivUnloadPicNext, tvUnloadPicCount);
    }


    private void showDepositDialog(String desc) {
        final MessagePopup dialog = new MessagePopup(this);
        dialog.setContentText(String.format(getResources().getString(2131756117), desc))
                .setConfirmText(getResources().getString(2131756116))
                .setCancelText(getResources().getString(2131755386))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Confirming leaves the deposit text as it is and opens the deposit
                        // screen.
                        startActivity(new Intent(WayBillDetailActivity.this,
                                DepositActivity.class));
                    }
                });
        if (!isFinishing() && !isDestroyed()) {
            dialog.showBottom();
        }
    }

    static NestedScrollView getScrollView(WayBillDetailActivity activity) {
        return activity.scrollView;
    }

    static void accessShowRatingPopup(WayBillDetailActivity activity) {
        activity.showRatingPopup();
    }

    private void setCompletedStatus(WayBillDetailEntity wayBill) {
        statusLayout.setVisibility(View.VISIBLE);
        statusButton.setText("已完成");
        statusButton.setTextColor(getResources().getColor(
                2131099837));
        statusButton
                .setBackgroundResource(2131231443);

        fareLabel.setText("结算运费");

        // When orderStatus is 3 and auditStatus is 2, a status string is shown in place of the
        // amount. The unit text is not set in this branch, so it keeps whatever value it had.
        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            amountValueText.setText(getResources().getString(2131756509));
        } else {
            // Business type "4" shows the driver's profit-share amount; every other type shows the
            // driver amount. Both are formatted through Utils.fun2.
            if ("4".equals(businessType)) {
                amountValueText.setText(Utils.fun2(BigDecimal.valueOf(wayBill.getProfitShareDriverAmount())));
            } else {
                amountValueText.setText(Utils.fun2(BigDecimal.valueOf(wayBill.getDriverAmount())));
            }

            amountUnitText.setText("元");
        }
        llSettleDetail.setVisibility(View.VISIBLE);

        tvSettleDetail.setVisibility(View.VISIBLE);
        tvLoadPicAction.setVisibility(View.GONE);
        tvUnloadPicAction.setVisibility(View.GONE);
        ivLoadPicEmpty.setVisibility(View.GONE);
        ivUnloadPicEmpty.setVisibility(View.GONE);
        loadPicContainer.setVisibility(View.VISIBLE);
        unloadPicContainer.setVisibility(View.VISIBLE);
        tvLoadPicTitle.setVisibility(View.VISIBLE);
        tvUnloadPicTitle.setVisibility(View.VISIBLE);

        // Binding runs after the status widgets and photo visibility are set. The order differs
        // from the received state, but each call binds its own section.
        bindStatusCard(wayBill);
        updateDriverFeeView();
        bindAddresses(wayBill);
        bindFeeDetails(wayBill);
        bindUnloadCapacity(wayBill);
        bindOrderHeader(wayBill);
        bindFeeSection();
    }

    private void showServiceDialog() {
        final ActionPopup3 actionPopup = new ActionPopup3(this);
        actionPopup.setOnClickListener(new ActionPopup3.ActionListener() {
            @Override
            public void onFirstClick() {
                actionPopup.dismiss();
                // The order id is passed so the exception report is tied to this waybill.
                startActivity(new Intent(WayBillDetailActivity.this, ExceptionReportActivity.class).putExtra("orderId", orderId));
            }

            @Override
            public void onSecondClick() {
                actionPopup.dismiss();
                umengBuriedPoint(UmengUtil.CLICK_ORDER_DETAIL_ONLINE_SERVER);
                WayBillDetailActivity.openOnlineService(WayBillDetailActivity.this);
            }

            @Override
            public void onDismiss() {
                actionPopup.dismiss();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            actionPopup.showBottom();
        }
    }

    static RatingPopup getRatingPopup(WayBillDetailActivity activity) {
        return activity.ratingPopup;
    }

    static void accessShowCompanyInfo(WayBillDetailActivity activity, CompanyEntity entity, boolean flag) {
        activity.showCompanyInfo(entity, flag);
    }

    private void setReceivedStatus(WayBillDetailEntity wayBill) {
        statusLayout.setVisibility(View.VISIBLE);
        statusButton.setText("已签收");
        statusButton.setTextColor(getResources().getColor(
                2131099995));
        statusButton
                .setBackgroundResource(2131231440);
        fareLabel.setText("结算运费");

        // Same rule as the completed state: orderStatus 3 with auditStatus 2 shows a status string
        // and leaves the unit text untouched.
        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            amountValueText.setText(getResources().getString(2131756509));
        } else {

            // Business type "4" uses the profit-share amount; all other types use the driver
            // amount.
            if ("4".equals(businessType)) {
                amountValueText.setText(Utils.fun2(BigDecimal.valueOf(wayBill.getProfitShareDriverAmount())));
            } else {
                amountValueText.setText(Utils.fun2(BigDecimal.valueOf(wayBill.getDriverAmount())));
            }

            amountUnitText.setText("元");
        }

        llSettleDetail.setVisibility(View.VISIBLE);

        tvSettleDetail.setVisibility(View.VISIBLE);
        tvLoadPicAction.setVisibility(View.GONE);
        tvUnloadPicAction.setVisibility(View.GONE);
        ivUnloadPicEmpty.setVisibility(View.GONE);
        ivLoadPicEmpty.setVisibility(View.GONE);
        loadPicContainer.setVisibility(View.VISIBLE);
        unloadPicContainer.setVisibility(View.VISIBLE);
        tvLoadPicTitle.setVisibility(View.VISIBLE);
        tvUnloadPicTitle.setVisibility(View.VISIBLE);

        // Same bindings as the completed state, in a different order.
        bindStatusCard(wayBill);
        updateDriverFeeView();
        bindFeeSection();
        bindAddresses(wayBill);
        bindOrderHeader(wayBill);
        bindFeeDetails(wayBill);
        bindUnloadCapacity(wayBill);
    }


}
