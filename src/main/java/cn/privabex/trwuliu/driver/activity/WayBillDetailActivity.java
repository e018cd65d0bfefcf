/*
 * Shows one waybill to a driver and runs every action on it: accepting, pickup, unloading,
 * signing, rating, cancelling and deposit refunds. Each onResume loads a unit dictionary, and a
 * non-empty result calls fetchOrder. A 200 reply stores the parsed entity in detail, copies its
 * type into orderStatus and hands it to bindEntity, which fills the shared fields and calls one
 * status binder for status codes 1 to 7. The bottom button first settles pending modification
 * approvals; then dispatchOrder, an optional alliance notice, location permission and GPS lead to
 * onStatusAction, which picks the step for the current status. The many small static methods let
 * anonymous callbacks reach private members, and most actions dereference detail, so they need a
 * successful fetchOrder first.
 */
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
import cn.privabex.trwuliu.driver.popdialog.TransportAgreementPopup;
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
import app.tracking.LocationReportManager;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import java.util.Map;
import org.json.JSONObject;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import app.adapter.ImagePagerAdapter;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.UnionNoticeEntity;
import cn.privabex.trwuliu.driver.bean.ScoreBean;
import cn.privabex.trwuliu.driver.business.mine.feedback.service.ExceptionReportActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.InfoCompletePopup;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.vehicle.VehicleDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.popdialog.RatingPopup;
import cn.privabex.trwuliu.driver.popdialog.SignTransportAgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.WayBillServicePopup;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import java.math.BigDecimal;
import net.lucode.hackware.magicindicator.MagicIndicator;
import android.os.Handler;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.ContainerNumberBean;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.business.mine.consign.unload.AlterUnloadActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.vehicle.AlterVehicleNoActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.WaitingTaskActivity;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.CancelReasonPopup;
import cn.privabex.trwuliu.driver.popdialog.DepositReasonPopup;
import cn.privabex.trwuliu.driver.popdialog.OrderApprovePopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.view.ScaleCircleNavigator;
import preference.PreferenceHelper;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;
import cn.privabex.trwuliu.driver.business.CashDepositPayActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import loadQualityInput.OrderCacheManager;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.business.mine.service.CustomerServiceActivity;
import cn.privabex.trwuliu.driver.utils.Md5UtilsNew;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import cn.privabex.trwuliu.driver.bean.DriverDeposit;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import android.app.Activity;
import android.location.LocationManager;
import preview.ImagePreview;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.DepositResult;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorResult;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import android.Manifest;
import android.content.pm.PackageManager;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveResult;
import cn.privabex.trwuliu.driver.bean.ModifyLoadAddrBean;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalResult;
import cn.privabex.trwuliu.driver.bean.WBDetailBean;
import cn.privabex.trwuliu.driver.popdialog.MenuPopup;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import android.graphics.drawable.Drawable;
import cn.privabex.trwuliu.driver.business.goods.modify.ModifyLoadGoodsInfoActivity;
import cn.privabex.trwuliu.driver.business.waybill.track.TrackActivity;
import cn.privabex.trwuliu.driver.event.PayReturnEvent;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog;
import cn.privabex.trwuliu.driver.popdialog.PromptDialog;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单详情
 */
public class WayBillDetailActivity extends BaseActivity {

    /**
     * Holds the take capacity: bindEntity copies entity.getTakeCapacity() here and then replaces
     * it with Utils.fun6 of its Double value, so it must be numeric text. updateFeeDisplay uses it
     * as the quantity factor in the fee explanation and as the divisor when it derives a unit
     * price.
     */
    private String driverPhone;
    private String fareUnit;
    private TextView addressView;
    /**
     * Load-point latitude copied from the entity in bindEntity; getEndLatitude hands it to
     * initLocation as the target of the distance check.
     */
    private double loadLat;
    private TextView carrierInfoText;
    private TextView deadlineView;
    private String phoneNumber;
    private double loadLng;
    private LinearLayout contractLayout;
    private LinearLayout llTopInfo;
    /**
     * Broker name from the entity. showContactDialog2 uses it as the second menu entry, but only
     * when brokerFlag is "2" and the entity does not hide phone numbers.
     */
    private String allianceContactName;
    private double destLatitude;
    private TextView subRecordsText;
    private View container;
    /** 运量单位 */
    private String capacityUnit;
    private double destLongitude;
    private long planId;
    private LinearLayout llDetailFirst;
    /**
     * Set by callRefreshStatus from entity.getType() right after each get_order reply and before
     * bindEntity runs. The code tests 3 most often (deposit matching, the shunt panel, the
     * settle-by-vehicle text). Types 1, 2 and 5 mark the waybills whose status 3 to 5 cancel goes
     * through verification first.
     */
    private int orderStatus; // 订单状态
    private double freightAmount;
    private LinearLayout brokerLayout;
    private TextView planTimeText;
    private String goodsName;
    /**
     * Holds entity.getSettleObj(). "4" selects the profit-sharing branches (broker profit rows,
     * profit freight price, the advance note) and "1" the alliance-enterprise carrier label with
     * the broker price; any other value falls back to the driver and the shipper price.
     */
    private String dispatchDate;
    private View bottomDivider;
    private LinearLayout llPaymentRow;
	/**
	 * bindEntity fills it with entity.getLoadContactsTel(). The first entry of showContactDialog2
	 * dials it through getPickupCode.
	 */
	private String pickupCode;   //提货码.
    private Button btnHiddenAction;
    private ConstraintLayout bottomBar;
    private TextView boxNoText;
    /**
     * Copy of entity.getType(), the same value orderStatus receives. bindEntity uses it to pick
     * the dispatch-contact rows (3 and 7), hide the plan-time bar (2) and label the container row
     * (7). bindFeeSection uses 1 to show the fuel share as a percentage.
     */
    private int feeType;
    private TextPopup textPopup;
    /** 磅单审核结果标题 */
    private TextView remarkText;
    private TextView amountText;
    /**
     * Shipper price string from the entity. bindFeeSection and updateFreightPriceView pass it to
     * new BigDecimal, so it must be numeric whenever those branches run.
     */
    private String driverFreightPrice;
    private TextView statusDescText;
    private TextView infoFeeValue;
    /**
     * Starts from the createBy intent extra (0 when absent). bindEntity overwrites it when the
     * entity's extend block carries a non-null createBy. It is sent as the type to
     * getPlanDeductInfo and as an extra to VehicleListActivity.
     */
    private int createBy;
    private TextView priceView;
    private String deductStatus;
    private TextView contactText;
    private TextView commissionView;
    private String brokerId;
    private TextView orderNoText;
    private TextView goodsNameText;
    /**
     * Deposit amount in yuan. requestDepositAmount writes it through setPriceValue, and
     * applyDeductAmount writes it when the deposit match finds enough balance.
     * requestDepositAmount also prints it into tvSignTip.
     */
    private double depositFee;
    /**
     * Service-agreement web popup, created once by showContractDialog(ContractUserInfo,
     * ContractOrderInfo). bindWayBillDetail dismisses it if it is still showing.
     */
    private ContractWebPopup contractDialog;
    private TextView amountView;
    private ForgetCarryPopup forgetCarryPopup;
    /**
     * Plan-deduction popup, created on the first non-empty result in getDeductInfoResult and
     * reused afterwards. bindWayBillDetail and getDeduction dismiss it.
     */
    private PlanDeductPopup deductDialog;
    private TextView tvSignTip;
    /**
     * Handle of the running plan-deduction request. loadPlanDeductInfo unsubscribes one that is
     * still active before it starts another, so at most one reply reaches getDeductInfoResult.
     * onDestroy unsubscribes it so that no reply arrives after the activity is gone.
     */
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> deductSubscription;
    private TextView weightText;
    private String brokerTel; // 中介电话
    private WayBillDetailPopup detailPopup;
    private float score;
    /**
     * Number of order-modification approvals not yet answered. loadModifyApprovalList sets it to
     * the list size and submitOrderModify lowers it by one per answer. A successful answer goes on
     * to dispatchOrder only when the count has reached zero or below.
     */
    private int pendingCount;
    /** 退款申请状态 */
    private TextView driverView;
    /**
     * Entity from the latest successful get_order reply, stored by setDetail before bindEntity
     * runs. Most action and binding helpers dereference it without a null check, so they need
     * fetchOrder to have succeeded at least once.
     */
    private WayBillDetailEntity detail;
    private TextView fromAddrText;

    // ---------- 状态区 ----------
    private ConstraintLayout statusLayout;
    private RelativeLayout layoutTop;

    // ---------- 底部操作按钮区 ----------
    private Button btnConfirm2;
    private String brokerIdCard;
    private TextView depositView;
    private RelativeLayout layoutDriver;
    /**
     * Set from entity.getOrigin(). The code compares it only with "2" (broker rows, broker price,
     * calling the broker from the menu) and "1" (the dispatcher-call cancel path and the appointed
     * load-time line).
     */
    private String brokerFlag; // Y - 有中介 N - 无中介
    private TextView remarkView;
    private ImageView avatarView;
    private View bottomLine;
    private LinearLayout actionLayout;
    private TextView balanceView;
	private LinearLayout rateLayout; //星级评价
    /**
     * Status code string "1" to "7" copied from the entity in bindEntity. bindEntity's switch
     * picks the binder from it, and onStatusAction, handleStatusAction and the cancel button
     * branch on it.
     */
    private String status;
    private LinearLayout infoFeeLayout;
    /**
     * Broker price string from the entity. It replaces the shipper price when settleObj is "1"
     * (bindFeeSection) or brokerFlag is "2" (updateFreightPriceView). It goes through new
     * BigDecimal there, so it must be numeric.
     */
    private String agreedPrice;
    /** 退款驳回原因 */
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
    /**
     * applyCheckStates fills it with entity.getPlanCreateTime() unless the type is 2, and
     * showSelectPlanDialog passes it to the time picker's setData. It stays null until an order
     * whose status layout is visible has been bound.
     */
    private Long enterpriseId;
    /**
     * Load-photo URLs for the upper pager. bindPicUrls replaces the list on each bind, and the
     * next-picture button uses its size to find the last page.
     */
    private List<String> loadPicUrls = new ArrayList<>();

