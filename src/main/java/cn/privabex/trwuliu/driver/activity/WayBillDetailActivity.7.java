package cn.privabex.trwuliu.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import popup.ImagePreview;
import cn.privabex.trwuliu.driver.bean.CommonBooleanEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.DepositResult;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorResult;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.ratingbar.RatingBar;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * @Desc: 运单详情页面
 */
public class WayBillDetailActivity extends BaseActivity {
    private TextView                   tvOrderStatus;
    private String                     recipientName;
    private TextView                   brokerProfitUnitText;
    private View                       brokerProfitDivider;
    private String                     contactName;
    private LinearLayout               brokerProfitLayout;
    private String                     brokerTel;
    private double                     billingAmount;
    private TextView                   brokerProfitText;
    private String                     fuelFeeAmount;
    private LinearLayout               fuelFeeLayout;
    private String                     dispatchDate;
    private TextView                   brokerProfitLabel;
    private Integer                    auditStatus;
    private long                       planId;
    private LinearLayout               auditLayout;
    private int                        orderStatus;
    private LinearLayout               contractLayout;
    private TextView                   auditText;
    private String                     driverFreightPrice;
    private View                       bottomDivider;
    private View                       auditDivider;
    private String                     cargoType;
    private OrderShuntExtendBean       shuntExtend;
    private int                        feeType;
    private String                     agreedPrice;
    private TextView                   noticeText;
    private TextView                   handingFeeValue;
    private TextView                   handingFeeLabel;
    private TextView                   insuranceValue;
    private TextView                   addressView;
    private TextView                   deductionValue;
    private TextView                   otherDeductionValue;
    private TextView                   extraText;
    private LinearLayout               dispatchTypeGroup;
    private TextView                   contractText;
    private TextView                   goodsCategoryText;
    private TextView                   capacityText;
    private View                       divider2;
    private TextView                   changeAmountValue;
    private LinearLayout               goodsCategoryLayout;
    private TextView                   amountView;
    private View                       dispatchDivider;
    private TextView                   trackFeeValue;
    private View                       goodsCategoryDivider;
    private TextView                   cityToText;
    private LinearLayout               cityLayout;
    private TextView                   infoFeeValue;
    private WayBillDetailEntity        detail;
    private RelativeLayout             headerLayout;
    private String                     bankName;
    private ImageView                  avatarView;
    private String                     status;
    private TextView                   carrierNameText;
    private String                     capacityUnit;
    private TextView                   priceText;
    private ConstraintLayout           clStatusCard;
    private TextView                   feeLabel;
    private TextView                   feeValue;
    private View                       container;
    private TextView                   receivedAmountText;
    private String                     vehicleId;
    private TextView                   goodsText;
    private LinearLayout               handingLayout;
    private String                     sourceType;
    private TextView                   extraLabel;
    private TextView                   receivedOilText;
    private String                     loadContactName;
    private TextView                   remarkLabel;
    private TextView                   trackFeeLabel;
    private String                     remarkText2;
    private TextView                   score4Name;
    private ConstraintLayout           bottomLayout3;
    private TextView                   changeView;
    private TextView                   payableAmountText;
    private TextView                   unloadCapacityText;
    private RatingBar                  ratingBar;
    private TextView                   freightSubsidyText;
    private RatingPopup                deductDialog2;
    private TextView                   tvPagerCountBottom;
    private TextView                   loadAddrText;
    private String                     cityName;
    private String                     phoneNumber;
    private TextView                   brokerProfitAmountText;
    private String                     addressNote;
    private String                     orderStatusText;


