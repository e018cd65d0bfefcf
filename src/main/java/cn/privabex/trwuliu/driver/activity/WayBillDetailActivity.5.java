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
import androidx.core.widget.NestedScrollView;

import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.ScoreBean;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.mine.service.CustomerServiceActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class WayBillDetailActivity extends BaseActivity {
    private String brokerTel;
    private TextView transTimeLabel;
    private TextView goodsNameText;
    private TextView transTimeText;
    private RelativeLayout deductLayout;
    private TextView priceView;
    private LinearLayout llDetailFirst;
    private Integer auditStatus;
    private int orderStatus;
    private TextView boxLabel;
    private LinearLayout brokerLayout;
    private TextView companyText;
    private TextView tipText;
    private TextView loadContactsText;
    private String vehicleId;
    private TextView countView;
    private TextView loadTelText;
    private TextView takeDocCheckText;
    private TextView remarkView;
    private String brokerFlag;
    private TextView tvReceiver;
    private TextView textConsignorTel;
    private TextView textEleventh;
    private TextView textTwelfth;
    private TextView brokerNameText;
    private Boolean loadSwitch;
    private TextView brokerTelText;
    private Boolean reviewFlag;
    private LinearLayout bottomLayout2;
    private long orderTime;
    private Boolean confirmedFlag;
    private NestedScrollView scrollView;
    private PlanDeductPopup deductDialog;
    private Boolean canCancel;
    private TextView takeTimeText;
    private TextView amountText;
    private TextView amountText2;
    private TextView deductText;
    private Button btnConfirm2;
    private String driverPhone;
    //跳转
    private Intent intent;
    private LinearLayout rateLayout;
    private TextView statusDescText;
    private View divider3;
    private TextView usedTimeText;
    private TextView tvDeliverHint;
    private long recordTime;
    private TextView balanceView;
    private TextView deliverTimeText;
    private LinearLayout llPaymentRow;
    private TextView fareLabel;
    private String orderState;
    private LinearLayout llDetailFourthRow;
    private TextView nameText;
    private ConstraintLayout clStatusCard;
    private TextView loadAddrText;
    private View container;
    private String loadRecipientName;
    private TextView statusButton;
    private TextView deadlineView;
    private ImageView imageFirst;
    private TextView amountValueText;
    private ImageView imageSecond;
    private ImageView ivScoreA;
    private RelativeLayout headerLayout2;
    private ImageView imageThird;
    private TextView recipientName;
    private ImageView imageFourthRow;
    private RatingPopup ratingPopup;
    private TextView remarkLabel;
    private String orderId = "";
    private String contactName;
    private String settleStatusText;
    private Long enterpriseId;

    private void getData2(ArrayList<ScoreBean> list) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("scoreInfoList", list);
        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        String json2 = new Gson().toJson(map);
        ApiRequests.postJson("driver/order/v1.0/order_score", accessToken, deviceId, json2,
                new LoadingResponseHandler(mContext, "请求中") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject data = new JSONObject(content);
                            if (data.getString("code").equals("200")) {
                                if (ratingPopup != null) {
                                    ratingPopup.dismiss();
                                    WayBillDetailActivity.afterScoreSubmitted(WayBillDetailActivity.this);
                                }
                            } else {
                                ToastUtil.showMessage(data.getJSONObject("message").getString("message"),
                                        WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                        }
                    }
                });

    }

    private void fillOrderDetail(WayBillDetailEntity entity) {
        if (!TextUtils.isEmpty(entity.getNoticeNo())) {
            recipientName.setText(entity.getNoticeNo());
            headerLayout2.setVisibility(View.VISIBLE);
        } else {
            headerLayout2.setVisibility(View.GONE);
        }
        if (contactName != null) {
            if (contactName.equals("308")) {
                if (settleStatusText != null && settleStatusText.equals("已结清")) {
                    deductLayout.setVisibility(View.GONE);
                    if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
                        amountValueText.setText(getResources().getString(2131756509));
                    } else {
                        amountValueText.setText(Utils.fun2(BigDecimal.valueOf(entity.getReceivedAmount())));
                    }
                } else {
                    if (entity.getFinishAmount() != 0) {
                        deductLayout.setVisibility(View.VISIBLE);
                    } else {
                        deductLayout.setVisibility(View.GONE);
                    }
                    if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
                        amountValueText.setText(getResources().getString(2131756509));
                    } else {
                        amountValueText.setText(Utils.fun2(BigDecimal.valueOf(entity.getEstimateAmount())));
                    }
                    priceView.setText(Utils.fun2(BigDecimal.valueOf(entity.getReceivedAmount())));
                }
            } else if (contactName.equals("309")) {
                if (settleStatusText != null && settleStatusText.equals("待联盟结算")) {
                    statusButton.setText("已签收");
                    statusButton.setTextColor(getResources().getColor(2131099995));
                    statusButton.setBackgroundResource(2131231440);
                    fareLabel.setText("结算运费");
                    if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
                        amountValueText.setText(getResources().getString(2131756509));
                    } else {
                        amountValueText.setText(Utils.fun2(BigDecimal.valueOf(entity.getDriverAmount())));
                    }
                } else {
                    fareLabel.setText("已收运费");
                    if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
                        amountValueText.setText(getResources().getString(2131756509));
                    } else {
                        amountValueText.setText(Utils.fun2(BigDecimal.valueOf(entity.getReceivedAmount())));
                    }
                }
            }
        }
        goodsNameText.setText(entity.getGoodsName());
        entity.getGoodsWeight();
        loadContactsText.setText(entity.getLoadContacts());
        loadTelText.setText(Utils.phoneForm(entity.getLoadContactsTel()));
        remarkView.setText(entity.getUnloadContacts());
        textConsignorTel.setText(Utils.phoneForm(entity.getUnloadContactsTel()));
        if (3 == orderStatus) {
            if (!TextUtils.isEmpty(entity.getShuntCompany()) && entity.getShuntCompany().contains("-")) {
                String shuntContactName = entity.getShuntCompany().substring(entity.getShuntCompany().indexOf("-") + 1);
                companyText.setText(shuntContactName);
            } else {
                companyText.setText(entity.getShuntCompany());
            }
        } else {
            if (!TextUtils.isEmpty(entity.getShipperCname()) && entity.getShipperCname().contains("-")) {
                String shipperContactName = entity.getShipperCname().substring(entity.getShipperCname().indexOf("-") + 1);
                companyText.setText(shipperContactName);
            } else {
                companyText.setText(entity.getShipperCname());
            }
        }
        if ("2".equals(brokerFlag)) {
            brokerLayout.setVisibility(View.VISIBLE);
            if (entity.isHideTel()) {
                brokerTelText.setVisibility(View.GONE);
            } else {
                brokerTelText.setVisibility(View.VISIBLE);
                brokerTelText.setText(Utils.phoneForm(entity.getBrokerTel()));
            }
            brokerNameText.setText(entity.getBrokerName());
        }
    }

    private void getDeductInfoResult(PlanDeductInfoEntity entity) {
        if (entity == null || entity.isEmpty()) {
            checkPendingDeduct();
            return;
        }

        if (deductDialog == null) {
            deductDialog = new PlanDeductPopup(this);
        }
        deductDialog.setEntity(entity);
        deductDialog.setListener(new PlanDeductPopup.PlanDeductListener() {
            @Override
            public void onConfirm() {
                WayBillDetailActivity.getDeduction(WayBillDetailActivity.this);
            }

            @Override
            public void onCancel() {
                deductDialog.dismiss();
                WayBillDetailActivity.deductWarring(WayBillDetailActivity.this);
            }

            @Override
            public void onDismiss() {
                deductDialog.dismiss();
            }
        }).showBottom();

    }

    static void setTakeTrackChecked(WayBillDetailActivity activity, Boolean checked) {
        activity.confirmedFlag = checked;
    }

    static void callHandleResultText(WayBillDetailActivity activity, String text) {
        activity.handleResultText(text);
    }

    private void applyCheckStates(WayBillDetailEntity entity) {
        confirmedFlag = entity.getTakeGoodsTrackCheck();
        loadSwitch = entity.getTakeGoodsDocCheck();
        canCancel = entity.getUnloadGoodsDocCheck();
        reviewFlag = entity.getUnloadGoodsTrackCheck();
        Boolean trackFlag = entity.getTrackCheck();
        entity.getTakeGoodsTimeCheck();
        entity.getUnloadGoodsTimeCheck();
        orderTime = entity.getOrderTime();
        if (entity.getType() != 2) {
            enterpriseId = entity.getPlanCreateTime();
        }
        if (confirmedFlag == null) {
            countView.setTextColor(getResources().getColor(2131099814));
            imageFirst.setBackground(getResources().getDrawable(2131624110));
        } else {
            if (confirmedFlag) {
                countView.setTextColor(getResources().getColor(2131099763));
                imageFirst.setBackground(getResources().getDrawable(2131624111));
            } else {
                countView.setTextColor(getResources().getColor(2131099814));
                imageFirst.setBackground(getResources().getDrawable(2131624110));
            }
        }
        if (loadSwitch == null) {
            takeDocCheckText.setTextColor(getResources().getColor(2131099814));
            tvReceiver.setTextColor(getResources().getColor(2131099814));
            imageSecond.setBackground(getResources().getDrawable(2131624110));
            imageSecond.setBackground(getResources().getDrawable(2131624110));
            tvReceiver.setText(getResources().getString(2131756668));
        } else {
            tvReceiver.setTextColor(getResources().getColor(2131099763));
            ivScoreA.setBackground(getResources().getDrawable(2131624111));
            tvReceiver.setText(getResources().getString(2131756673));
            if (loadSwitch) {
                takeDocCheckText.setTextColor(getResources().getColor(2131099763));
                imageSecond.setBackground(getResources().getDrawable(2131624111));
            } else {
                takeDocCheckText.setTextColor(getResources().getColor(2131099814));
                imageSecond.setBackground(getResources().getDrawable(2131624110));
            }
        }
        if (reviewFlag == null) {
            textTwelfth.setTextColor(getResources().getColor(2131099814));
            imageThird.setBackground(getResources().getDrawable(2131624110));
        } else {
            if (reviewFlag) {
                textTwelfth.setTextColor(getResources().getColor(2131099763));
                imageThird.setBackground(getResources().getDrawable(2131624111));
            } else {
                textTwelfth.setTextColor(getResources().getColor(2131099814));
                imageThird.setBackground(getResources().getDrawable(2131624110));
            }
        }
        if (canCancel == null) {
            textEleventh.setTextColor(getResources().getColor(2131099814));
            imageFourthRow.setBackground(getResources().getDrawable(2131624110));
        } else {
            tvReceiver.setText(getResources().getString(2131756668));
            if (trackFlag != null && trackFlag) {
                tvReceiver.setTextColor(getResources().getColor(2131099763));
                ivScoreA.setBackground(getResources().getDrawable(2131624111));
            } else {
                tvReceiver.setTextColor(getResources().getColor(2131099814));
                ivScoreA.setBackground(getResources().getDrawable(2131624110));
            }
            if (canCancel) {
                textEleventh.setTextColor(getResources().getColor(2131099763));
                imageFourthRow.setBackground(getResources().getDrawable(2131624111));
            } else {
                textEleventh.setTextColor(getResources().getColor(2131099814));
                imageFourthRow.setBackground(getResources().getDrawable(2131624110));
            }
        }


    }

    private void openCustomerService() {

        String fontPart1 = "3";
        String fontPart2 = DriverInfoUtil.getDriverInfo().getDriverTel();
        String fontPart3 = DriverInfoUtil.getDriverInfo().getId() + "";

        String fontPart = fontPart1 + fontPart2 + fontPart3;

        String fontPartMd5 = Md5UtilsNew.getMD5Code(fontPart);
        String fontPart1MD5 = "";
        String fontPart2MD5 = "";

        // login name and password are the first and last 30 characters of the hash
        if (!TextUtils.isEmpty(fontPartMd5) && fontPartMd5.length() > 30) {
            fontPart1MD5 = fontPartMd5.substring(0, 30);
            fontPart2MD5 = fontPartMd5.substring(fontPartMd5.length() - 30);
        }

        String name = fontPart1MD5;
        String pwd = fontPart2MD5;
        new StringBuilder().append("name = ").append(name);
        new StringBuilder().append("pwd = ").append(pwd);

        if (ChatClient.getInstance().isLoggedInBefore()){
            startActivity(new Intent(mContext, CustomerServiceActivity.class).putExtra("orderId", orderId));
        } else {
            ChatClient.getInstance().login(name, pwd, new Callback() {
                @Override
                public void onSuccess() {
                    startActivity(new Intent(mContext, CustomerServiceActivity.class).putExtra("orderId", orderId));

                }

                @Override
                public void onError(int i, String s) {
                    new StringBuilder().append("登录onError = ").append(s);
                }

                @Override
                public void onProgress(int i, String s) {
                    new StringBuilder().append("登录onProgress = ").append(s);
                }
            });
        }
    }

    private void saveActualTime(long actualTime, final int state) {
        String timeResult = TimeUtils.getTimeResult(actualTime);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        if (state == 1) {
            map.put("timeType", "takegoods");
        } else {
            map.put("timeType", "unloadgoods");
        }
        map.put("realTime", timeResult);
        ApiRequests.postJson("/api/driver/order/v1.0/save_time", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getString("code").equals("200")) {
                        boolean entity = json.getBoolean("entity");
                        if (entity) {
                            if (state == 1) {
                                ToastUtil.showShortToast(String.format("您已记录实际提货时间-%s", timeResult));
                                WayBillDetailActivity.setTakeTrackChecked(WayBillDetailActivity.this, Boolean.TRUE);
                            } else if (state == 2) {
                                ToastUtil.showShortToast(String.format("您已记录实际卸货时间-%s", timeResult));
                                WayBillDetailActivity.setUnloadTrackChecked(WayBillDetailActivity.this, Boolean.TRUE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", WayBillDetailActivity.this.mContext);
                }
            }
        });
    }

    static void setUnloadTrackChecked(WayBillDetailActivity activity, Boolean checked) {
        activity.reviewFlag = checked;
    }

    static void callHandleOtherResultText(WayBillDetailActivity activity, String text) {
        activity.handleOtherResultText(text);
    }

    private void scrollDown() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                WayBillDetailActivity.getScrollView(WayBillDetailActivity.this).o(130);
            }
        });
    }

    private void initLocation() {
        AmapLocationUtil.getInstance().onDestroy();
        AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true).setWifiScan(true)
                .setOnceLocation(false).setInterval(5000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onFail(AMapLocation location) {
                ToastUtil.showMessage("定位失败", WayBillDetailActivity.this);
                AmapLocationUtil.getInstance().stopLocation();
            }

            @Override
            public void onNext(AMapLocation location) {
                WayBillDetailActivity.setLocatedLongitude(WayBillDetailActivity.this, location.getLongitude());
                WayBillDetailActivity.setLocatedLatitude(WayBillDetailActivity.this, location.getLatitude());
                WayBillDetailActivity.setDistance(WayBillDetailActivity.this,
                        AMapUtils.calculateLineDistance(
                                new LatLng(WayBillDetailActivity.getStartLatitude(WayBillDetailActivity.this),
                                        WayBillDetailActivity.getStartLongitude(WayBillDetailActivity.this)),
                                new LatLng(WayBillDetailActivity.getEndLatitude(WayBillDetailActivity.this),
                                        WayBillDetailActivity.getEndLongitude(WayBillDetailActivity.this))));
                AmapLocationUtil.getInstance().stopLocation();
                // out of range when farther than 3000 m or without a positive distance
                if (WayBillDetailActivity.getDistance(WayBillDetailActivity.this) > 3000.0F) {
                    ToastUtil.showMessage("未在装货地打卡取号范围内，无法打卡取号", WayBillDetailActivity.this);
                } else if (!(WayBillDetailActivity.getDistance(WayBillDetailActivity.this) > 0.0F)) {
                    ToastUtil.showMessage("未在装货地打卡取号范围内，无法打卡取号", WayBillDetailActivity.this);
                }
            }

            @Override
            public void onStart() {}
        }).startLocation(this);
    }

    static void callRunPendingAction(WayBillDetailActivity activity) {
        activity.runPendingAction();
    }

    static void callSaveActualTime(WayBillDetailActivity activity, long actualTime, int state) {
        activity.saveActualTime(actualTime, state);
    }

    private void showTransTime(WayBillDetailEntity entity) {
        OrderShuntExtendBean orderShuntExtend = entity.getOrderShuntExtend();
        if (orderShuntExtend == null) {
            return;
        }
        Double transTime = orderShuntExtend.getTransTime();
        if (transTime != null && transTime > 0.0) {
            transTimeText.setVisibility(View.VISIBLE);
            transTimeLabel.setVisibility(View.VISIBLE);
            if (!"1".equals(orderState) && !"2".equals(orderState)) {
                if ("3".equals(orderState)) {
                    // transTime is in hours
                    long arriveTime = (long) (entity.getTakeTime() + transTime * 60.0 * 60.0 * 1000.0);
                    transTimeText.setText(String.format(getResources().getString(2131756693),
                            TimeUtils.getDotTimeStr(arriveTime)));
                } else {
                    transTimeText.setVisibility(View.GONE);
                    transTimeLabel.setVisibility(View.GONE);
                }
            } else {
                transTimeText.setText(String.format(getResources().getString(2131755944), String.valueOf(transTime)));
            }
        } else {
            transTimeText.setVisibility(View.GONE);
            transTimeLabel.setVisibility(View.GONE);
        }
    }

}