    /**
     * Runs the step for the current status once location permission is held and GPS is on; both
     * requestLocationPermission and the 1002 permission result end here. Status "2" checks deposit
     * matching for type 3 and otherwise runs pickup. Status "1" goes to handleRoute, which makes
     * the same deposit check or opens the accept popup. Status "3" records an analytics click and
     * re-checks pending modifications before unloading.
     */
    private void onStatusAction() {
        // A switch on a null String throws, so this relies on bindEntity having set status. Codes
        // other than "1", "2" and "3" do nothing.
        switch (status) {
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

    /**
     * Quick-cancel sheet that the cancel button uses for a type-3 isYk order less than five
     * minutes old. Confirming calls cancelOrder through refreshShipTime. On success that clears
     * this order's local tracking state and finishes with RESULT_OK. Cancelling only closes the
     * sheet.
     */
    private void showCancelOrderDialog() {
        ConfirmPopup5 popup = new ConfirmPopup5(this);
        popup.setMessage(getResources().getString(R.string.cancel_waybill_message));
        popup.setCancelText(getResources().getString(R.string.popup_cancel))
                .setConfirmText(getResources().getString(R.string.popup_confirm))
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
        // An activity that is finishing or destroyed has no usable window for a popup, so the
        // sheet is not shown then. The same guard comes before most showBottom calls in this
        // class.
        if (!isFinishing() && !isDestroyed()) {
            popup.showBottom();
        }
    }

    /**
     * Static accessors and forwarders like this one give anonymous listeners and the static
     * helpers at the end of the class a way to reach private fields and methods. Each only reads,
     * writes or forwards the member it names.
     */
    static double getDepositFee(WayBillDetailActivity activity) {
        return activity.depositFee;
    }

    /**
     * Forwards to saveActualTime(time, type); the string argument is not passed on. Type 1 records
     * the pickup time, and any other value the unloading time.
     */
    static void callSubmitTimeRecord(WayBillDetailActivity activity, String s, long time, int type) {
        activity.saveActualTime(time, type);
    }

    /**
     * Decides whether the bottom bar and the cancel button show, from orderStatus (the type) and
     * status. Type 5 hides the bar outright. Statuses 1 and 2 show both. For statuses 3 to 5,
     * types 1 and 2 show both and also hide the main button for 4 and 5; other types keep the bar
     * only for 3. Example: type 2 in status "4" shows the bar and cancel button without
     * btnConfirm2, while type 3 in status "4" hides the bar.
     */
    private void updateButtonVisibility() {
        if (orderStatus == 5) {
            bottomBar.setVisibility(View.GONE);
            return;
        }

        if ("1".equals(status) || "2".equals(status)) {
            bottomBar.setVisibility(View.VISIBLE);
            // init starts the cancel button as GONE, and only this method makes it visible.
            // Branches that hide the bar leave the button's own visibility as it was.
            btnHiddenAction.setVisibility(View.VISIBLE);
        } else if ("3".equals(status) || "4".equals(status) || "5".equals(status)) {
            if (orderStatus == 1 || orderStatus == 2 || orderStatus == 5) {
                bottomBar.setVisibility(View.VISIBLE);
                btnHiddenAction.setVisibility(View.VISIBLE);
                if ("4".equals(status) || "5".equals(status)) {
                    btnConfirm2.setVisibility(View.GONE);
                }
                return;
            }
            if ("3".equals(status)) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm sheet for an ordinary cancel. Confirming passes text and extra to
     * cancelWaitTakeOrder, which leaves reason and remark out of the request when they are empty.
     * Both callers in onClick pass empty strings, so only orderId and shipperCid are sent.
     */
    private void showConfirmDialog(String text, String extra) {
        ConfirmPopup5 popup = new ConfirmPopup5(this);
        popup.setMessage(getResources().getString(R.string.cancel_waybill_early_message));
        popup.setCancelText(getResources().getString(R.string.popup_cancel))
                .setConfirmText(getResources().getString(R.string.popup_confirm))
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

    /**
     * Reloads the waybill; like the other fetchOrder wrappers, it rebinds the whole page from a
     * fresh reply.
     */
    static void callRequestDetail(WayBillDetailActivity activity) {
        activity.fetchOrder();
    }

    /**
     * Answers one modification approval: updateStatus true accepts and false rejects, and the
     * approval id goes out as a one-element list. pendingCount drops before the request is sent,
     * so it counts answers given rather than answers confirmed. Example: with two pending entries,
     * the first answer leaves 1 and its success does nothing more; the second leaves 0 and its
     * success calls dispatchOrder.
     */
    private void submitOrderModify(boolean status, long approvalId) {
        pendingCount--;
        AlterCommonRequest request = new AlterCommonRequest();
        request.setUpdateStatus(status);
        List<Long> ids = new ArrayList<>();
        ids.add(Long.valueOf(approvalId));
        request.setApprovalIds(ids);
        ApiRequests.postJson("/api/driver/order/v1.0/processorOrderModify", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(request), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        CommonBooleanEntity entity = new Gson().fromJson(s, CommonBooleanEntity.class);
                        // Only a 200 code can continue the flow. Any other code shows the server
                        // message and leaves the driver on this page with any remaining dialogs.
                        if (entity != null && entity.getCode() == 200) {
                            if (getPendingCount(WayBillDetailActivity.this) <= 0) {
                                dispatchOrder();
                            }
                        } else if (entity != null) {
                            ToastUtil.showShortToast(entity.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Contract-agreement sheet, kept in signDialog1 so callbacks can dismiss it through
     * getSignDialog1. Confirming signs the transport contract directly. Ticking the agreement
     * calls requestTransContract(true); its reply dismisses this sheet and opens the company
     * agreement popup in direct-confirm mode.
     */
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

    /**
     * One of several wrappers that all call fetchOrder. Any of them reloads the waybill and
     * rebinds the page from the new reply.
     */
    static void callRefreshPage(WayBillDetailActivity activity) {
        activity.fetchOrder();
    }

    /**
     * 约定
     */
    private void confirmPromise() {
        // Posts the order id to promiseOk. On a 200 code the boolean entity is read and nothing on
        // screen changes. Any other code shows the server message, and an unparsable body shows a
        // network-error toast. The alliance confirm dialog reaches it through callHandleConfirm.
        Map<String, Object> value = new HashMap<>();
        value.put("orderId", orderId);
        ApiRequests.postJson("driver/order/v1.0/promiseOk", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(value), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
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
     * Builds the transport-agreement popup from the cached driver name and id card plus the
     * signing company's name and seal path; a null entity leaves the company part empty. On agree,
     * confirmDirectly true signs at once through confirmTransContract. False first opens the
     * SignTransportAgreementDialog, whose own confirm then signs.
     */
    private void showContractDialog(CompanyEntity entity, boolean confirmDirectly) {
        DriverInfoBean driverInfo = DriverInfoUtil.getDriverInfo();
        ContractUserInfo info = new ContractUserInfo(driverInfo.getDriverName(), driverInfo.getIdcard());
        ContractCompanyInfo info1 = new ContractCompanyInfo();
        if (entity != null) {
            info1.setBillingParty(entity.getCompanyName());
            info1.setSeal(entity.getContractPath());
        }
        TransportAgreementPopup popup = new TransportAgreementPopup(mContext, info, info1);
        popup.setListener(new TransportAgreementPopup.AgreementListener() {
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
     * Second stage of accepting an order, reached when the accept popup is confirmed and when the
     * pending-deduction check passes. Any open contract or deduction popup is closed first. A
     * non-empty business name means the service agreement must be shown, and its confirm applies
     * for the order. Otherwise fetchElnoNor chooses between applying directly and the
     * contract-signing path. A null entity does nothing.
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
            // The billing party reads as the shipper company name followed by its phone in
            // parentheses; name X and phone 123 give "X (123)".
            info1.setBillingParty(wbd.getShipperCname() + " (" + wbd.getShipperTel() + ")");
            showContractDialog(info, info1);
        } else {
            fetchElnoNor();
        }
    }

    /**
     * Time picker for recording an actual pickup or unloading time between startTime and endTime.
     * carTypeId is 1 for pickup and 2 for unloading, as the onClick status icons pass it. It goes
     * both to the picker and, after a choice, to saveActualTime as the state, so the same value
     * selects the request's timeType.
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
        if (!this.isFinishing() && !isDestroyed()) {
            dialog1.showBottom();
        }
    }

    static double getLoadLat(WayBillDetailActivity activity) {
        return activity.loadLat;
    }

    static void callUpdateAmount(WayBillDetailActivity activity, double amount) {
        activity.freightAmount = amount;
    }

    /**
     * Fetches the signing company's information. On a 200 code the dialog that started the request
     * is dismissed first: signDialog1 when isDepositMode is true, orderDialog otherwise. A
     * non-null entity then opens the transport-agreement popup, with isDepositMode passed on as
     * its direct-confirm flag. Failures, other codes and a null entity open no popup, and a null
     * parsed result returns early.
     */
    private void requestTransContract(final boolean isDepositMode) {
        Map<String, String> value = new HashMap<>();
        ApiRequests.getRequest("driver/trans_contract/get_information", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), value, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        CompanyResult result = new Gson().fromJson(s, CompanyResult.class);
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
                                    getOrderDialog(WayBillDetailActivity.this).dismiss();
                                }
                            }
                            CompanyEntity entity = result.getEntity();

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
     * Guard over loadPlanDeductInfo: it queries the entity's plan id with createBy as the type,
     * and a null entity does nothing.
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
        activity.showScoreDialog(list);
    }

    /**
     * Loads the deposit-refund reason dictionary and opens the reason sheet with the entry names.
     * A null or empty list still opens the sheet, with no reasons; a dictionary failure opens
     * nothing. from passes through unchanged: 1 from the cancel button when the deposit is paid, 2
     * from the reapply button after a rejected refund.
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
     * Shows the dispatcher phone from detail and dials it on confirm. Without a phone the content
     * is empty, and confirm still calls Utils.callPhone with the empty value. A null detail shows
     * nothing.
     */
    private void showCallDispatcherDialog() {
        if (detail == null) {
            return;
        }
        String tel = detail.getDispatchTel();
        MessagePopup popup = new MessagePopup(this);
        popup.setTitle(getResources().getString(R.string.dispatch_contact_title))
                .setContentText(TextUtils.isEmpty(tel) ? "" : String.format("调车联系人 %s", tel))
                .setConfirmText(getResources().getString(R.string.i_got_it))
                .setListener(new MessagePopup.MessageDialogListener() {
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
        activity.updateButtonVisibility();
    }

    /**
     * Fetches the plan's deduction information through DriverRequests. Errors, login-required
     * replies and successful items all end in getDeductInfoResult. Errors and login replies pass
     * null, which skips the deduction popup and goes straight to checkPendingDeduct, so a failed
     * lookup does not block the flow. An error that carries a message also shows it as a toast.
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

    /**
     * Dialog for the case where the deposit match finds enough balance (applyDeductAmount). The
     * right button opens DepositActivity; the left one only closes.
     */
    private void showDepositDialog() {
        MessageDialog dialog = new MessageDialog(mContext);
        dialog.setDesc(getResources().getString(R.string.waybill_location_tip))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.go_pay))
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

    /**
     * Fetches the deposit amount for type-6 waybills without a deposit record (bindDepositStatus
     * calls it). On a 200 code with a non-null entity, the amount is stored in depositFee and
     * written to tvSignTip, followed by the yuan string resource. Because depositFee is a double
     * printed with %s, an entity of 500 shows as "500.0". Parse errors are ignored silently.
     */
    private void requestDepositAmount() {
        ApiRequests.getRequest("driver/order/v1.0/deposit_amount",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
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
                                if (!json.isNull("entity")) {
                                    setPriceValue(WayBillDetailActivity.this, json.getDouble("entity"));
                                    getTvSignTip(WayBillDetailActivity.this).setText(String.format("%s %s",
                                            depositFee,
                                            WayBillDetailActivity.this.getResources().getString(R.string.yuan)));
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

    /**
     * Confirm dialog whose continue button opens the picture-upload page through confirmComplete.
     * Thinking again only closes it.
     */
    private void showCompleteDialog(){
        MessageDialog dialog = new MessageDialog(this);
        dialog.setDesc(getResources().getString(R.string.waybill_confirm_desc));
        dialog.setLeftButtonText(getResources().getString(R.string.dialog_think_again));
        dialog.setRightButtonText(getResources().getString(R.string.dialog_confirm_continue));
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
        activity.checkPendingDeduct();
    }

    /**
     * Loads the goods-weight unit dictionary on every onResume. A non-empty list triggers
     * fetchOrder through showWeightUnitDialog, so the order is requested only once units are
     * available for capacityUnit. An empty list loads nothing, and a failure shows a retry toast.
     * With a non-empty dictionary, each return to this screen reloads the waybill.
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

    private ImageView ivUnloadPicEmpty;
    private ImageView ivLoadLocation;
    private ImageView ivLoadPicEmpty;
    private ImageView ivUnloadLocation;
    private double billingAmount; // 计费吨数
    private ImageView ivCopyOrderNo;
    private String shipperName;
    private TextView tvShipperName;
	/**
	 * Copied from entity.getShipperCid() in bindEntity. Value 4 makes the received and completed
	 * cards show the profit-share driver amount, and 394 and 805 join the dispatcher-call cancel
	 * path. The value is also sent as shipperCid when paying or cancelling.
	 */
	private long businessType; //货主类型.
    private LinearLayout llShipper;
    private TextView tvGoodsName;
    /**
     * Holds entity.getSettleMode(); getStatusText maps 1 to settle-by-weight and 2 to
     * settle-by-vehicle. For type 3, value 2 replaces the money figures with the settle-by-vehicle
     * or under-review text. Null hides the settle-mode row in bindFeeSection.
     */
    private Integer auditStatus; // 审核状态
    /**
     * Assigned twice. bindEntity stores entity.getUnloadTime(), and applyCheckStates then
     * overwrites it with entity.getOrderTime() whenever the status layout is visible. The status
     * icons use it as the start of the time picker's range.
     */
    private long orderTime;
    private LinearLayout llOrderInfo;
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
    private SignTransportAgreementDialog orderDialog;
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
    /**
     * Unload-track check flag. Null or false shows the unloading-time row unchecked, and only
     * false lets a tap open the time picker. saveActualTime sets it to true after a successful
     * unloading record.
     */
    private Boolean reviewFlag;
    private String appointLoadTime;
    private TextView tvUnloadContact;
    private TextView tvGoodsUnit;
    /**
     * Pickup-document check flag from entity.getTakeGoodsDocCheck(). A false value here, or a
     * false unload-document flag, makes the document rows scroll the page to the top when tapped.
     */
    private Boolean loadSwitch;
    private TextView tvRemark;
    private LinearLayout llSettleDetail;
    private TextView tvLossInfo;
    private TextView tvSettleDetail;
    /**
     * The origin intent extra; "takeOrder" makes bindEntity scroll back to the top after binding.
     */
    private String entryAction;
    private NestedScrollView scrollView;
    private ViewPager loadPicPager;
    private TextView tvTitle;
    private MagicIndicator loadPicIndicator;
    private TextView tvRight;
    private RelativeLayout rlBack;
    private TextView tvDispatchTime;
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
    private TextView tvOilFee;
    private TextView tvDeposit;
    private TextView tvLoadPicAction;
    private TextView tvBrokerName;

    // ==================== View 引用 ====================

    // ---------- 顶部状态栏 ----------
    /** 主状态标签，如"待提货"、"待卸货"等 */
    private TextView statusButton;
    private TextView tvLossAmount;
    private ConstraintLayout clRating;
    private TextView amountValueText;
    private TextView amountUnitText;
    private TextView tvUnloadPicAction;
    private ConstraintLayout clAbnormal;
    private TextView tvBrokerTel;
    private ImagePagerAdapter loadPicAdapter; // 装货附件图片适配器
    private TextView tvBrokerTitle;
    private ImagePagerAdapter unloadPicAdapter;
    /** 磅单号 */
    private String poundNo;
    private String vehicleId;
    /**
     * Receipt-photo URLs for the lower pager, rebuilt by bindPicUrls; the next-picture button uses
     * their size on the unload side.
     */
    private List<String> unloadPicUrls = new ArrayList<>();

    /**
     * Tells the driver the appointed pickup time and asks them to contact the dispatcher if they
     * cannot make it; confirming reloads the order. waybillNo and appointLoadTime are read for
     * their lengths to place the coloured span, so both must be non-null before this runs.
     */
    private void showLoadTimeDialog() {
        String orderNo = waybillNo;
        String loadTime = appointLoadTime;
        SpannableString spannable = new SpannableString(
                "运单(" + orderNo + ")指定提货时间为 " + loadTime
                        + "，是否可按时到达提货地，正常提货？如不能按时到达提货地，或取消运单，请提前与调车联系人沟通");
        int start = waybillNo.length() + 11, end = start
                + appointLoadTime.length();
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#008EDD")), start,
                end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        MessagePopup dialog = new MessagePopup(this);
        dialog.setContentSpannable(spannable)
                .setConfirmText(getResources().getString(R.string.i_know))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        WayBillDetailActivity.forwardRefresh(WayBillDetailActivity.this);
                    }
                });
        if (!isFinishing() && !isDestroyed()) {
            dialog.showBottom();
        }
    }

    static double getBillingAmount(WayBillDetailActivity activity) {
        return activity.billingAmount;
    }

    static void accessHandleResult(WayBillDetailActivity activity, String s1) {
        ToastUtil.showMessage(s1, activity.mContext);
    }

    /**
     * Asks whether the vehicle's and driver's documents allow unloading. This is the last check
     * before the upload page; handleStatusAction and proceedAfterApprovalCheck reach it once no
     * modification approval is pending. A failure shows a busy toast, and a non-200 code shows the
     * server message and stops.
     */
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
                            JSONObject json = new JSONObject(content);
                            String code = json.getString("code");
                            if (code.equals("200")) {
                                String entity = json.getString("entity");
                                Gson gson = new Gson();
                                LackOfLicenseInfoBean bean = gson.fromJson(entity, LackOfLicenseInfoBean.class);
                                // Only an explicit true status lets the flow continue. If the
                                // entity parses to null, the lack-of-license dialog fails on the
                                // null bean and the empty catch below leaves the page as it was.
                                if (bean != null && bean.isStatus()) {
                                    WayBillDetailActivity.proceedAfterLicenseCheck(WayBillDetailActivity.this);
                                } else {
                                    WayBillDetailActivity.this.showLackOfLicenseDialog(bean);
                                }
                            } else {
                                JSONObject messageJson = json.getJSONObject("message");
                                String message = messageJson.getString("message");
                                ToastUtil.showMessage(message, WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {

                        }

                    }

                });
    }

    /**
     * Shown when the driver closes the lack-of-license sheet. The popup is created once and its
     * state refreshed on each call. Applying and cancelling both submit requestLackOfLicense, with
     * type 2 for apply and 1 for cancel, so either button files a request.
     */
    private void showForgetCarryDialog(int state) {
        if (forgetCarryPopup == null) {
            forgetCarryPopup = new ForgetCarryPopup(this);
        }
        forgetCarryPopup.updateForgetState(state)
                .setCallback(new ForgetCarryPopup.ForgetCarryListener() {
                    @Override
                    public void onApply() {
                        // The callback reads the popup through the static getter and checks it for
                        // null before dismissing it.
                        if (WayBillDetailActivity.getForgetCarryPopup(WayBillDetailActivity.this) != null) {
                            WayBillDetailActivity.getForgetCarryPopup(WayBillDetailActivity.this).dismiss();
                        }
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
        activity.showPermissionDialog(list, requestCode);
    }

    /**
     * Loads the rating dictionary and turns each entry into a ScoreBean of code and name, in
     * dictionary order, then opens the rating popup with them. Order matters because
     * showScoreDialog writes the first to fourth star values into the first to fourth beans. A
     * dictionary failure opens nothing.
     */
    private void loadScoreOptions() {
        DicLocUtil.getInstance().getTypeList("khpjdm", 0, appPreferences, mContext, new DicCallback() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onDicLoaded(ArrayList<DicBean> dicBeans) {
                ArrayList<ScoreBean> entityLabels = new ArrayList<>();
                // Bean order follows the dictionary order, which decides which rating row each
                // star value lands in.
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

    /**
     * Explains why location is needed and, on confirm, asks the system for the given permissions
     * under the given request code. A null list shows nothing.
     */
    private void showPermissionDialog(final List<String> permissions, final int code) {
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(mContext);
        dialog.setTitle(getResources().getString(R.string.permission_location_title))
                .setDesc(getResources().getString(R.string.permission_track_location_desc))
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
     * Label for the settle mode: 1 is settle by weight, 2 is settle by vehicle, anything else an
     * empty string. auditStatus is unboxed here, so a null value would throw; bindFeeSection calls
     * this only after its own null check.
     */
    private String getStatusText(Integer auditStatus) {
        if (auditStatus == 1) {
            return getResources().getString(R.string.settle_by_weight);
        } else if (auditStatus == 2) {
            return getResources().getString(R.string.settle_by_vehicle);
        }
        return "";
    }

    /**
     * Announces a changed appointed pickup time, colouring part of the text and showing the
     * dispatcher phone on the confirm button. waybillNo, oldLoadTime and newLoadTime are read for
     * their lengths, so all three must be set beforehand. Confirm dials dispatcherTel.
     */
    private void showModifyLoadTimeDialog() {
        String orderNo = waybillNo, oldTime = oldLoadTime, loadTime = newLoadTime;
        SpannableString spannable = new SpannableString("运单(" + orderNo + ")原指定提货时间"
                + oldTime + "，现修改为 " + loadTime
                + "。如不能按时到达提货地或取消运单，请与调车联系人沟通");
        int start = waybillNo.length() + oldLoadTime.length() + 16, end = start
                + newLoadTime.length();
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#008EDD")), start,
                end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        MessagePopup dialog = new MessagePopup(this);
        dialog.setContentSpannable(spannable)
                .setConfirmTextWithIcon("调车联系人 " + dispatcherTel,
                        getResources().getDrawable(R.mipmap.ic_call_dispatcher))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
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
        activity.fetchOrder();
    }

    /**
     * Loads the waybill by orderId and binds it. Without a network, a dialog offers a retry
     * through reloadOrder. A 200 reply refreshes the bottom buttons, stores the entity in detail,
     * copies its type into orderStatus, parses the same JSON as the WBDetailBean used by the QR
     * page, and calls bindEntity. A transport failure, a non-200 code (after a toast) or any
     * exception while parsing or binding finishes the activity.
     */
    private void fetchOrder() {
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
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        WayBillDetailActivity.this.finish();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject json = new JSONObject(content);
                            String code = json.getString("code");
                            if (code.equals("200")) {
                                // This runs with the status and type from the previous bind.
                                // bindEntity calls updateButtonVisibility again once the new
                                // values are in place.
                                WayBillDetailActivity.resetDetailViews(WayBillDetailActivity.this);
                                String entity = json.getString("entity");
                                Gson gson = new Gson();
                                WayBillDetailEntity wayBillDetailEntity = gson
                                        .fromJson(
                                                entity,
                                                WayBillDetailEntity.class);
                                WayBillDetailActivity.setDetail(WayBillDetailActivity.this, wayBillDetailEntity);
                                // orderStatus 是运单类型 (运输任务页的 waybillType 同样取自 type)
                                WayBillDetailActivity.callRefreshStatus(WayBillDetailActivity.this, wayBillDetailEntity.getType());
                                // 亮码页用的运单 (运单号、车牌) 取自同一个回答
                                wayBillDetailBean = gson.fromJson(entity, WBDetailBean.class);
                                // An exception thrown inside bindEntity lands in the catch below
                                // and finishes the activity, so binding relies on the reply
                                // carrying every field it dereferences.
                                WayBillDetailActivity.applyDetailEntity(WayBillDetailActivity.this, WayBillDetailActivity.getWayBill(WayBillDetailActivity.this));
                            } else {
                                JSONObject messageJson = json.getJSONObject("message");
                                String message = messageJson.getString("message");
                                ToastUtil.showMessage(message, WayBillDetailActivity.this.mContext);
                                WayBillDetailActivity.this.finish();
                            }
                        } catch (Exception e) {
                            WayBillDetailActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Network-error dialog: confirm retries fetchOrder, and close leaves the page as it is.
     */
    private void showNetworkErrorDialog() {
        ImageDialog dialog = new ImageDialog(mContext);
        dialog.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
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

    /**
     * Fills both photo pagers from the pickup and receipt document strings and rebuilds their
     * indicators. An empty string gives a list with one empty URL and shows the empty-image icon,
     * so each pager has a page unless a JSON array parses to nothing. Example: a pickup value of
     * ["a","b"] gives two pages and a counter starting at "1/2"; a plain "a" gives one page and
     * hides the indicator.
     */
    private void bindPicUrls(String urlPickup, String urlReceipt) {
        // 装货照片
        loadPicUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(urlPickup)) {
            ivLoadPicEmpty.setVisibility(View.GONE);
            // A value containing "[" is treated as a JSON array of URLs; anything else is treated
            // as one URL. If the array parses to empty, the list stays empty.
            if (urlPickup.contains("[")) {
                JSONArray imageJsonArray = JSON.parseArray(urlPickup);
                if (imageJsonArray != null && imageJsonArray.size() > 0) {
                    // This replaces the list object rather than appending, so earlier entries are
                    // dropped here. In the single-URL branch below, the new URL is added to the
                    // list emptied above.
                    loadPicUrls = JSON.parseArray(imageJsonArray.toString(), String.class);
                }
            } else {
                loadPicUrls.add(urlPickup);
            }
        } else {
            loadPicUrls.add("");
            ivLoadPicEmpty.setVisibility(View.VISIBLE);
        }
        // The adapter and the indicator get the same final list, so the dot count matches the
        // pages.
        loadPicAdapter.setImages(loadPicUrls);
        setupIndicator(loadPicUrls.size(), loadPicIndicator, loadPicPager,
                ivLoadPicPrev, ivLoadPicNext, tvLoadPicCount);

        // 卸货照片
        unloadPicUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(urlReceipt)) {
            ivUnloadPicEmpty.setVisibility(View.GONE);
            // Same rules as for the load photos: "[" means a JSON array, otherwise a single URL;
            // an empty array leaves the list empty.
            if (urlReceipt.contains("[")) {
                JSONArray imageJsonArray = JSON.parseArray(urlReceipt);
                if (imageJsonArray != null && imageJsonArray.size() > 0) {
                    unloadPicUrls = JSON.parseArray(imageJsonArray.toString(), String.class);
                }
            } else {
                unloadPicUrls.add(urlReceipt);
            }
        } else {
            unloadPicUrls.add("");
            ivUnloadPicEmpty.setVisibility(View.VISIBLE);
        }
        unloadPicAdapter.setImages(unloadPicUrls);
        setupIndicator(unloadPicUrls.size(), unloadPicIndicator, unloadPicPager,
                ivUnloadPicPrev, ivUnloadPicNext, tvUnloadPicCount);
    }


    /**
     * Deposit dialog for a balance below the standard amount. desc is that amount as text,
     * inserted into the deposit_content_format string; confirm opens DepositActivity.
     */
    private void showDepositDialog(String desc) {
        final MessagePopup dialog = new MessagePopup(this);
        dialog.setContentText(String.format(getResources().getString(R.string.deposit_content_format), desc))
                .setConfirmText(getResources().getString(R.string.pay_deposit))
                .setCancelText(getResources().getString(R.string.cancel))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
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
        activity.loadScoreOptions();
    }

    /**
     * Binds status "6". The fare card shows the settled amount: only the settle-by-vehicle text
     * for type 3 with settle mode 2. Otherwise it shows the profit-share driver amount when
     * businessType is 4, else the driver amount, followed by the yuan unit. Upload actions and
     * empty-image icons are hidden and both photo sections shown. The header, fee, address and
     * unload-capacity binders run afterwards.
     */
    private void setCompletedStatus(WayBillDetailEntity wayBill) {
        statusLayout.setVisibility(View.VISIBLE);
        statusButton.setText("已完成");
        statusButton.setTextColor(getResources().getColor(
                R.color.driver_color_e02020));
        statusButton
                .setBackgroundResource(R.drawable.shape_red_pale_radius);

        fareLabel.setText("结算运费");

        // auditStatus is an Integer, so the null check has to come before the comparison with 2
        // unboxes it.
        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            amountValueText.setText(getResources().getString(R.string.settle_by_vehicle));
        } else {
            if (businessType == 4L) {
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

        bindOrderHeader(wayBill);
        updateDriverFeeView();
        bindAddresses(wayBill);
        bindFeeSection();
        bindUnloadCapacity(wayBill);
        bindOrderHeader(wayBill);
        bindFeeSection();
    }

    /**
     * Service chooser for type-3 waybills waiting for pickup or unloading. The first item opens
     * the exception report for this order; the second records an analytics event and starts online
     * service through fetchHuanxinUserInfo.
     */
    private void showServiceDialog() {
        final WayBillServicePopup actionPopup = new WayBillServicePopup(this);
        actionPopup.setOnClickListener(new WayBillServicePopup.ActionListener() {
            @Override
            public void onFirstClick() {
                actionPopup.dismiss();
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
        return activity.ratingDialog;
    }

    static void accessShowCompanyInfo(WayBillDetailActivity activity, CompanyEntity entity, boolean flag) {
        activity.showContractDialog(entity, flag);
    }

    /**
     * Binds status "5". It uses the same amount rule as setCompletedStatus: settle-by-vehicle text
     * for type 3 with settle mode 2, the profit-share amount for businessType 4, the driver amount
     * otherwise. It shows the pink received badge and, like the completed case, hides the upload
     * actions while showing both photo sections.
     */
    private void setReceivedStatus(WayBillDetailEntity wayBill) {
        statusLayout.setVisibility(View.VISIBLE);
        statusButton.setText("已签收");
        statusButton.setTextColor(getResources().getColor(
                R.color.pink));
        statusButton
                .setBackgroundResource(R.drawable.shape_pink_pale_radius);
        fareLabel.setText("结算运费");

        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            amountValueText.setText(getResources().getString(R.string.settle_by_vehicle));
        } else {

            if (businessType == 4L) {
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

        bindOrderHeader(wayBill);
        updateDriverFeeView();
        bindFeeSection();
        bindAddresses(wayBill);
        bindOrderHeader(wayBill);
        bindFeeSection();
        bindUnloadCapacity(wayBill);
    }

    private ImageView imageFourth;
    private LinearLayout bottomLayout;
    private String loadingAddress;
    private String unloadAddr;
    private String unloadContactsTel;
    private String sourceType;
    private double loadLon;
    private String addressNote;
    private double unloadLat;
    private double unloadLon;
    private View detailDivider;
    /**
     * Holds entity.getOidcardRatio(). bindFeeSection shows it as the fuel share percentage for
     * type 1 and hides the fuel row when it parses to zero or less.
     */
    private String cargoType;
    /**
     * Shunt extension of the current entity, set in bindEntity and possibly null.
     * bindAmountBreakdown reads its driver-info-cost node, and updateShuntInfoView reads its ore,
     * area, registration and arrival times.
     */
    private OrderShuntExtendBean shuntExtend;
    private int oilcardMode;
    private TextView partyaNoText;
    private TextView extraInfoText;
    /**
     * Dialed from the contact menu's second entry when brokerFlag is not "2".
     */
    private String shipperTel;
    private View freightPeriodDivider;
    private LinearLayout freightPeriodLayout;
    private TextView freightPeriodText;
    private TextView cancelText;
    private TextView dispatchTelText;
    private Boolean loadFlag;
    private LinearLayout dispatchLayout;
    private TextView dispatchTypeText;
    private Boolean unloadFlag;
    private long recordTime;
    private LinearLayout dispatchTypeLayout;
    private Boolean signFlag;
    private TextView unloadTimeText;
    private long settleTime;
    private SignTransportAgreementDialog signContractDialog;
    private TextView goodsWeightText;
    private LinearLayout contactLayout;
    private TextView loadAddrText;
    private TextView unloadAddrText;
    private View dispatchDivider;
    private Boolean payFlag;
    private String preTakeGoodsTime;
    private TextView advanceText;
    private TextView advanceLabel;
    private String takeGoodsExceptionHandledTime;
    private TextView advanceAmountText;
    private Integer takeGoodsTimeCheck;
    private TextView titleText;
    private TextView basicFeeText;
    private TextView rightText;
    private RelativeLayout titleLayout;
    private View rejectDivider;
    private TextView scoreTipText;
    private TextView boxLabel;
    private LinearLayout loadTimeLayout;
    private MagicIndicator magicIndicator;
    private TextView transTimeText;
    private TextView waitTimeText;
    private LinearLayout layoutActions;
    private LinearLayout shuntLayout;
    private String loadCity;
    private TextView scoreLabel;
    private ConstraintLayout cancelLayout;
    private View shuntDivider;
    private String unloadCity;
    private View loadTimeDivider;
    /**
     * Unload capacity string, reformatted through Utils.fun6 in bindEntity; Double.valueOf parses
     * it first, so it must be numeric.
     */
    private String unloadCapacity;

    // ---------- 地址显示 ----------
    /** 装货地址 */
    private TextView score2Name;

    // ==================== 字符串数据 ====================

    /** 提货凭证 */
    private String takeDoc;
    /** 卸货地址 */
    private TextView score3Name;
    private TextView overtimeText;
    private String unloadDoc;
    private TextView score4Name;
    private TextView routeNameText;
    private TextView extraLabel;
    private TextView loadAddrAliasText;
    private TextView amountLabel;
    private TextView cancelReasonText;
    private TextView tvFeeC;
    private String cityName;
    /** 运费单价 / 预估运费 标题标签 */
    private TextView amountText2;
    private LinearLayout feeLayout;
    private TextView goodsText;
    /** 磅单说明 */
    private TextView poundNoLabel;
    private RelativeLayout busiNameLayout;
    private RatingBar ratingBar2;
    private View poundDivider;
    private RatingBar ratingBarFirst;
    private TextView freightPriceText;
    private TextView poundNoText;
    private ImageView arrowImage2;
    private RatingBar attitudeRatingBar;
    private TextView cancelTimeText;
    private TextView poundNoHintText;
    private String orderNo;
    private TextView shuntInfoText;
    private int profitShareMode;
    /**
     * Load contact name, shown as the first entry of the contact menu.
     */
    private String loadContactName;

    /**
     * Shown when checkModifyApproval finds a modification still in process. The popup shows the
     * vehicle and unload counts, and any click leaves this page for the matching list. Both counts
     * above zero open the waiting-task list, and only vehicle changes open the vehicle-number
     * list. Every other case, including both zero, opens the unload-address list. This activity
     * finishes in every branch.
     */
    private void showOrderApproveDialog(CheckOrderApproveEntity entity) {
        OrderApprovePopup approvePopup = new OrderApprovePopup(this);
        approvePopup.showCounts(entity);
        approvePopup.setOnClickListener(new OrderApprovePopup.OnCountClickListener() {
            @Override
            public void onCountClick(int vehicleCount, int unloadCount) {
                approvePopup.dismiss();
                if (vehicleCount > 0 && unloadCount > 0) {
                    WayBillDetailActivity.this.startActivity(new Intent(WayBillDetailActivity.this,
                            WaitingTaskActivity.class));
                    WayBillDetailActivity.this.finish();
                } else if (vehicleCount > 0) {
                    WayBillDetailActivity.this.startActivity(new Intent(WayBillDetailActivity.this,
                            AlterVehicleNoActivity.class));
                    WayBillDetailActivity.this.finish();
                } else {
                    WayBillDetailActivity.this.startActivity(new Intent(WayBillDetailActivity.this,
                            AlterUnloadActivity.class));
                    WayBillDetailActivity.this.finish();
                }
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            approvePopup.showBottom();
        }
    }

    static String accessShipperTel(WayBillDetailActivity activity) {
        return activity.shipperTel;
    }

    static void accessBindDetail(WayBillDetailActivity activity, WayBillDetailEntity entity) {
        activity.bindEntity(entity);
    }

    /**
     * Copies the entity into the page's fields and views, then lets the status binder change what
     * differs per status. Order matters: status, dispatchDate, brokerFlag, capacityUnit and the
     * formatted capacities are set before updateButtonVisibility, the status switch and the check
     * states read them. A null entity does nothing. A non-numeric capacity or price throws; when
     * called from fetchOrder, that lands in its catch, which finishes the activity.
     */
    private void bindEntity(WayBillDetailEntity entity) {
        if (entity == null) {
            return;
        }
        OrderExtendEntity extend = entity.getExtend();
        if (extend != null) {
            Integer cb = extend.getCreateBy();
            // createBy changes only when the extend block carries a value; otherwise the intent
            // extra from loadData stays.
            if (cb != null) {
                createBy = cb;
            }
        }
        int freightPeriod = entity.getFreightPeriod();
        // A positive freight-period count shows the row with the count in tv_freight_periods; zero
        // or less hides the row and its divider.
        if (freightPeriod > 0) {
            freightPeriodLayout.setVisibility(View.VISIBLE);
            freightPeriodDivider.setVisibility(View.VISIBLE);
            freightPeriodText.setText(
                    String.format(getResources().getString(R.string.tv_freight_periods), freightPeriod));
        } else {
            freightPeriodLayout.setVisibility(View.GONE);
            freightPeriodDivider.setVisibility(View.GONE);
        }

        shuntExtend = entity.getOrderShuntExtend();

        takeDoc = entity.getTakeDoc();
        unloadDoc = entity.getUnloadDoc();
        businessType = entity.getShipperCid();
        poundNo = entity.getPoundNo();
        // With a pound number, the number row appears and the lower pager's upload label and
        // secondary button are hidden. Without one, nothing here changes and earlier binds'
        // settings remain.
        if (!TextUtils.isEmpty(poundNo)) {
            poundDivider.setVisibility(View.VISIBLE);
            poundNoHintText.setVisibility(View.VISIBLE);
            poundNoText.setVisibility(View.VISIBLE);
            poundNoText.setText(poundNo);
            poundNoLabel.setVisibility(View.GONE);
            imageFourth.setVisibility(View.GONE);
        }
        // Photos are bound before the status switch because setCompletedStatus and
        // setReceivedStatus hide the empty-image icons that bindPicUrls may have just shown.
        bindPicUrls(takeDoc, unloadDoc);
        orderNoText.setText(entity.getOrderNo());
        // 复制按钮复制的是运单号
        copyContent = entity.getOrderNo();
        if (!TextUtils.isEmpty(entity.getBusiName())) {
            busiNameLayout.setVisibility(View.VISIBLE);
        }
        // orderId becomes the server's id, which later requests and the cancel cleanup use.
        orderId = entity.getId();
        status = entity.getStatus();
        loadCity = entity.getLoadCity();
        unloadCity = entity.getUnloadCity();
        orderNo = entity.getOrderNo();
        loadLat = entity.getLoadLat();
        loadLon = entity.getLoadLon();
        unloadLat = entity.getUnloadLat();
        unloadLon = entity.getUnloadLon();
        deductStatus = entity.getLoadCounty();
        cityName = entity.getUnloadCounty();
        fareUnit = entity.getUnloadDetail();
        loadContactName = entity.getLoadContacts();
        pickupCode = entity.getLoadContactsTel();
        loadingAddress = entity.getUnloadContacts();
        unloadContactsTel = entity.getUnloadContactsTel();
        shipperTel = entity.getShipperTel();
        // Stores the billing cid in shared preferences under TJCODE, so other screens see the cid
        // of the last waybill opened here.
        PreferenceHelper.getInstance().put(ConstantsUtil.TJCODE, entity.getBillingCid());
        phoneNumber = entity.getVehicleNo();
        goodsName = entity.getGoodsName();
        driverPhone = entity.getTakeCapacity();
        unloadCapacity = entity.getUnloadCapacity();
        unloadAddr = entity.getUnloadAddr();
        sourceType = entity.getTotalAmount();
        fuelFeeAmount = entity.getOilcardAmount();
        dispatchDate = entity.getSettleObj();
        allianceContactName = entity.getBrokerName();
        brokerIdCard = entity.getBrokerIdCard();
        brokerTel = entity.getBrokerTel();
        brokerId = entity.getBrokerId();
        addressNote = entity.getLoadAddr();
        feeType = entity.getType();
        driverFreightPrice = entity.getShipperPrice();
        agreedPrice = entity.getBrokerPrice();
        cargoType = entity.getOidcardRatio();
        oilcardMode = entity.getOilcardMode();
        brokerFlag = entity.getOrigin();
        preTakeGoodsTime = entity.getPreTakeGoodsTime();
        takeGoodsExceptionHandledTime = entity.getTakeGoodsExceptionHandledTime();
        takeGoodsTimeCheck = entity.getTakeGoodsTimeCheck();
        orderTime = entity.getUnloadTime();
        profitShareMode = entity.getProfitShareMode();
        auditStatus = entity.getSettleMode();
        // Types 3 and 7 show a dispatch-contact row. Type 3 falls back to the dispatcher name and
        // phone when either contact field is empty; type 7 uses only the contact fields. The row
        // shows only if both name and phone end up non-empty. Example: type 3 with an empty
        // contact phone but dispatcher X and phone 123 shows X and the formatted 123.
        if (3 == feeType || 7 == feeType) {
            String dispatchUname = entity.getDispatchContactsUname();
            String dispatchTel = entity.getDispatchContactsTel();
            if (3 == feeType) {
                dispatchTypeText.setText("调车联系人");
                if (TextUtils.isEmpty(dispatchUname) || TextUtils.isEmpty(dispatchTel)) {
                    dispatchUname = entity.getDispatchUname();
                    dispatchTel = entity.getDispatchTel();
                }
            } else {
                dispatchTypeText.setText("星河联系人");
            }
            if (!TextUtils.isEmpty(dispatchUname) && !TextUtils.isEmpty(dispatchTel)) {
                dispatchTypeLayout.setVisibility(View.VISIBLE);
                dispatchDivider.setVisibility(View.VISIBLE);
                cancelText.setText(dispatchUname);
                dispatchTelText.setText(Utils.phoneForm(dispatchTel));
            } else {
                dispatchTypeLayout.setVisibility(View.GONE);
                dispatchDivider.setVisibility(View.GONE);
            }
        } else {
            dispatchTypeLayout.setVisibility(View.GONE);
            dispatchDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.getVehicleId())) {
            vehicleId = entity.getVehicleId();
        }

        capacityUnit = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());
        rejectDivider.setVisibility(View.VISIBLE);
        // Type 2 hides the plan-time bar. Other types show the plan start and end formatted as
        // yy/MM/dd HH:mm; a parse failure is only logged and leaves the old text.
        if (2 == feeType) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            try {
                bottomLayout.setVisibility(View.VISIBLE);
                String startTime = Utils.longToStringdd(entity.getPlanStartTime(), "yy/MM/dd " + "HH:mm");
                String endTime = Utils.longToStringdd(entity.getPlanEndTime(), "yy/MM/dd HH:mm");
                planTimeText.setText(startTime + " — " + endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both capacities are parsed as Double and reformatted, so a null or non-numeric value
        // throws here and aborts the bind.
        driverPhone = Utils.fun6(Double.valueOf(driverPhone));
        unloadCapacity = Utils.fun6(Double.valueOf(unloadCapacity));
        // Type 7 labels the row as a container number and shows the first box's number, keeping
        // the old text when there are no boxes. Other types show the trimmed pickup comment, or
        // the tv_now_boxnum0 string when the comment is null or blank.
        if (7 == feeType) {
            boxLabel.setText("集装箱号");
            if (entity.getBoxes() != null && entity.getBoxes().size() > 0) {
                ContainerNumberBean containerEntity = entity.getBoxes().get(0);
                boxNoText.setText(containerEntity.getBoxNo());
            }
        } else {
            String takeGoodsComment = entity.getTakeGoodsComment();
            if (takeGoodsComment != null) {
                takeGoodsComment = takeGoodsComment.trim();
            }
            if (takeGoodsComment != null) {
                if (TextUtils.isEmpty(takeGoodsComment)) {
                    boxNoText.setText(getResources().getString(R.string.tv_now_boxnum0));
                } else {
                    boxNoText.setText(takeGoodsComment);
                }
            } else {
                boxNoText.setText(getResources().getString(R.string.tv_now_boxnum0));
            }
        }

        advanceLabel.setText("预付运费");
        // Advance mode 1 shows the advance ratio as a percentage, so a ratio of 30 gives "30%".
        // Any other mode shows the advance amount with the yuan unit.
        if (entity.getAdvanceMode() == 1) {
            advanceAmountText.setText(String.format("%s%%", entity.getAdvanceRatio()));
        } else {
            advanceAmountText.setText(String.format("%s 元", entity.getAdvanceAmount()));
        }
        // A basic service fee of zero or less is shown as a fixed zero amount rather than the raw
        // value.
        if (entity.getBasicServiceFee() > 0) {
            basicFeeText.setText(String.format("%s元", entity.getBasicServiceFee()));
        } else {
            basicFeeText.setText("0元");
        }

        String partyaNo = entity.getPartyaNo();
        if (TextUtils.isEmpty(partyaNo)) {
            partyaNoText.setText("-");
        } else {
            partyaNoText.setText(partyaNo);
        }

        String routeName = entity.getRouteName();
        if (TextUtils.isEmpty(routeName)) {
            routeNameText.setVisibility(View.GONE);
        } else {
            routeNameText.setVisibility(View.VISIBLE);
            routeNameText.setText(routeName);
        }

        String loadAddrAlias = entity.getLoadAddrAlias();
        if (TextUtils.isEmpty(loadAddrAlias)) {
            loadAddrAliasText.setVisibility(View.GONE);
        } else {
            loadAddrAliasText.setVisibility(View.VISIBLE);
            loadAddrAliasText.setText(loadAddrAlias);
        }

        String unloadAddrAlias = entity.getUnloadAddrAlias();
        if (TextUtils.isEmpty(unloadAddrAlias)) {
            tvFeeC.setVisibility(View.GONE);
        } else {
            tvFeeC.setVisibility(View.VISIBLE);
            tvFeeC.setText(unloadAddrAlias);
        }

        // settleObj "4" (profit sharing) shows the advance note; any other value hides it.
        if ("4".equals(dispatchDate)) {
            advanceText.setVisibility(View.VISIBLE);
        } else {
            advanceText.setVisibility(View.GONE);
        }

        // Type 3 waiting for pickup or unloading gets the overtime text; everything else gets the
        // fee_m808 text.
        if (3 == feeType && ("2".equals(status) || "3".equals(status))) {
            overtimeText.setText(getResources().getString(R.string.overtime_tx));
        } else {
            overtimeText.setText(getResources().getString(R.string.fee_m808));
        }

        // These helpers run before the status switch and read the fields set above;
        // updateButtonVisibility in particular needs the new status.
        updateLoadTimeView(entity);
        updateButtonVisibility();
        showTransTime(entity);
        updateShuntInfoView(entity);

        // Each status code has a binder: 1 waiting to accept, 2 waiting for pickup, 3 waiting to
        // unload, 4 waiting to sign, 5 received, 6 completed, 7 cancelled. An unknown code binds
        // nothing status-specific. Type 1 in status 5 also shows the dispatch row.
        switch (status) {
            case "1":
                bindWaitAccept(entity);
                break;
            case "2":
                bindWaitTake(entity);
                break;
            case "3":
                bindToUnload(entity);
                break;
            case "4":
                bindToBeSigned(entity);
                break;
            case "5":
                if (entity.getType() == 1) {
                    dispatchLayout.setVisibility(View.VISIBLE);
                }
                setReceivedStatus(entity);
                break;
            case "6":
                setCompletedStatus(entity);
                break;
            case "7":
                // Cancelled orders hide the status layout, so the check states below are skipped
                // for them.
                statusLayout.setVisibility(View.GONE);
                statusButton.setText("已取消");
                statusButton.setTextColor(getResources().getColor(R.color.color_E6382E));
                statusButton.setBackgroundResource(R.drawable.bg_cancelled_qd);
                bindOrderHeader(entity);
                bindAddresses(entity);
                bindFeeSection();
                updateFreightPriceView();
                break;
            default:
                break;
        }

        // Check states bind only while the status layout is visible, which after the switch means
        // statuses 2 to 6, since 1 and 7 hide it. enterpriseId and the picker start time are
        // therefore set only for those statuses.
        if (statusLayout.getVisibility() == View.VISIBLE) {
            applyCheckStates(entity);
        }

        fillOrderDetail(entity);

        // A rated order shows up to four rating rows, one per score in list order. Extra scores
        // are ignored, and missing ones leave their row untouched. The bar gets twice the score
        // level, so level 4 sets 8.
        if (entity.isScore()) {
            layoutActions.setVisibility(View.VISIBLE);
            scoreTipText.setVisibility(View.GONE);
            llDetailFirst.setVisibility(View.VISIBLE);
            // 评分
            if (entity.getScores() != null) {
                if (entity.getScores().size() >= 1) {
                    ratingBar.setStarRadius(30);
                    ratingBar.setRating(entity.getScores().get(0).getScoreLevel() * 2f);
                    deadlineView.setText(entity.getScores().get(0).getScoreName());
                    extraLabel.setText(entity.getScores().get(0).getScoreLevel() + "");
                }

                if (entity.getScores().size() >= 2) {
                    ratingBar2.setStarRadius(30);
                    ratingBar2.setRating(entity.getScores().get(1).getScoreLevel() * 2f);
                    score2Name.setText(entity.getScores().get(1).getScoreName());
                    amountLabel.setText(entity.getScores().get(1).getScoreLevel() + "");
                }

                if (entity.getScores().size() >= 3) {
                    ratingBarFirst.setStarRadius(30);
                    ratingBarFirst.setRating(entity.getScores().get(2).getScoreLevel() * 2f);
                    score3Name.setText(entity.getScores().get(2).getScoreName());
                    amountText2.setText(entity.getScores().get(2).getScoreLevel() + "");
                }

                if (entity.getScores().size() >= 4) {
                    attitudeRatingBar.setStarRadius(30);
                    attitudeRatingBar.setRating(entity.getScores().get(3).getScoreLevel() * 2f);
                    score4Name.setText(entity.getScores().get(3).getScoreName());
                    goodsText.setText(entity.getScores().get(3).getScoreLevel() + "");
                }
            }
        } else {
            llDetailFirst.setVisibility(View.GONE);

            // An unrated order that is received or completed shows the rating prompt and opens the
            // rating popup 500 ms later through refreshStatusDelayed, which first loads the rating
            // dictionary. Each rebind of such an order schedules the popup again.
            if ("5".equals(entity.getStatus()) || "6".equals(entity.getStatus())) {
                layoutActions.setVisibility(View.VISIBLE);
                scoreLabel.setVisibility(View.VISIBLE);
                scoreTipText.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshStatusDelayed(WayBillDetailActivity.this);

                    }
                }, 500);
            } else {
                scoreLabel.setVisibility(View.GONE);
                layoutActions.setVisibility(View.GONE);
            }

        }
        // canCancel holds the unload-document check from applyCheckStates, and only a true value
        // shows the arrow. When applyCheckStates was skipped, the value from an earlier bind still
        // applies.
        arrowImage2.setVisibility((canCancel != null && canCancel) ? View.VISIBLE : View.GONE);

        // Opening from the take-order flow scrolls back to the top after all views are filled.
        if (!TextUtils.isEmpty(this.entryAction) && "takeOrder".equals(this.entryAction)) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * 保证金退还的原因 (字典 bzjtkyydm): from 1 为取消已交保证金的运单 (取消并退还),
     * 2 为退还被驳回后重新申请。
     */
    private void showDepositReasonDialog(int from, List<String> reasons) {
        // The chosen reason and free-text remark are sent together with orderId. from 1 posts
        // refund_deposit, which finishes with RESULT_OK on success. Any other value posts
        // refund_deposit_apply, which toasts success and finishes without setting a result.
        DepositReasonPopup popup = new DepositReasonPopup(this);
        popup.setReasons(reasons);
        popup.setTitleType(2);
        popup.setListener(new DepositReasonPopup.DepositReasonListener() {
            @Override
            public void onConfirm(String reason, String extra) {
                popup.dismiss();
                Map<String, Object> params = new HashMap<>();
                params.put("orderId", orderId);
                params.put("reason", reason);
                params.put("remark", extra);
                if (from == 1) {
                    invokeRefundDeposit(WayBillDetailActivity.this, params);
                } else {
                    invokeRefundApply(WayBillDetailActivity.this, params);
                }
            }

            @Override
            public void onCancel() {
                popup.dismiss();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            popup.showBottom();
        }
    }

    /**
     * Cancel-reason sheet. The submitted reason and remark reach cancelWaitTakeOrder through
     * verifyPwd, which posts cancel_wait_take_order.
     */
    private void showContactDialog() {
        CancelReasonPopup cancelReasonPopup = new CancelReasonPopup(this);
        cancelReasonPopup.setOnClickListener(new CancelReasonPopup.CancelSubmitListener() {
            @Override
            public void onSubmit(String reason, String remark) {
                cancelReasonPopup.dismiss();
                WayBillDetailActivity.verifyPwd(WayBillDetailActivity.this, reason, remark);
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            cancelReasonPopup.showBottom();
        }
    }

    static WayBillDetailPopup accessDetailPopup(WayBillDetailActivity activity) {
        return activity.detailPopup;
    }

    static void accessLoadDetail(WayBillDetailActivity activity) {
        activity.fetchOrder();
    }

    /**
     * Links a dot navigator to a photo pager. With zero or one page, the dots, arrows and counter
     * are hidden. With more, the dots and a counter starting at "1/count" appear, while the arrows
     * keep their state until the first page change. addPageListener then keeps the dots, counter
     * and arrows in step with swipes.
     */
    private void setupIndicator(int count, MagicIndicator indicator, ViewPager pager, ImageView prevArrow,
            ImageView nextArrow, TextView pageText) {
        if (count <= 1) {
            indicator.setVisibility(View.GONE);
            prevArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.GONE);
            pageText.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            pageText.setVisibility(View.VISIBLE);
            pageText.setText("1/" + count);
        }
        // A new navigator is built on every bind, so the dot count matches the current list.
        ScaleCircleNavigator navigator = new ScaleCircleNavigator(this);
        navigator.setCircleCount(count);
        navigator.setNormalCircleColor(-12303292);
        navigator.setSelectedCircleColor(-1);
        navigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a dot moves the pager, and the counter updates only while it is visible,
                // i.e. with more than one page.
                pager.setCurrentItem(index);
                if (pageText.getVisibility() == View.VISIBLE) {
                    pageText.setText(index + 1 + "/" + count);
                }
            }
        });
        indicator.setNavigator(navigator);
        addPageListener(count, indicator, pager, prevArrow, nextArrow, pageText);
    }

    /**
     * Platform-rules agreement sheet; agreeing dismisses it and opens the transport-contract
     * signing dialog.
     */
    private void showSafetyRulesDialog() {
        AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setUrl("http://agreement.example/rules.html");
        agreementDialog.setTitle(getResources().getString(R.string.agreement_dialog_title));
        agreementDialog.setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                agreementDialog.dismiss();
                WayBillDetailActivity.this.showSignTransContractDialog();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            agreementDialog.showBottom();
        }
    }

    static SignTransportAgreementDialog accessSignContractDialog(WayBillDetailActivity activity) {
        return activity.signContractDialog;
    }

    static void accessLoadOrderState(WayBillDetailActivity activity) {
        activity.fetchOrder();
    }

    // True when no time is set or the time falls in the current calendar month
    private boolean isInCurrentMonth() {
        if (settleTime <= 0L) {
            return true;
        }
        Calendar settleCalendar = Calendar.getInstance();
        settleCalendar.setTimeInMillis(settleTime);
        // Calendar.MONTH counts from zero; both sides add 1, so the comparison uses the same
        // 1-to-12 month numbers.
        int settleMonth = settleCalendar.get(Calendar.MONTH) + 1;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return settleMonth == now.get(Calendar.MONTH) + 1;
    }

	private String startAddress;
	private View divider;
	private String orderStatusText;
	private TextView feeValue;
	private TextView tvBillingCode;
    private LinearLayout llBody;
    /** 保证金支付状态 */
    private TextView takeTimeText;
	private TextView tvAddressTip; //提货地提示.
	private WayBillDetailPopup firstPopup;
    private TextView tvEndTime;
	private TextView plateNumberText;
	private TextView changeAmountValue;
	private TextView carrierNameText;
	private View divider2;
    /**
     * Holds entity.getUnloadGoodsDocCheck() from applyCheckStates. It sets the unload-document
     * icon and, in bindEntity, whether arrowImage2 shows.
     */
    private Boolean canCancel;
	private TextView capacityText;
    private TextView textName;
	/**
	 * Entity last passed to showOrderActionDialog. When checkPendingDeduct passes,
	 * bindWayBillDetail runs on this entity.
	 */
	private WayBillDetailEntity detailEntity;
	private TextView cargoTypeText;
	private String unloadingAddress;
	private float ratingValue;
    private Integer level;
    private TextView textSecondary;
	private int selectedIndex;
	private TextView trackFeeValue;
    private TextView tipText;
    private RelativeLayout backLayout;
	private RelativeLayout headerLayout;
	private TextView deductionValue;
	private String plateNumber;
    private RelativeLayout headerLayout2;
    //跳转
    private Intent intent;
	private View lineView;
    /** 保证金金额 */
    private TextView confirmText;
	private LinearLayout cityLayout;
    private MagicIndicator indicatorBottom;
	private TextView contractText;
    private TextView cityToText;
	private View headerDivider;
	private String brokerName;
	private String driverName;
	private TextView otherDeductionValue;
	private TextView feeLabel;
	/**
	 * Rating popup, created once by showScoreDialog. getData2 dismisses it after a successful
	 * submit, and onDestroy dismisses it too.
	 */
	private RatingPopup ratingDialog;

	/**
	 * 打开评分窗
	 */
	private void showScoreDialog(ArrayList<ScoreBean> scores) {
		// Opens the rating popup for the given score items, reusing one RatingPopup. On submit,
		// the four star values are written into the first four items in order, skipping positions
		// the list does not have, and getData2 posts the list. A two-item list therefore sends
		// only star1 and star2. Dismissing only closes the popup.
		if (ratingDialog == null) {
			ratingDialog = new RatingPopup(this);
		}
		ratingDialog.setListener(new RatingPopup.RatingListener() {
			@Override
			public void onSubmit(int star1, int star2, int star3, int star4) {
				WayBillDetailActivity.getRatingDialog(WayBillDetailActivity.this).dismiss();
				// The size checks keep a list shorter than four from failing; with two items only
				// the first two stars are stored.
				if (scores.size() >= 1) {
					ScoreBean scoreItem = scores.get(0);
					scoreItem.setScoreLevel(star1);
				}
				if (scores.size() >= 2) {
					ScoreBean scoreItem = scores.get(1);
					scoreItem.setScoreLevel(star2);
				}
				if (scores.size() >= 3) {
					ScoreBean scoreItem = scores.get(2);
					scoreItem.setScoreLevel(star3);
				}
				if (scores.size() >= 4) {
					ScoreBean scoreItem = scores.get(3);
					scoreItem.setScoreLevel(star4);
				}
				WayBillDetailActivity.callRequestScore(WayBillDetailActivity.this, scores);
			}

			@Override
			public void onDismiss() {
				WayBillDetailActivity.getRatingDialog(WayBillDetailActivity.this).dismiss();
			}
		});
		ratingDialog.bindScores(scores);
		if (!isFinishing() && !isDestroyed()) {
			ratingDialog.showBottom();
		}
	}

	static TextView getStatusDescText(WayBillDetailActivity activity) {
		return activity.statusDescText;
	}

	/**
	 * Stores the waybill type as orderStatus. fetchOrder calls it before bindEntity, so every
	 * binder sees the new type.
	 */
	static void callRefreshStatus(WayBillDetailActivity activity, int status) {
		activity.orderStatus = status;
	}

	/**
	 * 运单是否处于异常且未证明的状态
	 */
	private boolean isUnusualOrder(WayBillDetailEntity entity) {
		// True only for a status above 3 that is not 6 or 7, with a non-zero unusual flag and a
		// prove status other than 2. Examples: status "5" with flag 1 and prove 0 gives true;
		// status "3" gives false whatever the flags; a non-numeric status is caught and gives
		// false.
		boolean unusual = false;
		if (entity == null) {
			return false;
		}
		try {
			int orderState = Integer.parseInt(entity.getStatus());
			int unusualFlag = entity.getUnusualFlag();
			int proveStatus = entity.getProveStatus();
			if (orderState == 7) {
				return false;
			}
			if (orderState == 6) {
				return false;
			}
			if (orderState > 3 && unusualFlag != 0 && proveStatus != 2) {
				unusual = true;
			}
		} catch (NumberFormatException e) {
			// 状态无法解析时按非异常处理
		}
		return unusual;
	}

	/**
	 * 运单确认窗
	 */
	private void showOrderActionDialog(WayBillDetailEntity detail, double cost) {
		// Accept popup showing the waybill and cost. detail is also kept in detailEntity, which
		// checkPendingDeduct rebinds on a pass. Cancel refreshes the bottom buttons, and confirm
		// goes on to bindWayBillDetail. The agreement link opens the service agreement with the
		// cached driver's name, id card and phone and the shipper as billing party. The popup is
		// created once and rebound each time.
		this.detailEntity = detail;
		if (firstPopup == null) {
			firstPopup = new WayBillDetailPopup(this);
		}
		firstPopup.bindWayBill(detail, cost);
		firstPopup.setListener(new WayBillDetailPopup.WayBillDetailListener() {
			@Override
			public void onCancel() {
				WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).dismiss();
				WayBillDetailActivity.callRefreshTimeLabel(WayBillDetailActivity.this);
			}

			@Override
			public void onConfirm() {
				WayBillDetailActivity.callRefreshEntity(WayBillDetailActivity.this, detail);
			}

			@Override
			public void onAgreementClick() {
				String driverName = DriverInfoUtil.getDriverInfo().getDriverName();
				String idcard = DriverInfoUtil.getDriverInfo().getIdcard();
				String driverTel = DriverInfoUtil.getDriverInfo().getDriverTel();

				ContractUserInfo userInfo = new ContractUserInfo();
				userInfo.setDriverName(driverName);
				userInfo.setIdcard(idcard);
				userInfo.setDriverTel(driverTel);

				String billingParty = detail.getShipperCname() + " ("
						+ detail.getShipperTel() + ")";
				ContractOrderInfo orderInfo = new ContractOrderInfo();
				orderInfo.setBillingParty(billingParty);
				WayBillDetailActivity.callShowContractDialog(WayBillDetailActivity.this, userInfo, orderInfo);
			}

			@Override
			public void onDismiss() {
				WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).dismiss();
			}
		});
		if (!isFinishing() && !isDestroyed()) {
			firstPopup.showBottom();
		}
	}

	static String getBrokerTel(WayBillDetailActivity activity) {
		return activity.brokerTel;
	}

	static void callShowTipDialog(WayBillDetailActivity activity, String message) {
		activity.showMessage(message);
	}

	/**
	 * 提交缺少证件申请
	 */
	private void requestLackOfLicense(int type) {
		// Files a missing-document request for the vehicle: type 2 when the driver applies from
		// the forget-carry popup, 1 when they cancel it. A success toast appears only when the
		// entity is true. A non-200 code shows the server message, and a parse error shows a
		// network toast.
		Map<String, Object> map = new HashMap<>();
		map.put("vehicleId", vehicleId);
		map.put("type", type);
		ApiRequests.postJson("driver/v1.0/lack_of_license_req", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map), new LoadingResponseHandler(mContext, "") {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				ToastUtil.showMessage("\u670d\u52a1\u5668\u7e41\u5fd9,\u8bf7\u91cd\u8bd5",
						WayBillDetailActivity.this.mContext);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getString("code").equals("200")) {
						if (jsonObject.getBoolean("entity")) {
							ToastUtil.showLongToast("\u63d0\u4ea4\u6210\u529f\uff0c\u7a0d\u540e\u4f1a\u6709\u5ba2\u670d\u4e0e\u60a8\u786e\u8ba4");
						}
					} else {
						ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"),
								WayBillDetailActivity.this.mContext);
					}
				} catch (Exception e) {
					ToastUtil.showMessage("\u7f51\u7edc\u5f02\u5e38", WayBillDetailActivity.this.mContext);
				}
			}
		});
	}

	/**
	 * 契约弹窗
	 */
	private void showContractDialog(ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
		// Service-agreement web popup for accepting an order. It is built only the first time, so
		// later calls keep the user and order info given then and replace only the listener.
		// Confirm closes the accept popup (if open) and this one, then applies for the order;
		// cancel closes it with a refusal toast. The page loaded depends on whether detail's
		// billing cid is 16 or 20, so detail must be set.
		if (null == contractDialog) {
			contractDialog = new ContractWebPopup(mContext, userInfo, orderInfo);
		}
		contractDialog.setListener(new ContractWebPopup.ContractListener() {
			@Override
			public void onConfirm() {
				if (WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this) != null
						&& WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).isShowing()) {
					WayBillDetailActivity.getFirstPopup(WayBillDetailActivity.this).dismiss();
				}
				WayBillDetailActivity.getContractDialog(WayBillDetailActivity.this).dismiss();
				WayBillDetailActivity.callStartTakeOrder(WayBillDetailActivity.this);
			}

			@Override
			public void onCancel() {
				WayBillDetailActivity.getContractDialog(WayBillDetailActivity.this).dismiss();
				ToastUtil.showMessage("\u4e0d\u540c\u610f\u534f\u8bae\u4e0d\u5141\u8bb8\u63a5\u5355",
						WayBillDetailActivity.this.mContext);
			}
		});

		contractDialog.showButtons();
		contractDialog.setTitle("\u627e\u8d27\u670d\u52a1\u534f\u8bae");
		if (detail.getBillingCid() == 16 ||
				detail.getBillingCid() == 20) {
			contractDialog.loadUrl("https://terms.example/zhaohuofuwuxieyiNew.html");
		} else {
			contractDialog.loadUrl("https://terms.example/zhaohuofuwuxieyi.html");
		}

		contractDialog.showBottom();

	}

	static String getVehicleId(WayBillDetailActivity activity) {
		return activity.vehicleId;
	}

	static void callShowCheckOrderDialog(WayBillDetailActivity activity, CheckOrderApproveEntity entity) {
		activity.showOrderApproveDialog(entity);
	}

	/**
	 * 地址或车辆信息修改通知, 由司机确认是否同意
	 *
	 * @param content 修改后的内容
	 * @param id      修改记录id
	 * @param type    1 卸货地址, 2 车辆信息, 其他 装货地址
	 */
	private void showModifyDialog(String content, long id, int type) {
		// The text is built from fixed pieces of four, four and five characters (the last ending
		// in a newline), then the content, a newline and a closing question. The spans colour the
		// first twelve characters in three parts, plus the stretch from content.length() + 13 (the
		// newline after the content) to the end, all with flag 18. Reject and agree both close the
		// dialog and answer through submitOrderModify with false or true.
		StringBuilder builder = new StringBuilder();
		builder.append("\u5f53\u524d\u8fd0\u5355");
		if (type == 1) {
			builder.append("\u5378\u8d27\u5730\u5740");
		} else if (type == 2) {
			builder.append("\u8f66\u8f86\u4fe1\u606f");
		} else {
			builder.append("\u88c5\u8d27\u5730\u5740");
		}
		builder.append("\u5df2\u4fee\u6539\u4e3a\n");
		builder.append(content);
		builder.append("\n");
		builder.append(type == 2 ? "\u60a8\u662f\u5426\u540c\u610f\u8f66\u8f86\u4fe1\u606f\u4fee\u6539\uff1f"
				: "\u60a8\u662f\u5426\u540c\u610f\u5730\u5740\u4fee\u6539\uff1f");
		SpannableString string = new SpannableString(builder.toString());
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, 18);
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#E02020")), 4, 8, 18);
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 8, 12, 18);
		string.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.length() + 12 + 1, builder.length(), 18);
		MessagePopup dialog = new MessagePopup(this);
		dialog.setTitle(type == 2 ? "\u4fee\u6539\u8f66\u8f86\u4fe1\u606f\u901a\u77e5" : getResources().getString(R.string.approval_dialog_title))
				.setContentSpannable(string).alignContentLeft().setCancelText(getResources().getString(R.string.approval_reject))
				.setConfirmText(getResources().getString(R.string.approval_agree))
				.setListener(new MessagePopup.MessageDialogListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
				WayBillDetailActivity.callReplyModify(WayBillDetailActivity.this, false, id);
			}

			@Override
			public void onConfirm() {
				dialog.dismiss();
				WayBillDetailActivity.callReplyModify(WayBillDetailActivity.this, true, id);
			}
		});
		if (!isFinishing() && !isDestroyed()) {
			dialog.showBottom();
		}
	}

	/**
	 * Alliance notice showing the given name in union_content_format, or nothing when it is empty.
	 * Joining calls confirmPromise; cancelling only closes.
	 */
	private void showConfirmDialog(String content) {
		MessagePopup dialog = new MessagePopup(this);
		dialog.setTitle(getResources().getString(R.string.union_dialog_title))
				.setContentText(String.format(getResources().getString(R.string.union_content_format), TextUtils.isEmpty(content) ? "" : content))
				.setConfirmText(getResources().getString(R.string.union_join)).setCancelText(getResources().getString(R.string.union_dialog_cancel))
				.setListener(new MessagePopup.MessageDialogListener() {
			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onConfirm() {
				dialog.dismiss();
				WayBillDetailActivity.callHandleConfirm(WayBillDetailActivity.this);
			}
		});
		if (!isFinishing() && !isDestroyed()) {
			dialog.showBottom();
		}
	}

	static void setDepositFee(WayBillDetailActivity activity, double depositFee) {
		activity.depositFee = depositFee;
	}

	static void callShowCancelOrderDialog(WayBillDetailActivity activity) {
		activity.showCancelOrderDialog();
	}

	/**
	 * GPS未开启时提示前往设置
	 */
	private void showGpsDialog() {
		// GPS prompt that cannot be cancelled by tapping outside. The negative button only shows a
		// toast; the positive button opens the system location settings with request code 1111.
		new AlertDialog.Builder(this).setTitle("\u63d0\u793a")
				.setMessage("GPS\u672a\u5f00\u542f\uff0c\u662f\u5426\u524d\u5f80\u8bbe\u7f6e")
				.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ToastUtil.showMessage("GPS\u672a\u5f00\u542f!", WayBillDetailActivity.this.mContext);
			}
		}).setPositiveButton("\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				WayBillDetailActivity.this.startActivityForResult(intent, 1111);
			}
		}).setCancelable(false).show();
	}

	/**
	 * 签署运输合同
	 */
	private void signTransContract() {
		// Signs the transport contract. Without a network it shows a toast and stops. The body is
		// Gson's JSON text for an empty string, which is two quote characters. On a 200 code a
		// success toast appears and openVehicleList continues the accept flow. Other codes show
		// the server message, and unparsable bodies show a data-error toast.
		if (!Utils.isNetworkConnected(mContext)) {
			ToastUtil.showShortToast(mContext.getResources().getString(R.string.network_not_connected));
			return;
		}
		ApiRequests.postJson("/api/driver/trans_contract/sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(""), new LoadingResponseHandler(mContext, "") {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				ToastUtil.showShortToast(WayBillDetailActivity.this.mContext.getResources().getString(R.string.submit_failed));
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A null body shows nothing; only a parsed "200" code goes on to choosing a vehicle.
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.getString("code").equals("200")) {
							Context context = WayBillDetailActivity.this.mContext;
							Toast.makeText(context, context.getResources().getString(R.string.take_order_request_success), Toast.LENGTH_SHORT).show();
							openVehicleList();
						} else {
							ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"),
									WayBillDetailActivity.this.mContext);
						}
					} catch (Exception e) {
						ToastUtil.showShortToast(WayBillDetailActivity.this.mContext.getResources()
								.getString(R.string.server_data_error));
					}
				}
			}
		});
	}

	static void setRatingValue(WayBillDetailActivity activity, float ratingValue) {
		activity.ratingValue = ratingValue;
	}

	static void callShowLocationTipDialog(WayBillDetailActivity activity) {
		activity.showGpsDialog();
	}

	/**
	 * Opens the upload page with the parcelled detail and order id under request code 280. A
	 * RESULT_OK from that page makes onActivityResult finish this page with RESULT_OK too.
	 */
	private void openUpPicPage() {
		Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("detail", detail);
		bundle.putString("orderId", orderId);
		bundle.putString("backname", "\u8fd0\u8f93\u4efb\u52a1");
		intent.putExtras(bundle);
		startActivityForResult(intent, 280);
	}

	/**
	 * Adds the text to the order cache manager; addMessage below does the same.
	 */
	private void showMessage(String content) {
		OrderCacheManager.getInstance(mContext).add(content);
	}

	static void setDetail(WayBillDetailActivity activity, WayBillDetailEntity detail) {
		activity.detail = detail;
	}

	static void callShowScoreDialog(WayBillDetailActivity activity, ArrayList<ScoreBean> scores) {
		activity.showScoreDialog(scores);
	}

	/**
	 * 打开车辆列表
	 */
	private void openVehicleList() {
		detail.getBrokerId();
		if (detail.isBuyIns() && detail.getInsObj() == 2) {
			Integer insType = detail.getInsType();
			double insPrice = detail.getInsPrice();
			double insRate = detail.getInsRate();
			if (insType != null && insType.intValue() == 2 && insPrice > 0.0) {
				Utils.fun2(new BigDecimal(insPrice));
			} else if (insType != null && insType.intValue() == 1 && insPrice > 0.0 && insRate > 0.0) {
				Utils.fun2(new BigDecimal(insPrice * insRate * 0.01));
			}
		}
		// The vehicle list receives createBy, the order id and from "wb". Request code 280 means a
		// successful result finishes this page with RESULT_OK as well.
		startActivityForResult(new Intent(mContext, VehicleListActivity.class)
				.putExtra("backname", "\u8fd0\u5355\u8be6\u60c5").putExtra("createBy", createBy)
				.putExtra("orderId", detail.getId()).putExtra("from", "wb"), 280);
	}

	private void addMessage(String content) {
		OrderCacheManager.getInstance(mContext).add(content);
	}

	static void setFreightAmount(WayBillDetailActivity activity, double freightAmount) {
		activity.freightAmount = freightAmount;
	}

	static void callShowContractDialog(WayBillDetailActivity activity, ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
		activity.showContractDialog(userInfo, orderInfo);
	}

	/**
	 * Entry point once modification approvals are settled. A waybill waiting for pickup, with
	 * dispatch object 2 and an enterprise id, first loads that broker's info for a possible
	 * alliance notice. Everything else goes straight to the location-permission check. The local
	 * brokerId holds the enterprise id, not the brokerId field.
	 */
	private void dispatchOrder() {
		Long brokerId = detail.getEnterpriseId();
		if ("2".equals(status) && detail.getDispatchObj() == 2 && brokerId != null) {
			loadBrokerInfo(brokerId);
		} else {
			requestLocationPermission();
		}
	}

	/**
	 * 联盟信息 (与运输任务提货前的联盟提示相同): 联盟收货 (buyerType 1) 时先提示, 确认后继续
	 */
	private void loadBrokerInfo(Long brokerId) {
		// Reads the broker info. A missing or unparsable entity, or any buyer type other than 1,
		// continues to the permission check at once. Buyer type 1 shows the alliance notice:
		// joining continues the flow, and cancelling stops it there.
		Map<String, Object> params = new HashMap<>();
		params.put("brokerId", brokerId);
		ApiRequests.getRequest("driver/v1.0/get_broker_info", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
				appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "") {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UnionNoticeEntity entity = null;
				try {
					entity = new Gson().fromJson(new JSONObject(content).optString("entity"), UnionNoticeEntity.class);
				} catch (Exception ignored) {
				}
				if (entity == null || entity.getBuyerType() != 1) {
					requestLocationPermission();
					return;
				}
				MessagePopup unionDialog = new MessagePopup(WayBillDetailActivity.this);
				unionDialog.setTitle(getResources().getString(R.string.union_dialog_title)).setContentText(String.format(getResources().getString(R.string.union_content_format), TextUtils.isEmpty(entity.getBrokerName()) ? "" : entity.getBrokerName())).setConfirmText(getResources().getString(R.string.union_join)).setCancelText(getResources().getString(R.string.union_dialog_cancel)).setListener(new MessagePopup.MessageDialogListener() {
					@Override
					public void onCancel() {
						unionDialog.dismiss();
					}

					@Override
					public void onConfirm() {
						unionDialog.dismiss();
						requestLocationPermission();
					}
				}).showBottom();
			}
		});
	}


	/**
	 * Pickup action. A type-6 waybill without a paid deposit (no record, or a status other than 3)
	 * opens deposit payment with request code 1000 and closes this page. Otherwise, if an info
	 * cost must be paid, the payment page opens with that cost. If not, the picture-upload page
	 * opens for pickup under request code 280. bindWaitTake labels the button by the same three
	 * cases.
	 */
	private void handleTakingGoods() {
		//如果保证金没有缴纳，跳转到支付界面.
		if (detail != null
				&& detail.getType() == 6 &&
				(detail.getDriverDeposit() == null ||
						(detail.getDriverDeposit() != null &&
								detail.getDriverDeposit().getStatus() != 3))) {
			// finish() follows right after the payment page starts, so this page closes instead of
			// waiting on it.
			startActivityForResult(new Intent(mContext, CashDepositPayActivity.class)
					.putExtra("orderId", orderId)
					.putExtra("billingCid", detail.getBillingCid()), 1000);
			finish();
		} else {
			umengBuriedPoint(null, UmengUtil.CLICK_ORDER_DETAILS_TAKING_GOODS);
			if (detail.isNeedPayInfoCost()) {
				double infoFee = detail.getInfoFee();
				OrderExtendEntity extendEntity = detail.getExtend();
				// The cost is the info fee, except that types 3 and 10 use the driver info cost
				// from the extend block. It is rounded half-up to two places, so 8.125 becomes
				// 8.13.
				double cost = infoFee;
				if (orderStatus == 3 || (orderStatus == 10 && detail != null)) {
					cost = extendEntity.getDriverInfoCost();
				}
				BigDecimal bigDecimal = new BigDecimal(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
				double submitCost = bigDecimal.doubleValue();
				Intent intent1 = new Intent(mContext, CashDepositPayActivity.class)
						.putExtra("deposit", submitCost)
						.putExtra("infoFee", true)
						.putExtra("orderId", orderId)
						.putExtra("billingCid", detail.getBillingCid())
						.putExtra("shipperCid", businessType);
				startActivity(intent1);
			} else {
				Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("detail", detail);
				bundle.putString("orderId", orderId);
				bundle.putString("backname", "\u8fd0\u8f93\u4efb\u52a1");
				intent.putExtras(bundle);
				startActivityForResult(intent, 280);
			}
		}
	}

	static void setBillingAmount(WayBillDetailActivity activity, double billingAmount) {
		activity.billingAmount = billingAmount;
	}

	static void callShowConfirmDialog(WayBillDetailActivity activity, String content) {
		activity.showConfirmDialog(content);
	}

	/**
	 * 根据状态,决定动作
	 */
	private void handleStatusAction(double cost) {
		// Status-driven action with a known cost. "1" opens the accept popup with the cost, and
		// "2" runs the pickup action. "3" records an analytics event and checks the vehicle's
		// documents; the vehicle id must parse as a long. Other statuses do nothing.
		switch (status) {
			case "1":
				showOrderActionDialog(detail, cost);
				break;
			case "2":
				handleTakingGoods();
				break;
			case "3":
				umengBuriedPoint(null, UmengUtil.CLICK_ORDER_TAKING_UNLOADING);
				checkLackOfLicense(Long.parseLong(vehicleId));
				break;
			default:
				break;
		}
	}

	/**
	 * Accept step for status "1": type 3 first checks the deposit match, and other types open the
	 * accept popup with zero cost.
	 */
	private void handleRoute() {
		if (orderStatus == 3) {
			fetchDepositMatch();
		} else {
			showOrderActionDialog(detail, 0l);
		}
	}

	static void setSelectedIndex(WayBillDetailActivity activity, int selectedIndex) {
		activity.selectedIndex = selectedIndex;
	}

	static void callSignTransContract(WayBillDetailActivity activity) {
		activity.signTransContract();
	}

    private TextView transTimeLabel;
    private RelativeLayout deductLayout;
    private TextView loadContactsText;
    private TextView loadTelText;
    private TextView takeDocCheckText;
    private TextView tvReceiver;

    // ---------- 其他 ----------
    private TextView textConsignorTel;
    private TextView textEleventh;
    private TextView textTwelfth;
    private TextView brokerNameText;
    private TextView brokerTelText;
    private LinearLayout bottomLayout2;
    private Boolean confirmedFlag;
    private TextView deductText;
    private View divider3;
    private TextView usedTimeText;

    // ---------- 保证金区 ----------
    private TextView tvDeliverHint;
    private TextView deliverTimeText;
    private String orderState;
    private LinearLayout llDetailFourthRow;
    private TextView nameText;
    private ConstraintLayout clStatusCard;
    private String loadRecipientName;
    private ImageView imageFirst;
    private ImageView imageSecond;
    private ImageView ivScoreA;
    private ImageView imageThird;
    private String                     recipientName;
    private ImageView imageFourthRow;
    private TextView remarkLabel;
    private String contactName;
    private String settleStatusText;

    /**
     * Posts the rated items under the order id. On a 200 code, the rating popup is dismissed and
     * the order reloaded, so the rated view replaces the prompt. A non-200 code shows the server
     * message. The reload happens only while ratingDialog exists, and showScoreDialog creates it
     * before any submit.
     */
    private void getData2(ArrayList<ScoreBean> list) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("scoreInfoList", list);
        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
        String json = new Gson().toJson(map);
        ApiRequests.postJson("driver/order/v1.0/order_score", accessToken, deviceId, json,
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
                                if (ratingDialog != null) {
                                    ratingDialog.dismiss();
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

    /**
     * Fills the contact, company and money details that depend on the startType extra held in
     * contactName. "308" shows the received amount once settled; otherwise it shows the estimate
     * plus the received amount, with a deduction row when the finish amount is non-zero. "309"
     * shows either a received badge with the driver amount or the received freight. Any other
     * value skips the money part.
     */
    private void fillOrderDetail(WayBillDetailEntity entity) {
        if (!TextUtils.isEmpty(entity.getNoticeNo())) {
            noticeText.setText(entity.getNoticeNo());
            headerLayout2.setVisibility(View.VISIBLE);
        } else {
            headerLayout2.setVisibility(View.GONE);
        }
        if (contactName != null) {
            if (contactName.equals("308")) {
                if (settleStatusText != null && settleStatusText.equals("已结清")) {
                    deductLayout.setVisibility(View.GONE);
                    // Each amount branch repeats the type-3, settle-mode-2 test so that such
                    // orders show the settle-by-vehicle text instead of a figure.
                    if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
                        amountValueText.setText(getResources().getString(R.string.settle_by_vehicle));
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
                        amountValueText.setText(getResources().getString(R.string.settle_by_vehicle));
                    } else {
                        amountValueText.setText(Utils.fun2(BigDecimal.valueOf(entity.getEstimateAmount())));
                    }
                    priceView.setText(Utils.fun2(BigDecimal.valueOf(entity.getReceivedAmount())));
                }
            } else if (contactName.equals("309")) {
                if (settleStatusText != null && settleStatusText.equals("待联盟结算")) {
                    statusButton.setText("已签收");
                    statusButton.setTextColor(getResources().getColor(R.color.pink));
                    statusButton.setBackgroundResource(R.drawable.shape_pink_pale_radius);
                    fareLabel.setText("结算运费");
                    if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
                        amountValueText.setText(getResources().getString(R.string.settle_by_vehicle));
                    } else {
                        amountValueText.setText(Utils.fun2(BigDecimal.valueOf(entity.getDriverAmount())));
                    }
                } else {
                    fareLabel.setText("已收运费");
                    if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
                        amountValueText.setText(getResources().getString(R.string.settle_by_vehicle));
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
        // Type 3 shows the shunt company and other types the shipper. When the name contains '-',
        // only the part after the first dash is shown, so "A-B-C" shows "B-C".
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
        // Broker rows appear only for brokerFlag "2", and the phone hides when the entity asks for
        // it. Other values leave the broker layout as it was.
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

    /**
     * Decides whether to show the plan-deduction popup. A null or empty result skips it and runs
     * the pending-deduction check. Otherwise the popup, created once, shows the entity. Confirming
     * closes it and runs the same check; cancelling closes it and opens the contact menu instead,
     * so the accept flow continues only through confirm.
     */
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
        ToastUtil.showMessage(text, activity.mContext);
    }

    /**
     * Turns four server check flags into the document and track icons: pickup track
     * (confirmedFlag), pickup document (loadSwitch), unload track (reviewFlag) and unload document
     * (canCancel). Null and false look the same, grey with an unchecked icon, but only false makes
     * a row act in onClick. It also stores the picker start time and, except for type 2,
     * enterpriseId.
     */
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
            countView.setTextColor(getResources().getColor(R.color.driver_color_999999));
            imageFirst.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
        } else {
            if (confirmedFlag) {
                countView.setTextColor(getResources().getColor(R.color.driver_color_000000));
                imageFirst.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                countView.setTextColor(getResources().getColor(R.color.driver_color_999999));
                imageFirst.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }
        if (loadSwitch == null) {
            takeDocCheckText.setTextColor(getResources().getColor(R.color.driver_color_999999));
            tvReceiver.setTextColor(getResources().getColor(R.color.driver_color_999999));
            imageSecond.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            imageSecond.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            tvReceiver.setText(getResources().getString(R.string.doc_not_uploaded));
        } else {
            tvReceiver.setTextColor(getResources().getColor(R.color.driver_color_000000));
            ivScoreA.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            tvReceiver.setText(getResources().getString(R.string.doc_uploaded));
            if (loadSwitch) {
                takeDocCheckText.setTextColor(getResources().getColor(R.color.driver_color_000000));
                imageSecond.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                takeDocCheckText.setTextColor(getResources().getColor(R.color.driver_color_999999));
                imageSecond.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }
        if (reviewFlag == null) {
            textTwelfth.setTextColor(getResources().getColor(R.color.driver_color_999999));
            imageThird.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
        } else {
            if (reviewFlag) {
                textTwelfth.setTextColor(getResources().getColor(R.color.driver_color_000000));
                imageThird.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                textTwelfth.setTextColor(getResources().getColor(R.color.driver_color_999999));
                imageThird.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }
        if (canCancel == null) {
            textEleventh.setTextColor(getResources().getColor(R.color.driver_color_999999));
            imageFourthRow.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
        } else {
            tvReceiver.setText(getResources().getString(R.string.doc_not_uploaded));
            if (trackFlag != null && trackFlag) {
                tvReceiver.setTextColor(getResources().getColor(R.color.driver_color_000000));
                ivScoreA.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                tvReceiver.setTextColor(getResources().getColor(R.color.driver_color_999999));
                ivScoreA.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
            if (canCancel) {
                textEleventh.setTextColor(getResources().getColor(R.color.driver_color_000000));
                imageFourthRow.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                textEleventh.setTextColor(getResources().getColor(R.color.driver_color_999999));
                imageFourthRow.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }


    }

    /**
     * Logs into the online-service chat and opens it for this order. The account comes from an MD5
     * of "3", the driver phone and the driver id: the name is the hash's first 30 characters and
     * the password its last 30. A hash of 30 characters or fewer leaves both empty. An earlier
     * login skips straight to the chat, and a failed login shows nothing.
     */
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
            // With a 32-character hash the two parts overlap in 28 characters: the name is
            // characters 0 to 29 and the password characters 2 to 31.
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

    /**
     * Records the actual pickup time (state 1, timeType takegoods) or unloading time (any other
     * state, unloadgoods). On a 200 reply with a true entity, state 1 shows the time and sets
     * confirmedFlag, and state 2 sets reviewFlag, so a later tap no longer opens the picker. The
     * icons keep their look until applyCheckStates runs again. A state other than 1 or 2 is sent
     * as unloading but shows no toast.
     */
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
        ToastUtil.showMessage(text, activity.mContext);
    }

    /**
     * Posting defers the scroll until after layout, so the scroll view knows its full content
     * height when it scrolls to the bottom.
     */
    private void scrollDown() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                WayBillDetailActivity.getScrollView(WayBillDetailActivity.this).fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Starts a continuous high-accuracy location request every 5000 ms after clearing the
     * utility's earlier state. The first fix stores the position, measures the straight-line
     * distance to the load point through the getEnd accessors, and stops locating, so only one
     * reading is used. It is reached from the 2002 permission result with GPS on.
     */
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
        activity.checkPendingDeduct();
    }

    static void callSaveActualTime(WayBillDetailActivity activity, long actualTime, int state) {
        activity.saveActualTime(actualTime, state);
    }

    /**
     * Shows the transit time from the shunt extension; a null extension leaves the views
     * untouched. A missing or non-positive time hides both views. For orderState "1" or "2" the
     * duration is shown. For "3" the expected arrival is the take time plus the hours in
     * milliseconds, so 2.5 hours adds 9,000,000 ms. Any other state hides them.
     */
    private void showTransTime(WayBillDetailEntity entity) {
        OrderShuntExtendBean orderShuntExtend = entity.getOrderShuntExtend();
        if (orderShuntExtend == null) {
            return;
        }
        Double transTime = orderShuntExtend.getTransTime();
        if (transTime != null && transTime > 0.0) {
            transTimeText.setVisibility(View.VISIBLE);
            transTimeLabel.setVisibility(View.VISIBLE);
            // The text depends on orderState, not on the status field that bindEntity sets.
            if (!"1".equals(orderState) && !"2".equals(orderState)) {
                if ("3".equals(orderState)) {
                    // transTime is in hours
                    long arriveTime = (long) (entity.getTakeTime() + transTime * 60.0 * 60.0 * 1000.0);
                    transTimeText.setText(String.format(getResources().getString(R.string.arrive_time_format),
                            TimeUtils.getDotTimeStr(arriveTime)));
                } else {
                    transTimeText.setVisibility(View.GONE);
                    transTimeLabel.setVisibility(View.GONE);
                }
            } else {
                transTimeText.setText(String.format(getResources().getString(R.string.trans_time_format), String.valueOf(transTime)));
            }
        } else {
            transTimeText.setVisibility(View.GONE);
            transTimeLabel.setVisibility(View.GONE);
        }
    }

    /** 磅单 */
    private String poundDoc;
    private String contactPhone;
    private String loadDoc;
    private String shareUrl;
    private String remarkContent;
    private Button btnConfirm;
    /** 运费金额 */
    private TextView textValue2;
    /** 金额单位 */
    private TextView tvBtnPause;
    private TextView noticeText;
    private TextView deadlineText;
    private TextView cargoText;
    private LinearLayout llTimelineC;
    private TextView orderStatusText2;
    private View viewPagerContainerTop;
    private View viewPagerContainerBottom;
    private TextView tvRemarkTitle;

    // ---------- 凭证 / 磅单 ----------
    /** 提货凭证说明 */
    private TextView cargoText1;
    private ImageView imageFifth;
    /** 磅单审核结果区域 */
    private ConstraintLayout changeLayout;
    /** 磅单审核结果内容 */
    private TextView modifyInfoText;
    private LinearLayout llCompanyInfo;

    // ---------- 运量 ----------
    private TextView takeCapacityText;
    private View pendingDivider;
    /** 退款申请状态区域 */
    private LinearLayout refundStatusLayout;
    private LinearLayout llSignRow;
    private TextView textTenthRow;
    private TextView tvPagerCount;
    private TextView tvBtnAgainOrder;
    private TextView statusButton2;
    private TextView remarkText2;
    private TextView completionTitle;
    private TextView textValue;
    private LinearLayout hrTopDriverData;
    private LinearLayout extraLayout;
    private LinearLayout recipientLayout;
    private ConstraintLayout bottomLayout3;
    private ConstraintLayout bottomLayout1;

    // ==================== static 封装 ====================

    static void cancelWaitTake(WayBillDetailActivity activity, String reasonCode, String reasonText) {
        // Forwards to cancelWaitTakeOrder: reasonCode becomes the request's reason and reasonText
        // its remark, and each is left out when empty.
        activity.cancelWaitTakeOrder(reasonCode, reasonText);
    }

    static void invokeRefundApply(WayBillDetailActivity activity, Map<String, Object> params) {
        activity.submitRefundApply(params);
    }

    static void invokeRefundDeposit(WayBillDetailActivity activity, Map<String, Object> params) {
        activity.refundDeposit(params);
    }

    static void invokeFetchUserInfo(WayBillDetailActivity activity) {
        activity.fetchHuanxinUserInfo();
    }

    static void invokeFetchElnoNor(WayBillDetailActivity activity) {
        activity.fetchElnoNor();
    }

    // ==================== 各状态绑定方法 ====================
    
    /**
     * 待签收
     */
    private void bindToBeSigned(WayBillDetailEntity order) {
        // 显示状态区
        statusLayout.setVisibility(View.VISIBLE);

        // Binds status "4", waiting for signature. It shows an estimated freight (or the
        // under-review text for type 3 with settle mode 2), both addresses, both photo sections,
        // and notes for the pickup document and pound number.
        statusButton.setText("待签收");
        statusButton.setTextColor(getResources().getColor(R.color.positive_status_text));
        statusButton.setBackgroundResource(R.drawable.orange_back);

        amountText2.setText("预估运费");
        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            textValue2.setText(getResources().getString(R.string.money_under_review));
        } else {
            textValue2.setText(Utils.fun2(BigDecimal.valueOf(order.getEstimateAmount())));
            tvBtnPause.setText("元");
        }
        //显示运单详细信息
        llBody.setVisibility(View.VISIBLE);
        orderStatusText2.setVisibility(View.VISIBLE);

        // 地址数据
        score2Name.setText(order.getLoadAddr());
        score3Name.setText(order.getUnloadAddr());

        viewPagerContainerTop.setVisibility(View.VISIBLE);
        viewPagerContainerBottom.setVisibility(View.VISIBLE);
        tvRemarkTitle.setVisibility(View.VISIBLE);
        textName.setVisibility(View.VISIBLE);
        // 按是否有提货凭证显示说明
        if (TextUtils.isEmpty(takeDoc)) {
            cargoText1.setText(getResources().getString(R.string.no_certificate));
        } else {
            cargoText1.setText(getResources().getString(R.string.need_certificate));
        }

        if (TextUtils.isEmpty(poundNo)) {
            poundNoLabel.setText(getResources().getString(R.string.has_pound_no));
        } else {
            poundNoLabel.setText(getResources().getString(R.string.no_pound_no));
        }

        // Deposit, fee breakdown, fee, header and capacities follow, then the pound check status
        // last, because it may hide the notes set above.
        bindDepositStatus(order);
        updateFeeDisplay();
        bindFeeSection();
        bindOrderHeader(order);
        bindTakeCapacity(order);
        bindUnloadCapacity(order);
        bindPoundDocStatus(order);
    }

    /**
     * 待提货
     */
    private void bindWaitTake(WayBillDetailEntity order) {
        // 显示状态区，隐藏 llTimelineC 和 cityLayout
        statusLayout.setVisibility(View.VISIBLE);
        // Binds status "2", waiting for pickup. The main button's label follows handleTakingGoods:
        // a type-6 waybill without a paid deposit (status 3) asks to pay the deposit, an order
        // that needs an info cost asks to pay the service fee, and otherwise it says pickup.
        // Broker profit, deposit status, freight price and fee rows follow.
        llTimelineC.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);

        statusButton.setText("待提货");
        statusButton.setTextColor(getResources().getColor(R.color.light_orange));
        statusButton.setBackgroundResource(R.drawable.ksd);

        score2Name.setText(order.getLoadAddr());
        score3Name.setText(order.getUnloadAddr());

        amountText2.setText("运费单价");

        // 保证金检查
        DriverDeposit deposit = order.getDriverDeposit();
        // The same deposit condition as handleTakingGoods, so the label always matches the page
        // the button will open.
        if (order.getType() == 6 && (deposit == null || deposit.getStatus() != 3)) {
            // 保证金未支付
            btnConfirm2.setText("支付保证金");
        } else {
            // 需支付服务费
            if(order.isNeedPayInfoCost()){
                btnConfirm2.setText(getResources().getString(R.string.pay_serve));
            }else{
                btnConfirm2.setText("提货");
            }

        }

        bindBrokerProfit(order);
        bindDepositStatus(order);
        updateFreightPriceView();
        bindFeeSection();
    }

    /**
     * 待接单
     */
    private void bindWaitAccept(WayBillDetailEntity order) {
        // 隐藏状态区
        statusLayout.setVisibility(View.GONE);
        // Binds status "1", waiting to accept. The status layout is hidden, so check states are
        // skipped, and the button reads accept now. For type 6 without a deposit record,
        // bindDepositStatus then relabels the button to reapply.
        llTimelineC.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);

        statusButton.setText("待接单");
        statusButton.setTextColor(getResources().getColor(R.color.grey));
        statusButton.setBackgroundResource(R.drawable.dkd);

        amountText2.setText("运费单价");
        btnConfirm2.setText("立即接单");
        bottomLine.setVisibility(View.GONE);

        bindBrokerProfit(order);
        bindDepositStatus(order);
        updateFreightPriceView();
        bindAddresses(order);
        bindFeeSection();

    }

    /**
     * 待卸货
     */
    private void bindToUnload(WayBillDetailEntity order) {
        // 显示状态区
        statusLayout.setVisibility(View.VISIBLE);

        // Binds status "3", waiting to unload: estimated freight or the under-review text,
        // addresses, the upper photo section and the pickup-document note, with the button reading
        // unload. Unlike status 4, it does not bind unload capacity or the pound check status.
        statusButton.setText("待卸货");
        statusButton.setTextColor(getResources().getColor(R.color.blue_btn_bg_color));
        statusButton.setBackgroundResource(R.drawable.dxhuo);

        amountText2.setText("预估运费");
         if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            textValue2.setText(getResources().getString(R.string.money_under_review));
        }else{
            textValue2.setText(Utils.fun2(BigDecimal.valueOf(order.getEstimateAmount())));
            tvBtnPause.setText("元");
        }

        // 地址数据
        score2Name.setText(order.getLoadAddr());
        score3Name.setText(order.getUnloadAddr());

        // 显示运单详情
        llBody.setVisibility(View.VISIBLE);
        orderStatusText2.setVisibility(View.VISIBLE);
        viewPagerContainerTop.setVisibility(View.VISIBLE);
        tvRemarkTitle.setVisibility(View.VISIBLE);

        btnConfirm2.setText("卸货");

        if (TextUtils.isEmpty(takeDoc)) {
            cargoText1.setText(getResources().getString(R.string.no_certificate));
        } else {
            cargoText1.setText(getResources().getString(R.string.need_certificate));
        }

        bindDepositStatus(order);
        updateFeeDisplay();
        bindFeeSection();
        bindOrderHeader(order);
        bindTakeCapacity(order);
    }

    /**
     * 显示货主提货运量
     */
    private void bindTakeCapacity(WayBillDetailEntity order) {
        // Shows the shipper's take capacity with its unit; without an extend block the text stays
        // unchanged. The capacity goes through Double.valueOf before formatting.
        OrderExtendEntity extend = order.getExtend();
        if (extend == null) {
            return;
        }
        takeCapacityText.setText(String.format("%s %s", Double.valueOf(extend.getShipperTakeCapacity()), capacityUnit));
    }

    /**
     * 磅单审核状态
     */
    private void bindPoundDocStatus(WayBillDetailEntity order) {
        // Shows the pound-document review result; a null status leaves everything as the status
        // binder set it. A non-null value first hides the upload label, note and secondary
        // buttons. Then 1 shows a passed result, 3 a mismatch with the rejection messages, and 0
        // restores the note (and the label when there is no pound document). Other values hide the
        // result area.
        if (order == null) {
            return;
        }
        Integer pdcs = order.getPoundDocCheckStatus();
        if (pdcs != null) {
            poundNoLabel.setVisibility(View.GONE);
            cargoText1.setVisibility(View.GONE);
            imageFourth.setVisibility(View.GONE);
            imageFifth.setVisibility(View.GONE);
            // Status 1 shows only the pass text, hiding the end-time and company-info lines.
            if (pdcs == 1) {
                changeLayout.setVisibility(View.VISIBLE);
                remarkText.setText(getResources().getString(R.string.pound_doc_check_status_title));
                modifyInfoText.setText(getResources().getString(R.string.pound_doc_check_pass));
                tvEndTime.setVisibility(View.GONE);
                llCompanyInfo.setVisibility(View.GONE);
            } else if (pdcs == 3) {
                changeLayout.setVisibility(View.VISIBLE);
                remarkText.setText(getResources().getString(R.string.pound_doc_notice_doc));
                OrderExtendEntity extend = order.getExtend();
                llCompanyInfo.setVisibility(View.VISIBLE);

                //提货、卸货单据审核状态
                Integer takeDocCheckStatus = extend.getTakeDocCheckStatus();
                Integer unloadDocCheckStatus = extend.getUnloadDocCheckStatus();
                // Messages are joined with ";": rejected pickup message A and unload message B
                // give the pickup prefix with A, ";", then the unload prefix with B. With only
                // one, no separator is added, and with none the detail line hides.
                StringBuilder sb = new StringBuilder();
                // 如果提货单据未通过
                if (takeDocCheckStatus != null && takeDocCheckStatus == 3) {
                    String takeDocCheckMsg = extend.getTakeDocCheckMsg();
                    if (!TextUtils.isEmpty(takeDocCheckMsg)) {
                        sb.append("提货-" + takeDocCheckMsg);
                    }
                }
                // 如果卸货单据未通过
                if (unloadDocCheckStatus != null && unloadDocCheckStatus == 3) {
                    String unloadDocCheckMsg = extend.getUnloadDocCheckMsg();
                    if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(unloadDocCheckMsg)) {
                        sb.append(";");
                    }
                    if (!TextUtils.isEmpty(unloadDocCheckMsg)) {
                        sb.append("卸货-" + unloadDocCheckMsg);
                    }

                }

                String warnMessage = sb.toString();
                if (!TextUtils.isEmpty(warnMessage)) {
                    modifyInfoText.setText(getResources().getString(R.string.pound_doc_no_match) + warnMessage);
                    modifyInfoText.setVisibility(View.VISIBLE);
                } else {
                    modifyInfoText.setVisibility(View.GONE);
                }


            } else if (pdcs == 0) {
                if (TextUtils.isEmpty(poundDoc)) {
                    poundNoLabel.setVisibility(View.VISIBLE);
                }
                cargoText1.setVisibility(View.VISIBLE);
            } else {
                changeLayout.setVisibility(View.GONE);
                llCompanyInfo.setVisibility(View.GONE);
            }
        }
    }

    // ==================== 操作方法 ====================

    /**
     * 申请运单
     */
    private void applyForOrder() {
        // Applies for the order (do_apply) after the agreement or income checks. Without a network
        // it shows the retry dialog, which reloads the order rather than applying again. A 200
        // code shows a sent-to-shipper toast; other codes show the server message.
        if (!NetworkUtil.isNetworkConnected(this)) {
            if (!isFinishing() && !isDestroyed()) {
                showNetworkErrorDialog();
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        ApiRequests.getRequest("driver/apply/do_apply", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(mContext, "请求中。。。") {

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            if (code.equals("200")) {
                                ToastUtil.showMessage("已发送要求给货主", WayBillDetailActivity.this.mContext);
                            } else {
                                ToastUtil.showMessage(json.getJSONObject("message").getString("message"), WayBillDetailActivity.this.mContext);
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * 取消运单
     */
    private void cancelOrder() {

        // Cancels the order through cancel_order after a network check. A 200 code with a positive
        // entity clears the local tracking state and finishes with RESULT_OK. A zero or negative
        // entity, or any other code, shows the server message.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastUtil.showShortToast(mContext.getResources().getString(R.string.net_work_not_connect));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.postJson("/api/driver/order/v1.1/cancel_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中。。。") {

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

                    if (code.equals("200")) {
                        if (jsonObject.getLong("entity") > 0) {
                            // Before finishing, the order's location reporting, its stored transit
                            // entry and the cached trajectory are cleared so a cancelled order
                            // leaves no tracking state; RESULT_OK tells the caller to refresh.
                            WayBillDetailActivity.setTipText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            WayBillDetailActivity.setTakeTimeText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            TrajectoryInfoUtil.clearTrajectoryInfo();
                            WayBillDetailActivity.this.setResult(RESULT_OK);
                            WayBillDetailActivity.this.finish();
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
     * 取消待提货运单
     */
    private void cancelWaitTakeOrder(String orderCode, String reason) {
        // Cancels an order waiting for pickup, with optional reason and remark plus the shipper
        // cid. A 200 code with a true entity clears local tracking state as cancelOrder does and
        // finishes with RESULT_OK; otherwise the server message is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(orderCode)) {
            params.put("reason", orderCode);
        }
        if (!TextUtils.isEmpty(reason)) {
            params.put("remark", reason);
        }

        params.put("shipperCid", businessType);
        ApiRequests.postJson("/api/driver/order/v1.0/cancel_wait_take_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中。。。") {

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

                    if (code.equals("200")) {
                        if (jsonObject.getBoolean("entity")) {
                            WayBillDetailActivity.setTipText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            WayBillDetailActivity.setTakeTimeText(WayBillDetailActivity.this, WayBillDetailActivity.getDefaultText(WayBillDetailActivity.this));
                            TrajectoryInfoUtil.clearTrajectoryInfo();
                            WayBillDetailActivity.this.setResult(RESULT_OK);
                            WayBillDetailActivity.this.finish();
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
     * 申请退还保证金
     */
    private void submitRefundApply(Map<String, Object> params) {
        // Reapplies for a deposit refund after a rejection. A 200 code with a non-empty entity
        // shows a success toast and finishes this page without setting a result; otherwise the
        // server message is shown.
        ApiRequests.postJson("/api/driver/order/v1.0/refund_deposit_apply", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(mContext, "请求中。。。") {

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

                    if (code.equals("200")) {
                        if (!TextUtils.isEmpty(jsonObject.getString("entity"))) {
                            ToastUtil.showShortToast(WayBillDetailActivity.this.getResources().getString(R.string.operate_success));
                            WayBillDetailActivity.this.finish();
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

    // ==================== 工具方法 ====================


    /**
     * 切换区域展开/收起状态
     *
     * @param contentView 内容区域
     * @param arrowView   箭头图标
     */
    private void toggleSection(View contentView, ImageView arrowView) {
        // Switches a section between shown and gone, pointing the arrow down when collapsed and up
        // when expanded.
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
            arrowView.setBackgroundResource(R.mipmap.jt_down);
        } else {
            contentView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(R.mipmap.jt_up);
        }
    }

    /**
     * 添加图片页码变更事件：
     * 显示当前/总页数，左右箭头按页码显隐
     */
    private void addPageListener(final int pagerCount, final MagicIndicator indicator, final ViewPager viewPager, final ImageView btnBefore, final ImageView btnNext, final TextView tvProgress) {
        // Keeps the dots, counter and arrows in step with the pager. With three pages, index 1
        // shows both arrows and "2/3", index 2 hides the next arrow and shows "3/3", and index 0
        // hides the previous arrow. The counter updates only while visible, i.e. with more than
        // one page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                if (tvProgress.getVisibility() == View.VISIBLE) {
                    tvProgress.setText((position + 1) + "/" + pagerCount);
                }

                if (position > 0) {
                    btnBefore.setVisibility(View.VISIBLE);
                } else {
                    btnBefore.setVisibility(View.GONE);
                }

                if (position == pagerCount - 1) {
                    btnNext.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 保证金状态
     */
    private void bindDepositStatus(WayBillDetailEntity order) {
        // Shows the deposit card. Without a deposit record, only type 6 shows it as unpaid,
        // fetches the standard amount and, for status "1", relabels the button to reapply; other
        // types leave the card alone. With a record, statuses 1, 2 and 4 read unpaid, 3 paid, 5
        // paid with the refund under review, 6 refunded, and 7 paid with the rejection reason and
        // a reapply row.
        DriverDeposit deposit = order.getDriverDeposit();
        if (deposit == null) {
            if (order.getType() == 6) {
                if("1".equals(order.getStatus())){
                    btnConfirm2.setText(getResources().getString(R.string.order_re_apply));
                }
                requestDepositAmount();
                tvDeliverHint.setVisibility(View.VISIBLE);
                rateLayout.setVisibility(View.VISIBLE);
                rejectDivider.setVisibility(View.GONE);
                pendingDivider.setVisibility(View.GONE);
                refundStatusLayout.setVisibility(View.GONE);
                llSignRow.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                takeTimeText.setText("未支付");
            }

            return;
        }
        tvDeliverHint.setVisibility(View.VISIBLE);
        rateLayout.setVisibility(View.VISIBLE);

        int depositStatus = deposit.getStatus();
        confirmText.setText(deposit.getMoney() + " 元");

        rejectDivider.setVisibility(View.GONE);
        pendingDivider.setVisibility(View.GONE);
        refundStatusLayout.setVisibility(View.GONE);
        llSignRow.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);

        // Each case starts from the refund rows hidden above, so only statuses 5 to 7 bring back
        // the refund status row.
        switch (depositStatus) {
            case 1:
            case 2:
            case 4:
                takeTimeText.setText("未支付");
                break;
            case 3: // 已支付
                takeTimeText.setText("已支付");

                break;
            case 5: // 已提交，审核中
                takeTimeText.setText("已支付");
                rejectDivider.setVisibility(View.VISIBLE);
                refundStatusLayout.setVisibility(View.VISIBLE);
                driverView.setText("已提交,审核中");
                break;
            case 6:// 申请已通过
                takeTimeText.setText("已退款");
                rejectDivider.setVisibility(View.VISIBLE);
                refundStatusLayout.setVisibility(View.VISIBLE);
                driverView.setText("申请已通过");


                break;
            case 7://申请被驳回
                takeTimeText.setText("已支付");
                rejectDivider.setVisibility(View.VISIBLE);
                refundStatusLayout.setVisibility(View.VISIBLE);
                driverView.setText("申请被驳回");

                String refundMsg = deposit.getRefundRejectMsg();
                if (TextUtils.isEmpty(refundMsg)) {
                    cancelView.setText("-");
                } else {
                    cancelView.setText(refundMsg);
                }

                // The reapply button revealed here is the cancel_reason_button, which reloads
                // refund reasons with from 2; an empty rejection message shows "-".
                nameText.setVisibility(View.VISIBLE);
                pendingDivider.setVisibility(View.VISIBLE);
                llSignRow.setVisibility(View.VISIBLE);
                break;
        }
    }

    private TextView                   tvOrderStatus;
    private TextView                   brokerProfitUnitText;
    private View                       brokerProfitDivider;
    private LinearLayout               brokerProfitLayout;
    private TextView                   brokerProfitText;
    private LinearLayout               fuelFeeLayout;
    private TextView                   brokerProfitLabel;
    private LinearLayout               auditLayout;
    private TextView                   auditText;
    private View                       auditDivider;
    private TextView                   handingFeeValue;
    private TextView                   handingFeeLabel;
    private TextView                   insuranceValue;
    private LinearLayout               dispatchTypeGroup;
    private TextView                   goodsCategoryText;
    private LinearLayout               goodsCategoryLayout;
    private View                       goodsCategoryDivider;
    private String                     bankName;
    private TextView                   priceText;
    private TextView                   receivedAmountText;
    private LinearLayout               handingLayout;
    private TextView                   receivedOilText;
    private TextView                   trackFeeLabel;
    private TextView                   changeView;
    private TextView payableAmountText;
    private TextView                   unloadCapacityText;
    private TextView freightSubsidyText;
    private RatingPopup deductDialog2;
    private TextView                   tvPagerCountBottom;
    private TextView                   brokerProfitAmountText;


    /**
     * Fills the header: pickup time, take capacity and the unload county. A county name longer
     * than two characters is split into its first two characters and the rest, so a five-character
     * name shows two and then three. Status "3" hides the dispatch, contract and divider rows.
     * Other statuses show them, with the unload capacity in tvPagerCountBottom and, when planId is
     * positive, its formatted date.
     */
    private void bindOrderHeader(WayBillDetailEntity  detail) {
        try {
            extraText.setText(Utils.longToStringdd(detail.getTakeTime(), "yyyy/MM/dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        OrderExtendEntity extend = detail.getExtend();
        if (extend != null) capacityText.setText(String.format("%s %s", extend.getShipperTakeCapacity(), capacityUnit));
        if (!TextUtils.isEmpty(cityName) && cityName.length() > 2) {
            amountView.setText(cityName.substring(0, 2));
            cityToText.setText(cityName.substring(2));
        }
        // A remainder longer than five characters switches the header to the green background;
        // shorter names keep whatever background was set before.
        if (cityToText.getText().toString().trim().length()>5){
            headerLayout.setBackground(getResources().getDrawable(R.drawable.shape_green_two_radius));
        }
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
        activity.fetchOrder();
    }

    /**
     * Cancels the order with a deposit refund (from 1). A 200 code with a non-empty entity
     * finishes with RESULT_OK so the caller refreshes; otherwise the server message is shown.
     */
    private void refundDeposit(final Map<String, Object> paramMap) {

        String url = "/api/driver/order/v1.0/refund_deposit";

        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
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
        // Broker profit row, shown only for settleObj "4" with isShowBrokerProfit. Profit-share
        // mode 1 shows a fixed amount such as "50元"; other modes show a per-unit amount such as
        // "5元/" followed by capacityUnit. Every other case hides the row and divider.
        if ("4".equals(dispatchDate) ) {
            if (detail != null && detail.isShowBrokerProfit()){
                brokerProfitDivider.setVisibility(View.VISIBLE);
                brokerProfitLayout.setVisibility(View.VISIBLE);
                if (detail.getProfitShareMode() == 1){
                    brokerProfitLabel.setText(getResources().getString(R.string.broker_profit_fixed));
                    brokerProfitText.setText(String.format("%s元",detail.getBrokerProfitShareAmount()));
                }else {
                    brokerProfitLabel.setText(getResources().getString(R.string.broker_profit_per_unit));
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
        activity.requestLocationPermission();
    }

    /**
     * Checks the online-service user info. Only a 200 code goes on to openCustomerService; another
     * code shows the server message.
     */
    private void fetchHuanxinUserInfo() {
        String url = "/api/common/v1.0/huanxin/user_info";

        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");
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

    /**
     * Only the GPS provider counts here; network-based location being on does not make this true.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }



    /**
     * 卸货量
     **/
    private void bindUnloadCapacity(WayBillDetailEntity detail) {
        // Shows the unload capacity with its unit; nothing changes without an extend block.
        OrderExtendEntity extend = detail.getExtend();
        if (extend == null) return;
        unloadCapacityText.setText(String.format("%s %s", extend.getShipperUnloadCapacity(), capacityUnit));
    }

    static void callShowConfirmDialog(WayBillDetailActivity activity) {
        activity.showCancelOrderDialog();
    }

    /**
     * Checks the deposit standard for this route before a type-3 accept or pickup, sending the
     * shipper, load and unload province and city, settle object, type and advance-fund flag. With
     * no entity, or a balance at least the standard, the standard (0 without an entity) is stored
     * in depositFee and the pay-deposit dialog shown. A lower balance, e.g. 200 against 500, shows
     * the dialog naming the standard. Neither path goes on to the action itself.
     */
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
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""),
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


    /**
     * Shows the load and unload addresses. When addresses are hidden, the detail part is removed
     * from each, so "City District No.5" with detail "No.5" shows "City District ". Any exception,
     * such as a null detail, falls back to the full addresses.
     */
    private void bindAddresses(WayBillDetailEntity detail) {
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

    /**
     * 运输合同已签时直接选择车辆接单, 未签时先看签约公司的合同
     */
    private void checkSignStatus() {
        // A missing or unparsable entity counts as unsigned, so the driver goes to the company
        // contract through requestTransContract(false), whose flow later signs through the
        // orderDialog.
        ApiRequests.getRequest("/api/driver/trans_contract/is_sign", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), new HashMap<String, Object>(), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        JSONObject entity = null;
                        try {
                            entity = new JSONObject(s).optJSONObject("entity");
                        } catch (Exception ignored) {
                        }
                        if (entity != null && entity.optBoolean("isSign")) {
                            openVehicleList();
                        } else {
                            requestTransContract(false);
                        }
                    }
                });
    }

    /**
     * Looks up the driver's income record by driver id. A transport failure, a non-200 code and an
     * unsuitable record all continue to checkSignStatus, so this check can shortcut the flow but
     * does not end it.
     */
    private void fetchElnoNor() {
        Map<String, Object> paramMap = new HashMap<String, Object>();

        paramMap.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        String url = "/api/common/income/get";
        String accessToken = appPreferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = appPreferences.getString(MyContents.DEVICEID, "");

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
                            // Only an income type of 1 or 2 within the settle month (isPinganDriver,
                            // as the take-order page's checkSameMonth) refreshes the order view.
                            // Every other outcome, including a failure, goes on to the sign-status
                            // check.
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
        // Binds the freight price and carrier rows by settle object. "4" is the automatic
        // profit-sharing carrier with the profit freight price. "1" is the enterprise name (or a
        // default alliance label) with the broker price. Anything else is the driver with the
        // shipper price, each per capacityUnit. Type 3 with settle mode 2 keeps the carrier label
        // but shows the settle-by-vehicle text instead of a price.
        if (orderStatus == 3 && auditStatus != null && auditStatus == 2) {
            priceText.setText(getResources().getString(R.string.settle_by_vehicle));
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
                priceText.setText(String.format("%s 元/%s", Utils.fun2(new BigDecimal(agreedPrice)), capacityUnit));
            } else {
                priceText.setText(String.format("%s 元/%s", Utils.fun2(new BigDecimal(driverFreightPrice)), capacityUnit));
                carrierNameText.setText("司机");
            }
        }

        // A null settle mode hides the row; any other value shows the label from getStatusText,
        // which is empty for values other than 1 and 2.
        if (auditStatus == null) {
            auditLayout.setVisibility(View.GONE);
            auditDivider.setVisibility(View.GONE);
        } else {
            auditLayout.setVisibility(View.VISIBLE);
            auditDivider.setVisibility(View.VISIBLE);
            auditText.setText(getStatusText(auditStatus));
        }

        container.setVisibility(View.VISIBLE);

        if (orderStatus == 4 && orderStatus == 8) {
            fuelFeeLayout.setVisibility(View.GONE);
        } else {
            // Type 1 shows the fuel share as a percentage of cargoType, e.g. "20%". Other types
            // show fuelFeeAmount in yuan, which must parse for BigDecimal. A value that parses to
            // zero or less hides the fuel row.
            if (1 == feeType) {
                feeLabel.setText("油/气/电费比例");
                feeValue.setText(String.format("%s%%", cargoType));

                if (cargoType != null && Double.valueOf(cargoType) <= 0) {
                    fuelFeeLayout.setVisibility(View.GONE);
                }
            } else {
                feeLabel.setText("油/气/电费");
                feeValue.setText(String.format("%s 元", Utils.fun2(new BigDecimal(fuelFeeAmount))));

                if (fuelFeeAmount != null && Double.valueOf(fuelFeeAmount) <= 0) {
                    fuelFeeLayout.setVisibility(View.GONE);
                }
            }
        }

        /*** 货物种类 */
        String goodsCategoryName = detail.getGoodsCategoryName();
        // The goods-category row and its divider show only when the category name is non-empty.
        if (TextUtils.isEmpty(goodsCategoryName)) {
            goodsCategoryLayout.setVisibility(View.GONE);
            goodsCategoryDivider.setVisibility(View.GONE);
        } else {
            goodsCategoryLayout.setVisibility(View.VISIBLE);
            goodsCategoryDivider.setVisibility(View.VISIBLE);
            goodsCategoryText.setText(goodsCategoryName);
        }
    }

    /**
     * Opens a full-screen viewer from the tapped image, with the URL passed through UrlFormatUtil.
     * An empty URL, such as the placeholder for missing photos, opens nothing.
     */
    private void showBigImage(String url, ImageView image) {
        if (!TextUtils.isEmpty(url)) {
            new ImagePreview.ImagePreviewBuilder(mContext)
                    .asImageViewer(image, UrlFormatUtil.formatUrl(url), false, -1, -1, 50, false, new Utils.ImageLoader(R.mipmap.ic_image_loading))
                    .show();
        }
    }

    static void callShowRatingPopup(WayBillDetailActivity activity) {
        activity.loadScoreOptions();
    }

    /**
     * Builds the freight breakdown. The total is the received amount plus the received fuel
     * amount. The payable figure adds the freight subsidy and subtracts insurance (only when
     * insObj is 2), deduction, other deduction, change amount, track fee, info fee and, unless the
     * info-cost node is 1, the driver info cost. Example with insObj 2 and no node: insurance 10,
     * deduction 20, subsidy 50, other 5, info cost 15, track 3 and info fee 2 give
     * -10-20+50-5-15-3-2 = -5.
     */
    private void bindAmountBreakdown() {
        float shipperFreightPrice = detail.getReceivedAmount()+detail.getReceivedOilAmount();
        //运费总额
        receivedAmountText.setText(String.format("%s 元", Utils.fun2(new BigDecimal(shipperFreightPrice))));
        receivedOilText.setText(String.format("%s + %s  ",  Utils.fun2(BigDecimal.valueOf(detail.getReceivedAmount())),  Utils.fun2(BigDecimal.valueOf(detail.getReceivedOilAmount()))));
        //司机应得运费
        String driverHandFeeStr = detail.getChangeAmount();
        double driverHandFee = 0;
        // The change amount and the track fee arrive as strings. Empty means zero; anything else
        // must parse as a double.
        if (!TextUtils.isEmpty(driverHandFeeStr)) {
            driverHandFee = Double.valueOf(driverHandFeeStr);
        }
        OrderExtendEntity extend = detail.getExtend();
        double insuranceFee = detail.getInsuranceAmount();//保险费
        double freightSubsidy = detail.getDeductionAmount();
        double  handingFee = detail.getHandingFee();//装卸费
        double infoFee = detail.getInfoFee();//信息费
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
            trackFee = Double.valueOf(trackFeeStr);
        }
        freightSubsidyText.setText(String.format("+ ¥ %s",  Utils.fun2(new BigDecimal(addFreightPrice))));

        boolean needPayFee = detail.isNeedPayInfoCost();
        // With node 1, the driver info cost is left out of the payable sum and its row is labelled
        // unpaid or paid from needPayInfoCost. Otherwise it is subtracted and shown without a
        // label.
        Integer infoFeeNode = shuntExtend != null ? shuntExtend.getDriverInfoCostNode() : null;
        double payableAmount;
        // Insurance counts only when insObj is 2; otherwise its row shows a fixed zero and it is
        // left out of the sum.
        if (detail.getInsObj() == 2) {
            if (infoFeeNode!=null && infoFeeNode==1) {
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
            // A positive handling fee shows its rows. The fee is displayed but is not part of the
            // payable sum above.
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
        activity.showMessage(message);
    }

    private static final int request_location = 1002;
    private ImageView arrowImage;
    private TextView shuntOreText;
    private TextView registeredText;
    private TextView etaText;
    private TextView ataText;
    private double deductAmount;
    private TextView tvCompleteTime;
    private String notes;
    private ConstraintLayout clBottomPanel;
    private String modifyLoadAddrId;
    private String modifyLoadAddr;
    private String modifyUnloadAddr;
    private String modifyRemark;
    private String modifyTel;
    private TextView loadTimeText2;
    private long billMonthTime;
    private TextView contactButton;
    private PendingDeductChecker deductChecker;
    private String titleString;
    private LinearLayout bottomFeeLayout;
    private TextView shareDetailText;
    private TextView shareRuleText;
    private TextView cancelHintText;
    private TextView tvLabelU;
    private ConstraintLayout clScoreCard;
    private RatingBar ratingBar3;
    /**
     * Second parse of the get_order entity as a WBDetailBean, handed unchanged to the QR page from
     * onClick.
     */
    private WBDetailBean wayBillDetailBean;
    private RatingBar ratingBar4;

    /**
     * Checks fine and coarse location. Missing permissions are requested under 1002, and that
     * result repeats the GPS check and onStatusAction. With both granted, GPS on runs
     * onStatusAction, and GPS off opens the settings prompt with a toast.
     */
    private void requestLocationPermission() {
        List<String> missing = new ArrayList<>();
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), request_location);
        } else {
            if (isGpsEnabled()) {
                onStatusAction();
            } else {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", this.mContext);
            }
        }
    }

    /**
     * Fills the estimate and its explanation for statuses 3 and 4. Under profit sharing with
     * visible profit, mode 1 reads capacity × profit price − share amount, and other modes
     * capacity × unit price; without visible profit the fee row is made unclickable. Other settle
     * objects use capacity × unit price, where the unit price is estimate ÷ capacity, so capacity
     * 30 and estimate 1500 give 50. The capacity comes from driverPhone. The breakdown is rebuilt
     * last.
     */
    private void updateFeeDisplay() {
        if (orderStatus == 3 && auditStatus != null && auditStatus.intValue() == 2) {
            commissionView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
        } else {
            commissionView.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
        }
        double shareAmount = this.detail.getBrokerProfitShareAmount();
        amountText.setText(String.format("%s 元",
                Utils.fun2(BigDecimal.valueOf(this.detail.getEstimateAmount()))));
        int shareMode = this.detail.getProfitShareMode();
        // Only the profit-sharing settle object can switch to the share formula or disable the fee
        // row.
        if ("4".equals(this.dispatchDate)) {
            if (this.detail.isShowBrokerProfit()) {
                String text;
                if (shareMode == 1) {
                    text = String.format("%s * %s - %s",
                            Utils.fun2(new BigDecimal(this.driverPhone)),
                            Utils.fun2(BigDecimal.valueOf(this.detail.getProfitFreightPrice())),
                            Utils.fun2(new BigDecimal(shareAmount)));
                    shareRuleText.setText(this.getResources().getString(R.string.share_rule_text));
                } else {
                    text = String.format("%s * %s",
                            Utils.fun2(new BigDecimal(this.driverPhone)),
                            Utils.fun2(BigDecimal.valueOf(this.detail.getEstimateAmount() / Float.valueOf(this.driverPhone))));
                }
                shareDetailText.setText(text);
            } else {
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

    static void accessOnActionResult(WayBillDetailActivity activity, boolean flag, long time) {
        activity.submitOrderModify(flag, time);
    }

    /**
     * Re-checks modification approvals before unloading. A modification still in process opens the
     * approval popup, which leaves this page. No such modification, or no entity, continues to the
     * document check and then the upload page. A non-200 code shows the server message.
     */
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
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Fee card for received and completed orders: the profit-share driver amount under settle
     * object "4", the estimate otherwise. Here the fee row is made unclickable and the arrow
     * hidden before the breakdown is rebuilt.
     */
    private void updateDriverFeeView() {
        if (orderStatus == 3 && auditStatus != null && auditStatus.intValue() == 2) {
            commissionView.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
        } else {
            commissionView.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);
        }
        depositView.setText(this.getResources().getString(R.string.deposit_label));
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
        activity.fetchOrder();
    }

    /**
     * /api/driver/order/v1.0/cancelOrderVerify  申请取消运单验证
     */
    private void cancelOrderVerify() {
        // Checks whether a type 1, 2 or 5 order in status 3 to 5 may be cancelled. A 200 code with
        // a true entity cancels through cancelOrder; otherwise the server message is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", this.orderId);
        ApiRequests.postJson("/api/driver/order/v1.0/cancelOrderVerify", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(params), new LoadingResponseHandler(this.mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillDetailActivity.this.mContext);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("200")) {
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

    /**
     * Shows the unit price for waiting orders: the profit freight price under settle object "4",
     * the broker price when brokerFlag is "2", the shipper price otherwise. Settle-by-vehicle
     * returns early with its text and leaves the unit label as it was.
     */
    private void updateFreightPriceView() {
        String priceStr;
        if (orderStatus == 3 && auditStatus != null && auditStatus.intValue() == 2) {
            amountValueText.setText(getResources().getString(R.string.settle_by_vehicle));
            return;
        }
        if ("4".equals(this.dispatchDate)) {
            priceStr = Utils.fun2(BigDecimal.valueOf(this.detail.getProfitFreightPrice()));
            amountValueText.setText(priceStr);
        } else {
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

    /**
     * Runs first when the bottom button is tapped. Each pending entry opens its own
     * approve-or-reject dialog with the changed name and type, so several dialogs may stack; the
     * last successful answer calls dispatchOrder. When no modification is in process,
     * refreshPlanView calls dispatchOrder directly. A failure shows the error message.
     */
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
                OrderModifyApprovalResult modifyLoadAddrApprovalListEntity = new Gson().fromJson(responseString, OrderModifyApprovalResult.class);
                if (modifyLoadAddrApprovalListEntity == null || modifyLoadAddrApprovalListEntity.getCode() != 200) {
                    ToastUtil.showShortToast(modifyLoadAddrApprovalListEntity.getMessage().getMessage());
                    return;
                }
                OrderModifyApprovalEntity entity = modifyLoadAddrApprovalListEntity.getEntity();
                if (entity.isProcessingModify()) {
                    // The selected index and the pending count are set to the number of pending
                    // entries before each entry's status is loaded. An empty list falls back to
                    // the plan view, the same as no pending modification.
                    setSelectedIndex(WayBillDetailActivity.this, entity.getList().size());
                    pendingCount = entity.getList().size();
                    // The loop only opens dialogs. The answers, given one by one, bring the
                    // pending count down.
                    if (entity.getList().size() > 0) {
                        for (int i = 0; i < entity.getList().size(); i++) {
                            ModifyLoadAddrBean bean = entity.getList().get(i);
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

    /**
     * For type 3 with brokerFlag "1", shows the appointed pickup window when both start and end
     * are positive, storing the start in billMonthTime. In every other case the line is hidden.
     */
    private void updateLoadTimeView(WayBillDetailEntity wayBillDetailEntity) {
        if (wayBillDetailEntity == null) {
            return;
        }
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
        activity.btnAction.setEnabled(enabled);
    }

    /**
     * Creates the pending-deduction checker on first use. When the check passes, the accept flow
     * continues with bindWayBillDetail on detailEntity, the entity saved by showOrderActionDialog.
     */
    private void checkPendingDeduct() {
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

    /**
     * Shows the shunt panel for type-3 orders flagged isYk. Ore and area are joined with '-': ore
     * A and area B give "A-B", only the ore gives "A-", only the area "-B", and neither "--".
     * Registration and the estimated and actual arrival appear when present. Other orders leave
     * the panel as it was.
     */
    private void updateShuntInfoView(WayBillDetailEntity wayBillDetailEntity) {
        if (3 == orderStatus && wayBillDetailEntity.isYk()) {
            clBottomPanel.setVisibility(View.VISIBLE);
            if (shuntExtend == null) {
                return;
            }
            String oreName = shuntExtend.getOreName();
            String areaName = shuntExtend.getAreaName();
            Boolean registered = shuntExtend.getRegistered();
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
            if (registered != null && registered) {
                //已登记 xxx
                String driverName = shuntExtend.getDriverName();
                registeredText.setText("已登记，" + driverName);
            }
            long etaLoadAddr = shuntExtend.getEtaLoadAddr();
            if (etaLoadAddr > 0) {
                etaText.setText(TimeUtils.getTimeLoanResultStr(etaLoadAddr));
            }
            long ataLoadAddr = shuntExtend.getAtaLoadAddr();
            if (ataLoadAddr > 0) {
                ataText.setText(TimeUtils.getTimeLoanResultStr(ataLoadAddr));
            }
            // While waiting for pickup the queue number shows. It reads "-" when both names are
            // missing or both arrival times are zero or less.
            if ("2".equals(this.status)) {
                tvCompleteTime.setVisibility(View.VISIBLE);
                // 厂区信息或到厂时间缺失时排号显示为 -
                if ((TextUtils.isEmpty(oreName) && TextUtils.isEmpty(areaName)) || (etaLoadAddr <= 0 && ataLoadAddr <= 0)) {
                    tvCompleteTime.setText(String.format(mContext.getResources().getString(R.string.queue_wait_num_format), "-"));
                } else {
                    tvCompleteTime.setText(String.format(mContext.getResources().getString(R.string.queue_wait_num_format), String.valueOf(shuntExtend.getWaitNum())));
                }
            }
        }
    }

    static void accessGetDeductInfoResult(WayBillDetailActivity activity, PlanDeductInfoEntity entity) {
        activity.getDeductInfoResult(entity);
    }

    /**
     * Shows a modification notice passed in the intent. With both addresses it asks about an
     * unload-address change (type 1) listing both; otherwise a remark gives a type-3 notice.
     * Without an id, or with neither field, nothing shows.
     */
    private void showModifyInfo() {
        if (TextUtils.isEmpty(modifyLoadAddrId)) {
            return;
        }
        if (!TextUtils.isEmpty(modifyLoadAddr) && !TextUtils.isEmpty(modifyUnloadAddr)) {
            showModifyAddr();
        } else if (!TextUtils.isEmpty(modifyRemark)) {
            showModifyRemark();
        }
    }

    /**
     * Contact menu, shown when the driver declines a plan deduction. The first entry dials the
     * load contact (pickupCode). The second is the alliance when brokerFlag is "2" and phones are
     * not hidden. The third is the dispatch contact for types 3 and 7. Confirm dials the unload
     * contact's phone, and the fourth click dials a fixed number. Type 6 shows the extra entries.
     */
    private void showContactDialog2() {
        MenuPopup menu = new MenuPopup(this.mContext);
        menu.setFirstText(this.loadContactName + "(装货地联系人)");
        menu.setFourthText(this.loadingAddress + "(卸货地联系人)");

        if ("2".equals(brokerFlag)) {
            if (detail != null && !detail.isHideTel()) {
                menu.setSecondText(this.allianceContactName + "(联盟)");
            }
        }
        int type = this.detail.getType();
        String dispatchContactsTel = null;
        // Type 3 falls back to the dispatcher name and phone when either contact field is empty,
        // as bindEntity does. Type 7 uses only the contact name and dials its contact phone.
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
        int waybillType = this.detail.getType();
        if (waybillType == 6) {
            menu.showExtras();
        }
        final String phoneNumber = dispatchContactsTel;
        menu.setListener(new MenuPopup.MenuListener() {
            @Override
            public void onCancelClick() {
                menu.dismiss();
            }

            @Override
            public void onConfirmClick() {
                menu.dismiss();
                Utils.callPhone(WayBillDetailActivity.this.unloadContactsTel, mContext);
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
                if ("2".equals(getBrokerFlag(WayBillDetailActivity.this))) {
                    Utils.callPhone(WayBillDetailActivity.getBrokerTel(WayBillDetailActivity.this), mContext);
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
        if (!this.isFinishing()) {
            if (!isDestroyed()) {
                menu.showBottom();
            }
        }
    }

	private TextView tvHeaderText;
	private TextView tvRecordCount;
	private TextView orderHintText;
	private TextView tvLabelP;
	private TextView tvLabelQ;
	private TextView dispatchLabel;
	private TextView tvDeliverStatus;
    private TextView textThird;
    private TextView textFourth;
    private LinearLayout expandLayout;
	private ImageView imageRightArrow;
	private ImageView imageCenterArrow;
	private View panelDivider;
    private Button btnRefresh;
    private ImageView imageSixth;
    private ImageView imageSeventh;
	private MagicIndicator indicatorTop;
	private View viewLineTop;
	private TextView tvPagerTitleTop;
	private TextView tvTotalCount;
    private ImageView imageEighth;
    private ImageView imageNinth;
	private TextView tvPagerTitleBottom;
	private View viewPagerLine;

	private TextView tvItemCount;

	/**
	 * Inflates the layout, registers for events (onDestroy unregisters) and looks up every view.
	 * The photo containers r1 and r2 share child ids, so each child is found inside its container.
	 * Only the upper container's buttons get the "load" tag, and onClick treats untagged ones as
	 * the unload side. Some fields alias others, such as tvSignTip for confirmText and the photo
	 * fields near the end.
	 */
	@Override
	public void init() {
		setContentLayout(R.layout.ps_activity_waybill_detail4);
		EventBusUtil.getInstance().register(this);

		fromAddrText = findViewById(R.id.from_addr_text);
		statusDescText =  findViewById(R.id.tv_title);
		layoutTop =  findViewById(R.id.layout_top);
		backLayout =  findViewById(R.id.rl_close);
		avatarView =  findViewById(R.id.avatar_view);
		fareLabel =  findViewById(R.id.fare_label);
		orderNoText =  findViewById(R.id.order_no_text);
		busiNameLayout =  findViewById(R.id.busi_name_layout);
		tvHeaderText =  findViewById(R.id.tv_header_text);
		arrowImage2 =  findViewById(R.id.arrow_image2);
		tvRecordCount =  findViewById(R.id.tv_record_count);
		textContact =  findViewById(R.id.text_contact);
		statusButton =  findViewById(R.id.status_button);
		amountValueText =  findViewById(R.id.amount_value_text);
		tvLabelU =  findViewById(R.id.tv_label_u);
		loadAddrText =  findViewById(R.id.load_addr_text);
		tvOrderStatus =  findViewById(R.id.tv_order_status);
		bottomLayout =  findViewById(R.id.bottom_layout);
		lineView =  findViewById(R.id.line_view);
		planTimeText =  findViewById(R.id.plan_time_text);
		goodsNameText =  findViewById(R.id.goods_name_text);
		loadContactsText =  findViewById(R.id.load_contacts_text);
		loadTelText =  findViewById(R.id.load_call_button);
		remarkView =  findViewById(R.id.remark_view);
		textConsignorTel =  findViewById(R.id.consignor_call_button);
		orderHintText =  findViewById(R.id.order_hint_text);
		companyText =  findViewById(R.id.company_text);
		balanceView =  findViewById(R.id.balance_view);
		brokerNameText =  findViewById(R.id.broker_name_text);
		brokerTelText =  findViewById(R.id.broker_call_button);
		llBody =  findViewById(R.id.ll_body);
		orderStatusText2 =  findViewById(R.id.order_status_text2);
		extraText =  findViewById(R.id.extra_text);
		capacityText =  findViewById(R.id.capacity_text);
		amountView =  findViewById(R.id.amount_view);
		cityToText =  findViewById(R.id.city_to_text);
		headerLayout =  findViewById(R.id.rl_services);
		tvRemarkTitle =  findViewById(R.id.tv_remark_title);
		textName =  findViewById(R.id.text_name);
		btnConfirm2 =  findViewById(R.id.transport_button);
		deductLayout =  findViewById(R.id.deduct_layout);
		priceView =  findViewById(R.id.price_view);
		bottomLayout2 =  findViewById(R.id.bottom_layout2);
		headerLayout2 =  findViewById(R.id.rl_carrier);
		deductText =  findViewById(R.id.deduct_text);
		feeValue =  findViewById(R.id.fee_value);
		carrierNameText =  findViewById(R.id.carrier_name_text);
		priceText =  findViewById(R.id.price_text);
		feeLabel =  findViewById(R.id.fee_label);
		container =  findViewById(R.id.container);
		cityLayout =  findViewById(R.id.city_layout);
		advanceLabel =  findViewById(R.id.advance_label);
		advanceAmountText =  findViewById(R.id.advance_amount_text);
		basicFeeText =  findViewById(R.id.basic_fee_text);
		tvBillingCode =  findViewById(R.id.tv_billing_code);
		tvAddressTip =  findViewById(R.id.tv_address_tip);
		bottomLine =  findViewById(R.id.bottom_line);
		divider3 =  findViewById(R.id.divider3);
		brokerLayout =  findViewById(R.id.broker_layout);
		tvLabelP =  findViewById(R.id.tv_label_p);
		tvLabelQ =  findViewById(R.id.tv_label_q);
		divider =  findViewById(R.id.divider);
		llTopInfo =  findViewById(R.id.ll_top_info);
		loadTimeText =  findViewById(R.id.load_time_text);
		dispatchLabel =  findViewById(R.id.dispatch_label);
		cancelText =  findViewById(R.id.cancel_text);
		dispatchTelText =  findViewById(R.id.dispatch_call_button);
		addressView =  findViewById(R.id.address_view);
		dispatchTypeLayout =  findViewById(R.id.dispatch_type_layout);
		dispatchTypeGroup =  findViewById(R.id.rl_dispatch_type);
		dispatchDivider =  findViewById(R.id.dispatch_divider);
		divider2 =  findViewById(R.id.divider2);
		contractLayout =  findViewById(R.id.contract_layout);
		bottomDivider =  findViewById(R.id.bottom_divider);
		deliverTimeText =  findViewById(R.id.deliver_time_text);
		layoutActions =  findViewById(R.id.layout_actions);
		llDetailFirst =  findViewById(R.id.ll_detail_first);
		scoreLabel =  findViewById(R.id.score_label);
		deadlineView =  findViewById(R.id.deadline_view);
		score2Name =  findViewById(R.id.score2_name);
		score3Name =  findViewById(R.id.score3_name);
		score4Name =  findViewById(R.id.score4_name);
		extraLabel =  findViewById(R.id.extra_label);
		amountLabel =  findViewById(R.id.amount_label);
		amountText2 =  findViewById(R.id.amount_text2);
		goodsText =  findViewById(R.id.goods_text);
		ratingBar =  findViewById(R.id.ratingBar);
		ratingBar2 =  findViewById(R.id.ratingBar2);
		ratingBarFirst =  findViewById(R.id.ratingBarFirst);
		attitudeRatingBar =  findViewById(R.id.attitude_ratingBar);
		btnHiddenAction =  findViewById(R.id.cancel_order_button);
		btnHiddenAction.setVisibility(View.GONE);
		tvDeliverStatus =  findViewById(R.id.tv_deliver_status);
		countView =  findViewById(R.id.deposit_text2);
		takeDocCheckText =  findViewById(R.id.reason_text2);
		tvReceiver =  findViewById(R.id.tv_receiver);
		textEleventh =  findViewById(R.id.plate_text2);
		textTwelfth =  findViewById(R.id.empty_hint_text);
		textThird =  findViewById(R.id.text_third);
		textFourth =  findViewById(R.id.text_fourth);
		statusLayout =  findViewById(R.id.status_layout);
		scrollView =  findViewById(R.id.scrollView);
		boxNoText =  findViewById(R.id.box_no_text);
		boxLabel =  findViewById(R.id.box_label);
		llPaymentRow =  findViewById(R.id.ll_payment_row);
		amountText =  findViewById(R.id.amount_text);
		feeLayout =  findViewById(R.id.fee_layout);
		clStatusCard =  findViewById(R.id.cl_status_card);
		shareDetailText =  findViewById(R.id.share_detail_text);
		shareRuleText =  findViewById(R.id.share_rule_text);
		receivedAmountText =  findViewById(R.id.received_amount_text);
		extraLayout =  findViewById(R.id.extra_layout);
		receivedOilText =  findViewById(R.id.received_oil_text);
		noticeText =  findViewById(R.id.tv_notice);
		bottomLayout3 =  findViewById(R.id.bottom_layout3);
		payableAmountText =  findViewById(R.id.payable_amount_text);
		bottomFeeLayout =  findViewById(R.id.bottom_fee_layout);
		clScoreCard =  findViewById(R.id.cl_score_card);
		cancelHintText =  findViewById(R.id.cancel_hint_text);
		freightSubsidyText =  findViewById(R.id.freight_subsidy_text);
		insuranceValue =  findViewById(R.id.insurance_value);
		deductionValue =  findViewById(R.id.deduction_value);
		otherDeductionValue =  findViewById(R.id.other_deduction_value);
		contractText =  findViewById(R.id.contract_text);
		changeAmountValue =  findViewById(R.id.change_amount_value);
		trackFeeValue =  findViewById(R.id.track_fee_value);
		infoFeeValue =  findViewById(R.id.info_fee_value);
		remarkLabel =  findViewById(R.id.remark_label);
		contactButton =  findViewById(R.id.contact_button);
		expandLayout =  findViewById(R.id.expand_layout);
		arrowImage =  findViewById(R.id.arrow_image);
		imageRightArrow =  findViewById(R.id.image_right_arrow);
		imageCenterArrow =  findViewById(R.id.image_center_arrow);
		commissionView =  findViewById(R.id.commission_view);
		actionLayout =  findViewById(R.id.action_layout);
		depositView =  findViewById(R.id.deposit_view);
		partyaNoText =  findViewById(R.id.partyaNoText);
		bottomBar =  findViewById(R.id.bottom_bar);
		changeLayout =  findViewById(R.id.change_layout);
		remarkText =  findViewById(R.id.remark_text);
		modifyInfoText =  findViewById(R.id.modify_info_text);
		tvEndTime =  findViewById(R.id.tv_end_time);
		llCompanyInfo =  findViewById(R.id.ll_company_info);
		btnConfirm =  findViewById(R.id.btnConfirm);
		textSecondary =  findViewById(R.id.text_secondary);
		overtimeText =  findViewById(R.id.overtime_text);
		takeTimeText =  findViewById(R.id.takeTimeText);
		tipText =  findViewById(R.id.tip_text);
		confirmText =  findViewById(R.id.confirm_text);
		// tvSignTip and confirmText are the same view, so the deposit money from bindDepositStatus
		// and the amount from requestDepositAmount both land here, whichever runs last.
		tvSignTip =  confirmText;
		driverView =  findViewById(R.id.driver_view);
		cancelView =  findViewById(R.id.cancel_view);
		nameText =  findViewById(R.id.cancel_reason_button);
		tvDeliverHint =  findViewById(R.id.tv_deliver_hint);
		rateLayout =  findViewById(R.id.ratelayout);
		llTimelineC =  findViewById(R.id.ll_timeline_c);
		rejectDivider =  findViewById(R.id.reject_divider);
		pendingDivider =  findViewById(R.id.pending_divider);
		llSignRow =  findViewById(R.id.ll_sign_row);
		brokerProfitAmountText =  findViewById(R.id.broker_profit_amount_text);
		brokerProfitUnitText = (TextView) findViewById(R.id.broker_profit_unit_text);
		routeNameText =  findViewById(R.id.route_name_text);
		loadAddrAliasText =  findViewById(R.id.load_addr_alias_text);
		tvFeeC =  findViewById(R.id.tv_fee_c);
		brokerProfitText =  findViewById(R.id.broker_profit_text);
		brokerProfitLayout =  findViewById(R.id.broker_profit_layout);
		brokerProfitDivider =  findViewById(R.id.broker_profit_divider);
		imageFirst =  findViewById(R.id.iv_status_one);
		imageSecond =  findViewById(R.id.iv_status_two);
		ivScoreA =  findViewById(R.id.iv_score_a);
		imageThird =  findViewById(R.id.iv_arrow);
		imageFourthRow =  findViewById(R.id.iv_arrow_two);
		fuelFeeLayout =  findViewById(R.id.fuel_fee_layout);
		brokerProfitLabel =  findViewById(R.id.broker_profit_label);
		auditLayout =  findViewById(R.id.audit_layout);
		auditText =  findViewById(R.id.audit_text);
		auditDivider =  findViewById(R.id.audit_divider);
		loadTimeText2 =  findViewById(R.id.load_time_text2);
		goodsCategoryLayout =  findViewById(R.id.goods_category_layout);
		goodsCategoryText =  findViewById(R.id.goods_category_text);
		goodsCategoryDivider =  findViewById(R.id.goods_category_divider);
		advanceText =  findViewById(R.id.advance_text);
		viewPagerContainerTop =  findViewById(R.id.r1);
		loadPicPager =  viewPagerContainerTop.findViewById(R.id.view_pager);
		indicatorTop =  viewPagerContainerTop.findViewById(R.id.indicator);
		imageSixth =  viewPagerContainerTop.findViewById(R.id.prev_pic_button);
		imageSeventh =  viewPagerContainerTop.findViewById(R.id.next_pic_button);
		tvPagerTitleTop =  viewPagerContainerTop.findViewById(R.id.tv_pic_text);
		viewLineTop =  viewPagerContainerTop.findViewById(R.id.view_line);
		tvPagerCount =  viewPagerContainerTop.findViewById(R.id.tv_pic_count);
		textTenthRow =  viewPagerContainerTop.findViewById(R.id.modify_pic_button);
		imageFifth =  viewPagerContainerTop.findViewById(R.id.secondary_button);
		tvTotalCount =  viewPagerContainerTop.findViewById(R.id.tv_count);

		viewPagerContainerBottom =  findViewById(R.id.r2);
		unloadPicPager =  viewPagerContainerBottom.findViewById(R.id.view_pager);
		indicatorBottom =  viewPagerContainerBottom.findViewById(R.id.indicator);
		imageEighth =  viewPagerContainerBottom.findViewById(R.id.prev_pic_button);
		imageNinth =  viewPagerContainerBottom.findViewById(R.id.next_pic_button);
		tvPagerTitleBottom =  viewPagerContainerBottom.findViewById(R.id.tv_pic_text);
		viewPagerLine =  viewPagerContainerBottom.findViewById(R.id.view_line);
		tvPagerCountBottom =  viewPagerContainerBottom.findViewById(R.id.tv_pic_count);
		poundNoLabel =  viewPagerContainerBottom.findViewById(R.id.modify_pic_button);
		imageFourth =  viewPagerContainerBottom.findViewById(R.id.secondary_button);
		poundNoHintText =  viewPagerContainerBottom.findViewById(R.id.pound_no_hint_text);
		poundNoText =  viewPagerContainerBottom.findViewById(R.id.pound_no_text);
		poundDivider =  viewPagerContainerBottom.findViewById(R.id.pound_divider);
		tvItemCount =  viewPagerContainerBottom.findViewById(R.id.tv_count);


		imageSixth.setTag("load");
		imageSeventh.setTag("load");
		textTenthRow.setTag("load");
		imageFifth.setTag("load");
		textTenthRow.setVisibility(View.VISIBLE);
		textTenthRow.setOnClickListener(this);
		poundNoLabel.setOnClickListener(this);
		tvPagerTitleTop.setText(getResources().getString(R.string.top_load_pic));
		tvPagerTitleBottom.setText(getResources().getString(R.string.bottom_unload_pic));

		loadPicAdapter = new ImagePagerAdapter(this);
		unloadPicAdapter = new ImagePagerAdapter(this);
		loadPicPager.setAdapter(loadPicAdapter);
		unloadPicPager.setAdapter(unloadPicAdapter);

		transTimeText =  findViewById(R.id.trans_time_text);
		transTimeLabel =  findViewById(R.id.trans_time_label);
		shuntOreText =  findViewById(R.id.shunt_ore_text);
		registeredText =  findViewById(R.id.registered_text);
		etaText =  findViewById(R.id.eta_text);
		ataText =  findViewById(R.id.ata_text);
		tvCompleteTime =  findViewById(R.id.tv_complete_time);
		clBottomPanel =  findViewById(R.id.cl_bottom_panel);
		panelDivider =  findViewById(R.id.panel_divider);
		freightPeriodLayout =  findViewById(R.id.freight_period_layout);
		freightPeriodText =  findViewById(R.id.freight_period_text);
		handingFeeLabel =  findViewById(R.id.handing_fee_label);
		handingFeeValue =  findViewById(R.id.handing_fee_value);
		dispatchLayout =  findViewById(R.id.dispatch_layout);
		btnRefresh =  findViewById(R.id.btn_refresh);
		// 装货、卸货图片区在其他段里的名字
		loadPicContainer = viewPagerContainerTop;
		unloadPicContainer = viewPagerContainerBottom;
		tvLoadPicTitle = tvPagerTitleTop;
		tvUnloadPicTitle = tvPagerTitleBottom;
		loadPicIndicator = indicatorTop;
		unloadPicIndicator = indicatorBottom;
		ivLoadPicPrev = imageSixth;
		ivLoadPicNext = imageSeventh;
		ivUnloadPicPrev = imageEighth;
		ivUnloadPicNext = imageNinth;
		tvLoadPicCount = tvPagerCount;
		tvUnloadPicCount = tvPagerCountBottom;
		ivLoadPicEmpty = viewPagerContainerTop.findViewById(R.id.iv_pic_empty);
		ivUnloadPicEmpty = viewPagerContainerBottom.findViewById(R.id.iv_pic_empty);
		tvLoadPicAction = viewPagerContainerTop.findViewById(R.id.tv_pic_action);
		tvUnloadPicAction = viewPagerContainerBottom.findViewById(R.id.tv_pic_action);
		llSettleDetail = findViewById(R.id.ll_settle_detail);
		tvSettleDetail = findViewById(R.id.tv_settle_detail);
		amountUnitText = findViewById(R.id.amount_unit_text);
		freightPeriodDivider = findViewById(R.id.freight_period_divider);
		dispatchTypeText = findViewById(R.id.dispatch_type_text);
		scoreTipText = findViewById(R.id.score_tip_text);
		textValue2 = findViewById(R.id.text_value2);
		tvBtnPause = findViewById(R.id.tv_btn_pause);
		cargoText1 = findViewById(R.id.cargo_text1);
		takeCapacityText = findViewById(R.id.take_capacity_text);
		unloadCapacityText = findViewById(R.id.unload_capacity_text);
		refundStatusLayout = findViewById(R.id.refund_status_layout);
	}

	/**
	 * Reads the intent: "id" is the order id for get_order, "startType" the money-branch code used
	 * by fillOrderDetail, "origin" the entry action, "createBy" defaults to 0, and "no", "ot",
	 * "nt", "tel" and "tm" are the modification-notice fields. The order itself loads later, from
	 * onResume through the unit dictionary.
	 */
	@Override
	public void loadData() {
		statusDescText.setText("运单详情");
		overtimeText.setTextColor(getResources().getColor(R.color.color_666666));
		backLayout.setVisibility(View.VISIBLE);
		overtimeText.setVisibility(View.VISIBLE);
		intent = getIntent();
		if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
			fromAddrText.setText(intent.getStringExtra("backname"));
		}
		orderId = intent.getStringExtra("id");
		contactName = intent.getStringExtra("startType");
		recipientName = intent.getStringExtra("status");
		entryAction = intent.getStringExtra("origin");
		createBy = intent.getIntExtra("createBy", 0);
		modifyLoadAddrId = intent.getStringExtra("no");
		modifyLoadAddr = intent.getStringExtra("ot");
		modifyUnloadAddr = intent.getStringExtra("nt");
		modifyTel = intent.getStringExtra("tel");
		modifyRemark = intent.getStringExtra("tm");
	}

	/**
	 * 280 (upload page or vehicle list) with RESULT_OK finishes this page with RESULT_OK. 1000
	 * (deposit payment or load-info edit) with RESULT_OK reloads the order. Other request codes,
	 * such as 0x118, 111, 1800 and 1111, change nothing here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 280) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, new Intent());
				finish();
			}
		} else if (requestCode == 1000 && resultCode == RESULT_OK) {
			fetchOrder();
		}
	}

    private ImageView expand2;
    private ImageView expand3;
    private ImageView expand4;
    private double amount;
    private PlanDeductPopup bottomDialog;
    private String orderSn;
    private ConfirmDialog confirmPopup;
    private Integer payType;
    private View dividerView;
    private ConstraintLayout expandLayout2;
    private TextView scoreText;
    private ConstraintLayout expandLayout3;
    private TextView commentText;
    private ConstraintLayout expandLayout4;
    private TextView textContact;
    /**
     * The order number from bindEntity, copied to the clipboard by the copy button.
     */
    private String copyContent;
    private ImagePagerAdapter recordsView; // 卸货附件图片适配器


    /**
     * Handles every tap; ClickUtils.isFastClick drops rapid repeats. Several views in a row share
     * one case, and the photo buttons are told apart by their "load" tag.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.back_button: {
                finish();
                break;
            }
            case R.id.modify_load_info_button: {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, ModifyLoadGoodsInfoActivity.class);
                bundle.putParcelable("entity", detail);
                bundle.putString("backName", "运单详情");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1000);
                break;
            }
            // Cancel routing, first match wins. Types 1, 2 and 5 in status 3 to 5 verify first. A
            // type-3 isYk order under 300000 ms (five minutes) old gets the quick-cancel sheet;
            // older ones get the dispatcher call for brokerFlag "1" in status 2, else the plain
            // confirm. Other type-3 brokerFlag "1" pickups also get the dispatcher call. A paid
            // deposit opens refund reasons, and everything else the plain confirm.
            case R.id.cancel_order_button: {
                umengBuriedPoint(null, UmengUtil.CLICK_ORDER_DETAILS_CANCEL);
                if (orderStatus == 1 || orderStatus == 2 || orderStatus == 5) {
                    if ("3".equals(status) || "4".equals(status) || "5".equals(status)) {
                        cancelOrderVerify();
                        return;
                    }
                }
                if (detail.isYk() && 3 == orderStatus) {
                    if (System.currentTimeMillis() - detail.getOrderTime() < 300000) {
                        showCancelOrderDialog();
                        return;
                    } else if ("1".equals(brokerFlag) && "2".equals(status)) {
                        showCallDispatcherDialog();
                        return;
                    }

                    showConfirmDialog("", "");
                    return;
                }
                // Shipper cids 394 and 805 reach the dispatcher call under the same conditions as
                // the next check.
                if ((businessType == 394L || businessType == 805L)
                        && "2".equals(status)
                        && 3 == orderStatus
                        && "1".equals(brokerFlag)) {
                    showCallDispatcherDialog();
                    return;
                }
                if (3 == orderStatus && "1".equals(brokerFlag) && "2".equals(status)) {
                    showCallDispatcherDialog();
                    return;
                }

                // A deposit already paid (status 3) turns the cancel into a cancel with refund,
                // which asks for a reason first.
                if (detail != null && detail.getDriverDeposit() != null && detail.getDriverDeposit().getStatus() == 3) {
                    loadReasonTypes(1);
                    return;
                }

                showConfirmDialog("", "");
                break;
            }
            // Starts the main action chain: modification approvals first, then dispatchOrder.
            case R.id.transport_button: {
                loadModifyApprovalList();
                break;
            }

            case R.id.prev_pic_button: {
                if ("load".equals(v.getTag())) {
                    int currentItem = loadPicPager.getCurrentItem();
                    if (currentItem > 0) {
                        loadPicPager.setCurrentItem(currentItem - 1);
                    }
                } else {
                    int currentItem = unloadPicPager.getCurrentItem();
                    if (currentItem > 0) {
                        unloadPicPager.setCurrentItem(currentItem - 1);
                    }
                }

                break;
            }

            // A false document flag scrolls back to the top; true or null does nothing.
            case R.id.iv_status_two:
            case R.id.iv_arrow_two:
            case R.id.reason_text2:
            case R.id.plate_text2: {
                if ((loadSwitch != null && !loadSwitch) || (canCancel != null && !canCancel)) {
                    scrollView.scrollTo(0, 0);
                }
                break;
            }

            // Only a false pickup-track flag opens the picker, from orderTime to the take time;
            // null does nothing.
            case R.id.iv_status_one:
            case R.id.deposit_text2: {
                if (confirmedFlag != null && !confirmedFlag) {
                    showSelectPlanDialog(orderTime, detail.getTakeTime(), 1);
                }

                break;
            }

            case R.id.next_pic_button: {
                if ("load".equals(v.getTag())) {
                    int currentItem = loadPicPager.getCurrentItem();
                    // The next arrow stops at the last URL of the side named by the tag.
                    if (currentItem < loadPicUrls.size() - 1) {
                        loadPicPager.setCurrentItem(currentItem + 1);
                    }
                } else {
                    int currentItem = unloadPicPager.getCurrentItem();
                    if (currentItem < unloadPicUrls.size() - 1) {
                        unloadPicPager.setCurrentItem(currentItem + 1);
                    }
                }

                break;
            }

            // Only a false unload-track flag opens the picker, from orderTime to the unload time,
            // with type 2.
            case R.id.iv_arrow:
            case R.id.empty_hint_text: {//卸货
                if (reviewFlag != null && !reviewFlag) {
                    showSelectPlanDialog(orderTime, detail.getUnloadTime(), 2);
                }

                break;
            }

            // Both branches reopen the upload page in modify mode. The load branch sets detail's
            // status to "2" and passes detail; the unload branch sets "3" but sends only the order
            // id. The change to the shared entity stays until the next reload.
            case R.id.modify_pic_button:
            case R.id.secondary_button: {
                if ("load".equals(v.getTag())) {
                    //装货图片
                    Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
                    Bundle bundle = new Bundle();

                    detail.setStatus(String.format("%d", 2));
                    bundle.putParcelable("detail", detail);
                    bundle.putString("orderId", orderId);
                    bundle.putString("backname", "运输任务");
                    bundle.putString("origin", "modify");
                    bundle.putString("handle", "load");
                    intent.putExtras(bundle);

                    startActivityForResult(intent, 0x118);
                } else {
                    //卸货图片
                    Intent intent = new Intent(mContext, WayBillUpPicActivity.class);
                    Bundle bundle = new Bundle();

                    detail.setStatus(String.format("%d", 3));
                    bundle.putString("orderId", orderId);
                    bundle.putString("backname", "运输任务");
                    bundle.putString("origin", "modify");
                    bundle.putString("handle", "unload");
                    intent.putExtras(bundle);

                    startActivityForResult(intent, 0x118);
                }
                break;
            }
            case R.id.expand_button4: {
                toggleSection(expandLayout4, expand4);
                break;
            }
            case R.id.expand_button2: {
                toggleSection(expandLayout2, expand2);
                break;
            }
            case R.id.expand_button3: {
                toggleSection(expandLayout3, expand3);
                break;
            }
            case R.id.back_layout:
                finish();
                break;
            // Type 3 waiting for pickup or unloading shows the service chooser; other orders go
            // straight to online service.
            case com.umeng.union.R.id.rl_close: {
                umengBuriedPoint(null, UmengUtil.CLICK_ORDER_FEEDBACK);
                if (3 == orderStatus && ("2".equals(status) || "3".equals(status))) {
                    showServiceDialog();
                } else {
                    umengBuriedPoint(UmengUtil.CLICK_ORDER_DETAIL_ONLINE_SERVER);
                    fetchHuanxinUserInfo();
                }

                break;
            }
            case R.id.light_out_qrcode_layout: {
                Intent intent = new Intent(this, LightOutQRCodeActivity.class);
                intent.putExtra("WbLightsOut", wayBillDetailBean);
                startActivity(intent);
                break;
            }
            case R.id.cancel_reason_button: {
                loadReasonTypes(2);
                break;
            }
            case R.id.copy_button:
                CopyUtil.copyToClipboard(this, copyContent);
                ToastUtil.showShortToast(getResources().getString(R.string.copy_order_no_success));

                break;
            case R.id.amount_tip_view: {
                ToastUtil.showShortToast("点击箭头即可查看金额计算明细");
                break;
            }
            case R.id.track_button: {

                if (detail == null) {
                    return;
                }
                startActivity(new Intent(mContext, TrackActivity.class)
                        .putExtra("entity", detail));
                break;
            }
            case R.id.broker_call_button: {
                DialogUtils.showCallDialog(mContext, brokerTelText.getText().toString().trim(), mContext.getResources().getString(R.string.call_phone));
                break;
            }
            case R.id.dispatch_call_button: {
                DialogUtils.showCallDialog(mContext, dispatchTelText.getText().toString().trim(), mContext.getResources().getString(R.string.call_phone));
                break;
            }
            // Expands or collapses the extra contacts and swaps the button's text and arrow to
            // match.
            case R.id.contact_button: {
                if (expandLayout.getVisibility() == View.VISIBLE) {
                    expandLayout.setVisibility(View.GONE);
                    contactButton.setText(getResources().getString(R.string.contact_expand));
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_down_blue);
                    contactButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    expandLayout.setVisibility(View.VISIBLE);
                    contactButton.setText(getResources().getString(R.string.contact_collapse));
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_up_blue);
                    contactButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                break;
            }
            case R.id.prompt_button:
                new PromptDialog(mContext).show();
                break;
            case R.id.consignor_call_button: {
                DialogUtils.showCallDialog(mContext, textConsignorTel.getText().toString().trim(), mContext.getResources().getString(R.string.call_phone));
                break;
            }
            case R.id.load_call_button: {
                DialogUtils.showCallDialog(mContext, loadTelText.getText().toString().trim(), mContext.getResources().getString(R.string.call_phone));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Removes this activity from the app manager, unregisters events, cancels any running
     * deduction request, and dismisses the popups still held in fields.
     */
    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        EventBusUtil.getInstance().unregister(this);
        super.onDestroy();

        if (deductSubscription != null && !deductSubscription.isUnsubscribed()) {
            deductSubscription.unsubscribe();
        }

        if (null != orderDialog) {
            orderDialog.dismiss();
        }

        if (null != ratingDialog) {
            ratingDialog.dismiss();
        }

        if (null != bottomDialog) {
            bottomDialog.dismiss();
        }

        if (null != confirmPopup) {
            confirmPopup.dismiss();
        }
    }

    /**
     * Subscribed to pay-return events on the main thread; the handler does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(PayReturnEvent event) {
    }

    /**
     * 1002 comes from requestLocationPermission and 2002 from the clock-in location check. Any
     * denied permission stops the flow, showing the settings dialog only when
     * Utils.shouldShowRequestPermissionRationale is true. An empty result does nothing. With all
     * permissions granted, GPS on continues to onStatusAction or initLocation, and GPS off prompts
     * for settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1002: {
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(this,
                                    ConstantsUtil.locationPers)) {
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    if (isGpsEnabled()) {
                        onStatusAction();
                    } else {
                        showGpsDialog();
                        ToastUtil.showMessage("GPS未开启!", mContext);
                    }
                }
                break;
            }

            case 2002: {
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(this,
                                    ConstantsUtil.locationPers)) {
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    if (isGpsEnabled()) {
                        initLocation();
                    } else {
                        // GPS未开启
                        showGpsDialog();
                        ToastUtil.showMessage("GPS未开启!", mContext);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Every resume reloads the units and then the order, so changes made on other screens appear
     * when the driver returns.
     */
    @Override
    protected void onResume() {
        super.onResume();


        requestReceiptTypes();
    }


    /**
     * Sends all clickable views to onClick and opens the image viewer for photo taps with a
     * non-empty URL; the empty placeholder URL is ignored.
     */
    @Override
    public void setContrl() {
        layoutTop.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        btnConfirm2.setOnClickListener(this);
        headerLayout2.setOnClickListener(this);
        brokerTelText.setOnClickListener(this);
        textConsignorTel.setOnClickListener(this);
        loadTelText.setOnClickListener(this);
        textContact.setOnClickListener(this);
        dispatchTelText.setOnClickListener(this);
        btnHiddenAction.setOnClickListener(this);
        countView.setOnClickListener(this);
        imageFirst.setOnClickListener(this);
        takeDocCheckText.setOnClickListener(this);
        imageSecond.setOnClickListener(this);
        textTwelfth.setOnClickListener(this);
        imageThird.setOnClickListener(this);
        textEleventh.setOnClickListener(this);
        imageFourthRow.setOnClickListener(this);
        textThird.setOnClickListener(this);
        textFourth.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        extraLayout.setOnClickListener(this);
        bottomFeeLayout.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        commissionView.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        nameText.setOnClickListener(this);
        imageSixth.setOnClickListener(this);
        imageSeventh.setOnClickListener(this);
        imageEighth.setOnClickListener(this);
        imageNinth.setOnClickListener(this);
        textTenthRow.setOnClickListener(this);
        poundNoLabel.setOnClickListener(this);
        imageFifth.setOnClickListener(this);
        imageFourth.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        backLayout.setVisibility(View.VISIBLE);
        loadPicAdapter.setOnImageClickListener(new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String tag, ImageView view) {
                if (!TextUtils.isEmpty(tag)) {
                    displayBigImage(WayBillDetailActivity.this, tag, view);
                }

            }
        });
        unloadPicAdapter.setOnImageClickListener(new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String tag, ImageView view) {
                if (!TextUtils.isEmpty(tag)) {
                    displayBigImage(WayBillDetailActivity.this, tag, view);
                }

            }
        });

    }


    /**
     * Transport-contract signing dialog, created once. Confirm closes it and signs. The
     * user-agreement link calls requestTransContract(false), whose reply closes this dialog and
     * shows the company agreement. The platform-rules link closes it and rebinds the page from
     * detail.
     */
    public void showSignTransContractDialog() {

        if (orderDialog == null) {
            orderDialog = new SignTransportAgreementDialog(mContext);
        }

        orderDialog.show().setListener(new SignTransportAgreementDialog.AgreementListener() {
            @Override
            public void onCancelClick() {
                getOrderDialog(WayBillDetailActivity.this).dismiss();
            }

            @Override
            public void onConfirmClick() {
                getOrderDialog(WayBillDetailActivity.this).dismiss();
                signTransContractStatic(WayBillDetailActivity.this);
            }

            @Override
            public void onUserAgreementClick() {
                forwardLoadingState(WayBillDetailActivity.this, false);
            }

            @Override
            public void onPlatformRulesClick() {
                getOrderDialog(WayBillDetailActivity.this).dismiss();
                refreshDetailViews(WayBillDetailActivity.this);
            }
        });
    }

    // ---------- 各段之间的静态访问方法 ----------
    private double locatedLatitude;
    /**
     * Last located position and its distance in metres to the load point, written by
     * initLocation's location callback.
     */
    private double locatedLongitude;
    private float distance;

    /**
     * Accessors that the anonymous callbacks above use to reach the popups they dismiss.
     */
    static ContractAgreementPopup getSignDialog1(WayBillDetailActivity a) { return a.signDialog1; }
    static SignTransportAgreementDialog getOrderDialog(WayBillDetailActivity a) { return a.orderDialog; }
    static WayBillDetailPopup getFirstPopup(WayBillDetailActivity a) { return a.firstPopup; }
    static RatingPopup getRatingDialog(WayBillDetailActivity a) { return a.ratingDialog; }
    static ContractWebPopup getContractDialog(WayBillDetailActivity a) { return a.contractDialog; }
    static TextView getTvSignTip(WayBillDetailActivity a) { return a.tvSignTip; }
    static WayBillDetailEntity getDetailEntity(WayBillDetailActivity a) { return a.detailEntity; }
    static WayBillDetailEntity getWayBill(WayBillDetailActivity a) { return a.detail; }
    static String getBrokerFlag(WayBillDetailActivity a) { return a.brokerFlag; }
    static String getUnloadingAddress(WayBillDetailActivity a) { return a.unloadingAddress; }
    static String getPickupCode(WayBillDetailActivity a) { return a.pickupCode; }
    static String getShipperTel(WayBillDetailActivity a) { return a.shipperTel; }
    // 取消后清掉这张运单留在本机的运输状态: 它的定位上报和保存的在途运单
    static String getDefaultText(WayBillDetailActivity a) { return a.orderId; }
    /**
     * Stops location reporting only when it is running for this order id, so reporting for another
     * order continues.
     */
    static void setTipText(WayBillDetailActivity a, String orderId) {
        if (orderId.equals(LocationReportManager.getInstance().getOrderId(a))) {
            LocationReportManager.getInstance().stopReporting(a);
        }
    }
    /**
     * Removes every stored transit entry with this order id, and saves the list only when
     * something was removed.
     */
    static void setTakeTimeText(WayBillDetailActivity a, String orderId) {
        List<TransitEntity> transits = TransitInfoUtil.getTransitInfo();
        if (transits != null && transits.removeIf(t -> orderId.equals(t.getId()))) {
            TransitInfoUtil.saveTransitInfo(transits);
        }
    }
    /**
     * Stores the deposit amount read by requestDepositAmount.
     */
    static void setPriceValue(WayBillDetailActivity a, double v) { a.depositFee = v; }
    static void setLocatedLatitude(WayBillDetailActivity a, double v) { a.locatedLatitude = v; }
    static void setLocatedLongitude(WayBillDetailActivity a, double v) { a.locatedLongitude = v; }
    static void setDistance(WayBillDetailActivity a, float v) { a.distance = v; }
    static float getDistance(WayBillDetailActivity a) { return a.distance; }
    // 起点为当前定位，终点为装货地
    static double getStartLatitude(WayBillDetailActivity a) { return a.locatedLatitude; }
    static double getStartLongitude(WayBillDetailActivity a) { return a.locatedLongitude; }
    static double getEndLatitude(WayBillDetailActivity a) { return a.loadLat; }
    static double getEndLongitude(WayBillDetailActivity a) { return a.loadLng; }

    /**
     * Both this and confirmTransContract call signTransContract.
     */
    static void signTransContractStatic(WayBillDetailActivity a) { a.signTransContract(); }
    static void confirmTransContract(WayBillDetailActivity a) { a.signTransContract(); }
    // 读取合同公司信息，true 为直接确认
    static void forwardLoadingState(WayBillDetailActivity a, boolean v) { a.requestTransContract(v); }
    static void applyContractCompany(WayBillDetailActivity a, CompanyEntity entity, boolean v) { a.showContractDialog(entity, v); }
    static void forwardDeductInfo(WayBillDetailActivity a, PlanDeductInfoEntity entity) { a.getDeductInfoResult(entity); }
    static void displayBigImage(WayBillDetailActivity a, String url, ImageView view) { a.showBigImage(url, view); }
    static void callReplyModify(WayBillDetailActivity a, boolean status, long id) { a.submitOrderModify(status, id); }
    static void loadOrderStatus(WayBillDetailActivity a, String name, long id, int type) { a.showModifyDialog(name, id, type); }
    static void applyApproveResult(WayBillDetailActivity a, CheckOrderApproveEntity entity) { a.showOrderApproveDialog(entity); }
    // 无待审批的修改，继续卸货: 先查车辆证件 (与运输任务的卸货相同), 齐全时上传单据
    static void proceedAfterApprovalCheck(WayBillDetailActivity a) { a.checkLackOfLicense(Long.parseLong(a.vehicleId)); }
    /**
     * A vehicle with complete documents goes straight to the upload page.
     */
    static void proceedAfterLicenseCheck(WayBillDetailActivity a) { a.openUpPicPage(); }
    static void saveTimeRecord(WayBillDetailActivity a, long time, int type) { a.saveActualTime(time, type); }
    static void showScoreOptions(WayBillDetailActivity a, ArrayList<ScoreBean> list) { a.showScoreDialog(list); }
    static void callRequestScore(WayBillDetailActivity a, ArrayList<ScoreBean> list) { a.getData2(list); }
    static void showReasonDialog(WayBillDetailActivity a, int from, List<String> reasons) { a.showDepositReasonDialog(from, reasons); }
    /**
     * Both the reason sheet and the plain confirm cancel through cancelWaitTakeOrder.
     */
    static void verifyPwd(WayBillDetailActivity a, String reason, String remark) { a.cancelWaitTakeOrder(reason, remark); }
    static void applyConfirmAction(WayBillDetailActivity a, String text, String extra) { a.cancelWaitTakeOrder(text, extra); }
    /**
     * Both the quick-cancel sheet and a passed verification post cancel_order.
     */
    static void refreshShipTime(WayBillDetailActivity a) { a.cancelOrder(); }
    static void finishCancel(WayBillDetailActivity a) { a.cancelOrder(); }
    static void confirmComplete(WayBillDetailActivity a) { a.openUpPicPage(); }
    static void callRefreshEntity(WayBillDetailActivity a, WayBillDetailEntity entity) { a.bindWayBillDetail(entity); }
    /**
     * The order is applied for either from the agreement confirm or from an income record of type
     * 1 or 2 within the month.
     */
    static void callStartTakeOrder(WayBillDetailActivity a) { a.applyForOrder(); }
    static void refreshOrderView(WayBillDetailActivity a) { a.applyForOrder(); }
    static void callHandleConfirm(WayBillDetailActivity a) { a.confirmPromise(); }
    static void openOnlineService(WayBillDetailActivity a) { a.fetchHuanxinUserInfo(); }
    static void resetTipView(WayBillDetailActivity a) { a.openCustomerService(); }
    // 余额足够：按标准金额提示保证金；不足：提示缴纳
    static void applyDeductAmount(WayBillDetailActivity a, double amount) { a.depositFee = amount; a.showDepositDialog(); }
    static void applyServiceType(WayBillDetailActivity a, String desc) { a.showDepositDialog(desc); }
    /**
     * Confirming a deduction closes the popup and runs the pending-deduction check, whose pass
     * continues accepting the order.
     */
    static void getDeduction(WayBillDetailActivity a) { a.deductDialog.dismiss(); a.checkPendingDeduct(); }
    // 不同意计划扣款: 给出联系人, 与货源详情页相同
    static void deductWarring(WayBillDetailActivity a) { a.showContactDialog2(); }
    // 单位字典载入后才请求运单详情 (与天津版的 loadOrderDetail 相同), 费用按单位显示
    static void showWeightUnitDialog(WayBillDetailActivity a) { a.fetchOrder(); }
    /**
     * Refreshes only the bottom buttons; fetchOrder calls it before the new entity is stored.
     */
    static void resetDetailViews(WayBillDetailActivity a) { a.updateButtonVisibility(); }
    static void applyDetailEntity(WayBillDetailActivity a, WayBillDetailEntity entity) { a.bindEntity(entity); }
    /**
     * Rebinds the page from the stored detail without a new request.
     */
    static void refreshDetailViews(WayBillDetailActivity a) { a.bindEntity(a.detail); }
    static void callRefreshTimeLabel(WayBillDetailActivity a) { a.updateButtonVisibility(); }
    // 以下均为重新加载运单
    static void forwardRefresh(WayBillDetailActivity a) { a.fetchOrder(); }
    // 已签收、已完成而未评价的运单: 稍后弹出评价
    static void refreshStatusDelayed(WayBillDetailActivity a) { a.loadScoreOptions(); }
    static void reloadOrder(WayBillDetailActivity a) { a.fetchOrder(); }
    static void callReloadDetail(WayBillDetailActivity a) { a.fetchOrder(); }
    static void afterScoreSubmitted(WayBillDetailActivity a) { a.fetchOrder(); }
    // 没有待答复的修改: 继续运单的动作 (与答复完修改后的 submitOrderModify 相同)
    static void refreshPlanView(WayBillDetailActivity a) { a.dispatchOrder(); }
    // 缺证申请: 忘记携带 2, 证件缺失 1
    static void applyForgetState(WayBillDetailActivity a, int state) { a.requestLackOfLicense(state); }
    // 与接单页的 checkSameMonth 相同: 结算时间在本月 (或没有)
    static boolean isPinganDriver(WayBillDetailActivity a) { return a.isInCurrentMonth(); }

    // 缺证提示 (与运输任务的相同): 去补全司机或车辆证件; 关闭即不补, 可申请忘记携带或证件缺失
    private void showLackOfLicenseDialog(LackOfLicenseInfoBean bean) {
        // Shows the driver and vehicle verification states (1 under review, 2 missing, 3 complete,
        // anything else blank). The first action opens driver verification under 111. The second
        // opens the temporary-plate page or the vehicle detail with verifyStatus 7, both under
        // 1800. Closing offers the forget-carry popup with the bean's lack status.
        InfoCompletePopup completePopup = new InfoCompletePopup(this);
        String driverText = bean.getDriverVerifyStatus() == 1 ? "资料审核中" : bean.getDriverVerifyStatus() == 2 ? "资料缺失" : bean.getDriverVerifyStatus() == 3 ? "资料完整" : "";
        String vehicleText = bean.getVehicleVerifyStatus() == 1 ? "资料审核中" : bean.getVehicleVerifyStatus() == 2 ? "资料缺失" : bean.getVehicleVerifyStatus() == 3 ? "资料完整" : "";
        completePopup.setItemTexts(driverText, vehicleText).setListener(new InfoCompletePopup.ActionListener() {
            @Override
            public void onFirstAction() {
                startActivityForResult(new Intent(WayBillDetailActivity.this, DriverAuthActivity.class).putExtra("startType", 1).putExtra("backname", "运单详情"), 111);
                completePopup.dismiss();
            }

            @Override
            public void onSecondAction() {
                if (bean.isTempLicense()) {
                    startActivityForResult(new Intent(WayBillDetailActivity.this, TempVehicleNumActivity.class).putExtra("id", vehicleId).putExtra("origin", "view").putExtra("backname", "我的车辆"), 1800);
                } else {
                    startActivityForResult(new Intent(WayBillDetailActivity.this, VehicleDetailActivity.class).putExtra("verifyStatus", 7).putExtra("id", vehicleId).putExtra("backname", "运单详情"), 1800);
                }
                completePopup.dismiss();
            }

            @Override
            public void onClose() {
                showForgetCarryDialog(bean.getLackStatus());
                completePopup.dismiss();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            completePopup.showBottom();
        }
    }

    /**
     * Asks about an unload-address change, listing both addresses on two lines; the intent's id
     * must parse as a long.
     */
    private void showModifyAddr() {
        showModifyDialog(modifyLoadAddr + "\n" + modifyUnloadAddr, Long.parseLong(modifyLoadAddrId), 1);
    }

    /**
     * Type 3 is neither 1 nor 2, so showModifyDialog words it as a load-address change with the
     * remark as its content.
     */
    private void showModifyRemark() {
        showModifyDialog(modifyRemark, Long.parseLong(modifyLoadAddrId), 3);
    }

}