    private void bindOrderHeader(WayBillDetailEntity  detail) {
        try {
            extraText.setText(Utils.longToStringdd(detail.getTakeTime(), "yyyy/MM/dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        OrderExtendEntity extend = detail.getExtend();
        if (extend != null) capacityText.setText(String.format("%s %s", extend.getShipperTakeCapacity(), capacityUnit));
        // The first two characters of the city name go in one view and the rest in another. A name
        // of two characters or fewer leaves both views unchanged.
        if (!TextUtils.isEmpty(cityName) && cityName.length() > 2) {
            amountView.setText(cityName.substring(0, 2));
            cityToText.setText(cityName.substring(2));
        }
        // Reads the text the branch above may just have set, so it must run after it; a
        // destination over five characters switches the header background.
        if (cityToText.getText().toString().trim().length()>5){
            headerLayout.setBackground(getResources().getDrawable(2131231436));
        }
        // Status "3" hides the dispatch, contract and bottom rows; the unload capacity and plan
        // time are filled in only for other statuses.
        if ("3".equals(status)) {
            dispatchTypeGroup.setVisibility(View.GONE);
            dispatchDivider.setVisibility(View.GONE);
            contractLayout.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        } else {
            dispatchTypeGroup.setVisibility(View.VISIBLE);
            dispatchDivider.setVisibility(View.VISIBLE);
            contractLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);

            if (extend != null)
                tvPagerCountBottom.setText(String.format("%s %s", extend.getShipperUnloadCapacity(), capacityUnit));
            try {
                // planId is formatted as a timestamp and only when positive, so 0 leaves the
                // address view as it was.
                if (planId > 0) {
                    String date = Utils.longToStringdd(planId, "yyyy/MM/dd HH:mm");
                    addressView.setText(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    static void callRefreshOrderDetail(WayBillDetailActivity activity) {
        activity.refreshOrderDetail();
    }

    private void refundDeposit(final Map<String, Object> paramMap) {

        String url = "/api/driver/order/v1.0/refund_deposit";

        String accessToken = appPreferences.z(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.z(MyContents.DEVICEID, "");
        ApiRequests.postJson(url, accessToken, deviceId, new Gson().toJson(paramMap),
                new LoadingResponseHandler(mContext, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String code = jsonObject.getString("code");
                            // A "200" code with an empty entity still counts as failure and shows
                            // the server message; only a non-empty entity closes the page with
                            // RESULT_OK.
                            if (code.equals("200")) {
                                if (!TextUtils.isEmpty(jsonObject.getString("entity"))) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                                }
                            } else {
                                ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                        }
                    }
                });
    }



    /**
     * 显示/隐藏 利润分配
     **/
    private void bindBrokerProfit(WayBillDetailEntity detail) {
        if ("4".equals(dispatchDate) ) {
            if (detail != null && detail.isShowBrokerProfit()){
                brokerProfitDivider.setVisibility(View.VISIBLE);
                brokerProfitLayout.setVisibility(View.VISIBLE);
                // Profit share mode 1 shows a fixed amount in yuan; any other mode shows an amount
                // per capacity unit.
                if (detail.getProfitShareMode() == 1){
                    brokerProfitLabel.setText(getResources().getString(2131756685));
                    brokerProfitText.setText(String.format("%s元",detail.getBrokerProfitShareAmount()));
                }else {
                    brokerProfitLabel.setText(getResources().getString(2131756684));
                    brokerProfitText.setText(String.format("%s元/%s",detail.getBrokerProfitShareAmount(),capacityUnit));
                }
            }else {
                brokerProfitDivider.setVisibility(View.GONE);
                brokerProfitLayout.setVisibility(View.GONE);
            }

        } else  {
            brokerProfitDivider.setVisibility(View.GONE);
            brokerProfitLayout.setVisibility(View.GONE);
        }

    }

    static void callCheckLocationPermission(WayBillDetailActivity activity) {
        activity.checkLocationPermission();
    }

    private void fetchHuanxinUserInfo() {
        String url = "/api/common/v1.0/huanxin/user_info";

        String accessToken = appPreferences.z(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.z(MyContents.DEVICEID, "");
        Map<String, Object> paramMap = new HashMap<String, Object>();

        ApiRequests.getRequest(url, accessToken, deviceId, paramMap, new LoadingResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CommonBooleanEntity resultEntity = new Gson().fromJson(response, CommonBooleanEntity.class);
                if (resultEntity != null && resultEntity.getCode() == 200) {
                    WayBillDetailActivity.resetTipView(WayBillDetailActivity.this);
                } else if (resultEntity != null) {
                    ToastUtil.showShortToast(resultEntity.getMessage().getMessage());
                }
            }
        });
    }

    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Throws if the location service is unavailable, because lm is not null-checked.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }



    /**
     * 卸货量
     **/
    private void bindUnloadCapacity(WayBillDetailEntity detail) {
        OrderExtendEntity extend = detail.getExtend();
        if (extend == null) return;
        unloadCapacityText.setText(String.format("%s %s", extend.getShipperUnloadCapacity(), capacityUnit));
    }

    static void callShowConfirmDialog(WayBillDetailActivity activity) {
        activity.showConfirmDialog();
    }

    private void fetchDepositMatch() {
        Map<String, Object> paramMap = new HashMap<String, Object>();

        paramMap.put("shipperCid", detail.getShipperCid());
        paramMap.put("loadProvince", detail.getLoadProvince());
        paramMap.put("loadCity", detail.getLoadCity());
        paramMap.put("unloadProvince", detail.getUnloadProvince());
        paramMap.put("unloadCity", detail.getUnloadCity());
        paramMap.put("settleObj", detail.getSettleObj());
        paramMap.put("orderType", detail.getType());
        paramMap.put("advanceFund", detail.isAdvanceFund());
        ApiRequests.getRequest("/api/driver/v1.0/deposit/match",
                appPreferences.z(MyContents.ACCESSTOKEN, ""),
                appPreferences.z(MyContents.DEVICEID, ""),
                paramMap,
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        DepositResult resultResult
                                = new Gson().fromJson(response, DepositResult.class);
                        if (resultResult != null && resultResult.getCode() == 200) {
                            DepositEntity entity = resultResult.getEntity();
                            // No deposit entity, or a balance that covers the standard amount,
                            // takes the deduct path, with 0 as the amount when the entity is
                            // missing. Otherwise the service type is applied with the standard
                            // amount as text.
                            if (entity == null
                                    || entity.getBalanceAmount() >= entity.getStandardAmount()) {
                                double standardAmount = entity != null ? entity.getStandardAmount() : 0;
                                WayBillDetailActivity.applyDeductAmount(WayBillDetailActivity.this, standardAmount);
                                return;
                            } else {
                                WayBillDetailActivity.applyServiceType(WayBillDetailActivity.this, "" + entity.getStandardAmount());
                                return;
                            }
                        } else if (resultResult != null) {
                            ToastUtil.showShortToast(resultResult.getMessage().getMessage());
                        }
                    }
                });
    }


    private void bindAddresses(WayBillDetailEntity detail) {
        // With hidden addresses, the detail part is cut out of the full address. If either detail
        // is null, replace throws and the catch shows both full addresses.
        if (detail.isAddrHide()) {
            try {
                loadAddrText.setText(detail.getLoadAddr().replace(detail.getLoadDetail(), ""));
                tvOrderStatus.setText(detail.getUnloadAddr().replace(detail.getUnloadDetail(), ""));
            } catch (Exception e) {
                loadAddrText.setText(detail.getLoadAddr());
                tvOrderStatus.setText(detail.getUnloadAddr());
            }
        } else {
            loadAddrText.setText(detail.getLoadAddr());
            tvOrderStatus.setText(detail.getUnloadAddr());
        }
    }

    static void callCheckSignStatus(WayBillDetailActivity activity) {
        activity.checkSignStatus();
    }

    private void fetchElnoNor() {
        Map<String, Object> paramMap = new HashMap<String, Object>();

        paramMap.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        String url = "/api/common/income/get";
        String accessToken = appPreferences.z(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.z(MyContents.DEVICEID, "");

        ApiRequests.getRequest(url, accessToken, deviceId, paramMap,
                new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        WayBillDetailActivity.callCheckSignStatus(WayBillDetailActivity.this);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        ElnoNorResult resultResult
                                = new Gson().fromJson(response, ElnoNorResult.class);
                        if (resultResult != null && resultResult.getCode() == 200) {
                            ElnoNorEntity entity = resultResult.getEntity();
                            // Only Ping An drivers whose income type is 1 or 2 refresh the order
                            // view. Every other outcome, including a failure, goes on to the
                            // sign-status check.
                            if (WayBillDetailActivity.isPinganDriver(WayBillDetailActivity.this) && entity != null && (entity.getType() == 1 || entity.getType() == 2)) {
                                WayBillDetailActivity.refreshOrderView(WayBillDetailActivity.this);
                            } else {
                                WayBillDetailActivity.callCheckSignStatus(WayBillDetailActivity.this);
                            }
                        } else {
                            WayBillDetailActivity.callCheckSignStatus(WayBillDetailActivity.this);
                        }
                    }
                });
    }

    /**
     * 费用
     */
    private void bindFeeSection() {
        // When status is 3 and the audit status is 2, a fixed resource string replaces the unit
        // price. The carrier name still follows the dispatch type.
        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            priceText.setText(getResources().getString(2131756509));
            if ("4".equals(dispatchDate)) {
                carrierNameText.setText("承运人（自动分润）");
            } else if ("1".equals(dispatchDate)) {
                if (!TextUtils.isEmpty(detail.getEnterpriseName())) {
                    carrierNameText.setText(detail.getEnterpriseName());
                } else {
                    carrierNameText.setText("联盟");
                }
            } else {
                carrierNameText.setText("司机");
            }
        } else {
            if ("4".equals(dispatchDate)) {
                carrierNameText.setText("承运人（自动分润）");
                priceText.setText(String.format("%s 元/%s", Utils.fun2(BigDecimal.valueOf(detail.getProfitFreightPrice())), capacityUnit));
            } else if ("1".equals(dispatchDate)) {
                if (!TextUtils.isEmpty(detail.getEnterpriseName())) {
                    carrierNameText.setText(detail.getEnterpriseName());
                } else {
                    carrierNameText.setText("联盟");
                }
                // agreedPrice must be numeric and non-null for dispatch type "1", because new
                // BigDecimal throws otherwise; driverFreightPrice below has the same rule.
                priceText.setText(String.format("%s 元/%s", Utils.fun2(new BigDecimal(agreedPrice)), capacityUnit));
            } else {
                priceText.setText(String.format("%s 元/%s", Utils.fun2(new BigDecimal(driverFreightPrice)), capacityUnit));
                carrierNameText.setText("司机");
            }
        }

        // auditStatus is a nullable Integer. Null hides the audit row, and the unboxing comparison
        // above is guarded by the null check before it.
        if (auditStatus == null) {
            auditLayout.setVisibility(View.GONE);
            auditDivider.setVisibility(View.GONE);
        } else {
            auditLayout.setVisibility(View.VISIBLE);
            auditDivider.setVisibility(View.VISIBLE);
            auditText.setText(getAuditStatusText(auditStatus));
        }

        container.setVisibility(View.VISIBLE);

        // orderStatus cannot equal both 4 and 8, so this test is never true and the fuel fee
        // branch below always runs.
        if (orderStatus == 4 && orderStatus == 8) {
            fuelFeeLayout.setVisibility(View.GONE);
        } else {
            if (1 == feeType) {
                feeLabel.setText("油/气/电费比例");
                feeValue.setText(String.format("%s%%", cargoType));

                // A null cargoType leaves the row visible, and a non-numeric one throws here; a
                // ratio of zero or less hides the fuel fee row.
                if (cargoType != null && Double.valueOf(cargoType) <= 0) {
                    fuelFeeLayout.setVisibility(View.GONE);
                }
            } else {
                feeLabel.setText("油/气/电费");
                // new BigDecimal(fuelFeeAmount) throws on null before the null check below is
                // reached, so this branch needs a numeric fuelFeeAmount.
                feeValue.setText(String.format("%s 元", Utils.fun2(new BigDecimal(fuelFeeAmount))));

                if (fuelFeeAmount != null && Double.valueOf(fuelFeeAmount) <= 0) {
                    fuelFeeLayout.setVisibility(View.GONE);
                }
            }
        }

        /*** 货物种类 */
        String goodsCategoryName = detail.getGoodsCategoryName();
        if (TextUtils.isEmpty(goodsCategoryName)) {
            goodsCategoryLayout.setVisibility(View.GONE);
            goodsCategoryDivider.setVisibility(View.GONE);
        } else {
            goodsCategoryLayout.setVisibility(View.VISIBLE);
            goodsCategoryDivider.setVisibility(View.VISIBLE);
            goodsCategoryText.setText(goodsCategoryName);
        }
    }

    private void showBigImage(String url, ImageView image) {
        // An empty or null url opens no preview.
        if (!TextUtils.isEmpty(url)) {
            new ImagePreview.ImagePreviewBuilder(mContext)
                    .asImageViewer(image, UrlFormatUtil.formatUrl(url), false, -1, -1, 50, false, new Utils.ImageLoader(2131624004))
                    .show();
        }
    }

    static void callShowRatingPopup(WayBillDetailActivity activity) {
        activity.showRatingPopup();
    }

    private void bindAmountBreakdown() {
        // The sum is taken in float, so both amounts lose precision before formatting; e.g.
        // 1234.56f + 100.01f is not exactly 1334.57, and Utils.fun2 only formats what reaches it.
        float shipperFreightPrice = detail.getReceivedAmount()+detail.getReceivedOilAmount();
        //运费总额
        receivedAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(shipperFreightPrice))));
        // Shows the two parts that make up the total above, cash first and fuel second, so the
        // driver can check the total against them.
        receivedOilText.setText(String.format("%s + %s  ",  Utils.fun2(BigDecimal.valueOf(detail.getReceivedAmount())),  Utils.fun2(BigDecimal.valueOf(detail.getReceivedOilAmount()))));
        //司机应得运费
        String driverHandFeeStr = detail.getChangeAmount();
        double driverHandFee = 0;
        if (!TextUtils.isEmpty(driverHandFeeStr)) {
            // Double.valueOf throws NumberFormatException on a non-numeric change amount; only
            // empty or null strings fall back to 0.
            driverHandFee = Double.valueOf(driverHandFeeStr);
        }
        OrderExtendEntity extend = detail.getExtend();
        double insuranceFee = detail.getInsuranceAmount();//保险费
        double freightSubsidy = detail.getDeductionAmount();
        double  handingFee = detail.getHandingFee();//装卸费
        double infoFee = detail.getInfoFee();//信息费
        // With no extend record, the driver info cost, other deductions and freight subsidy all
        // count as 0 in the payable sum.
        double contractFee = extend != null ? extend.getDriverInfoCost() : 0;//司机信息费
        double otherDeduction = 0;
        double addFreightPrice = 0;

        if (extend != null) {
            otherDeduction = extend.getOtherDeduction();
            addFreightPrice = extend.getFreightSubsidy();
        }
        String trackFeeStr = detail.getTrackFeeAmount();//跟踪费

        double trackFee = 0;
        if (!TextUtils.isEmpty(trackFeeStr)) {
            // Same rule as the change amount: an empty or null track fee counts as 0, while a
            // malformed one throws.
            trackFee = Double.valueOf(trackFeeStr);
        }
        freightSubsidyText.setText(String.format("+ ¥ %s",  Utils.fun2(new BigDecimal(addFreightPrice))));

        boolean needPayFee = detail.isNeedPayInfoCost();
        Integer infoFeeNode = shuntExtend != null ? shuntExtend.getDriverInfoCostNode() : null;
        double payableAmount;
        // When the insurance payer is 2, the insurance fee is taken off the driver's payable
        // amount and shown; any other payer shows a fixed zero and leaves it out of the sum.
        if (detail.getInsObj() == 2) {
            // With the info fee node at 1, the driver info fee (contractFee) is left out of the
            // payable sum and shown separately as paid or unpaid; any other node, including null,
            // subtracts it here.
            if (infoFeeNode!=null && infoFeeNode==1) {
                // Only the freight subsidy is added and every other item is subtracted, so the
                // payable amount can be negative. For example insurance 10, deduction 5, subsidy
                // 20, others 0 gives 20 - 10 - 5 = 5.
                payableAmount = -insuranceFee - freightSubsidy + addFreightPrice - otherDeduction - driverHandFee - trackFee - infoFee;
            } else {
                payableAmount = -insuranceFee - freightSubsidy + addFreightPrice - otherDeduction - contractFee - driverHandFee - trackFee - infoFee;
            }
            insuranceValue.setText(String.format("- ¥ %s", Utils.fun2(new BigDecimal(insuranceFee))));
        } else {
            if (infoFeeNode!=null && infoFeeNode==1) {
                payableAmount = -freightSubsidy + addFreightPrice - otherDeduction - driverHandFee - trackFee - infoFee;
            } else {
                payableAmount = -freightSubsidy + addFreightPrice - otherDeduction - contractFee - driverHandFee - trackFee - infoFee;
            }

            insuranceValue.setText("- ¥ 0.00");
        }

        payableAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(payableAmount))));

        deductionValue.setText(String.format("- ¥ %s", Utils.fun2(new BigDecimal(freightSubsidy))));
        otherDeductionValue.setText(String.format("- ¥ %s", Utils.fun2(new BigDecimal(otherDeduction))));

        // 司机信息费
        if (infoFeeNode!=null && infoFeeNode==1) {
            if (needPayFee) {
                contractText.setText(String.format("- ¥ %s(未支付)", Utils.fun2(new BigDecimal(contractFee))));
            } else {
                contractText.setText(String.format("- ¥ %s(已支付)", Utils.fun2(new BigDecimal(contractFee))));
            }
        } else {
            contractText.setText(String.format("- ¥ %s", Utils.fun2(new BigDecimal(contractFee))));
        }

        changeAmountValue.setText(String.format("- ¥ %s",    Utils.fun2(new BigDecimal(driverHandFee))));

        // 利润分配
        if ("4".equals(dispatchDate) && detail.isShowBrokerProfit()){
            brokerProfitAmountText.setVisibility(View.VISIBLE);
            brokerProfitUnitText.setVisibility(View.VISIBLE);

            brokerProfitAmountText.setText(String.format("¥ %s",   Utils.fun2(BigDecimal.valueOf(detail.getBrokerProfitShareAmount()))));
        }else {
            brokerProfitAmountText.setVisibility(View.GONE);
            brokerProfitUnitText.setVisibility(View.GONE);
        }

        // 装卸费
        if (handingFee>0){
            handingFeeLabel.setVisibility(View.VISIBLE);
            handingFeeValue.setVisibility(View.VISIBLE);
            handingFeeValue.setText(String.format("  ¥  %s", Utils.fun2(new BigDecimal(handingFee))));
        }else {
            handingFeeLabel.setVisibility(View.GONE);
            handingFeeValue.setVisibility(View.GONE);
        }

        // 跟踪费
        trackFeeValue.setText(String.format("- ¥ %s",   Utils.fun2(new BigDecimal(trackFee))));

        // 信息费
        infoFeeValue.setText(String.format("- ¥ %s",   Utils.fun2(new BigDecimal(infoFee))));
    }

    static void callShowMessageDialog(WayBillDetailActivity activity, String message) {
        activity.showMessageDialog(message);
    }

}
