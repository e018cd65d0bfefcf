/*
 * Runs the driver's waybill screen, which has three tabs: the current waybill, short-haul orders
 * and transport plans. Most actions send a request through ApiRequests with the access token and
 * device id read from preferences, parse the reply with Gson or JSONObject, and write the fields
 * into shared instance state and views. The anonymous response handlers reach private members only
 * through the package-level static accessors, so renaming a field means changing its accessor as
 * well. The AMap location callback fills latitude, longitude, addr, county and addressDetail, and
 * the take, load and unload request bodies read those fields later. RefreshHandler drives a
 * 5-second loop (101), a 200 ms wait for a plate number (102) and a one-second countdown (103),
 * and onDestroy cancels all three.
 */
package app.waybill2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.ContinueOrderEntity;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.bean.DepositAccountResultEntity;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.TransportPlanEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetail;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailMapEntity;
import cn.privabex.trwuliu.driver.body.Position;
import cn.privabex.trwuliu.driver.body.TakeWBBody;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AbnormalInfoPopup;
import cn.privabex.trwuliu.driver.popdialog.SignTransportAgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.ArriveTimeDialog;
import cn.privabex.trwuliu.driver.popdialog.AuditStatusDialog;
import cn.privabex.trwuliu.driver.popdialog.AutoCompleteDialog;
import cn.privabex.trwuliu.driver.popdialog.CheckboxDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.DateTimePickPopup;
import cn.privabex.trwuliu.driver.popdialog.DriverInfoInputPopup;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.popdialog.InfoCompletePopup;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrackUtil;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import cn.privabex.trwuliu.driver.view.DragImage;
import com.google.gson.Gson;

import app.adapter.WayBillTabAdapter;
import app.adapter.TransportPlanAdapter;
import app.api.ApiCall;
import app.tracking.LocationReportManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import cn.privabex.trwuliu.driver.bean.CommonBooleanEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.CompanyResult;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.OrderLists;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import androidx.core.app.ActivityCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog4;
import cn.privabex.trwuliu.driver.popdialog.MenuPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.worker.LocationWorker;
import androidx.work.Constraints;
import androidx.work.WorkManager;

import app.api.DriverRequests;
import callback.ResultCallback;
import cc.solrevel.android.netlib.dto.ErrorData;
import cn.privabex.trwuliu.driver.bean.ContinueEntity;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.business.mine.setting.SettingActivity;
import cn.privabex.trwuliu.driver.business.vehicle.VehicleDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
import cn.privabex.trwuliu.driver.popdialog.TransportAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.TextPopup;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.MessageArry;
import cn.privabex.trwuliu.driver.bean.MessageList;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.WaitingLoadNotifyEntity;
import cn.privabex.trwuliu.driver.bean.WaitingLoadOrdersEntity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.charge.ChargingActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.popdialog.TimePickerPopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import net.grandcentrix.tray.AppPreferences;
import preference.PreferenceHelper;
import java.math.BigDecimal;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.DriverDeposit;
import cn.privabex.trwuliu.driver.bean.LocationEntity;
import cn.privabex.trwuliu.driver.event.TabLocationEvent;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.cache.LocationInfoUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import java.util.Calendar;
import java.util.Date;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import app.adapter.TabAdapter;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.PermissionCenterActivity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.DepositResult;
import cn.privabex.trwuliu.driver.business.mine.consign.unload.AlterUnloadActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.vehicle.AlterVehicleNoActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.WaitingTaskActivity;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.NoticePopup;
import cn.privabex.trwuliu.driver.popdialog.OrderApprovePopup;
import cn.privabex.trwuliu.driver.utils.PermissionChecker;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import android.content.Context;
import android.location.LocationManager;
import cn.privabex.trwuliu.driver.bean.AbnormalEntity;
import cn.privabex.trwuliu.driver.bean.DriverDocs;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorResult;
import cn.privabex.trwuliu.driver.bean.MiningTextRecognitionEntity;
import cn.privabex.trwuliu.driver.bean.MiningTextRecognitionResult;
import cn.privabex.trwuliu.driver.bean.VehicleDocs;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.business.loveing.PelvidexActivity;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.ChoiceDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import app.driver.callback.DicCallback;
import cn.privabex.trwuliu.driver.activity.WayBillUpPicActivity;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveResult;
import cn.privabex.trwuliu.driver.bean.ContractSignEntity;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverContractEntities;
import cn.privabex.trwuliu.driver.bean.DriverContractEntity;
import cn.privabex.trwuliu.driver.bean.ModifyLoadAddrBean;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalResult;
import cn.privabex.trwuliu.driver.bean.PlanDetailEntity;
import cn.privabex.trwuliu.driver.business.main.DriverMainActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.dto.request.ContractSignReq;
import cn.privabex.trwuliu.driver.popdialog.ActionDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyLog;

import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import app.empty.lite.EmptyDataLite;
import org.greenrobot.eventbus.Subscribe;
import footer.FooterStateController;
import footer.FooterView;
import app.driver.adapter.BlankItemHolder;
import cn.privabex.trwuliu.driver.bean.TransitListEntity;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.event.RefreshEvent;
import cn.privabex.trwuliu.driver.event.UpdateOrder;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog;
import cn.privabex.trwuliu.driver.service.LocationReportService;
import cn.privabex.trwuliu.driver.utils.AppUtil;
import cn.privabex.trwuliu.driver.utils.JumpBatterySettingUtils;
import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单页面 (当前运单、短途、运输计划)
 * Fragment for the driver's current waybill. Static helpers below give the anonymous network
 * callbacks and the handler access to private fields and methods.
 * Swipe-to-refresh host for the driver's waybill screen. Network callbacks reach back into the
 * fragment through the package-level static accessors at the end of the class.
 */
public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Log tag that getLogTag returns and the plan-detail callbacks pass to MyLog; the static block
     * assigns it.
     */
    private static final String TAG;
    /**
     * Titles of the three tabs in display order: current waybill, short-haul, transport plan. The
     * static block assigns them.
     */
    private static final String[] TAB_TITLES;
    private String cargoUnit;
    /**
     * Current short-haul order entity that the auto and short-order paths read; onActionClick
     * returns early for status "1" while it is null, and unloadShortOrder sets it back to null
     * once an unload succeeds.
     */
    private WayBillDetailEntity wayBillEntity;
    private ImageView ivPhoto;
    /**
     * Vehicle id chosen for a short-order take; takeShortOrder clears it together with vehicleNo
     * when either one is empty, and clears both again after a successful take.
     */
    private String vehicleId;
    private String brokerName;
    private ImageView arrowImage;
    private String vehicleNo;
    private TextView tvOrderNo;
    private InfoCompletePopup infoCompletePopup;
    private String brokerId;
    private TextView tvCargoName;
    private Integer createBy;
    private String brokerTel;
    private TextView tvCargoCount;
    private ZRvRefreshLayout orderRefresh;
    private String carrierCid;
    private TextView tvFreight;
    private ConstraintLayout driverInfoLayout;
    private LackOfLicenseInfoBean lackOfLicenseInfo;
    private ConstraintLayout contentLayout;
    private TransportPlanAdapter transportPlanAdapter;
    private SignTransportAgreementDialog agreementDialog;
    private TextView tvLoadAddress;
    /**
     * Chooses the header background in loadMessageCount: true gives ic_waybill_header_a, false
     * gives ic_waybill_header_b.
     */
    private boolean isLoaded;
    private AutoCompleteDialog autoCompleteDialog;
    private TextView tvUnloadAddress;
    private double amount;
    private DateTimePickPopup dateTimePickPopup;
    /**
     * True when the short-order action button runs on its own; onActionClick then acts on
     * orderStatus again every 5 seconds through handler message 101 instead of opening the manual
     * dialogs.
     */
    private boolean autoMode;
    private long refreshTime;
    private DragImage dragImage;
    private int count;
    private PlanDeductPopup planDeductPopup;
    private TextView tvMileage;
    private float loadWeight;
    private TextView tvLoadTime;
    private MediaPlayer mediaPlayer;
    private String county;
    private LinearLayout bottomBarLayout;
    private TextView titleView;
    /**
     * Full address text from the latest location fix; startLocating writes it, and the take,
     * unload and location-save bodies send it as addr.
     */
    private String addr;
    private TextView tvUnloadTime;
    private RelativeLayout bottomLayout;
    /**
     * Longitude from the latest location fix. It keeps 0.0 until the first fix, so any distance
     * worked out before then is measured from that default point.
     */
    private double longitude;
    private TextView tvShipperName;
    private ConstraintLayout actionLayout;
    private double latitude;
    private TextView tvShipperPhone;
    private View emptyView;
    /**
     * Address remainder after the district name, from the latest fix; takeShortOrder sends nothing
     * while it is empty.
     */
    private String addressDetail;
    private TextView tvRemark;
    private String carrierName;
    /**
     * Id of the short-haul order the take, unload and cancel requests act on; takeShortOrder
     * returns early while it is null.
     */
    private String shortOrderId;
    private TextView tvPlanTitle;
    private String vehicleType;
    private AuditStatusDialog auditStatusDialog;
    private TextView tvPlanCount;
    private TextView tvAliasOne;
    /**
     * Marks that the automatic path, not a button tap, started the current load or unload call.
     */
    private boolean autoTriggered;
    private ConstraintLayout bottomBar;
    private TextView tvAliasTwo;
    private WayBillDetailMapEntity wayBillMapEntity;
    private long deductTime;
    private TextView ataText;
    private TextView etaText;
    private DriverInfoInputPopup driverInfoInputPopup;
    private TextView emptyHintText;
    private ArriveTimeDialog arriveTimeDialog;
    private TextView addressText;
    private TextView addressText2;
    /**
     * Order id that the plan-deduct flow works on.
     */
    private String deductOrderId;
    private TextView countText;
    private boolean hasContinueOrder;
    private OrderShuntExtendBean orderShuntExtend;
    private ConfirmDialog3 permissionDialog;
    private long startTime;
    private long endTime;
    private WayBillDetail wayBillDetail;
    private ImageDialog imageDialog;
    private TextView cityText;
    private TextView tipText;
    private String loadCounty;
    private TextView priceText;
    private Long planId;
    /**
     * Tab or action type saved by handleLocationPermission, so the permission-result handler for
     * request 1002 can resume the same action once location is granted.
     */
    private int currentTab;
    private String loadAddr;
    private TextView distanceText;
    private WayBillTabAdapter tabAdapter;
    private DragImage planDragImage;
    /**
     * Waybill type of the short order; for type 3, manual take and load taps show the limit dialog
     * instead of sending a request.
     */
    private int waybillType;
    private View dividerView;
    private ContractWebPopup contractWebPopup;
    private DragImage shortDragImage;
    private ZSwipeRefreshLayout refreshLayout;
    private TextView tvHint;
    private LinearLayout tabLayout;
    private ContractAgreementPopup confirmDialog4;
    private RelativeLayout topLayout;
    private String aliasOne;    //装货别名
    private TextView priceLabel;
    private ForgetCarryPopup forgetCarryPopup;
    private TextView statusText;
    private String aliasTwo;    //卸货别名
    private TextView counterText;
    private CheckboxDialog checkboxDialog;
    private ImageView ivArrow;
    private TextView moneyText;
    private AbnormalInfoPopup abnormalInfoPopup;
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> deductCallback;
    private Button actionButton;
    private TextView insuranceFeeView;
    private TextView oilCardView;
    private PendingDeductChecker pendingDeductChecker;
    private LinearLayout layoutBottom;
    private TextView locationText;
    private ConstraintLayout contentLayout2;
    private LinearLayout emptyLayout;
    private TextView depositText;
    private ContinueOrderEntity continueOrder;
    private TextView emptyHintText2;
    private TextView ataText2;
    private long continueOrderTime;
    private TextView emptyHintText3;
    private TextView statusHint;
    /**
     * Take-goods track check from updateCheckIndicators: null or false greys the track row, true
     * shows it as checked.
     */
    private Boolean autoFlag;
    private LinearLayout container;
    private String addr2;
    private TitleDescDialog titleDescDialog;
    private String orderId;
    private String unloadAddr;
    private long shipperCid;      //货主唯一标识
    private String loadAddress;
    private String unloadCapacity;
    private String loadContactName;
    private String cargoType;
    private String areaText;
    private AbnormalInfoEntity abnormalInfo;
    private double unloadLat;
    private TextView shipperNameView;
    private double unloadLon;
    /**
     * Unload track check from the waybill; null is drawn the same as false.
     */
    private Boolean canFinish;
    private String cargoName;
    /**
     * Unload document check from the waybill. When it is non-null it also decides whether the
     * unload document row is redrawn from the general track check.
     */
    private Boolean canTakeOrder;
    private ImageView ivStatusOne;
    private double loadLat;
    private long loadTime;
    private ImageView ivStatusTwo;
    private double loadLon;
    /**
     * Take-goods document check; null greys both document rows and shows the not-uploaded text.
     */
    private Boolean isSelected;
    private ImageView driverImageView;
    /**
     * Status code of the short order that onActionClick switches on; the empty string matches no
     * case, so a tap does nothing until a status is set.
     */
    private String orderStatus = "";
    private boolean isDialogShowing = false;
    private boolean isPaused = false;
    private boolean isFirstResume = true;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    private boolean isDeducting = false;
    /**
     * Message handler for this fragment. It holds the fragment only weakly, so pending messages do
     * not keep a destroyed fragment reachable.
     */
    private final RefreshHandler handler = new RefreshHandler(this);
    private boolean hasShownTip = false;
    /**
     * Tab models that the tab adapter shows. initTabs appends to this list and selectTab and
     * onTabSelected flip the checked flag by position; initTabs never clears it.
     */
    private final List<TabEntity> tabEntities = new ArrayList<>();
    private final List<TransportPlanEntity> transportPlans = new ArrayList<>();
    /**
     * Defaults to true and is not written anywhere in the code shown.
     */
    private boolean needCheckDeduct = true;

    static {
        TAG = "a7.j";
        TAB_TITLES = new String[]{"当前运单", "短途", "运输计划"};
    }

    /**
     * Package-level accessor that lets the anonymous response handlers stop the pull-to-refresh
     * spinner.
     */
    static ZSwipeRefreshLayout getRefreshLayout(WayBillFragment fragment) {
        return fragment.refreshLayout;
    }

    static void setIsSelected(WayBillFragment fragment, Boolean selected) {
        fragment.isSelected = selected;
    }

    /**
     * Bridge so the deposit-account callback can open the top-up dialog.
     */
    static void callShowDepositDialog(WayBillFragment fragment) {
        fragment.showDepositDialog();
    }

    /**
     * 查询保证金账户，可用余额为负时提示
     */
    private void checkDepositAccount() {
        // Fetches the deposit account with an empty parameter map. The success branch decides
        // between asking for a top-up and going straight on to take the order with a zero fee.
        ApiRequests.getRequest("/api/driver/deposit_account/v1.0/get_deposit_account", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), new HashMap<>(), new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                // Gson returns null for an empty body, so each later step checks the entity for
                // null before reading it.
                DepositAccountResultEntity entity = new Gson().fromJson(responseString, DepositAccountResultEntity.class);
                if (entity != null && entity.getCode() == 200) {
                    DepositAccountEntity accountEntity = entity.getEntity();
                    // The test is written as not (available >= 0), so a negative balance such as
                    // -5.0, and also NaN, opens the top-up dialog. A balance of 0.0 or more, or a
                    // null account entity, falls through to callTakeOrder with 0.0.
                    if (accountEntity != null && !(accountEntity.getAvailableAmount() >= 0.0)) {
                        WayBillFragment.callShowDepositDialog(WayBillFragment.this);
                    } else {
                        WayBillFragment.callTakeOrder(WayBillFragment.this, 0.0);
                    }
                } else if (entity != null) {
                    // A non-200 reply only shows the server message; no order is taken.
                    ToastUtil.showShortToast(entity.getMessage().getMessage());
                }
            }
        });
    }

    /**
     * Cancels the order that is waiting to be taken, sending the order id and shipper company id
     * together.
     */
    private void cancelWaitTakeOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("shipperCid", shipperCid);
        ApiRequests.postJson("/api/driver/order/v1.0/cancel_wait_take_order", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(map),
                new LoadingResponseHandler(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Once the page is gone the handler stays silent, so no toast is shown against a
                // dead context.
                if (WayBillFragment.isPageDestroyed(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("code").equals("200")) {
                        // The wait-order bar is hidden first, and the pending 103 countdown
                        // messages are then dropped so the timer stops rewriting text in a hidden
                        // layout.
                        WayBillFragment.getWaitOrderLayout(WayBillFragment.this).setVisibility(View.GONE);
                        WayBillFragment.getHandler(WayBillFragment.this).removeMessages(103);
                        // Reloads the list in mode 0, the current-waybill path, after the cancel
                        // succeeds.
                        WayBillFragment.refreshOrders(WayBillFragment.this, 0, false, 1);
                    } else {
                        ToastUtil.showLongToast(object.getJSONObject("message").getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    /**
     * 短途接单
     */
    private void takeShortOrder() {
        if (shortOrderId == null) {
            return;
        }
        // addressDetail is written only when the fix's address contains its district name, so
        // without such a fix the tap does nothing.
        if (TextUtils.isEmpty(addressDetail)) {
            return;
        }
        // Vehicle id and number travel as a pair: if either is empty both are nulled, and the body
        // never carries half a vehicle.
        if (TextUtils.isEmpty(vehicleId) || TextUtils.isEmpty(vehicleNo)) {
            vehicleNo = null;
            vehicleId = null;
        }
        // The position is built from the fields the location listener last wrote, not from a fresh
        // fix.
        Position position = new Position();
        position.setAddr(addr);
        position.setCounty(county);
        position.setDetail(addressDetail);
        position.setLat(latitude);
        position.setLon(longitude);
        TakeWBBody body = new TakeWBBody();
        body.setOrderId(shortOrderId);
        body.setShipperCid(shipperCid);
        body.setVehicleId(vehicleId);
        body.setVehicleNo(vehicleNo);
        body.setPosition(position);
        body.setCreateBy(createBy);
        ApiRequests.postJson("driver/order/v1.3/take_order", preferences.getString(MyContents.ACCESSTOKEN, ""), preferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(body), new LoadingResponseHandler(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (WayBillFragment.isPageDestroyed(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("code").equals("200")) {
                        ToastUtil.showShortToast("接单成功");
                        // The chosen vehicle is cleared after a successful take, so the next take
                        // starts without a vehicle.
                        WayBillFragment.setVehicleNo(WayBillFragment.this, null);
                        WayBillFragment.setVehicleId(WayBillFragment.this, null);
                        // A test order is switched back to the default drag image with dragging
                        // off, so the test flow ends after one take.
                        if (WayBillFragment.isTestOrder(WayBillFragment.this)) {
                            WayBillFragment.setTestOrder(WayBillFragment.this, false);
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(R.mipmap.ic_drag_waybill_default);
                            WayBillFragment.setDragEnabled(WayBillFragment.this, false);
                        }
                        // Reloads the short-order tab (mode 1) before tracking starts for the new
                        // order.
                        WayBillFragment.refreshOrders(WayBillFragment.this, 1, false, 1);
                        WayBillFragment fragment = WayBillFragment.this;
                        // getOrderId returns orderId2, the bound waybill id, not this fragment's
                        // orderId field.
                        WayBillFragment.startTrack(fragment, WayBillFragment.getOrderId(fragment));
                        // Mileage for the report manager falls back to 0.0 when no waybill entity
                        // is loaded; a loaded entity with mileage 12.5 passes 12.5.
                        double mileage = WayBillFragment.getWayBillEntity(WayBillFragment.this) != null ? WayBillFragment.getWayBillEntity(WayBillFragment.this).getMileage() : 0.0;
                        LocationReportManager manager = LocationReportManager.getInstance();
                        WayBillFragment current = WayBillFragment.this;
                        manager.startReporting(current.context, WayBillFragment.getOrderId(current), WayBillFragment.getUnitCode(WayBillFragment.this), mileage);
                        // The taken order is saved as an in-transit record, then the post-take
                        // refresh runs.
                        WayBillFragment.saveTakenTransit(WayBillFragment.this);
                        WayBillFragment.refreshAfterTake(WayBillFragment.this);
                    } else {
                        ToastUtil.showMessage(object.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    static MediaPlayer getMediaPlayer(WayBillFragment fragment) {
        return fragment.mediaPlayer;
    }

    static void setCanTakeOrder(WayBillFragment fragment, Boolean canTake) {
        fragment.canTakeOrder = canTake;
    }

    static void callRefreshViews(WayBillFragment fragment) {
        fragment.refreshViews();
    }

    /**
     * Reloads the waybill, the transport plans, the short orders and the message count; each call
     * sends its own request.
     */
    private void refreshAll() {
        loadWayBill();
        loadTransportPlans(true);
        loadShortOrders();
        loadMessageCount();
    }

    /**
     * 保存中转信息，已存在相同id的不重复保存
     */
    private void saveTransitEntity(TransitEntity entity) {
        if (entity == null) {
            return;
        }
        // A missing stored list starts as an empty one, so the first record creates the list.
        List<TransitEntity> transitInfo = TransitInfoUtil.getTransitInfo();
        if (transitInfo == null) {
            transitInfo = new ArrayList<>();
        }
        Iterator<TransitEntity> iterator = transitInfo.iterator();
        boolean exists;
        // Linear scan that ends with exists set: false when the list runs out, true on the first
        // entry whose id equals the new one. The new entity's id must be non-null because it is
        // the receiver of equals.
        while (true) {
            if (!iterator.hasNext()) {
                exists = false;
                break;
            }
            TransitEntity saved = iterator.next();
            if (saved != null && entity.getId().equals(saved.getId())) {
                exists = true;
                break;
            }
        }
        // The list is saved only when something was added, which keeps the stored list free of
        // duplicates.
        if (!exists) {
            transitInfo.add(entity);
            TransitInfoUtil.saveTransitInfo(transitInfo);
        }
    }

    /**
     * 短途卸货，卸货量按单位取默认值
     */
    private void unloadShortOrder() {
        // The id is captured before the request so the matching transit entry is removed even if
        // shortOrderId changes while the call is pending.
        String unloadOrderId = shortOrderId;
        // A unit of 车 (per vehicle) unloads 1.0; every other unit unloads 30.0.
        float capacity = "车".equals(cargoUnit) ? 1.0F : 30.0F;
        WayBillUnLoadEntity entity = new WayBillUnLoadEntity();
        entity.setOrderId(shortOrderId);
        // Float.valueOf(1.0F) formats as "1.0" and 30.0F as "30.0", and that text is what the
        // server receives.
        entity.setUnloadCapacity(String.format("%s", Float.valueOf(capacity)));
        entity.setAddr(addr);
        entity.setCounty(county);
        entity.setDetail(addressDetail);
        entity.setLat(latitude);
        entity.setShipperCid(shipperCid);
        entity.setLon(longitude);
        ApiRequests.postJson("driver/order/v1.4/unload_goods", preferences.getString(MyContents.ACCESSTOKEN, ""), preferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(entity), new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (WayBillFragment.isPageDestroyed(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("code").equals("200")) {
                        WayBillFragment fragment = WayBillFragment.this;
                        // Tracking is finished and the order cache cleared before reporting stops,
                        // so both still see the current order id.
                        WayBillFragment.finishTrack(fragment, WayBillFragment.getOrderId(fragment));
                        WayBillFragment fragment1 = WayBillFragment.this;
                        WayBillFragment.clearOrderCache(fragment1, WayBillFragment.getOrderId(fragment1));
                        LocationReportManager.getInstance().stopReporting(WayBillFragment.this.context);
                        // The stored track and trajectory are deleted after the unload so the next
                        // order starts with empty records.
                        TrackUtil.deleteTrack();
                        TrajectoryInfoUtil.clearTrajectoryInfo();
                        WayBillFragment.callRemoveTransit(WayBillFragment.this, unloadOrderId);
                        if (WayBillFragment.isTestOrder(WayBillFragment.this)) {
                            WayBillFragment.setTestOrder(WayBillFragment.this, false);
                            ToastUtil.showShortToast("卸货成功");
                            // In auto mode a finished test unload also stops the 5-second loop and
                            // turns dragging back on.
                            if (WayBillFragment.isAutoRunning(WayBillFragment.this)) {
                                WayBillFragment.setAutoRunning(WayBillFragment.this, false);
                                WayBillFragment.setDragEnabled(WayBillFragment.this, true);
                                WayBillFragment.getHandler(WayBillFragment.this).removeMessages(101);
                            }
                        } else {
                            WayBillFragment fragment3 = WayBillFragment.this;
                            // For a normal order the short status is set to "3" together with
                            // today's finished count from the map entity, so that entity must be
                            // loaded.
                            WayBillFragment.updateShortStatus(fragment3, "3", WayBillFragment.getWayBillMapEntity(fragment3).getFinishedShortCount());
                        }
                        // Clearing the entity before reloading means the action button finds no
                        // stale order if the reload fails.
                        WayBillFragment.setWayBillEntity(WayBillFragment.this, null);
                        // Reloads the short-order tab with a last argument of 2, which differs
                        // from the take path's 1.
                        WayBillFragment.refreshOrders(WayBillFragment.this, 1, false, 2);
                    } else {
                        ToastUtil.showMessage(object.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    static DriverInfoInputPopup getDriverInfoInputPopup(WayBillFragment fragment) {
        return fragment.driverInfoInputPopup;
    }

    static void setVehicleId(WayBillFragment fragment, String id) {
        fragment.vehicleId = id;
    }

    static void callShowPlanDeductPopup(WayBillFragment fragment, int type, boolean show, String text, Long id) {
        fragment.showPlanDeductPopup(type, show, text, id);
    }

    /**
     * 删除指定id的中转信息，只剩一条时直接清空
     */
    private void removeTransitEntity(String id) {
        List<TransitEntity> transitInfo = TransitInfoUtil.getTransitInfo();
        // With two or more entries only the first match is removed; if no entry matches, the list
        // is written back unchanged.
        if (transitInfo != null && transitInfo.size() != 1) {
            for (TransitEntity entity : transitInfo) {
                if (entity != null && id.equals(entity.getId())) {
                    // The loop breaks straight after remove, so the for-each iterator is never
                    // advanced after the structural change.
                    transitInfo.remove(entity);
                    break;
                }
            }
            // The stored list is cleared before saving so the shortened list replaces the old one
            // instead of being merged with it.
            TransitInfoUtil.clearTransitInfo();
            TransitInfoUtil.saveTransitInfo(transitInfo);
            return;
        }
        TransitInfoUtil.clearTransitInfo();
    }

    /**
     * Opens the vehicle list for the short order; the result comes back with request code 201.
     */
    private void selectVehicle() {
        startActivityForResult(new Intent(getContext(), VehicleListActivity.class).putExtra("from", "wb")
                .putExtra("backname", "接单").putExtra("orderId", shortOrderId).putExtra("type", "short"), 201);
    }

    /**
     * 提交到达装货地时间
     *
     * @param isEstimated true为预计到达时间，false为实际到达时间
     */
    private void submitArriveTime(boolean isEstimated, long time) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("shipperCid", shipperCid);
        if (isEstimated) {
            map.put("etaLoadAddr", time);
        } else {
            map.put("ataLoadAddr", time);
        }
        ApiRequests.postJson("/api/driver/order/v1.0/arrive_time", preferences.getString(MyContents.ACCESSTOKEN, ""), preferences.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(map), new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("code").equals("200")) {
                        // Only an entity of true closes the arrival dialog and clears the pending
                        // flag; a 200 reply with false changes nothing and shows no message.
                        if (object.getBoolean("entity")) {
                            if (WayBillFragment.getArriveTimeDialog(WayBillFragment.this) != null) {
                                WayBillFragment.getArriveTimeDialog(WayBillFragment.this).dismiss();
                            }
                            WayBillFragment.setArriveTimePending(WayBillFragment.this, false);
                        }
                    } else {
                        ToastUtil.showMessage(object.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    static int getCurrentTab(WayBillFragment fragment) {
        return fragment.currentTab;
    }

    static void setVehicleNo(WayBillFragment fragment, String no) {
        fragment.vehicleNo = no;
    }

    static void callSwitchTab(WayBillFragment fragment, int tab, boolean refresh) {
        fragment.switchTab(tab, refresh);
    }

    /**
     * 按运单状态处理操作按钮，自动模式下每5秒重复执行
     */
    private void onActionClick() {
        if (autoMode) {
            // The next tick is queued before acting, so the 5-second loop keeps running even when
            // the action below returns early.
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, 5000L);
            switch (orderStatus) {
                case "1":
                    // Status "1" (waiting to be taken) takes the order automatically.
                    autoTakeOrder();
                    break;
                case "2":
                    trackClick(null, UmengUtil.CLICK_ORDER_TAKING_GOODS);
                    if (wayBillEntity != null) {
                        // autoTriggered is set before loadGoods so that flow can tell the call
                        // came from the loop.
                        autoTriggered = true;
                        loadGoods();
                    }
                    break;
                case "3":
                    trackClick(null, UmengUtil.CLICK_ORDER_TAKING_UNLOADING);
                    if (wayBillEntity != null) {
                        autoTriggered = true;
                        // Unloads the capacity stored in unloadCapacity; both flags are passed as
                        // true on the automatic path.
                        unloadGoods(unloadCapacity, true, true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (orderStatus) {
                case "1":
                    {
                        WayBillDetailEntity entity = wayBillEntity;
                        if (entity == null) {
                            return;
                        }
                        // Type 3 short orders are blocked from a manual take and show the limit
                        // dialog instead.
                        if (waybillType == 3) {
                            showLimitDialog();
                            break;
                        }
                        // A manual take passes a fee of 0.0.
                        takeOrder(entity, 0.0);
                        break;
                    }
                case "2":
                    // Type 3 orders are also blocked from a manual load.
                    if (waybillType == 3) {
                        showLimitDialog();
                        break;
                    }
                    confirmLoadGoods();
                    break;
                case "3":
                    trackClick(null, UmengUtil.CLICK_ORDER_TAKING_UNLOADING);
                    showUnloadDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示装卸货地址别名
     */
    private void showAliases() {
        if (!TextUtils.isEmpty(aliasOne)) {
            tvAliasOne.setVisibility(View.VISIBLE);
            tvAliasOne.setText("别名:" + aliasOne);
        } else {
            tvAliasOne.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(aliasTwo)) {
            tvAliasTwo.setVisibility(View.VISIBLE);
            tvAliasTwo.setText("别名:" + aliasTwo);
        } else {
            tvAliasTwo.setVisibility(View.GONE);
        }
    }

    private static final String[] statusTexts;
    /**
     * Bound waybill for the current tab; fillWayBillDetail, showOrderLists and setWayBillDetail
     * write it, and most binders read it without a null check.
     */
    private WayBillDetailEntity waybillDetail;
    private ImageDialog confirmDialog;
    private TextView issuedByText;
    private TextView issuedFlagText;
    private TextView orderNoText;
    private ConstraintLayout detailLayout;
    private TransportPlanAdapter planAdapter;
    /**
     * True while the transport-plan tab is selected; onTabSelected sets it.
     */
    private boolean hasPendingOrder;
    /**
     * True while the short-haul tab is active; it decides which branch loadTakeOrderList uses and
     * is reported through isAutoSubmit.
     */
    private boolean autoSubmit;
    private TextView brokerNameText;
    private TextView transitTimeText;
    private View rootView;
    private WayBillDetailMapEntity wayBillDetailMap;
    /**
     * Vehicle id of the bound waybill; openRefuelingOrCharging and the lack-of-license calls send
     * it.
     */
    private String vehicleId2;
    private String orderNo;
    private Long planCreateTime;
    /**
     * Decremented before every modify-approval request; the count of approvals still pending comes
     * from getPendingCount.
     */
    private int retryCount;
    private ZSwipeRefreshLayout swipeRefreshLayout;
    private WayBillDetailPopup confirmDialog3;
    private PlanDeductPopup bottomDialog2;
    private TextView vehicleNoText;
    private TextView priceText2;
    private TextView distanceView;
    private long billingCid;
    private TextView tvTen;
    private String orderId2;
    private long lastLocationTime;
    /**
     * Status code of the bound waybill ("1" to "7"). fillWayBillDetail sets it and bindWayBill,
     * showSummaryView and confirmLoad switch on it.
     */
    private String status = "";
    /**
     * Stays true until a first load completes; checkArrival does nothing while it is set.
     */
    private boolean firstLoad = true;
    private boolean firstShow = true;

    /**
     * Reloads the first page (one item) of the take-order list and hands it to the mode-specific
     * binder: 1 for the paged short list, 2 for the transport-plan history, anything else for the
     * current-waybill list.
     */
    private void fetchOrderStatus(final int fetchType, final boolean showAll, final int pageNo) {
        // Hides the countdown bar and drops its 103 ticks before reloading, so an old countdown
        // cannot run over the new data.
        cancelPendingRequests();

        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "1");
        ApiRequests.getRequest("driver/order/v1.2/take_order_list", this.spUtils.getString(MyContents.ACCESSTOKEN, ""), this.spUtils.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(this.context, "请求中。。。") {
            // An empty override, so LoadingResponseHandler's own onStart is not run for this
            // request.
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // The spinner is stopped on both failure and success so a failed reload does not
                // leave it turning.
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                if (isActivityGone(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                try {
                    JSONObject response = new JSONObject(content);
                    String code = response.getString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        setWayBillDetail(WayBillFragment.this, gson.fromJson(content, WayBillDetail.class));
                        // Only the first list element is used; an empty list throws
                        // IndexOutOfBoundsException, which the catch below turns into the
                        // network-error toast.
                        setWayBillDetailMap(WayBillFragment.this, getWayBillDetail(WayBillFragment.this).getEntity().getList().get(0));
                        OrderLists allOrders = getDetailMapEntity(WayBillFragment.this).getOrderLists();
                        // The dispatch mode follows the fetch type before the list binder runs, so
                        // the binders see the updated mode.
                        dispatchModifyType(WayBillFragment.this, fetchType);
                        setListState(WayBillFragment.this, fetchType);
                        if (fetchType == 1) {
                            applyPagedOrderLists(WayBillFragment.this, allOrders, showAll, pageNo);
                        } else if (fetchType == 2) {
                            // The plan list's own refresh spinner is stopped only for mode 2, the
                            // only mode that uses it.
                            getOrderRefresh(WayBillFragment.this).setRefreshing(false);
                            showHistoryOrders(WayBillFragment.this, allOrders);
                        } else {
                            applyOrderLists(WayBillFragment.this, allOrders, false);
                        }
                    } else if ("403".equals(code)) {
                        JSONObject message = response.getJSONObject("message");
                        String subCode = message.getString("subCode");
                        // A token that another device took over sets the agreement flag and uses
                        // login mode 1; any other 403 shows a token-expired toast and uses mode 0.
                        if (subCode != null && "TOKEN:OTHER_DEVICE".equals(subCode)) {
                            setShowingAgreement(WayBillFragment.this, true);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 1);
                        } else {
                            ToastUtil.showMessage("token 失效", WayBillFragment.this.context);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 0);
                        }
                    } else {
                        ToastUtil.showMessage(response.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception exception) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    static RefreshHandler getHandler(WayBillFragment fragment) {
        return fragment.handler;
    }

    static void setDetailEntity(WayBillFragment fragment, WayBillDetailEntity entity) {
        fragment.waybillDetail = entity;
    }

    static void accessShowStatusMessage(WayBillFragment fragment, String message, int type) {
        fragment.showStatusMessage(message, type);
    }

    /**
     * Submits approval or rejection of one order-modification request. When the server accepts it
     * and no approvals remain pending, the pending-modify flow is closed.
     */
    private void modifyOrderStatus(boolean markProcessed, long approvalId) {
        // retryCount drops before the request, even if the request then fails.
        retryCount--;
        AlterCommonRequest requestBody = new AlterCommonRequest();
        requestBody.setUpdateStatus(markProcessed);
        // The server takes a list, but this call always sends exactly one approval id.
        List<Long> approvalIds = new ArrayList<>();
        approvalIds.add(approvalId);
        requestBody.setApprovalIds(approvalIds);
        ApiRequests.postJson("/api/driver/order/v1.0/processorOrderModify", spUtils.getString(MyContents.ACCESSTOKEN, ""),
                spUtils.getString(MyContents.DEVICEID, ""), new Gson().toJson(requestBody), new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        CommonBooleanEntity result = new Gson().fromJson(content, CommonBooleanEntity.class);
                        if (result != null && result.getCode() == 200) {
                            // The flow is closed only once the pending count reaches zero or
                            // below, so with several approvals the last response closes it.
                            if (getPendingCount(WayBillFragment.this) <= 0) {
                                finishPendingModify(WayBillFragment.this);
                            }
                        } else {
                            ToastUtil.showShortToast(result.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Shows the full load and unload addresses of waybillDetail without hiding the detail part;
     * waybillDetail must be non-null.
     */
    private void showAddresses() {
        counterText.setText(waybillDetail.getLoadAddr());
        tvTen.setText(waybillDetail.getUnloadAddr());
        refreshAddressViews();
    }

    /**
     * Main reload for the current-waybill screen. It checks connectivity first, then picks the
     * normal-list or short-list binding according to the highlight flag and the short-tab state.
     */
    private void loadTakeOrderList(final boolean showAll) {
        // The secondary content layout is hidden at the start of every reload.
        if (contentLayout2.getVisibility() == View.VISIBLE) {
            contentLayout2.setVisibility(View.GONE);
        }
        cancelPendingRequests();
        // With no network the offline sheet is shown and no request is sent.
        if (!NetworkUtil.isNetworkConnected(context)) {
            showConfirmSheet();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "1");
        ApiRequests.getRequest("driver/order/v1.2/take_order_list", spUtils.getString(MyContents.ACCESSTOKEN, ""), spUtils.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "请求中。。。") {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                // A failed request shows the same offline sheet as having no network.
                showOffline(WayBillFragment.this);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (getRefreshLayout(WayBillFragment.this) != null && getRefreshLayout(WayBillFragment.this).isRefreshing()) {
                    getRefreshLayout(WayBillFragment.this).setRefreshing(false);
                }
                try {
                    JSONObject response = new JSONObject(content);
                    String code = response.getString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                        setWayBillDetail(WayBillFragment.this, gson.fromJson(content, WayBillDetail.class));
                        setWayBillDetailMap(WayBillFragment.this, getWayBillDetail(WayBillFragment.this).getEntity().getList().get(0));
                        OrderLists currentOrders = getDetailMapEntity(WayBillFragment.this).getOrderLists();
                        // In detail mode only the history list is refreshed and the rest of the
                        // layout is left unchanged.
                        if (isDetailMode(WayBillFragment.this)) {
                            showHistoryOrders(WayBillFragment.this, currentOrders);
                            return;
                        }
                        if (getDetailLayout(WayBillFragment.this).getVisibility() == View.GONE) {
                            getDetailLayout(WayBillFragment.this).setVisibility(View.VISIBLE);
                        }
                        if (getOrderRefresh(WayBillFragment.this).getVisibility() == View.VISIBLE) {
                            getOrderRefresh(WayBillFragment.this).setVisibility(View.GONE);
                        }
                        // The normal current-waybill layout is used unless the map entity's
                        // highlight flag is 2 or the short tab is active; either of those switches
                        // to the short layout with the drag image shown.
                        if ((getDetailMapEntity(WayBillFragment.this) == null || getDetailMapEntity(WayBillFragment.this).getHighlightFlag() != 2) && !isAutoSubmit(WayBillFragment.this)) {
                            dispatchModifyType(WayBillFragment.this, 0);
                            getDragImage(WayBillFragment.this).setVisibility(View.GONE);
                            applyOrderLists(WayBillFragment.this, currentOrders, showAll);
                        } else {
                            dispatchModifyType(WayBillFragment.this, 1);
                            setBusy(WayBillFragment.this, false);
                            setHighlightVisible(WayBillFragment.this, true);
                            getDragImage(WayBillFragment.this).setVisibility(View.VISIBLE);
                            // The short layout binds page 1 without the show-all flag.
                            applyPagedOrderLists(WayBillFragment.this, currentOrders, false, 1);
                        }
                    } else if ("403".equals(code)) {
                        JSONObject message = response.getJSONObject("message");
                        String subCode = message.getString("subCode");
                        if (subCode != null && "TOKEN:OTHER_DEVICE".equals(subCode)) {
                            setShowingAgreement(WayBillFragment.this, true);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 1);
                        } else {
                            ToastUtil.showMessage("token 失效", WayBillFragment.this.context);
                            LogoutUtil.jumpLogin(WayBillFragment.this.getActivity(), 0);
                        }
                    } else {
                        ToastUtil.showMessage(response.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception exception) {
                    // A parse failure, including an empty order list, also shows the offline
                    // sheet.
                    showOffline(WayBillFragment.this);
                }
            }
        });
    }

    static ImageDialog getConfirmDialog(WayBillFragment fragment) {
        return fragment.confirmDialog;
    }

    static void setWayBillDetailMap(WayBillFragment fragment, WayBillDetailMapEntity entity) {
        fragment.wayBillDetailMap = entity;
    }

    static void accessShowCancelConfirm(WayBillFragment fragment, String message) {
        fragment.showCancelConfirm(message);
    }

    /**
     * Starts the agreement step before taking an order. A waybill with a business name opens the
     * service agreement popup with the driver's details; any other waybill checks income
     * information first.
     */
    private void showContract(WayBillDetailEntity waybill) {
        if (waybill == null) {
            return;
        }
        // Both order popups are closed first so the agreement popup is not stacked on top of them.
        if (confirmDialog3 != null && confirmDialog3.isShowing()) {
            confirmDialog3.dismiss();
        }
        if (bottomDialog2 != null && bottomDialog2.isShowing()) {
            bottomDialog2.dismiss();
        }
        if (!TextUtils.isEmpty(waybill.getBusiName())) {
            ContractUserInfo userInfo = new ContractUserInfo();
            userInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
            userInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
            userInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());
            ContractOrderInfo orderInfo = new ContractOrderInfo();
            // The billing party reads as the shipper's company name followed by its phone number
            // in parentheses.
            orderInfo.setBillingParty(waybill.getShipperCname() + " (" + waybill.getShipperTel() + ")");
            openContractPopup(userInfo, orderInfo);
        } else {
            loadIncomeInfo();
        }
    }

    /**
     * Shows the transit time while the order is waiting or awaiting pickup, and the expected
     * arrival time once loaded. A null shunt extension returns before visibility is touched, so
     * the view keeps whatever state it had.
     */
    private void showTransitTime(WayBillDetailEntity waybill) {
        OrderShuntExtendBean shuntExtend = waybill.getOrderShuntExtend();
        if (shuntExtend == null) {
            return;
        }
        Double transTime = shuntExtend.getTransTime();
        // A null, zero or negative transit time hides the line.
        if (transTime == null || transTime <= 0) {
            transitTimeText.setVisibility(View.GONE);
            return;
        }
        transitTimeText.setVisibility(View.VISIBLE);
        if ("1".equals(status) || "2".equals(status)) {
            transitTimeText.setText(String.format(getResources().getString(R.string.transit_time_format), String.valueOf(transTime)));
        } else if ("3".equals(status)) {
            // transTime is in hours: a take time T with transTime 2.5 gives T + 2.5 × 3,600,000 =
            // T + 9,000,000 ms.
            long arrivalTime = (long) (waybill.getTakeTime() + transTime * 60 * 60 * 1000);
            transitTimeText.setText(String.format(getResources().getString(R.string.arrival_time_format), TimeUtils.getDotTimeStr(arrivalTime)));
        } else {
            transitTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Records the actual pickup (timeType 1) or unload (any other value) time for orderId2 and
     * marks it as recorded once the server confirms.
     */
    private void saveActualTime(final long timestamp, final int timeType) {
        // The formatted time is computed once so the request and the success toast show the same
        // text.
        final String dateTime = TimeUtils.getTimeResult(timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId2);
        if (1 == timeType) {
            params.put("timeType", "takegoods");
        } else {
            params.put("timeType", "unloadgoods");
        }
        params.put("realTime", dateTime);
        Gson gson = new Gson();
        ApiRequests.postJson("/api/driver/order/v1.0/save_time", this.spUtils.getString(MyContents.ACCESSTOKEN, ""),
                this.spUtils.getString(MyContents.DEVICEID, ""), gson.toJson(params), new LoadingResponseHandler(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (isActivityGone(WayBillFragment.this)) {
                            return;
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject response = new JSONObject(content);
                            String code = response.getString("code");
                            if (code.equals("200")) {
                                boolean saveSuccess = response.getBoolean("entity");
                                // Nothing is marked when the server answers 200 with an entity of
                                // false.
                                if (saveSuccess) {
                                    if (1 == timeType) {
                                        ToastUtil.showShortToast(String.format("您已记录实际提货时间-%s", dateTime));
                                        markTakeTimeRecorded(WayBillFragment.this, true);
                                    } else {
                                        ToastUtil.showShortToast(String.format("您已记录实际卸货时间-%s", dateTime));
                                        markUnloadTimeRecorded(WayBillFragment.this, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                        }
                    }
                });
    }

    /**
     * Returns orderId2, the id of the bound waybill, not the orderId field.
     */
    static String getOrderId(WayBillFragment fragment) {
        return fragment.orderId2;
    }

    static void accessReloadOrders(WayBillFragment fragment) {
        fragment.reloadOrders();
    }

    static void showOffline(WayBillFragment fragment) {
        fragment.showConfirmSheet();
    }

    /**
     * Loads the contracting company. showChoice picks which popup is dismissed on success, and
     * applyCompany receives the same flag.
     */
    private void loadContractInfo(final boolean showChoice) {
        Map<String, String> params = new HashMap<>();
        ApiRequests.getRequest("driver/trans_contract/get_information", spUtils.getString(MyContents.ACCESSTOKEN, ""), spUtils.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                CompanyResult response = new Gson().fromJson(content, CompanyResult.class);
                // An unparseable reply is dropped without any message.
                if (response == null) {
                    return;
                }
                if (response.getCode() == 200) {
                    if (showChoice) {
                        if (getChoiceDialog(WayBillFragment.this) != null) {
                            getChoiceDialog(WayBillFragment.this).dismiss();
                        }
                    } else {
                        if (getCompanyDialog(WayBillFragment.this) != null) {
                            getCompanyDialog(WayBillFragment.this).dismissDialog();
                        }
                    }
                    CompanyEntity entity = response.getEntity();
                    if (entity != null) {
                        applyCompany(WayBillFragment.this, entity, showChoice);
                    }
                }
            }
        });
    }

    /**
     * Type 1 is the short-order mode: it sets autoSubmit and shows the drag button. Any other type
     * clears autoSubmit and hides the button.
     */
    private void updateDragVisibility(int dispatchType) {
        if (dispatchType == 1) {
            autoSubmit = true;
            if (dragImage.getVisibility() == View.GONE) {
                dragImage.setVisibility(View.VISIBLE);
            }
        } else {
            autoSubmit = false;
            if (dragImage.getVisibility() == View.VISIBLE) {
                dragImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the four proof rows (take track, take documents, unload track, unload documents) from
     * the waybill's check flags; a null flag is drawn like false.
     */
    private void updateCheckIndicators(WayBillDetailEntity waybill) {
        autoFlag = waybill.getTakeGoodsTrackCheck();
        isSelected = waybill.getTakeGoodsDocCheck();
        canTakeOrder = waybill.getUnloadGoodsDocCheck();
        canFinish = waybill.getUnloadGoodsTrackCheck();
        Boolean unloadDocChecked = waybill.getTrackCheck();
        waybill.getTakeGoodsTimeCheck();
        waybill.getUnloadGoodsTimeCheck();
        lastLocationTime = waybill.getOrderTime();
        // Plan creation time is refreshed for every type except 2.
        if (waybill.getType() != 2) {
            planCreateTime = waybill.getPlanCreateTime();
        }
        // 提货轨迹
        if (autoFlag == null) {
            addressText2.setTextColor(getResources().getColor(R.color.driver_color_999999));
            ivArrow.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
        } else {
            if (autoFlag) {
                addressText2.setTextColor(getResources().getColor(R.color.driver_color_000000));
                ivArrow.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                addressText2.setTextColor(getResources().getColor(R.color.driver_color_999999));
                ivArrow.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }
        // 提货单据
        if (isSelected == null) {
            priceText2.setTextColor(getResources().getColor(R.color.driver_color_999999));
            distanceView.setTextColor(getResources().getColor(R.color.driver_color_999999));
            ivPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            driverImageView.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            distanceView.setText(getResources().getString(R.string.doc_not_uploaded));
        } else {
            distanceView.setTextColor(getResources().getColor(R.color.driver_color_000000));
            driverImageView.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            distanceView.setText(getResources().getString(R.string.doc_uploaded));
            if (isSelected) {
                priceText2.setTextColor(getResources().getColor(R.color.driver_color_000000));
                ivPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                priceText2.setTextColor(getResources().getColor(R.color.driver_color_999999));
                ivPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }
        // 卸货轨迹
        if (canFinish == null) {
            priceLabel.setTextColor(getResources().getColor(R.color.driver_color_999999));
            ivStatusOne.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
        } else {
            if (canFinish) {
                priceLabel.setTextColor(getResources().getColor(R.color.driver_color_000000));
                ivStatusOne.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                priceLabel.setTextColor(getResources().getColor(R.color.driver_color_999999));
                ivStatusOne.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }
        // 卸货单据
        if (canTakeOrder == null) {
            moneyText.setTextColor(getResources().getColor(R.color.driver_color_999999));
            ivStatusTwo.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
        } else {
            // When an unload document check is present, distanceView and driverImageView are
            // redrawn from the general track check, replacing what the take-document block drew.
            distanceView.setText(getResources().getString(R.string.doc_not_uploaded));
            if (unloadDocChecked != null && unloadDocChecked) {
                distanceView.setTextColor(getResources().getColor(R.color.driver_color_000000));
                driverImageView.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                distanceView.setTextColor(getResources().getColor(R.color.driver_color_999999));
                driverImageView.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
            if (canTakeOrder) {
                moneyText.setTextColor(getResources().getColor(R.color.driver_color_000000));
                ivStatusTwo.setBackground(getResources().getDrawable(R.mipmap.ic_doc_checked));
            } else {
                moneyText.setTextColor(getResources().getColor(R.color.driver_color_999999));
                ivStatusTwo.setBackground(getResources().getDrawable(R.mipmap.ic_doc_unchecked));
            }
        }
    }

    static String getVehicleNo(WayBillFragment fragment) {
        return fragment.vehicleNo;
    }

    static void accessCheckArrival(WayBillFragment fragment) {
        fragment.checkArrival();
    }

    static void accessShowDepositDialog(WayBillFragment fragment, String message) {
        fragment.showDepositDialog(message);
    }

    /**
     * Builds one tab entry per status text with the first one checked, then redraws the tab strip.
     * Each call appends another full set because tabEntities is not cleared first.
     */
    private void initTabs() {
        for (int index = 0; index < statusTexts.length; index++) {
            TabEntity entity = new TabEntity();
            entity.setChecked(index == 0);
            entity.setPos(index);
            entity.setTitle(statusTexts[index]);
            tabEntities.add(entity);
        }
        tabAdapter.setData(tabEntities);
        tabAdapter.notifyDataSetChanged();
        recordEvent(null, UmengUtil.CLICK_TAB_NORMAL_ORDER);
    }

    /**
     * Shows the load and unload addresses, removing the detail part when the waybill hides
     * addresses. For example, a full address "P City R Road 8" with detail "R Road 8" shows as "P
     * City ".
     */
    private void refreshAddresses(WayBillDetailEntity waybill) {
        if (waybill.isAddrHide()) {
            try {
                counterText.setText(waybill.getLoadAddr().replace(waybill.getLoadDetail(), ""));
            } catch (Exception exception) {
                counterText.setText(waybill.getLoadAddr());
            }
            try {
                tvTen.setText(waybill.getUnloadAddr().replace(waybill.getUnloadDetail(), ""));
            } catch (Exception exception) {
                tvTen.setText(waybill.getUnloadAddr());
            }
        } else {
            counterText.setText(waybill.getLoadAddr());
            tvTen.setText(waybill.getUnloadAddr());
        }
        refreshAddressViews();
    }

    private String carrierType;
    private TextView plateText;
    private String unloadCounty;
    private double distance;
    private float progress;
    private TextView errorText;
    private String carPlateColor;
    private TextView amountText;
    private TextView planText;
    private String fleetTel;
    private boolean isAutoRefresh;
    private InfoCompletePopup licenseDialog;
    private String fleetName;
    private int orderType;
    private LinearLayout tipLayout;
    private RelativeLayout headerLayout;
    private String unloadContactName;
    private String planType;
    private String shipperTel;
    private boolean hasPlanInfo = false;

    // 清空本地保存的用户信息
    private void clearUserInfo() {
        // Every field is overwritten with an empty string, including both tokens, so later
        // requests read empty credentials.
        RequestManager.putString(MyContents.ID, "");
        RequestManager.putString(MyContents.NAME, "");
        RequestManager.putString(MyContents.TELEPHONE, "");
        RequestManager.putString(MyContents.IDCARD, "");
        RequestManager.putString(MyContents.SEX, "");
        RequestManager.putString(MyContents.NATION, "");
        RequestManager.putString(MyContents.REALSTATUS, "");
        RequestManager.putString(MyContents.VERIFYSTATUS, "");
        RequestManager.putString(MyContents.LICENSEIMG, "");
        RequestManager.putString(MyContents.FONTCARDIMG, "");
        RequestManager.putString(MyContents.RESCARDIMG, "");
        RequestManager.putString(MyContents.ACCESSTOKEN, "");
        RequestManager.putString(MyContents.REFRESHTOKEN, "");
    }

    static String getPlanType(WayBillFragment fragment) {
        return fragment.planType;
    }

    static void callLoadOrders(WayBillFragment fragment, boolean refresh) {
        fragment.loadOrders(refresh);
    }

    static void callShowApproveDialog(WayBillFragment fragment, CheckOrderApproveEntity entity) {
        fragment.showApproveDialog(entity);
    }

    /**
     * On the first load, or during an automatic refresh, only the vehicle state is refreshed.
     * Otherwise it asks for vehicle entry and, for a waybill waiting to be taken, starts the
     * status check.
     */
    private void openOrderSwitch() {
        if (!firstLoad && !isAutoRefresh) {
            requestGetInCar();
            WayBillDetailEntity entity = waybillDetail;
            if (entity != null && "1".equals(entity.getStatus())) {
                startStatusCheck();
            }
        } else {
            refreshVehicleState(true);
        }
    }

    /**
     * Stores the waybill, hides the content and tip views, and binds the order info, status and
     * addresses in that order.
     */
    private void setWayBillDetail(WayBillDetailEntity entity, boolean isAuthorized) {
        waybillDetail = entity;
        contentLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        bindOrderInfo(entity);
        bindOrderStatus(entity, isAuthorized);
        bindOrderAddress(entity);
    }

    /**
     * Verification status 2 opens the vehicle list (request 180) for this order; every other
     * status goes to vehicle selection. Automatic refresh is turned off first in both cases.
     */
    private void openVehicleBind(int verifyStatus) {
        isAutoRefresh = false;
        if (verifyStatus == 2) {
            Intent intents = new Intent(context, VehicleListActivity.class);
            intents.putExtra("backname", "接单");
            intents.putExtra("from", "wb");
            intents.putExtra("orderId", orderId);
            startActivityForResult(intents, 180);
        }else {
            startVehicleSelect();
        }
    }

    static String getCarrierType(WayBillFragment fragment) {
        return fragment.carrierType;
    }

    static void callRequestOrderInfo(WayBillFragment fragment) {
        fragment.requestOrderInfo();
    }

    static void callShowLocationDialog(WayBillFragment fragment) {
        fragment.showLocationDialog();
    }

    /**
     * Runs only while the countdown bar is visible: it hides the bar and drops queued 103 ticks.
     * When the bar is already hidden, queued ticks are left as they are.
     */
    private void cancelPendingRequests() {
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            bottomBarLayout.setVisibility(View.GONE);
            handler.removeMessages(103);
        }
    }

    /**
     * Checks only the tab whose position equals position and redraws; a position matching no tab
     * leaves every tab unchecked.
     */
    private void selectTab(int position) {
        for (TabEntity tab : tabEntities) {
            tab.setChecked(tab.getPos() == position);
        }
        tabAdapter.notifyDataSetChanged();
    }

    static AbnormalInfoEntity getAbnormalInfo(WayBillFragment fragment) {
        return fragment.abnormalInfo;
    }

    static ConfirmDialog3 getPermissionDialog(WayBillFragment fragment) {
        return fragment.permissionDialog;
    }

    static void callRequestContinueOrder(WayBillFragment fragment) {
        fragment.requestContinueOrder();
    }

    static void callShowContractDialog(WayBillFragment fragment, ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
        fragment.showContractDialog(userInfo, orderInfo);
    }

    /**
     * The reason string is not read; the trajectory is always saved with status 1.
     */
    private void saveArrivedTrajectory(String reason) {
        saveTrajectoryInfo(1);
    }

    /**
     * Writes the single stored trajectory record: the first saved entry is reused and overwritten
     * when present, otherwise a new one is created.
     */
    private void saveTrajectoryInfo(int status) {
        List<TrajectoryEntity> saveTrajectories = TrajectoryInfoUtil.getTrajectoryInfo();
        TrajectoryEntity saveTrajectory;
        if (saveTrajectories != null && saveTrajectories.size() > 0) {
            saveTrajectory = saveTrajectories.get(0);
        } else {
            saveTrajectory = new TrajectoryEntity();
        }
        saveTrajectory.setOrderId(this.orderId2);
        saveTrajectory.setOrderNo(this.orderNo);
        // The vehicle fields fall back to empty strings when no waybill is bound.
        saveTrajectory.setVehicleId(waybillDetail != null ? waybillDetail.getVehicleId() : "");
        saveTrajectory.setVehicleNo(waybillDetail != null ? waybillDetail.getVehicleNo() : "");
        saveTrajectory.setBillingCid(this.billingCid);
        saveTrajectory.setStatus(status);
        saveTrajectory.setLoadCounty(loadCounty);
        saveTrajectory.setUnloadCounty(unloadCounty);
        saveTrajectory.setLoadLon(loadLon);
        saveTrajectory.setUnloadLon(unloadLon);
        saveTrajectory.setLoadLat(loadLat);
        saveTrajectory.setUnloadLat(unloadLat);
        saveTrajectory.setLoadAddr(loadAddr);
        saveTrajectory.setUnloadAddr(unloadAddr);
        TrajectoryInfoUtil.saveTrajectoryInfo(saveTrajectory);
        "保存数据 = ".concat(TrajectoryInfoUtil.getTrajectoryInfo().toString());
    }

    static AbnormalInfoPopup getAbnormalInfoPopup(WayBillFragment fragment) {
        return fragment.abnormalInfoPopup;
    }

    static ZRvRefreshLayout getOrderRefresh(WayBillFragment fragment) {
        return fragment.orderRefresh;
    }

    static void callRequestAbnormalInfo(WayBillFragment fragment) {
        fragment.requestAbnormalInfo();
    }

    static void callShowTipDialog(WayBillFragment fragment, String message) {
        fragment.showTipDialog(message);
    }

    /**
     * Queues one location upload for the order that runs only with a network connection. The work
     * is unique by order number and uses REPLACE, so a second request for the same order replaces
     * the queued one.
     */
    private void scheduleLocationWork(TransitEntity orderInfo) {
        WorkManager manager = WorkManager.getInstance(context);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresCharging(false).build();
        Data data = new Data.Builder().putString("orderId", orderInfo.getId()).build();
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(LocationWorker.class).setConstraints(constraints).setInputData(data).build();
        manager.enqueueUniqueWork(orderInfo.getOrderNo(), ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Binds the short-haul list. A non-empty list restarts the 5-second loop, starts locating and
     * binds the first order. An empty list clears transit records and stops reporting. A null list
     * changes nothing.
     */
    private void showOrderLists(final OrderLists lists, boolean isAuthorized, int notifyId) {
        if (lists != null) {

            actionLayout.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            emptyHintText2.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            List<WayBillDetailEntity> billDetails = lists.getShortMulti();

            if (billDetails != null && billDetails.size() > 0) {
                //存在订单
                handler.removeMessages(101);
                // Removing before sending keeps exactly one 101 message queued, whatever was
                // pending before.
                handler.sendEmptyMessageDelayed(101, 5000);

                startLocating(2, false);
                // Only the first short order is shown even when there are several.
                waybillDetail = billDetails.get(0);
                orderId = waybillDetail.getId();
                loadPlanDetail(waybillDetail.getPlanId());
                // The map entity must be loaded, since its counts and latest-notice fields go
                // straight into the 7-argument bindWayBill.
                bindWayBill(waybillDetail, wayBillDetailMap.getFinishedShortCount(),
                        wayBillDetailMap.getNewOrderNo(), wayBillDetailMap.getNewStatus(),
                        wayBillDetailMap.getNewTime(), isAuthorized, notifyId);
            } else {
                TransitInfoUtil.clearTransitInfo();
                if (LocationReportManager.getInstance().isReporting(context)) {
                    LocationReportManager.getInstance().stopReporting(context);
                }
                waybillDetail = null;
                bottomLayout.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    static String getCarPlateColor(WayBillFragment fragment) {
        return fragment.carPlateColor;
    }

    static WayBillDetail getWayBillDetail(WayBillFragment fragment) {
        return fragment.wayBillDetail;
    }

    static void callRequestDispatch(WayBillFragment fragment, boolean isReceiving, int isAutoBtn) {
        fragment.requestDispatch(isReceiving, isAutoBtn);
    }

    static void callShowAbnormalDialog(WayBillFragment fragment) {
        fragment.showAbnormalDialog();
    }

    /**
     * Asks the server to take the vehicle out for the bound plan. When no waybill is bound, planId
     * stays null and is sent as null.
     */
    private void bindVehicle(final String vehicleId) {
        String planId = null;
        if (waybillDetail != null) {
            // getPlanId is formatted with %d, so the plan id travels as decimal text.
            planId = String.format("%d", waybillDetail.getPlanId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("vehicleId", vehicleId);
        params.put("planId", planId);
        String url = "/api/driver/order/v1.0/get_out_car";
        String json = new Gson().toJson(params);
        ApiRequests.postJson(url, RequestManager.getString(MyContents.ACCESSTOKEN, ""), RequestManager.getString(MyContents.DEVICEID, ""), json, new LoadingResponseHandler(context, "请求绑卡") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (WayBillFragment.isActivityGone(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        boolean entity = obj.getBoolean("entity");
                        // A true entity restarts the loop, turns automatic loading off, restores
                        // the default drag image and reloads the short tab.
                        if (entity) {
                            WayBillFragment.getHandler(WayBillFragment.this).removeMessages(101);
                            WayBillFragment.getHandler(WayBillFragment.this).sendEmptyMessageDelayed(101, 5000);

                            WayBillFragment.setOrderAutoLoad(WayBillFragment.this, false);
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(R.mipmap.ic_drag_waybill_default);
                            WayBillFragment.refreshSwitchState(WayBillFragment.this, 1, false, 1);
                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    /**
     * Confirms leaving the waybill. The right button calls requestDispatch(false, 2), which checks
     * location permission and GPS and, when both are fine, refreshes the waybill.
     */
    private void showExitDialog() {
        final MessageDialog dialog2 = new MessageDialog(context);
        dialog2.setDesc(getResources().getString(R.string.exit_waybill_desc)).setRightButtonText(getResources().getString(R.string.exit_dialog_confirm)).setLeftButtonText(getResources().getString(R.string.exit_dialog_cancel)).setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {

                dialog2.dismiss();
                ToastUtil.showShortToast(WayBillFragment.this.getResources().getString(R.string.exit_cancelled));
            }

            @Override
            public void onRightClick() {

                dialog2.dismiss();
                WayBillFragment.callRequestDispatch(WayBillFragment.this, false, 2);
            }
        }).show();
    }

    static String getFleetTel(WayBillFragment fragment) {
        return fragment.fleetTel;
    }

    static RelativeLayout getHeaderLayout(WayBillFragment fragment) {
        return fragment.headerLayout;
    }

    static void callRequestPlanInfo(WayBillFragment fragment) {
        fragment.requestPlanInfo();
    }

    static void callShowAgreementDialog(WayBillFragment fragment) {
        fragment.showAgreementDialog();
    }

    /**
     * Asks the server to put the vehicle in. When it agrees, the active drag image is shown and
     * automatic loading is turned on only if no short-order entity is loaded yet.
     */
    private void requestGetInCar() {
        HashMap<String, Object> param = new HashMap<>();
        String url = "/api/driver/order/v1.0/get_in_car";
        ApiRequests.postJson(url, RequestManager.getString(MyContents.ACCESSTOKEN, ""), RequestManager.getString(MyContents.DEVICEID, ""), new Gson().toJson(param), new LoadingResponseHandler(context, "请求绑卡") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (WayBillFragment.isActivityGone(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.getString("code").equals("200")) {
                        if (obj.getBoolean("entity")) {
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(R.mipmap.ic_drag_waybill);

                            // With an order already loaded, the page switches to refreshing and
                            // waiting and automatic loading stays off.
                            if (WayBillFragment.getWaybillEntity(WayBillFragment.this) != null) {
                                WayBillFragment.setRefreshing2(WayBillFragment.this, true);
                                WayBillFragment.setOrderAutoLoad(WayBillFragment.this, false);
                                WayBillFragment.setWaiting(WayBillFragment.this, true);
                            } else {
                                WayBillFragment.setOrderAutoLoad(WayBillFragment.this, true);
                            }
                            WayBillFragment.refreshSwitchState(WayBillFragment.this, 1, false, 1);
                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    /**
     * 未认证时，出提示弹窗
     */
    private void showAuthDialog() {
        final ConfirmDialog4 dialog = new ConfirmDialog4(context);
        dialog.setTitle(this.getResources().getString(R.string.auth_required_title))
                .setMessage(this.getResources().getString(R.string.auth_required_message))
                .setConfirmText(this.getResources().getString(R.string.cancel))
                .setCancelText(this.getResources().getString(R.string.go_auth))
                .setListener(new ConfirmDialog4.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                        // The confirm button carries the cancel label and the cancel button
                        // carries the go-verify label, so onCancel is the handler that opens
                        // DriverAuthActivity.
                        dialog.dismiss();
                        WayBillFragment.this.startActivity(new Intent(WayBillFragment.this.context, DriverAuthActivity.class));


                    }
                }).show();

    }

    static SignTransportAgreementDialog getAgreementDialog(WayBillFragment fragment) {
        return fragment.agreementDialog;
    }

    static String getVehicleId(WayBillFragment fragment) {
        return fragment.vehicleId;
    }

    static void callRequestVehicleInfo(WayBillFragment fragment) {
        fragment.requestVehicleInfo();
    }

    static void callUpdateDragProgress(WayBillFragment fragment, float value) {
        fragment.updateDragProgress(value);
    }

    /**
     * 请求车辆状态
     */
    private void requestCarStatus(final boolean status) {
        HashMap<String, String> param = new HashMap<>();
        String url = "/api/driver/order/v1.0/get_car_status";
        ApiRequests.getRequest(url, RequestManager.getString(MyContents.ACCESSTOKEN, ""), RequestManager.getString(MyContents.DEVICEID, ""), param, new LoadingResponseHandler(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (WayBillFragment.isActivityGone(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {

                        if ("2".equals(obj.getString("entity"))) {
                            if (status) {
                                WayBillFragment.refreshModifyState(WayBillFragment.this);
                            } else {
                                WayBillFragment.setOrderAutoLoad(WayBillFragment.this, true);
                                WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(R.mipmap.ic_drag_waybill);
                            }
                        } else {
                            WayBillFragment.setOrderAutoLoad(WayBillFragment.this, false);
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(R.mipmap.ic_drag_waybill_default);
                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
                }
            }
        });
    }

    // 联系人弹窗：装卸货地联系人、车队、调车联系人及客服电话
    private void showContactDialog() {
        final MenuPopup dialog = new MenuPopup(getContext());
        dialog.setLoadContact(loadContactName + "(装货地联系人)");
        dialog.setUnloadContact(unloadContactName + "(卸货地联系人)");
        // The fleet contact appears only for carrier type "2" and only when the waybill does not
        // hide phone numbers.
        if ("2".equals(carrierType)) {
            WayBillDetailEntity entity = waybillDetail;
            if (entity != null && !entity.isHideTel()) {
                dialog.setFleetContact(fleetName + "(车队)");
            }
        }
        String dispatchTel;
        // Dispatch contacts exist only for types 3 and 7; for every other type the dispatch phone
        // stays null and that menu action does nothing.
        if (waybillDetail.getType() != 3 && waybillDetail.getType() != 7) {
            dispatchTel = null;
        } else {
            String dispatchContactsUname = waybillDetail.getDispatchContactsUname();
            dispatchTel = waybillDetail.getDispatchContactsTel();
            if (waybillDetail.getType() == 7) {
                if (!TextUtils.isEmpty(dispatchContactsUname)) {
                    dialog.setDispatchContact(dispatchContactsUname + "(远捷联系人)");
                }
            } else {
                // For type 3, a missing contact name or phone switches both to the dispatch user's
                // name and phone, so name and phone come from the same source.
                if (TextUtils.isEmpty(dispatchContactsUname) || TextUtils.isEmpty(dispatchTel)) {
                    dispatchContactsUname = waybillDetail.getDispatchUname();
                    dispatchTel = waybillDetail.getDispatchTel();
                }
                if (!TextUtils.isEmpty(dispatchContactsUname)) {
                    dialog.setDispatchContact(dispatchContactsUname + "(调车联系人)");
                }
            }
        }
        // Type 6 orders hide the platform hotline entry.
        if (waybillDetail.getType() == 6) {
            dialog.hidePlatformContact();
        }
        // Copied into a final local so the listener calls the number chosen at build time.
        final String phone = dispatchTel;
        dialog.setListener(new MenuPopup.OnContactClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onCallLoadContact() {
                dialog.dismiss();
                Utils.callPhone(WayBillFragment.getLoadContactTel(WayBillFragment.this), WayBillFragment.this.getContext());
            }

            @Override
            public void onCallHotline() {
                dialog.dismiss();
                Utils.callPhone("4001230000", WayBillFragment.this.getContext());
            }

            @Override
            public void onCallUnloadContact() {
                dialog.dismiss();
                Utils.callPhone(WayBillFragment.getUnloadContactTel(WayBillFragment.this), WayBillFragment.this.getContext());
            }

            @Override
            public void onCallFleet() {
                dialog.dismiss();
                // The fleet entry calls the fleet phone for carrier type "2" and the shipper phone
                // otherwise, matching how the entry was labelled.
                if ("2".equals(WayBillFragment.getCarrierType(WayBillFragment.this))) {
                    Utils.callPhone(WayBillFragment.getFleetTel(WayBillFragment.this), WayBillFragment.this.getContext());
                } else {
                    Utils.callPhone(WayBillFragment.getShipperTel(WayBillFragment.this), WayBillFragment.this.getContext());
                }
            }

            @Override
            public void onCallDispatch() {
                dialog.dismiss();
                if (!TextUtils.isEmpty(phone)) {
                    Utils.callPhone(phone, WayBillFragment.this.getContext());
                }
            }
        });
        dialog.showBottom();
    }

    static CheckboxDialog getCheckboxDialog(WayBillFragment fragment) {
        return fragment.checkboxDialog;
    }

    static String getShipperTel(WayBillFragment fragment) {
        return fragment.shipperTel;
    }

    static void callRequestDriverInfo(WayBillFragment fragment) {
        fragment.requestDriverInfo();
    }

    static void callShowTitleDescDialog(WayBillFragment fragment) {
        fragment.showTitleDescDialog();
    }

    // 毫秒转为“X分Y秒”
    private String formatDuration(long millis) {
        // Whole seconds only: 125,000 ms gives "2分5秒" and 59,999 ms gives "0分59秒".
        long seconds = millis / 1000L;
        return seconds / 60L + "分" + seconds % 60L + "秒";
    }

    /**
     * Explains why the camera and storage permissions are needed, then requests them with code
     * 8000; a full grant under that code opens the scanner. A null list shows nothing.
     */
    private void requestPermissions(List<String> requestList) {
        if (requestList == null) {
            return;
        }

        final ConfirmDialog3 dialog = new ConfirmDialog3(context);

        dialog.setTitle(this.getResources().getString(R.string.permission_request_title))
                .setDesc(this.getResources().getString(R.string.permission_camera_desc))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {

                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {

                        dialog.dismiss();
                        // toArray with a presized array copies the list into the String[] that
                        // requestPermissions needs.
                        String[] permissions = requestList.toArray(new String[requestList.size()]);
                        ActivityCompat.requestPermissions(WayBillFragment.this.getActivity(), permissions, 8000);
                    }
                });
        dialog.show();

    }

    static ConstraintLayout getContentLayout2(WayBillFragment fragment) {
        return fragment.contentLayout2;
    }

    static TitleDescDialog getTitleDescDialog(WayBillFragment fragment) {
        return fragment.titleDescDialog;
    }

    static void callRequestWayBillDetail(WayBillFragment fragment) {
        fragment.requestWayBillDetail();
    }

    static void callShowCheckboxDialog(WayBillFragment fragment) {
        fragment.showCheckboxDialog();
    }

    private ConstraintLayout deductLayout;
    private TextView plateNoText;
    private int selectedPosition;
    private String plateNo;
    private TextView loadAddressText;
    private TextView signTipText;
    private String tempVehicleId;
    private TextView unloadAddressText;
    private String unloadAddress;
    private TextView goodsNameText;
    private String goodsName;
    private TextView freightText;
    private TextView orderTimeText;
    private long lastRefreshTime;
    private TextView shipperText;
    private TextView emptyTipText;
    private TextView weightText;
    private boolean needRefresh;
    private CheckboxDialog batteryDialog;
    private Long waybillId;
    private String planNo;
    private LinearLayout continueLayout;
    private WayBillDetailPopup wayBillDetailPopup;
    private RelativeLayout titleLayout;
    private TextView noticeText;
    private TextView waitCountText;
    private TextView titleText;
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> planDeductCall;
    private ConstraintLayout planLayout;
    private ContractAgreementPopup contractAgreementPopup;
    private String contractPath;
    private double depositAmount;

    /**
     * Checks the driver's vehicle status. Status 8 or 9 passes the temporary-license flag, vehicle
     * id and binding id on to applyOrderStatus; any other status closes the audit dialog if it is
     * showing.
     */
    private void checkVehicleStatus() {
        HashMap params = new HashMap<>();
        ApiRequests.getRequest("driver/v1.0/check_vehicle_status", requestManager.getString(MyContents.ACCESSTOKEN, ""), requestManager.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "请求中。。。") {
            public void onSuccess(String response) {
                super.onSuccess(response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        // A null entity means there is nothing to act on and no dialog is touched.
                        if (!jsonObject.isNull("entity")) {
                            JSONObject entity = jsonObject.getJSONObject("entity");
                            int status = entity.getInt("status");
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
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.context);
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


    /**
     * Bottom popup with a cancel action; cancelling is allowed only within five minutes of the
     * order time.
     */
    private void openOrderDetail() {
        TextPopup popup = new TextPopup(context);
        popup.setCancelText(getString(R.string.popup_cancel_text)).setCancelTextColor(getResources().getColor(R.color.driver_color_008edd))
                .setCancelTextSize(16).setConfirmText(getString(R.string.popup_confirm_text)).setConfirmTextColor
                (getResources().getColor(R.color.driver_color_666666))
                .setConfirmTextSize(16).setTitleText(getString(R.string.order_detail_popup_title)).setTitleColor(getResources().getColor(R.color.driver_color_666666))
                .setTitleSize(15).setListener(new TextPopup.TextPopupListener() {
                    @Override
                    public void onTitleClick() {

                    }

                    @Override
                    public void onCancel() {
                        popup.dismiss();
                        if (WayBillFragment.getWayBillDetail2(WayBillFragment.this) == null) {
                            return;
                        }
                        long currentTime = System.currentTimeMillis() - WayBillFragment.getWayBillDetail2(WayBillFragment.this).getOrderTime();
                        // 5 × 60 × 1000 = 300,000 ms: an order placed 4 minutes ago refreshes, one
                        // placed 6 minutes ago shows the timeout toast.
                        if (currentTime < 5 * 60 * 1000) {
                            WayBillFragment.refreshData(WayBillFragment.this);
                        } else {
                            ToastUtil.showShortToast(getResources().getString(R.string.cancel_timeout));
                        }
                    }

                    @Override
                    public void onConfirm() {
                        popup.dismiss();
                    }
                });
        popup.showBottom();
    }


    /**
     * Fetches the deduction details for a plan. Any earlier call still subscribed is dropped
     * first, so only the latest reply reaches applyPlanDeduct.
     */
    private void loadPlanDeduct(long orderId, int planDeductId) {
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
                if (errorData != null) {
                    ToastUtil.showMessage(errorData.getMsg(), context);
                }
                // Errors and login events both pass null, so applyPlanDeduct treats them the same
                // as an empty result.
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
     * Shows the missing-documents popup built from lackOfLicenseInfo, which must be loaded;
     * verification statuses 1, 2 and 3 map to in review, missing and complete, and any other
     * status shows an empty label.
     */
    private void showCertificateDialog(boolean flag) {
        infoCompletePopup = new InfoCompletePopup(getContext());
        String driverStatus = "";
        String vehicleStatus = "";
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

                // The driver branch opens verification with request code 111.
                Intent intent = new Intent(getContext(), DriverAuthActivity.class);
                intent.putExtra("startType", 1);
                intent.putExtra("backname", "接单");
                startActivityForResult(intent, 111);
                WayBillFragment.getLicenseDialog(WayBillFragment.this).dismiss();
            }

            @Override
            public void onSecondAction() {
                Intent intent = null;
                // A temporary license opens the temporary plate screen and a normal one opens
                // vehicle detail, both with request code 1800.
                if (WayBillFragment.getLackOfLicenseInfo(WayBillFragment.this).isTempLicense()) {
                    intent = new Intent(context, TempVehicleNumActivity.class);
                    intent.putExtra("id", WayBillFragment.getTempVehicleId(WayBillFragment.this));
                    intent.putExtra("origin", "view");
                    intent.putExtra("backname", "我的车辆");
                    startActivityForResult(intent, 1800);
                } else {
                    intent = new Intent(context, VehicleDetailActivity.class);
                    intent.putExtra("verifyStatus", 7);
                    intent.putExtra("id", WayBillFragment.getPlateNo(WayBillFragment.this));
                    intent.putExtra("backname", "接单");
                    startActivityForResult(intent, 1800);
                }

                WayBillFragment.getLicenseDialog(WayBillFragment.this).dismiss();
            }

            @Override
            public void onClose() {
                // Closing the popup still submits the lack status together with the caller's flag.
                reportEvent(null, UmengUtil.CLICK_ORDER_CERTIFICATE_MISSING_APPLY);
                WayBillFragment.applyCertificate(WayBillFragment.this, WayBillFragment.getLackOfLicenseInfo(WayBillFragment.this).getLackStatus(), flag);
                if (WayBillFragment.getLicenseDialog(WayBillFragment.this) != null) {
                    WayBillFragment.getLicenseDialog(WayBillFragment.this).dismiss();
                }
            }
        });
        infoCompletePopup.showBottom();
    }

    /**
     * Builds a new agreement popup on every call; the confirm and cancel handlers dismiss it
     * through getChoiceDialog, which returns this same popup.
     */
    private void setNeedSign(boolean flag) {
        contractAgreementPopup = new ContractAgreementPopup(context);
        contractAgreementPopup.setOnClickListener(new ContractAgreementPopup.AgreementListener() {



            @Override
            public void onAgreementClick() {
                WayBillFragment.callApplyPlanState(WayBillFragment.this, true);
            }

            @Override
            public void onConfirm() {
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

    /**
     * Reads how many transport tasks are waiting to be taken; a count above zero shows the waiting
     * bar with the count, and zero hides it.
     */
    private void loadWaitOrderCount() {
        ApiRequests.getRequest("driver/order/v1.0/wait_order_count", requestManager.getString(MyContents.ACCESSTOKEN, ""),
                requestManager.getString(MyContents.DEVICEID, ""), new HashMap<>(), new LoadingResponseHandler(context, "请求中。。。") {



            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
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


    
    /**
     * Loads which licenses are missing for a vehicle. The id must be a number: Long.parseLong
     * throws NumberFormatException before any request, and an empty id returns at once.
     */
    private void loadLackOfLicense(String plateNo, boolean showDialog, boolean openPanel) {

        if (TextUtils.isEmpty(plateNo)) {
            return;
        }
        HashMap map = new HashMap<>();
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
                        WayBillFragment.setLackOfLicenseInfo(WayBillFragment.this, gson.fromJson(entityString, LackOfLicenseInfoBean.class));
                        // Without showDialog the result is only stored. With it, complete
                        // documents either open the order panel or continue the pending flow, and
                        // incomplete ones refresh the signing state.
                        if (showDialog) {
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
                                    // The signing state is refreshed only when the license popup
                                    // is absent or not showing, so the popup is not reopened over
                                    // itself.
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

    /**
     * Opens the transport agreement with the driver's name and id card and the company name and
     * seal; on close, flag true continues to the sign step and false shows the sign dialog.
     */
    private void bindCompany(CompanyEntity entity, boolean flag) {
        DriverInfoBean info = DriverInfoUtil.getDriverInfo();
        ContractUserInfo contractUserInfo = new ContractUserInfo(info.getDriverName(), info.getIdcard());
        ContractCompanyInfo contractCompanyInfo = new ContractCompanyInfo();
        if (entity != null) {
            contractCompanyInfo.setBillingParty(entity.getCompanyName());
            contractCompanyInfo.setSeal(entity.getContractPath());

        }
        TransportAgreementPopup agreementGroupDialog = new TransportAgreementPopup(context, contractUserInfo, contractCompanyInfo);
        agreementGroupDialog.setListener(() -> handleDialogResult(agreementGroupDialog, flag));
        agreementGroupDialog.showBottom();
    }

    // Picks a step size that grows with the magnitude of the value
    private float getStepValue(float value) {
        // Thresholds run from the top down: 150,000 gives 10,000, 2,500 gives 500, and 999 gives
        // 300.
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
        // A NaN value fails every comparison above and is the only input that reaches this return.
        return 1000.0F;
    }

    /**
     * Loads the driver's latest finished order and shows a one-line summary of it when the plan
     * flag is set; otherwise the placeholder is hidden.
     */
    private void loadTipInfo() {
        HashMap params = new HashMap<>();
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
                    if (entity != null && entity.getCode() == 200) {
                        WayBillFragment.setContinueOrder(WayBillFragment.this, entity.getEntity());
                        if (WayBillFragment.getCurrentOrder(WayBillFragment.this) != null) {
                            Boolean planFlag = WayBillFragment.getCurrentOrder(WayBillFragment.this).getPlanFlag();
                            if (planFlag != null && planFlag) {
                                // The summary reads load province - unload province, then goods
                                // name and unloaded capacity, each shown as returned.
                                String loadProvince = WayBillFragment.getCurrentOrder(WayBillFragment.this).getLoadProvince();
                                String unLoadProvince = WayBillFragment.getCurrentOrder(WayBillFragment.this).getUnLoadProvince();

                                String goodsName = WayBillFragment.getCurrentOrder(WayBillFragment.this).getGoodsName();
                                String unloadCapacity = WayBillFragment.getCurrentOrder(WayBillFragment.this).getUnloadCapacity();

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

    /**
     * Loads the required deposit, stores it and shows it between the prefix and currency labels; a
     * null entity leaves the old text in place.
     */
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
                        if (!jsonObject.isNull("entity")) {
                            double entity = jsonObject.getDouble("entity");
                            WayBillFragment.setDepositAmount(WayBillFragment.this, entity);
                            WayBillFragment.getDepositText(WayBillFragment.this).setText(String.format("%s%s%s", getResources().getString(R.string.deposit_prefix),
                                    WayBillFragment.getDepositAmount(WayBillFragment.this), getResources().getString(R.string.yuan)));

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

    /**
     * Battery-optimisation reminder; it returns early while one is already showing, so taps cannot
     * stack dialogs.
     */
    private void showBatteryDialog(String message, String confirmText, String cancelText) {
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
                        // Either button with the box ticked stores the ignore flag that
                        // onEvent(ApplyOrderEvent) reads, so the reminder stops.
                        if (isChecked) {
                            requestManager.putBoolean("ignore_battery_optimizations", true);
                        }
                    }

                    @Override
                    public void onCancel(boolean isChecked) {
                        WayBillFragment.getBatteryDialog(WayBillFragment.this).dismiss();
                        if (isChecked) {
                            requestManager.putBoolean("ignore_battery_optimizations", true);
                        }
                        // onEvent passes the battery confirm label as cancelText, so the button
                        // wired to onCancel is the one that opens settings.
                        startActivity(new Intent(context, SettingActivity.class));

                    }
                });
        batteryDialog.show();
    }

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


    private DateTimePickPopup pickerDialog;
    private OrderShuntExtendBean shuntExtend;
    private TextView goodsNameView;

    private String brokerName2;

    private long deadlineTime;
    private long planTimeB;

    private boolean allowCancel = true;

    private String cargoType2;

    private boolean canSign = false;

    private ConstraintLayout actionLayout2;

    private TitleDescDialog confirmDialog2;
    private long monthMillis;
    private String loadAddress2;

    private String signType;

    private String orderIds;

    private String takeIds;
    private float locationTilt;
    private AuditStatusDialog cancelDialog;
    private TextView priceView;
    private TextView docsLayout;
    private TextView infoText;
    private TextView bottomText;
    private TextView descText;
    private boolean isWayDetail;
    private double remindAmount;

    private boolean isOnRoute = false;

    /**
     * Date-time picker capped at the waybill's latest load time; a choice is passed to updateTimer
     * with true.
     */
    private void openRoute() {
        pickerDialog = new DateTimePickPopup(getContext());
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

    /**
     * Counts unread messages; the pending flag becomes true if any category count is above zero.
     */
    private void loadMessageCount() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        ApiRequests.getRequest("common/message/v1.0/count", appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), paramMap,
                new LoadingResponseHandler(context, "") {
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        if (isActivityGone(WayBillFragment.this)) {
                            return;
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            // Reset to false before scanning, so a reply whose counts are all zero
                            // clears an earlier true.
                            setHasPendingDeduct(WayBillFragment.this, false);
                            MessageList msg = new Gson().fromJson(content, MessageList.class);
                            for (MessageArry arry : msg.getEntity()) {
                                if (arry.getCount() > 0) {
                                    setHasPendingDeduct(WayBillFragment.this, true);
                                    break;
                                }
                            }

                            // The header image follows isLoaded, not the message flag set above.
                            if (isLoaded(WayBillFragment.this)) {
                                getHeaderImage(WayBillFragment.this).setBackgroundResource(R.mipmap.ic_waybill_header_a);
                            } else {
                                getHeaderImage(WayBillFragment.this).setBackgroundResource(R.mipmap.ic_waybill_header_b);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Time picker bounded by startTime and endTime and the plan creation time; the chosen time is
     * saved as pickup when i is 1 and as unload otherwise.
     */
    private void confirmTakeOrder(long startTime, long endTime, int i) {
        final TimePickerPopup dialog2 = new TimePickerPopup(context);
        dialog2.setData(startTime, endTime, planCreateTime, i, false);
        dialog2.setOnClickListener(new TimePickerPopup.TimeSelectListener() {
            @Override
            public void onTimeSelected(long time) {
                dialog2.dismiss();
                saveActualTime(time, i);
            }

            @Override
            public void onCancel() {
                dialog2.dismiss();
            }
        });
        dialog2.showBottom();
    }

    /**
     * Asks whether orders are waiting to be loaded and shows the notice only when the server sets
     * the notify flag.
     */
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

    /**
     * A null createBy is sent as 0.
     */
    private void loadPlanStatus(WayBillDetailEntity entity) {
        if (entity == null) {
            return;
        }
        loadPlanDeduct(entity.getPlanId(), createBy != null ? createBy.intValue() : 0);
    }

    /**
     * Opens charging for an electric vehicle and the refuelling list in every other case,
     * including when no vehicle is bound, the call fails or the reply is not 200.
     */
    private void openRefuelingOrCharging() {
        if (TextUtils.isEmpty(vehicleId2)) {
            startActivity(new Intent(context, RefuelingListActivity.class));
            return;
        }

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
                        startActivity(new Intent(context, RefuelingListActivity.class));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject json2 = new JSONObject(content);
                            String code = json2.getString("code");
                            if (code.equals("200")) {
                                JSONObject json_entity = json2.getJSONObject("entity");
                                if (json_entity != null) {
                                    VehicleEntity vo = new Gson().fromJson(json_entity.toString(), VehicleEntity.class);
                                    if (vo != null) {
                                        String fuel = vo.getFuelType();
                                        // Fuel type "C" opens charging, and the return skips the
                                        // refuelling screen opened at the end.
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
                        // Reached after every other success path, so the driver still gets a
                        // screen.
                        startActivity(new Intent(context, RefuelingListActivity.class));
                    }
                });
    }

    /**
     * Two-button prompt; the right button opens DepositActivity.
     */
    private void showDepositDialog() {
        final MessageDialog dialog = new MessageDialog(context);
        dialog.setDesc(getResources().getString(R.string.waybill_location_tip)).setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.go_pay));
        dialog.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                startActivity(new Intent(context, DepositActivity.class));
            }
        }).show();
    }

    /**
     * Fills the detail fields, then the summary card, then checks licenses quietly. The arguments
     * are passed to showSummaryView by position: the finished count, notice address, pending
     * result code, notice time, authorisation flag and notify id.
     */
    private void bindWayBill(WayBillDetailEntity entity,
                             int listPosition, String loadAddress, int i3, String statusText, boolean visibleAction,
                             int type) {

        fillWayBillDetail(entity);
        showSummaryView(entity, listPosition, loadAddress, i3, statusText, visibleAction, type);

        // The license check runs only when a vehicle is bound, and with no dialog.
        if (entity.getVehicleId() != null) {
            loadLackOfLicense(entity.getVehicleId(), false, false);
        }
    }

    /**
     * Confirmation before the state reset; the right button calls resetState.
     */
    private void showCancelDialog() {
        final MessageDialog dialog2 = new MessageDialog(context);
        dialog2.setDesc(getResources().getString(R.string.waybill_confirm_desc));
        dialog2.setLeftButtonText(getResources().getString(R.string.dialog_think_again));
        dialog2.setRightButtonText(getResources().getString(R.string.dialog_confirm_continue));
        dialog2.setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                dialog2.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog2.dismiss();
                resetState(WayBillFragment.this);
            }
        }).show();
    }

    /**
     * Copies the waybill into the fields the other screens read (ids, coordinates, contacts,
     * times), then draws price, insurance and fuel-card text for the status. It ends by checking
     * location permissions.
     */
    private void fillWayBillDetail(WayBillDetailEntity entity) {
        actionLayout2.setVisibility(View.GONE);
        waybillDetail = entity;

        billingCid = entity.getBillingCid();

        waybillDetail.getVehicleNo();
        // The billing company id is also saved to preferences under TJCODE.
        PreferenceHelper.getInstance().putLong(ConstantsUtil.TJCODE, entity.getBillingCid());
        orderId2 = entity.getId();
        brokerId = entity.getBrokerId();
        orderNo = entity.getOrderNo();
        status = entity.getStatus();
        monthMillis = entity.getStartLoadTime();
        OrderExtendEntity extend = entity.getExtend();
        if (extend != null) {
            createBy = extend.getCreateBy();
        }
        loadAddress2 = entity.getOrigin();

        if (entity.getType() == 1) {
            planCreateTime = entity.getPlanCreateTime();
        }

        shipperCid = entity.getShipperCid();
        vehicleId2 = entity.getVehicleId();
        loadAddr = entity.getLoadAddr();
        loadLat = entity.getLoadLat();
        loadLon = entity.getLoadLon();
        unloadAddr = entity.getUnloadAddr();
        unloadLat = entity.getUnloadLat();
        unloadLon = entity.getUnloadLon();
        // count holds the waybill type; later checks read 2 as hiding the plan remainder and 3 as
        // possibly settling per vehicle.
        count = entity.getType();

        int oilMode = entity.getOilcardMode();
        String oilcardRatio = entity.getOidcardRatio();

        loadContactName = entity.getLoadContacts();
        // carrierName holds the load contact's phone and cargoType holds the unload contact's
        // phone; the contact accessors read these fields.
        carrierName = entity.getLoadContactsTel();
        unloadContactName = entity.getUnloadContacts();
        cargoType = entity.getUnloadContactsTel();
        shipperTel = entity.getShipperTel();

        // The goods weight unit is turned into its label through the hwzldwdm dictionary and
        // reused as the unit text in prices.
        vehicleType = DefaultDicUtil.getDic("hwzldwdm", entity.getGoodsWeightUnit());

        brokerName2 = entity.getBrokerName();
        brokerTel = entity.getBrokerTel();
        // brokerName holds the settlement object code; the price branch below compares it with
        // "4".
        brokerName = entity.getSettleObj();
        String oilcardAmount = entity.getOilcardAmount();
        loadCounty = entity.getLoadCounty();
        unloadCounty = entity.getUnloadCounty();

        planTimeB = entity.getTakeTime();
        deadlineTime = entity.getUnloadTime();

        // allowCancel is only ever cleared here, for any status other than "2".
        if (!"2".equals(status)) {
            allowCancel = false;
        }

        goodsNameView.setText(entity.getGoodsName());

        // Integer.valueOf throws on a null or non-numeric status. Only status 3 meets 2 < x < 4
        // and shows the status hint.
        int statusCode = Integer.valueOf(status);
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
        // A type 3 order settled per vehicle (settleMode 2) shows a fixed label with no unit;
        // every other case shows a unit price.
        if (count == 3 && settleMode != null && settleMode == 2) {
            priceView.setText(getResources().getString(R.string.settle_by_vehicle));
            tvHint.setVisibility(View.INVISIBLE);
        } else {
            // Unit price source: settlement object "4" uses the profit price, origin "2" uses the
            // broker price, everything else uses the shipper price.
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

        // Statuses 3 to 6 replace the unit price with the estimated or final amount; status 7
        // shows the broker or shipper price again.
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
                    priceView.setText(getResources().getString(R.string.settle_by_vehicle));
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

        // The service fee appears only when insurance was bought and the insurance holder is 2.
        if (isBuyIns && insOwner == 2) {
            if ("1".equals(status) || "2".equals(status)) {
                insuranceFeeView.setVisibility(View.VISIBLE);
                double insuranceAmount = entity.getInsPrice();
                Double insRate = entity.getInsRate();
                Integer insType = entity.getInsType();

                // Type 2 is a fixed fee. Type 1 is a percentage: insPrice 200 at rate 1.5 gives
                // 200 × 1.5 × 0.01 = 3.0 per unit.
                if (insType != null && insType == 2 && insuranceAmount > 0) {
                    String insuranceAmountStr = Utils.fun2(new BigDecimal(insuranceAmount));
                    insuranceFeeView.setText(String.format("大易宝服务费%s元", insuranceAmountStr));

                } else if (insType != null && insType == 1 && insRate != null && insRate > 0 && insuranceAmount > 0) {
                    insuranceAmount = (insuranceAmount * insRate) * 0.01;
                    String insuranceAmountStr = Utils.fun2(new BigDecimal(insuranceAmount));
                    insuranceFeeView.setText(String.format("大易宝服务费%s元/%s", insuranceAmountStr, vehicleType));

                } else {
                    insuranceFeeView.setVisibility(View.GONE);
                }

            } else {
                // After pickup the fee comes from the stored insurance amount, not from the rate.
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

        oilCardView.setVisibility(View.GONE);
        // Before pickup, oil-card mode 1 shows a percentage; other modes and later statuses show a
        // fixed amount. Float.valueOf throws on non-numeric text.
        if ("1".equals(status) || "2".equals(status)) {
            if (1 == oilMode) {
                if (!TextUtils.isEmpty(oilcardRatio)) {
                    float ratio = Float.valueOf(oilcardRatio);
                    if (ratio > 0) {
                        oilCardView.setVisibility(View.VISIBLE);
                        // %% prints a literal percent sign, so a ratio of 12.5 shows as 12.5%.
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

        // Origin "1" names the shipper company; any other origin names the broker.
        if ("1".equals(loadAddress2)) {
            shipperNameView.setText(entity.getShipperCname());
        } else {
            shipperNameView.setText(brokerName2);
        }

        checkLocationPermissions();
    }

    /**
     * Shows the vehicle audit dialog for a status code: 7 just closes, 8 closes and checks again,
     * 9 opens the temporary or normal vehicle screen for fixing (request 1800); any other status
     * ignores the action.
     */
    private void showStatusDialog(int info,
                                  boolean isOldVehicle, String vehicleId, Long uid) {
        if (cancelDialog == null) {
            cancelDialog = new AuditStatusDialog(getContext());
        }

        cancelDialog.setStatus(info).setListener(new AuditStatusDialog.AuditDialogListener() {
            @Override
            public void onActionClick() {
                if (info == 7) {
                    getCancelDialog(WayBillFragment.this).dismiss();
                    if (getCancelDialog(WayBillFragment.this) != null) {
                        getCancelDialog(WayBillFragment.this).dismiss();
                    }
                    return;
                }

                if (info == 8) {
                    getCancelDialog(WayBillFragment.this).dismiss();
                    checkVehicleStatus();
                    return;
                }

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
                clearUserInfo();
                appPreferences.clear();
                // The guide flags are written after clear so they survive it and the guides are
                // not shown again after the next login.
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
    static String getUnloadContactsTel(WayBillFragment fragment) {
        // Returns cargoType, which fillWayBillDetail fills with the unload contact phone.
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
        // Returns waybillDetail, the bound waybill entity.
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

    private TextView timeText;
    private TextView resultText;
    private ForgetCarryPopup certificateDialog;
    private TextView finishedCountText;
    private TextView countdownText;
    private TextView registerText;
    private View actionView;
    private AutoCompleteDialog bottomDialog;
    private long countdownMillis;
    private TextView reasonText;
    private TextView loadPlaceText;
    private String driverId;
    private TextView unloadPlaceText;
    private Long selectedTime;
    private DragImage bottomDragImage;
    private TextView hintText;
    private ContractWebPopup approveTipDialog;
    private TextView orderStatusText;
    private String unloadTime;
    private double targetDistance;
    private boolean isAutoPolling = false;
    private boolean needPlaySound = true;
    private boolean isLocating = false;

    /**
     * Starts continuous high-accuracy locating every 5 s and copies each fix into the location
     * fields. Once a fix's address contains its district, the client is shut down, so a single
     * matching fix ends the session.
     */
    private void startLocating(final int mode, final boolean successDialog) {
        // The previous client is shut down first so only one listener is active.
        AmapLocationUtil.getInstance().onDestroy();
        AmapLocationUtil.getInstance()
                .getAMapLocationClientOption()
                .setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
                .setInterval(5000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(AMapLocation aMapLocation) {
                // A failed fix resets the distance to 0.0.
                setDistance(WayBillFragment.this, 0.0f);
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                setAdCode(WayBillFragment.this, aMapLocation.getAdCode());
                setAddress(WayBillFragment.this, aMapLocation.getAddress());
                setLongitude(WayBillFragment.this, aMapLocation.getLongitude());
                setLatitude(WayBillFragment.this, aMapLocation.getLatitude());
                String district = aMapLocation.getDistrict();
                if (!TextUtils.isEmpty(getAddress(WayBillFragment.this)) && getAddress(WayBillFragment.this).contains(district)) {
                    // split treats the district as a regular expression. "A City B District C Road
                    // 8" split on "B District" gives "C Road 8"; with nothing after the district,
                    // the full address is used.
                    String[] addressParts = getAddress(WayBillFragment.this).split(district);
                    if (addressParts != null && addressParts.length > 1) {
                        setAddressDetail(WayBillFragment.this, addressParts[1]);
                    } else {
                        setAddressDetail(WayBillFragment.this, getAddress(WayBillFragment.this));
                    }
                    resetPage(WayBillFragment.this);
                    // Mode 3 measures the straight-line distance to the second coordinate pair;
                    // under 10,000 m shows the area message, otherwise the success toast unless
                    // successDialog is set.
                    if (mode == 3) {
                        LatLng latLng1 = new LatLng(getLatitude(WayBillFragment.this), getLongitude(WayBillFragment.this));
                        LatLng latLng2 = new LatLng(getLatitude2(WayBillFragment.this), getLongitude2(WayBillFragment.this));
                        setDistance(WayBillFragment.this, AMapUtils.calculateLineDistance(latLng1, latLng2));
                        if (getDistance(WayBillFragment.this) < 10000) {
                            showServerMessage(WayBillFragment.this, getAreaText(WayBillFragment.this));
                        } else {
                            if (!successDialog)
                                ToastUtil.showShortToast(getResources().getString(R.string.waybill_submit_success));
                        }
                    }
                    AmapLocationUtil.getInstance().onDestroy();
                }
                // The first fix after the flag is raised is also posted as a tab location event,
                // then the flag is cleared so only one event goes out.
                if (needPostLocation(WayBillFragment.this)) {
                    EventBusUtil.getInstance().post(new TabLocationEvent(getLongitude(WayBillFragment.this), getLatitude(WayBillFragment.this)));
                    setNeedPostLocation(WayBillFragment.this, false);
                }
            }
        }).startLocation(getContext());
    }

    /**
     * Missing-documents choice: applying for missing documents submits type 1, forgetting them
     * submits type 2, each with the caller's flag.
     */
    private void showCertificateDialog(final int awaitingFinalReview, final boolean b) {
        if (certificateDialog == null) {
            certificateDialog = new ForgetCarryPopup(getContext());
        }
        certificateDialog.updateForgetState(awaitingFinalReview)
                .setCallback(new ForgetCarryPopup.ForgetCarryListener() {
                    @Override
                    public void onApplyMissing() {
                        if (getCertificateDialog(WayBillFragment.this) != null) {
                            getCertificateDialog(WayBillFragment.this).dismiss();
                        }
                        trackEvent(null, UmengUtil.CLICK_ORDER_CERTIFICATE_MISSING_APPLY_MISSING);
                        applyCertificate2(WayBillFragment.this, 1, b);
                    }

                    @Override
                    public void onForgetCarry() {
                        if (getCertificateDialog(WayBillFragment.this) != null) {
                            getCertificateDialog(WayBillFragment.this).dismiss();
                        }
                        trackEvent(null, UmengUtil.CLICK_ORDER_CERTIFICATE_MISSING_FORGET_CARRY);
                        applyCertificate2(WayBillFragment.this, 2, b);
                    }
                });
        certificateDialog.showBottom();
    }

    static ContractWebPopup getOrderDialog2(WayBillFragment fragment) {
        return fragment.approveTipDialog;
    }

    static void setAddress(WayBillFragment fragment, String address) {
        fragment.addr = address;
    }

    static void relocate(WayBillFragment fragment, int planMonth, boolean planType) {
        fragment.startLocating(planMonth, planType);
    }

    /**
     * Stores the last fix with the current time so it can be reused later.
     */
    private void saveLocationInfo() {
        final LocationEntity locationEntity = new LocationEntity();
        locationEntity.setLon(longitude);
        locationEntity.setLat(latitude);
        locationEntity.setDetail(addressDetail);
        locationEntity.setAddr(addr);
        locationEntity.setCounty(county);
        locationEntity.setTimestamp(System.currentTimeMillis());
        LocationInfoUtil.saveLocationInfo(locationEntity);
    }

    /**
     * Binds the action area for the bound waybill. The switch reads the status field set by
     * fillWayBillDetail, not the argument, so fillWayBillDetail must run first.
     */
    private void bindWayBill(final WayBillDetailEntity waybillDetail, boolean needRevise ) {
        if (waybillDetail == null) {
            return;
        }
        if (!TextUtils.isEmpty(waybillDetail.getVehicleNo())) {
            // A dot goes after the second character: "AB123" becomes "AB･123". A plate of one
            // character makes insert throw.
            vehicleNoText.setText(new StringBuilder(waybillDetail.getVehicleNo()).insert(2, "･"));
        }
        DriverDeposit driverDeposit = waybillDetail.getDriverDeposit();
        // A type 6 order without a settled deposit (status other than 3) shows the deposit line
        // and loads the amount.
        if (waybillDetail.getType() == 6 && (driverDeposit == null || driverDeposit.getStatus() != 3)) {
            depositText.setVisibility(View.VISIBLE);
            loadDepositAmount();
        } else {
            depositText.setVisibility(View.GONE);
        }
        // The button's clickability, background and text colour are reset first so an earlier
        // state does not carry over.
        actionButton.setClickable(true);
        actionButton.setBackgroundResource(R.drawable.driver_bg_s_333333_g_c_5_a);
        actionButton.setTextColor(context.getResources().getColor(R.color.driver_color_f7bb00));
        showTransitTime(waybillDetail);
        switch (status) {
            case "1":
                actionLayout.setVisibility(View.GONE);
                actionView.setVisibility(View.GONE);
                actionButton.setClickable(true);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.GONE);
                if (waybillDetail.getType() == 6) {
                    actionButton.setText(getResources().getString(R.string.pay_deposit_take_order));
                } else {
                    actionButton.setText("接单，选择承运车辆");
                }
                orderStatusText.setText("待接单");
                orderStatusText.setTextColor(getResources().getColor(R.color.green));
                orderStatusText.setBackgroundResource(R.drawable.shape_green_pale_radius);
                break;
            case "2":
                // A type 3 ore order that is waiting for pickup shows the queue panel instead of
                // the normal action layout.
                if (waybillDetail.isYk() && waybillDetail.getType() == 3) {
                    actionLayout.setVisibility(View.GONE);
                    actionView.setVisibility(View.GONE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    shuntExtend = waybillDetail.getOrderShuntExtend();
                    if (shuntExtend == null) {
                        // A missing shunt extension returns here, which skips reporting, the
                        // prompts and the license check at the end.
                        return;
                    }
                    String oreName = shuntExtend.getOreName();
                    String areaName = shuntExtend.getAreaName();
                    final Boolean registered = shuntExtend.getRegistered();
                    // Builds "ore-area": ore O with no area gives "O-", no ore with area X gives
                    // "-X", and neither gives "--".
                    StringBuilder locationBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(oreName)) {
                        locationBuilder.append(oreName);
                    }
                    locationBuilder.append("-");
                    if (!TextUtils.isEmpty(areaName)) {
                        locationBuilder.append(areaName);
                    } else {
                        if (TextUtils.isEmpty(oreName)) {
                            locationBuilder.append("-");
                        }
                    }
                    areaText = locationBuilder.toString();
                    locationText.setText(areaText);
                    if (registered != null && registered) {
                        registerText.setText("已登记，" + shuntExtend.getDriverName());
                    } else {
                        registerText.setText("");
                        // An unregistered driver triggers a mode 3 location only when needRevise
                        // is set.
                        if (needRevise)
                            startLocating(3, needRevise);
                    }
                    final long etaLoadAddr = shuntExtend.getEtaLoadAddr();
                    // A time already recorded shows bold and is not clickable; a missing time
                    // shows an arrow and can be tapped.
                    if (etaLoadAddr > 0) {
                        etaText.setClickable(false);
                        etaText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        etaText.setText(TimeUtils.getTimeLoanResultStr(etaLoadAddr));
                        etaText.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        etaText.setClickable(true);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_eta_arrow);
                        etaText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        etaText.setText("");
                        etaText.setTypeface(Typeface.DEFAULT);
                    }

                    final long ataLoadAddr = shuntExtend.getAtaLoadAddr();
                    if (ataLoadAddr > 0) {
                        ataText.setClickable(false);
                        ataText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        ataText.setText(TimeUtils.getTimeLoanResultStr(ataLoadAddr));
                        ataText.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        ataText.setClickable(true);
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_eta_arrow);
                        ataText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        ataText.setText("");
                        ataText.setTypeface(Typeface.DEFAULT);
                    }
                    // The queue position shows "-" when there is no ore or area name, or when
                    // neither the estimated nor the actual time exists.
                    if ((TextUtils.isEmpty(oreName) && TextUtils.isEmpty(areaName)) || (etaLoadAddr <= 0 && ataLoadAddr <= 0)) {
                        tipText.setText(String.format(context.getResources().getString(R.string.queue_wait_num_format), "-"));
                    } else {
                        tipText.setText(String.format(context.getResources().getString(R.string.queue_wait_num_format), String.valueOf(shuntExtend.getWaitNum())));
                    }
                    // countdown of five minutes after the order was taken
                    long orderDiffTime = System.currentTimeMillis() - waybillDetail.getOrderTime();
                    if (orderDiffTime < 5 * 60 * 1000) {
                        handler.removeMessages(103);
                        bottomBarLayout.setVisibility(View.VISIBLE);
                        countdownMillis = 5 * 60 * 1000 - orderDiffTime;
                        countdownText.setText(String.format(getResources().getString(R.string.countdown_format), formatDuration(countdownMillis)));
                        handler.sendEmptyMessageDelayed(103, 1000L);
                    } else {
                        bottomBarLayout.setVisibility(View.GONE);
                        handler.removeMessages(103);
                    }
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    orderStatusText.setText("待提货");
                    orderStatusText.setTextColor(getResources().getColor(R.color.cyan));
                    orderStatusText.setBackgroundResource(R.drawable.shape_cyan_pale_radius);
                }
                // Pickup and unload both save the trajectory and start location reporting for
                // orderId2.
                saveArrivedTrajectory(orderId2);
                LocationReportManager.getInstance().startReporting(context, orderId2, orderNo, waybillDetail.getMileage());
                showFirstLaunchTip();
                promptBackgroundLocation();
                bottomText.setVisibility(View.VISIBLE);
                // The button label follows priority: unpaid deposit first, then an information
                // fee, then pickup done.
                if (waybillDetail.getType() == 6 && (driverDeposit == null || driverDeposit.getStatus() != 3)) {
                    actionButton.setText("支付保证金");
                } else {
                    if (waybillDetail.isNeedPayInfoCost()) {
                        actionButton.setText(getResources().getString(R.string.pay_info_fee));
                    } else {
                        actionButton.setText("提货完成");
                    }
                }
                // The success sound plays at most once while needPlaySound stays false; it is not
                // set back to true anywhere in the code shown.
                if (needPlaySound) {
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(context, R.raw.take_order_success);
                    }
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        needPlaySound = false;
                        mediaPlayer.start();
                    }
                }
                break;
            case "3":
                // Once loaded, a type 3 ore order leaves the queue panel and returns to the normal
                // action layout.
                if (waybillDetail.isYk() && waybillDetail.getType() == 3) {
                    actionLayout.setVisibility(View.VISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    actionLayout2.setVisibility(View.GONE);
                }
                saveArrivedTrajectory(orderId2);
                LocationReportManager.getInstance().startReporting(context, orderId2, orderNo, waybillDetail.getMileage());
                showFirstLaunchTip();
                promptBackgroundLocation();
                bottomText.setVisibility(View.VISIBLE);
                orderStatusText.setText("待卸货");
                orderStatusText.setTextColor(getResources().getColor(R.color.text_blue));
                orderStatusText.setBackgroundResource(R.drawable.shape_text_blue_pale_radius);
                actionLayout.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                actionButton.setText("卸货完成");
                actionButton.setClickable(true);
                checkVehicleStatus();
                break;
            // Signed, finished and cancelled orders hide the action button.
            case "4":
            case "5":
            case "6":
            case "7":
                actionButton.setVisibility(View.GONE);
                break;
        }
        // Ends with a quiet license check for the bound vehicle.
        loadLackOfLicense(waybillDetail.getVehicleId(), false, false);
    }

    /**
     * Reuses one completion dialog, sets its type and completion state, and shows it only if it is
     * not already showing.
     */
    private void showStatusMessage(String display, int reloadOrder) {
        if (bottomDialog == null) {
            bottomDialog = new AutoCompleteDialog(getContext());
        }
        bottomDialog.setType(display);
        bottomDialog.showCompletion(reloadOrder);
        boolean showFlag = bottomDialog != null;
        if (!bottomDialog.isShowing() & showFlag) {
            bottomDialog.show();
        }
    }

    static DateTimePickPopup getPopupDialog2(WayBillFragment fragment) {
        return fragment.pickerDialog;
    }

    static void setContinueOrder(WayBillFragment fragment, ContinueOrderEntity orderEntity) {
        fragment.continueOrder = orderEntity;
    }

    static boolean checkSameMonth(WayBillFragment fragment) {
        return fragment.isSameMonth();
    }

    /**
     * Sets the multi-plan flag when the server reports several plans; a false reply leaves the
     * flag as it was.
     */
    private void checkHasMultiPlan() {
        HashMap params = new HashMap<>();
        ApiRequests.getRequestV1("https://api.waybill.example/dywl/plan/driver/hasMulti", RequestManager.getString(MyContents.ACCESSTOKEN, ""), RequestManager.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "") {

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    if (code.equals("200")) {
                        boolean hasMulti = object.getBoolean("entity");
                        if (hasMulti) {
                            setHasMultiPlan(WayBillFragment.this, true);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Draws the short-order summary card from the waybill and the latest notice.
     */
    private void showSummaryView(final WayBillDetailEntity waybillDetail, int has, String addr, int pendingId, String orderTime1, boolean loadId, int orderId) {
        layoutBottom.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // The finished-today line is shown only for counts above zero; for zero it keeps its
        // earlier visibility.
        if (has > 0) {
            finishedCountText.setVisibility(View.VISIBLE);
            finishedCountText.setText(String.format("今日已完成运输%d单", has));
        }
        String vehicleNo = this.waybillDetail.getVehicleNo();
        if (!TextUtils.isEmpty(vehicleNo)) {
            plateText.setVisibility(View.VISIBLE);
            plateText.setText(new StringBuilder(vehicleNo).insert(2, "･"));
        } else {
            plateText.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(addr)) {
            reasonText.setVisibility(View.GONE);
        } else {
            reasonText.setVisibility(View.VISIBLE);
            addressText.setText(addr);
        }
        // Notice codes 1 to 5 map to auto pickup or unload results; any other code leaves the old
        // text.
        if (pendingId == 1) {
            resultText.setText("自动提货失败，请手动提货");
        } else if (pendingId == 2) {
            resultText.setText("自动卸货失败，请手动卸货");
        } else if (pendingId == 3) {
            resultText.setText("自动提货完成");
        }else if (pendingId == 4) {
            resultText.setText("自动卸货完成");
        }else if (pendingId == 5){
            resultText.setText("当前运单提货失败，请手动提货");
        }
        if (!TextUtils.isEmpty(orderTime1)) {
            //若距今不足一分钟，则显示 刚刚
            Long timeStamp = Long.valueOf(orderTime1);
            long dTime = (System.currentTimeMillis() - timeStamp) / 1000;
            if (dTime < 60) { //小于一分钟
                timeText.setText("刚刚");
            } else {
                timeText.setText(TimeUtils.getTime(Long.valueOf(orderTime1)));
            }
        }
        orderNoText.setText(waybillDetail.getOrderNo());
        bottomLayout.setVisibility(View.VISIBLE);
        bottomText.setVisibility(View.GONE);
        switch (status) {
            case "1":
                statusText.setText("待接单");
                statusText.setTextColor(getResources().getColor(R.color.green));
                statusText.setBackgroundResource(R.drawable.shape_green_pale_radius);
                actionButton.setText("接单");
                break;
            case "2":
                statusText.setText("待提货");
                statusText.setTextColor(getResources().getColor(R.color.cyan));
                statusText.setBackgroundResource(R.drawable.shape_cyan_pale_radius);
                actionButton.setText("提货");
                saveArrivedTrajectory(orderId2);
                LocationReportManager.getInstance().startReporting(context, orderId2, orderNo, waybillDetail.getMileage());
                showFirstLaunchTip();
                promptBackgroundLocation();
                break;
            case "3":
                statusText.setText("待卸货");
                statusText.setTextColor(getResources().getColor(R.color.text_blue));
                statusText.setBackgroundResource(R.drawable.shape_text_blue_pale_radius);
                actionButton.setText("卸货");
                saveArrivedTrajectory(orderId2);
                LocationReportManager.getInstance().startReporting(context, orderId2, orderNo, waybillDetail.getMileage());
                showFirstLaunchTip();
                promptBackgroundLocation();
                break;
        }
    }

    /**
     * Location permission rationale; confirming requests the missing permissions with code 1002,
     * whose result resumes the action saved in currentTab.
     */
    private void showPermissionDialog(final List<String> permissions) {
        if (permissions == null) {
            return;
        }
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog3(context);
        }
        permissionDialog
                .setTitle(getResources().getString(R.string.permission_location_title))
                .setDesc(getResources().getString(R.string.permission_track_location_desc))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        getPermissionDialog(WayBillFragment.this).dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        getPermissionDialog(WayBillFragment.this).dismiss();
                        String[] p = permissions.toArray(new String[permissions.size()]);
                        ActivityCompat.requestPermissions(getActivity(), p, 1002);
                    }
                });
        permissionDialog.show();
    }

    static String getAreaText(WayBillFragment fragment) {
        return fragment.areaText;
    }

    static void setCountdownMillis(WayBillFragment fragment, long countdown) {
        fragment.countdownMillis = countdown;
    }

    static void applyCertificate2(WayBillFragment fragment, int planMonth, boolean planType) {
        fragment.submitLackOfLicense(planMonth, planType);
    }

    /**
     * Works out an arrival radius from the load-to-unload distance and checks the current fix
     * against it. Near the load point it refreshes a waiting order or loads goods; near the unload
     * point it runs the license check that opens the order panel.
     */
    private void checkArrival() {
        // Nothing is checked before the first load completes or while no waybill is bound.
        if (waybillDetail == null || firstLoad) {
            return;
        }
        String orderStatus = waybillDetail.getStatus();
        orderId2 = waybillDetail.getId();
        double loadLon = waybillDetail.getLoadLon();
        double loadLat = waybillDetail.getLoadLat();
        double unloadLon = waybillDetail.getUnloadLon();
        double unloadLat = waybillDetail.getUnloadLat();
        float ratio = getArrivalRadius(AMapUtils.calculateLineDistance(new LatLng(loadLat, loadLon), new LatLng(unloadLat, unloadLon)));
        if ("1".equals(orderStatus)) {
            float dLon = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(loadLat, loadLon));
            if (dLon <= ratio) {
                refreshWaitOrder();
            }
        } else if ("2".equals(orderStatus)) {
            float dLon = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(loadLat, loadLon));
            if (dLon <= ratio) {
                takeGoods();
            }
        } else if ("3".equals(orderStatus)) {
            float dLon = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(unloadLat, unloadLon));
            if (dLon <= ratio) {
                loadLackOfLicense(vehicleId2, true, true);
            }
        }
    }

    /**
     * A start time of zero or below counts as this month.
     */
    private boolean isSameMonth() {
        if (monthMillis <= 0) {
            return true;
        }
        // compares only the month field of monthMillis with the current month
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthMillis);
        int month = calendar.get(Calendar.MONTH) + 1;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return month == now.get(Calendar.MONTH) + 1;
    }

    private AbnormalInfoPopup abnormalDialog;
    private TextView speedText;
    private DriverInfoInputPopup planDialog;
    private View headerView;
    private ConfirmDialog3 locationConfirmDialog;
    private DragImage dragImageThree;
    private TextView orderIdText;
    private TextView codeText;
    private ImageView backImage;
    private TextView phoneText;
    private PendingDeductChecker deductChecker;
    private TextView orderStateText;
    private boolean locationPromptShowing = false;
    private boolean firstVisible = true;

    /**
     * Asks for foreground and, if needed, background location. Only one prompt can be open,
     * because locationPromptShowing is set here and no shown code sets it back.
     */
    private void showLocationPermissionRequest(List<String> currentList, boolean backgroundPermissionNeeded) {
        if (locationPromptShowing)
            return;
        // Stay quiet for 30 minutes after the user declined
        long lastDenyTime = prefs.getLong("last_location_permission_deny_time", 0L);
        if (lastDenyTime > 0L && System.currentTimeMillis() - lastDenyTime < 1800000L) {
            return;
        }
        locationPromptShowing = true;
        ConfirmDialog3 dialog = new ConfirmDialog3(context);
        dialog.setTitle("开启位置上报")
                .setDesc("为保证在运输过程中(包括熄屏和切换至后台时)能够正常上报您的位置信息，需要授予定位权限和后台定位权限。")
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Missing foreground permissions go first with code 1003; the result
                        // handler then asks for background with 1004.
                        if (currentList != null && !currentList.isEmpty()) {
                            String[] permissionsArray = new String[currentList.size()];
                            ActivityCompat.requestPermissions(getActivity(),
                                    currentList.toArray(permissionsArray),
                                    1003);
                        } else if (backgroundPermissionNeeded) {
                            // A background permission that is permanently denied cannot be
                            // requested again, so the settings page opens instead.
                            if (PermissionChecker.isBackgroundLocationPermanentlyDenied(getActivity())) {
                                setPaused(WayBillFragment.this, false);
                                PermissionCenterActivity.openLocationPermissionSettings(getActivity());
                            } else {
                                PermissionChecker.markBackgroundLocationRequested(getActivity());
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[] { Manifest.permission.ACCESS_BACKGROUND_LOCATION },
                                        1004);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        setPaused(WayBillFragment.this, false);
                        dialog.dismiss();
                        // The time of refusal is stored so the 30-minute quiet window above starts
                        // from now.
                        prefs.putLong("last_location_permission_deny_time",
                            System.currentTimeMillis());
                        ToastUtil.showShortToast("已取消授权，位置上报功能暂不可用");
                    }
                });
        dialog.show();
    }

    /**
     * Reuses one title-and-description dialog; show returns the dialog, so the setters chain after
     * it.
     */
    private void showLocationPermissionDialog() {
        if (confirmDialog2 == null) {
            confirmDialog2 = new TitleDescDialog(getActivity());
        }
        confirmDialog2.show()
                .setTitle("请授权位置信息")
                .setDesc("开启[始终允许]定位权限后，可查看附近货源(运单导航、装卸货签到、货物在途追踪)安全监控与异常预警。\n\n同时依据《道路运输车辆动态监督管理办法》实时上报车辆位置，满足货运行业监管要求，保障运输安全与合规运营。")
                .setRightButtonText("去开启")
                .setLeftButtonText("暂不开启")
                .setListener(new LocationPermissionListener(this));
    }

    /**
     * Asks for background location on Android 10 (Q) and later only, and only when it is not
     * granted.
     */
    private void promptBackgroundLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Ask at most once a day
        long lastPromptTime = prefs.getLong("last_bg_location_prompt_time", 0L);
        if (lastPromptTime > 0L && System.currentTimeMillis() - lastPromptTime < 86400000L) {
            return;
        }

        // The prompt time is stored before the delayed dialog, so the daily limit counts even if
        // the dialog never appears.
        prefs.putLong("last_bg_location_prompt_time",
            System.currentTimeMillis());

        // Shown after 3 s through a new Handler on the calling thread.
        new Handler().postDelayed(() -> {
            showLocationPermissionDialog();
        }, 3000L);
    }

    /**
     * Explains the exact-alarm permission; it shares confirmDialog2 with the location dialog.
     */
    private void showAccuracyPrompt() {
        if (confirmDialog2 == null) {
            confirmDialog2 = new TitleDescDialog(getActivity());
        }
        confirmDialog2.show()
                .setTitle("提升定位精度")
                .setDesc("开启'精准闹钟'权限后，熄屏状态下也能每5分钟精准上报位置，进一步提升轨迹完整度。\n\n该权限默认关闭，您可以随时在系统设置中关闭。")
                .setRightButtonText("去开启")
                .setLeftButtonText("暂不开启")
                .setListener(new AccuracyPermissionListener(this));
    }

    /**
     * The exact-alarm guide is marked as shown before the delayed prompt is posted.
     */
    private void showFirstLaunchTip() {
        if (!LocationReportManager.getInstance().needsExactAlarmPermission(context)) {
            return;
        }

        LocationReportManager.getInstance().markExactAlarmGuideShown(context);
        new Handler().postDelayed(() -> {
            showAccuracyPrompt();
        }, 1500L);
    }

    /**
     * Wires tab clicks to onTabSelected and pull-to-refresh on the plan list to a mode 2 reload.
     */
    private void initListener() {
        tabAdapter.setRvItemClickListener((view, pos, positionInPager) -> onTabSelected(view, pos, positionInPager));
        orderRefresh.setRefreshListener(() -> refreshOrders());
    }

    private void refreshOrders() {
        fetchOrderStatus(2, false, 1);
    }

    /**
     * Collects the camera and storage permissions that are missing; if any are, it asks for them,
     * otherwise it opens the scanner in type 1 at once.
     */
    private void checkCameraPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permissionsToRequest.isEmpty()) {
            requestPermissions(permissionsToRequest);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("type", 1);
            // CLEAR_TOP plus SINGLE_TOP reuse an existing scanner activity instead of stacking a
            // new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Deposit prompt whose text includes the gift amount; confirming opens DepositActivity.
     */
    private void showDepositDialog(String giftAmount) {
        MessagePopup dialog = new MessagePopup(context);
        dialog.setContentText(String.format(getResources().getString(R.string.deposit_dialog_tips), giftAmount))
                .setConfirmText(getResources().getString(R.string.confirm_to_pay))
                .setCancelText(getResources().getString(R.string.cancel))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        startActivity(new Intent(context, DepositActivity.class));
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                })
                .showBottom();
    }

    /**
     * Ore registration form; the popup is kept in planDialog so the text recognition reply can
     * fill it.
     */
    private void openLoadInfo() {
        DriverInfoInputPopup popup = planDialog = new DriverInfoInputPopup(context);
        WayBillDetailEntity detail = waybillDetail;
        popup.showOrder(detail != null ? detail.getVehicleNo() : "", shuntExtend);
        planDialog.setOnClickListener(new DriverInfoInputPopup.DriverInfoListener() {

            @Override
            public void onSendCode(String prefix) {
                recognizeMiningText(WayBillFragment.this, prefix);
            }

            @Override
            public void onDismiss() {
                getPlanDialog(WayBillFragment.this).dismiss();
            }

            // addressCode is not sent; only license, mobile and code reach registerOreDriver.
            @Override
            public void onSubmit(String license, String mobile, String code, String addressCode) {
                getPlanDialog(WayBillFragment.this).dismiss();
                registerOreDriver(WayBillFragment.this, license, mobile, code);
            }
        });

        planDialog.showBottom();
    }

    /**
     * Shows the deduction popup when there are deductions; otherwise it checks pending deductions,
     * and passing that check applies the waybill.
     */
    private void getDeductInfoResult(PlanDeductInfoEntity deductInfo) {
        if (deductInfo != null && !deductInfo.isEmpty()) {
            if (bottomDialog2 == null) {
                bottomDialog2 = new PlanDeductPopup(context);
            }
            bottomDialog2.setEntity(deductInfo);
            bottomDialog2.setListener(new PlanDeductPopup.PlanDeductListener() {
                @Override
                public void onDismiss() {
                    getOrderDialog(WayBillFragment.this).dismiss();
                }

                @Override
                public void onConfirm() {
                    confirmDeduct(WayBillFragment.this);
                }

                @Override
                public void onCancel() {
                    getOrderDialog(WayBillFragment.this).dismiss();
                    refreshOrderInfo(WayBillFragment.this);
                }
            }).showBottom();
        } else {
            checkPendingDeduct();
        }
    }

    /**
     * Switches tabs: position 1 is short-haul, 2 is transport plans, anything else is the current
     * waybill. Each branch sets the layouts, the 5-second loop and locating for that tab before
     * reloading it.
     */
    private void onTabSelected(View view, int pos, int positionInPager) {
        // Tabs are only usable once the driver is verified
        if (DriverInfoUtil.getDriverInfo().getVerifyStatus() != 3) {
            showAuthDialog();
            return;
        }

        for (TabEntity tab : tabEntities) {
            tab.setChecked(tab.getPos() == pos);
        }
        tabAdapter.notifyDataSetChanged();
        // Both flags are cleared first and only the chosen branch sets one again.
        autoSubmit = false;
        hasPendingOrder = false;
        if (pos == 1) {
            autoSubmit = true;
            if (contentLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.GONE);
            }
            if (orderRefresh.getVisibility() == View.VISIBLE) {
                orderRefresh.setVisibility(View.GONE);
            }
            if (bottomBar.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            trackEvent(null, UmengUtil.CLICK_TAB_SHORT_ORDER);
            // The short tab queues tick 101 without removing earlier ones first.
            handler.sendEmptyMessageDelayed(101, 5000L);
            dragImage.setVisibility(View.VISIBLE);
            requestCarStatus(false);
            fetchOrderStatus(1, false, 1);
        } else if (pos == 2) {
            hasPendingOrder = true;
            bottomBar.setVisibility(View.GONE);
            orderRefresh.setVisibility(View.VISIBLE);
            fetchOrderStatus(2, false, 1);
            handler.removeMessages(101);
            // Leaving the short tab stops the 5-second loop and shuts down the location client.
            AmapLocationUtil.getInstance().onDestroy();
        } else {
            if (bottomBar.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            if (orderRefresh.getVisibility() == View.VISIBLE) {
                orderRefresh.setVisibility(View.GONE);
            }
            trackEvent(null, UmengUtil.CLICK_TAB_NORMAL_ORDER);
            handler.removeMessages(101);

            dragImage.setVisibility(View.GONE);
            AmapLocationUtil.getInstance().onDestroy();
            loadWaitOrderCount();
            fetchOrderStatus(0, false, 1);
        }
    }

    /**
     * Reuses one image dialog; confirm and close both dismiss it through getShareDialog.
     */
    private void showConfirmSheet() {
        if (confirmDialog == null) {
            confirmDialog = new ImageDialog(context);
        }
        confirmDialog.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onConfirm() {
                getShareDialog(WayBillFragment.this).dismiss();
                confirmImageDialog(WayBillFragment.this, false);
            }
            @Override
            public void onClose() {
                getShareDialog(WayBillFragment.this).dismiss();
            }
        }).show();
    }

    private void openLocationSettings() {
        PermissionCenterActivity.openLocationPermissionSettings(getActivity());
    }

    /**
     * Shows counts of pending approvals. Address and vehicle both pending opens the task list,
     * address only opens vehicle change, and anything else opens unload change.
     */
    private void showApproveDialog(CheckOrderApproveEntity entity) {
        OrderApprovePopup dialog = new OrderApprovePopup(context);
        dialog.showCounts(entity);
        dialog.setOnClickListener(new OrderApprovePopup.OnCountClickListener() {
            @Override
            public void onCountClick(int checkAddress, int checkCar) {
                dialog.dismiss();
                if (checkAddress > 0 && checkCar > 0) {
                    startActivity(new Intent(context, WaitingTaskActivity.class));
                } else if (checkAddress > 0) {
                    startActivity(new Intent(context, AlterVehicleNoActivity.class));
                } else {
                    startActivity(new Intent(context, AlterUnloadActivity.class));
                }
            }
        });
        dialog.showBottom();
    }

    /**
     * Cancels the short order or the current order. On success the short tab reloads in mode 1
     * after updating the vehicle text, and the current tab in mode 0.
     */
    private void cancelOrder(boolean shortOrder) {
        Map map = new HashMap<>();
        // The short id is captured before the request so the success handler reports the order
        // that was cancelled.
        String shortId = shortOrderId;
        if (shortOrder) {
            map.put("orderId", shortId);
        } else {
            map.put("orderId", orderId);
        }
        ApiRequests.postJson("/api/driver/order/v1.1/cancel_order", prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""), new Gson().toJson(map),
                new LoadingResponseHandler(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // While automatic polling runs, failures show no toast.
                if (isAutoPolling(WayBillFragment.this)) {
                    return;
                }
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("200")) {
                        if (shortOrder) {
                            updateVehicleText(WayBillFragment.this, shortId);
                            refreshSwitchState(WayBillFragment.this, 1, false, 1);
                        } else {
                            refreshSwitchState(WayBillFragment.this, 0, false, 1);
                        }
                    } else {
                        ToastUtil.showLongToast(object.getJSONObject("message").getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Notice popup; confirming passes the current time to updateTimer with false.
     */
    private void showNoticePopup(String content) {
        NoticePopup dialog = new NoticePopup(context);
        dialog.setContent(content);
        dialog.setOnClickListener(new NoticePopup.NoticeListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                updateTimer(WayBillFragment.this, false, System.currentTimeMillis());
            }

            @Override
            public void onDismiss() {
                dialog.dismiss();
            }
        });
        dialog.showBottom();
    }

    /**
     * Looks up the deposit required for the bound waybill's route and terms.
     */
    private void matchDeposit() {
        if (waybillDetail == null) {
            return;
        }
        HashMap map = new HashMap<>();
        map.put("shipperCid", waybillDetail.getShipperCid());
        map.put("loadProvince", waybillDetail.getLoadProvince());
        map.put("loadCity", waybillDetail.getLoadCity());
        map.put("unloadProvince", waybillDetail.getUnloadProvince());
        map.put("unloadCity", waybillDetail.getUnloadCity());
        map.put("settleObj", waybillDetail.getSettleObj());
        map.put("orderType", waybillDetail.getType());
        map.put("advanceFund", waybillDetail.isAdvanceFund());
        ApiRequests.getRequest("/api/driver/v1.0/deposit/match", prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""), map,
                new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                DepositResult result = new Gson().fromJson(response, DepositResult.class);
                if (result != null && result.getCode() == 200) {
                    DepositEntity entity = result.getEntity();
                    // Balance below the required deposit
                    if (entity != null && !(entity.getBalanceAmount() >= entity.getStandardAmount())) {
                        // A balance of 300 against a standard of 500 shows the prompt with
                        // "500.0".
                        showTokenMessage(WayBillFragment.this, "" + entity.getStandardAmount());
                    } else {
                        // A null entity passes 0.0.
                        updateSpeed(WayBillFragment.this, entity != null ? entity.getStandardAmount() : 0.0);
                    }
                } else if (result != null) {
                    ToastUtil.showShortToast(result.getMessage().getMessage());
                }
            }
        });
    }

    static AbnormalInfoPopup getAbnormalDialog(WayBillFragment fragment) {
        return fragment.abnormalDialog;
    }

    static void setCounty(WayBillFragment fragment, String text) {
        fragment.county = text;
    }

    static void registerOreDriver(WayBillFragment fragment, String first, String second, String third) {
        fragment.registerOreDriver(first, second, third);
    }

    static boolean isFirstLoad(WayBillFragment fragment) {
        return fragment.isFirstLoad;
    }

    static void setDistance(WayBillFragment fragment, double value) {
        fragment.distance = value;
    }

    static void recognizeMiningText(WayBillFragment fragment, String text) {
        fragment.recognizeMiningText(text);
    }

    static boolean getFirstLoad(WayBillFragment fragment) {
        return fragment.firstLoad;
    }

    static void setAddressDetail(WayBillFragment fragment, String text) {
        fragment.addressDetail = text;
    }

    static void showModifyConfirmDialog(WayBillFragment fragment, String text, long time, int count) {
        fragment.showModifyConfirmDialog(text, time, count);
    }

    static boolean isFirstVisible(WayBillFragment fragment) {
        return fragment.firstVisible;
    }

    static void setLocationTilt(WayBillFragment fragment, float value) {
        fragment.locationTilt = value;
    }

    static void showOrderLists(WayBillFragment fragment, OrderLists lists, boolean flag) {
        fragment.showOrderLists(lists, flag);
    }

    static boolean isAutoPolling(WayBillFragment fragment) {
        return fragment.isAutoPolling;
    }

    static void setIsFirstLoad(WayBillFragment fragment, boolean value) {
        fragment.isFirstLoad = value;
    }

    static void openWayBillUpPic(WayBillFragment fragment) {
        fragment.openWayBillUpPic();
    }

    static boolean hasPlanInfo(WayBillFragment fragment) {
        return fragment.hasPlanInfo;
    }

    static void setFirstLoad(WayBillFragment fragment, boolean value) {
        fragment.firstLoad = value;
    }

    static void reloadWayBill(WayBillFragment fragment) {
        fragment.reloadWayBill();
    }

    private TextView addressText3;
    private boolean isCancelable;
    private boolean isFirstLoad2 = true;


    private TextView counterText2;
    private boolean isOre;
    private double serviceFee;
    private float takeCapacity;
    private int currentPage;

    /**
     * Loads the driver's income record; a current-month record of type 1 or 2 refreshes the order
     * summary, and every other outcome, including failure, falls through to checkFirstSign.
     */
    private void loadIncomeInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());

        ApiRequests.getRequest("/api/common/income/get",
                RequestManager.getParam(MyContents.ACCESSTOKEN, ""),
                RequestManager.getParam(MyContents.DEVICEID, ""),
                params, new LoadingResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable ex) {
                super.onFailure(ex);
                checkFirstSign();
            }

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                ElnoNorResult result = new Gson().fromJson(str, ElnoNorResult.class);
                if (result != null && result.getCode() == 200) {
                    ElnoNorEntity entity = result.getEntity();

                    boolean b = checkSameMonth(WayBillFragment.this);
                    if (b && entity != null && (entity.getType() == 1 || entity.getType() == 2)) {
                       //显示SummaryIncome
                        refreshOrderSummary(WayBillFragment.this);
                    } else {
                        checkFirstSign();
                    }
                }else {
                    checkFirstSign();
                }

            }
        });

    }



    /**
     * Closes the agreement popup, then goes to signing: confirmed calls setNeedSign(false),
     * otherwise the sign dialog opens.
     */
    private void handleDialogResult(TransportAgreementPopup dialog, boolean isConfirmed) {
        dialog.dismiss();

        if (isConfirmed) {
            setNeedSign(false);
        } else {
            showSignDialog();
        }
    }
    /**
     * Shows the safety agreement page; agreeing closes it and opens the sign dialog.
     */
    private void showAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog(mContext);
        dialog.setUrl("http://docs.example/dyptaqgz.html");
        dialog.setTitle(getResources().getString(R.string.agreement_dialog_title));
        dialog.setOnAgreeListener(() -> onAgreementAccepted(dialog));
        dialog.showBottom();
    }

    /**
     * Asks whether the driver may enter the PelvidexActivity screen; true opens it and false shows
     * the not-allowed toast.
     */
    private void checkDriverVerifyStatus( ) {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        ApiRequests.getRequestV1("/api/driver/v1.0/checkDriverVerifyStatus",
                RequestManager.getParam(MyContents.ACCESSTOKEN, ""),
                RequestManager.getParam(MyContents.DEVICEID, ""),
                params, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable ex) {
                        super.onFailure(ex);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.mContext);
                    }

                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        try {
                            JSONObject obj = new JSONObject(str);
                            String result = obj.getString("code");

                            if (result.equals("200")) {
                                Boolean result2 = obj.getBoolean("entity");

                                if (result2) {
                                    startActivity(new Intent(WayBillFragment.this.mContext, PelvidexActivity.class));
                                } else {
                                    ToastUtil.showShortToast(WayBillFragment.this.mContext.getResources().getString(R.string.pelvidex_not_allowed));
                                }
                            } else {
                                JSONObject obj2 = obj.getJSONObject("message");
                                String message = obj2.getString("message");
                                ToastUtil.showMessage(message, WayBillFragment.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillFragment.this.mContext);
                        }
                    }
                });
    }

    private void onAgreementAccepted(AgreementDialog dialog ) {
        dialog.dismiss();
        // 继续执行原流程
        showSignDialog();
    }



    // 查询司机车辆资料驳回信息
    private void loadVehicleRejectInfo() {
        ApiRequests.getRequest("/api/driver/v1.0/get_driver_vehicle_data_reject_info",
                RequestManager.getParam(MyContents.ACCESSTOKEN, ""),
                RequestManager.getParam(MyContents.DEVICEID, ""),
                new HashMap<>(),  new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable ex) {
                        super.onFailure(ex);
                    }

                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        try {
                            AbnormalEntity result = new Gson().fromJson(str, AbnormalEntity.class);
                            if (result != null && result.getCode() == 200) {
                                setAbnormalInfo(WayBillFragment.this, result.getEntity());

                                // 检查entity是否为空
                                if ( getAbnormalInfo(WayBillFragment.this) != null) {
                                    // 检查vehicleDocs或driverDocs是否存在异常
                                    List<VehicleDocs> vehicleDocs = getAbnormalInfo(WayBillFragment.this).getVehicleDocs();
                                    List<DriverDocs> driverDocs = getAbnormalInfo(WayBillFragment.this).getDriverDocs();


                                    // 如果vehicleDocs或driverDocs有异常信息，显示按钮区域
                                    if ((vehicleDocs != null && vehicleDocs.size() > 0) ||
                                            (driverDocs != null && driverDocs.size() > 0)) {
                                        getActionContainer(WayBillFragment.this).setVisibility(View.VISIBLE);
                                    } else {
                                        getActionContainer(WayBillFragment.this).setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

    }
    /**
     * Submits the missing-license type (1 missing, 2 forgot to carry) for the bound vehicle; on
     * success it resets the vehicle flags using the current short-tab state.
     */
    private void submitLackOfLicense(int type, final boolean agree) {
        Map<String, Object> params = new HashMap<>();
        params.put("vehicleId", vehicleId2);
        params.put("type", type);

        ApiRequests.postJson("driver/v1.0/lack_of_license_req",
                RequestManager.getParam(MyContents.ACCESSTOKEN,""),
                RequestManager.getParam(MyContents.DEVICEID,""),
                new Gson().toJson(params), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable ex) {
                        super.onFailure(ex);
                        if( isActivityGone(WayBillFragment.this) ) {
                            return;
                        }

                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.mContext);
                    }

                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        try {
                            JSONObject obj = new JSONObject(str);
                            String result = obj.getString("code");

                            if (result.equals("200")) {
                                boolean data = obj.getBoolean("entity");

                                if (data) {
                                    // 提交成功
                                    setVehicleAndFlags(WayBillFragment.this, getPlateNo(WayBillFragment.this), false, autoSubmit);
                                  ToastUtil.showLongToast("提交成功，稍后会有客服与您确认");
                                }
                            } else {
                                JSONObject obj2 = obj.getJSONObject("message");
                                String message = obj2.getString("message");
                                ToastUtil.showMessage(message, WayBillFragment.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillFragment.this.mContext);
                        }
                    }
                }
        );

    }

    /**
     * Countdown choice. The first button restarts the 5-second loop, clears the countdown and
     * refreshes a waiting order; the second stops the loop and applies the car status.
     */
    private void showCountdownDialog() {
        // 显示倒计时弹窗
        new ChoiceDialog(getContext()).setListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onFirstClick() {
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(101, 5000);
                setCountdownActive(WayBillFragment.this, false);
                hasPlanInfo = true;
                isCancelable = false;

                if(getWayBillDetail(WayBillFragment.this) !=null && "1".equals(getWayBillDetail(WayBillFragment.this).getStatus()) ) {
                    refreshCurrentOrder(WayBillFragment.this);
                }
            }

            @Override
            public void onSecondClick() {

                setCountdownActive(WayBillFragment.this, true);
                handler.removeMessages(101);

                applyCarStatus(WayBillFragment.this, true);
            }
        }).show();
    }

    /**
     * Reports only the GPS provider; network location does not count.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 展示运单详情弹窗
     */
    private void confirmLoadFee(WayBillDetailEntity data, double fee) {
        if (confirmDialog3 == null) {
            confirmDialog3 = new WayBillDetailPopup(mContext);
        }
        confirmDialog3.bindWayBill(data, fee);

        confirmDialog3.setListener(new WayBillDetailPopup.WayBillDetailListener() {
            @Override
            public void onCancel() {
                getHintDialog(WayBillFragment.this).dismiss();
                refreshOrderInfo(WayBillFragment.this);
            }

            @Override
            public void onConfirm() {
                // Confirming applies the waybill that was passed in, not the one currently bound.
                applyWayBillEntity(WayBillFragment.this, data);
            }

            @Override
            public void onAgreementClick() {
                ContractUserInfo userInfo = new ContractUserInfo();
                userInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
                userInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
                userInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());

                ContractOrderInfo orderInfo = new ContractOrderInfo();

                orderInfo.setBillingParty(getWayBillDetail(WayBillFragment.this).getShipperCname() + " (" + getWayBillDetail(WayBillFragment.this).getShipperTel() + ")");

                //打开协议
                applyContractInfo(WayBillFragment.this, userInfo, orderInfo);
            }

            @Override
            public void onDismiss() {
                getHintDialog(WayBillFragment.this).dismiss();
            }
        }).showBottom();
    }

    /**
     * Collects the missing foreground permissions and, on Android 10 and later, background
     * location; with everything granted it loads in-transit orders straight away.
     */
    private void checkLocationPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();

        // 基础定位权限检查
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 后台定位权限检查（如果需要）
        boolean needBackgroundPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            needBackgroundPermission = ContextCompat.checkSelfPermission(
                    getContext(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED;
        }

        if (!permissionsToRequest.isEmpty() || needBackgroundPermission) {
            requestLocationPermissions(permissionsToRequest, needBackgroundPermission);
        } else {
            // 所有权限已授予，继续执行业务逻辑
            loadTransitOrders();
        }
    }

//====================================================接口请求========================================================


    /**
     * 装货入口
     */
    private void takeGoods() {
        float capacity = "车".equals(vehicleType) ? 1.0F : 30.0F;

        WayBillLoadEntity body = new WayBillLoadEntity();
        body.setOrderId(orderId);
        // A float formats as "1.0" or "30.0".
        body.setTakeCapacity(String.format("%s", capacity));
        body.setAddr(addr);
        body.setCounty(county);
        body.setDetail(addressDetail);
        body.setShipperCid(shipperCid);
        body.setLat(latitude);
        body.setLon(longitude);

        final float finalCapacity = capacity;
        ApiRequests.postJson("driver/order/v1.2/take_goods",
                RequestManager.getParam(MyContents.ACCESSTOKEN,""),
                RequestManager.getParam(MyContents.DEVICEID,""),
                new Gson().toJson(body), new LoadingResponseHandler(mContext, "") {
            @Override
            public void onFailure(Throwable ex) {
                super.onFailure(ex);
                if( isActivityGone(WayBillFragment.this) ) {
                    return;
                }

                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.mContext);
            }

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                try {
                    JSONObject obj = new JSONObject(str);
                    String result = obj.getString("code");

                    if (result.equals("200")) {
                            updateTakeCapacity(WayBillFragment.this, finalCapacity);

                            // Vehicle id "1" or "4" also triggers the take-goods notice.
                            if ("1".equals(getVehicleId(WayBillFragment.this)) || "4".equals(getVehicleId(WayBillFragment.this))) {
                                notifyTakeGoods(WayBillFragment.this);
                            }

                            if (getMediaPlayer(WayBillFragment.this) == null) {
                            setMediaPlayer(WayBillFragment.this, MediaPlayer.create(WayBillFragment.this.mContext, R.raw.trans_success));
                        }
                            if (getMediaPlayer(WayBillFragment.this) != null && !getMediaPlayer(WayBillFragment.this).isPlaying()) {
                            getMediaPlayer(WayBillFragment.this).start();  // 播放音频
                        }
                            // A cancelable pickup shows a short toast and clears the flag;
                            // otherwise the status panel updates to "2" with the finished count.
                            if (isCancelable) {

                                isCancelable = false;
                                ToastUtil.showShortToast("提货成功");
                            } else {
                                showStatus(WayBillFragment.this, "2", getDetailMapEntity(WayBillFragment.this).getFinishedShortCount());
                            }
                            // Reloads the short tab with its middle flag set to true.
                            refreshSwitchState(WayBillFragment.this, 1, true, 1);
                    } else {
                        JSONObject obj2 = obj.getJSONObject("message");
                        String message = obj2.getString("message");
                        ToastUtil.showMessage(message, WayBillFragment.this.mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", WayBillFragment.this.mContext);
                }
            }

        });

    }

    /**
     * Registers the ore driver's name, phone and id card for orderId2; success updates the view
     * through onOreRegistered.
     */
    private void registerOreDriver(String name, String tel, String cardNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId2);
        params.put("driverName", name);
        params.put("driverTel", tel);
        params.put("idcard",cardNo);

        ApiRequests.postJson("/api/driver/order/v1.0/ore_register",
                RequestManager.getParam(MyContents.ACCESSTOKEN,""),
                RequestManager.getParam(MyContents.DEVICEID,""),
                new Gson().toJson(params), new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable ex) {
                        super.onFailure(ex);
                        if( isActivityGone(WayBillFragment.this) ) {
                            return;
                        }

                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.mContext);
                    }

                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        try {
                            JSONObject obj = new JSONObject(str);
                            String result = obj.getString("code");

                            if (result.equals("200")) {
                                boolean data = obj.getBoolean("entity");
                                if (data) {
                                    // 注册成功后更新UI
                                    onOreRegistered(WayBillFragment.this, false);
                                }
                            } else {
                                JSONObject obj2 = obj.getJSONObject("message");
                                String message = obj2.getString("message");
                                ToastUtil.showMessage(message, WayBillFragment.this.mContext);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", WayBillFragment.this.mContext);
                        }
                    }
                }
        );
    }

    /**
     * Service agreement popup before taking an order. It is created only while the field is null,
     * so later calls reuse the first instance.
     */
    private void openContractPopup(ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
        if (approveTipDialog == null) {
            approveTipDialog = new ContractWebPopup(mContext, userInfo, orderInfo);
        }

        approveTipDialog.setListener(new ContractWebPopup.ContractListener() {
            @Override
            public void onConfirm() {
                if (getHintDialog(WayBillFragment.this) != null && getHintDialog(WayBillFragment.this).isShowing()) {
                    getHintDialog(WayBillFragment.this).dismiss();
                }

                getOrderDialog2(WayBillFragment.this).dismiss();
                onContractConfirmed(WayBillFragment.this);
            }

            @Override
            public void onCancel() {
                getOrderDialog2(WayBillFragment.this).dismiss();
                ToastUtil.showMessage("不同意协议不允许接单", WayBillFragment.this.mContext);
            }
        });

        approveTipDialog.showButtons();

        approveTipDialog.setTitle("找货服务协议");

        // Billing companies 16 and 20 load a different version of the agreement page.
        if (billingCid == 16 || billingCid == 20) {
            approveTipDialog.loadUrl("https://docs.example/zhaohuofuwuxieyiNew.html");
        } else {
            approveTipDialog.loadUrl("https://docs.example/zhaohuofuwuxieyi.html");
        }

        approveTipDialog.showBottom();
    }


//====================================================接口请求========================================================

    private void requestDispatch(boolean accept, int type) {
        handleLocationPermission(accept, type, true);
    }

    /**
     * Sends pasted text for recognition and fills the ore form with the result; with no entity or
     * no form, the success toast is shown instead.
     */
    private void recognizeMiningText(String text) {
        Map<String, String> params = new HashMap<>();
        params.put("text", text);

        ApiRequests.getRequest("/api/driver/order/v1.0/ore_recognition",
                RequestManager.getParam(MyContents.ACCESSTOKEN,""),
                RequestManager.getParam(MyContents.DEVICEID,""),
                params, new LoadingResponseHandler(mContext, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.mContext);
                    }
                    @Override
                    public void onSuccess(String str) {
                        super.onSuccess(str);
                        MiningTextRecognitionResult result = new Gson().fromJson(str, MiningTextRecognitionResult.class);

                        if (result != null && result.getCode() == 200) {
                            MiningTextRecognitionEntity entity = result.getEntity();

                            // 填充识别结果到PlanDialog
                            if (entity != null && getPlanDialog(WayBillFragment.this) != null) {
                                getPlanDialog(WayBillFragment.this).fillMiningText(entity);
                            } else {
                                ToastUtil.showShortToast( WayBillFragment.this.mContext.getResources().getString(R.string.plan_submit_success));
                            }
                        } else {
                            ToastUtil.showShortToast( result.getMessage().getMessage());
                        }
                    }
                });
    }
    /**
     * 显示确认信息为"默认调度"的对话框
     */
    private void showConfirmDialog(String carNo) {
        MessagePopup dialog = new MessagePopup(mContext);
        dialog.setTitle(getResources().getString(R.string.union_dialog_title))
                .setContentText(String.format(
                        getResources().getString(R.string.union_content_format),
                        TextUtils.isEmpty(carNo) ? "" : carNo))  // 使用空字符串替代null
                .setConfirmText(getResources().getString(R.string.union_join))
                .setCancelText(getResources().getString(R.string.union_dialog_cancel))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                       applyDefaultBroker(WayBillFragment.this, false, 1);
                    }
                })
                .showBottom();
    }

    static boolean isCancelable(WayBillFragment fragment) {
        return fragment.isCancelable;
    }

    static void setFirstLoad2(WayBillFragment fragment, boolean value) {
        fragment.isFirstLoad2 = value;
    }

    static void onFeeLoaded(WayBillFragment fragment, double fee) {
        fragment.onFeeLoaded(fee);
    }

    static boolean isAutoSubmit(WayBillFragment fragment) {
        return fragment.autoSubmit;
    }

    static void setOre(WayBillFragment fragment, boolean value) {
        fragment.isOre = value;
    }

    static void openTransitPage(WayBillFragment fragment, OrderLists lists) {
        fragment.openTransitPage(lists);
    }

    static boolean hasPendingOrder(WayBillFragment fragment) {
        return fragment.hasPendingOrder;
    }

    static void setCanSign(WayBillFragment fragment, boolean value) {
        fragment.canSign = value;
    }

    static void checkFirstSign(WayBillFragment fragment) {
        fragment.checkFirstSign();
    }

    static boolean isLoaded(WayBillFragment fragment) {
        return fragment.isLoaded;
    }

    static void setHasPlanInfo(WayBillFragment fragment, boolean value) {
        fragment.hasPlanInfo = value;
    }

    static void reloadData(WayBillFragment fragment) {
        fragment.reloadData();
    }

    static ImageView getIvArrow(WayBillFragment fragment) {
        return fragment.ivArrow;
    }

    static void setCancelable(WayBillFragment fragment, boolean value) {
        fragment.isCancelable = value;
    }

    static void showTransitInfo(WayBillFragment fragment, TransitEntity entity) {
        fragment.showTransitInfo(entity);
    }

    static LackOfLicenseInfoBean getLackOfLicenseInfo(WayBillFragment fragment) {
        return fragment.lackOfLicenseInfo;
    }

    static void setAutoPolling(WayBillFragment fragment, boolean value) {
        fragment.isAutoPolling = value;
    }

    static void switchTab(WayBillFragment fragment, int index) {
        fragment.switchTab(index);
    }

    private LinearLayout actionContainer;
    private boolean hasLoaded = false;
    private String shipperName;
    private String consigneeName;
    private WayBillDetailMapEntity wayBillMapDetail;

    /**
     * Gate for location-dependent actions. The type is saved to currentTab first so the 1002
     * permission result can resume it after the driver grants access.
     */
    private void handleLocationPermission(boolean isNeedReLocation, int type, boolean isAutomatic) {
        currentTab = type;
        List<String> permissionDenied = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissionDenied.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            permissionDenied.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!permissionDenied.isEmpty()) {
            // The automatic path does not prompt while the main activity shows its own permission
            // dialogs or is finishing. getActivity is cast to DriverMainActivity, so the host must
            // be that class.
            if (isAutomatic) {
                DriverMainActivity mainActivity = (DriverMainActivity) getActivity();
                if (mainActivity != null) {
                    if (mainActivity.permissionDialog != null && mainActivity.permissionDialog.isShowing()) return;
                }
                if (mainActivity != null) {
                    if (mainActivity.jumpPermissionSettingDialogIsShowing()) return;
                }
                if (isHostFinishing()) return;
                if (permissionDialog == null || !permissionDialog.isShowing()) showPermissionDialog(permissionDenied);
            } else {

                // The non-automatic path posts one tab location event carrying whatever
                // coordinates are stored, 0.0 before any fix.
                if (isFirstLoad2) {
                    EventBusUtil.getInstance().post(new TabLocationEvent(longitude, latitude));
                    isFirstLoad2 = false;
                }
            }
        } else {
            if (isGpsEnabled()) {
                if (isNeedReLocation) startLocating(type, false);
                // Type 2 refreshes the waybill, 1 closes the plan dialog, and 4 opens the
                // transport screen (request 190); other types only locate.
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
                showGpsDisabledDialog();
                ToastUtil.showMessage("GPS未开启!", context);
            }
        }
    }

    /**
     * Builds a change notice: type 1 is the unload address, 2 is vehicle info, anything else is
     * the load address. Confirming or rejecting sends the id to scheduleCheck.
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
        SpannableString spannableString = new SpannableString(content.toString());
        // The offsets use the load-address wording, but all three change words are four characters
        // long, so indices 4, 8 and 12 fit every type.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                0, "当前运单".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E02020")),
                "当前运单".length(),
                "当前运单装货地址".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                "当前运单装货地址".length(),
                "当前运单装货地址已修改为".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The last grey span starts after the new value and its newline: a 5-character value sits
        // at 13–17 and grey resumes at 18.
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
     * Checks for pending modifications on orderId2: one in progress opens the approval view, none
     * continues normally.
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
                                if (approveEntity.getProcessingModify() != null && approveEntity.getProcessingModify()) {
                                    applyApproveEntity(WayBillFragment.this, approveEntity);
                                } else continueWithoutModify(WayBillFragment.this);
                            } else continueWithoutModify(WayBillFragment.this);
                        } else {
                            ToastUtil.showShortToast(approveResult.getMessage().getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the goods unit dictionary when a driver id is stored; a non-empty list triggers
     * onCargoTypesLoaded.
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
                    // The dictionary helper's onComplete callback is treated as an expired token.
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
     * Confirms pickup for status "2" or unload for "3"; for other statuses the dialog shows its
     * default title.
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
                resetTabState(WayBillFragment.this);
            }
        });
        confirmDialog2.show();
    }

    static ForgetCarryPopup getCertificateDialog(WayBillFragment fragment) {
        return fragment.certificateDialog;
    }

    static void requestShowOrderLists(WayBillFragment fragment, OrderLists lists, boolean visible, int tab) {
        fragment.showOrderLists(lists, visible, tab);
    }

    /**
     * Loads pending modifications; each item's new name, id and type is passed to
     * saveLastLocation, and the list size becomes the selected index.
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
                            if (approvalEntity.isProcessingModify()) {
                                setSelectedIndex(WayBillFragment.this, approvalEntity.getList().size());
                                if (approvalEntity.getList().size() > 0) {
                                    for (int i = 0; i < approvalEntity.getList().size(); i++) {
                                        // Every list item is cast to ModifyLoadAddrBean, so
                                        // another element type would throw ClassCastException.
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
     * Binds the first normal order. An empty list clears the stored transit and trajectory
     * records, stops reporting and loads the latest-order tip.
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
     * Signs the supply contract for the pickup capacity without a signature flag, with the shipper
     * id added only when positive; without a network it only shows a toast.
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
     * Creates the deduction checker once and applies the waybill when the check passes.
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

    /**
     * GPS prompt that cannot be dismissed by tapping outside. Cancel locates again using
     * getPendingCount2 as the mode; settings opens the system location page with request 1111.
     */
    private void showGpsDisabledDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showMessage("GPS未开启!", context);
                        relocate(WayBillFragment.this, getPendingCount2(WayBillFragment.this), false);
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        startActivityForResult(intent, 1111);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Signs the payment contract for the broker and billing company; the reply is not checked.
     */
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
     * Loads the plan; a plan with status 2 shows the vehicle status text and any other hides it.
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

    /**
     * Opens the photo upload screen with the bound waybill as a Parcelable; the result returns
     * with request code 180.
     */
    private void openWayBillUpPic() {
        Intent intent = new Intent(context, WayBillUpPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail", waybillDetail);
        bundle.putString("orderId", orderId2);
        bundle.putString("backname", "接单");
        intent.putExtras(bundle);
        startActivityForResult(intent, 180);
    }

    /**
     * Signs the profit-share contract for the broker; only a non-200 reply shows its message.
     */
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

    /**
     * Lists the pickup contracts; vehicle id "1" with an unsigned type 5 asks for the payment
     * contract, and "4" with an unsigned type 6 asks for the profit-share contract.
     */
    private void checkTakeGoodsContracts() {
        Map<String, Object> params = new HashMap<>();
        params.put("brokerId", brokerId);
        params.put("orderId", orderId2);
        params.put("billingCid", billingCid);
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
    private int selectedIndex;

    private ImageView ivArrowTwo;
    private ConstraintLayout orderLayout;
    private SignTransportAgreementDialog mapDialog;
    private TextView dragHintText;
    private TextView descView;
    private TextView tvAlias;
    private TextView mapShow;
    private View dividerLine;
    private TextView openLocation;
    private TextView confirmButton;
    private TextView cargoTypeText;
    private TextView counterButton;
    private String cancelMessage;
    private TextView dateText;
    private int planCount;
    private DragImage dragImageTwo;
    private View bottomLine;
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> loadNum;
    private Button transportButton;
    private TextView tipTextTwo;
    private LinearLayout switchBarLayout;
    private ConstraintLayout contentLayoutThree;
    private TextView driverNameText2;
    private TextView plateText2;
    private TextView driverNameText;
    private LinearLayout infoLayout;
    private String waybillNo;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is kept in rootView because bindViews looks up every child from it.
        rootView = inflater.inflate(R.layout.fragment_tab_order_take, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume runs a full refresh, so returning from another screen reloads the lists.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
        // The pending plan-count request is unsubscribed so its callback cannot reach the
        // destroyed fragment.
        if(loadNum!=null&&!loadNum.isUnsubscribed()){
            loadNum.unsubscribe();
        }
        if(mapDialog!=null){
            if(mapDialog.isShowing()){
                mapDialog.dismiss();
            }
        }
        if(confirmDialog!=null){
            confirmDialog.dismiss();
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (event.isSendRefresh()) {
            loadWaitOrderCount();
        }
    }

    @Override
    public void onRefresh() {
        // 司机认证状态
        int verifyStatus = DriverInfoUtil.getDriverInfo().getVerifyStatus();
        if (verifyStatus == 3) {
            loadWaitOrderCount();
            loadTakeOrderList(false);
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted;
        switch (requestCode) {
            case 1002:
                // A single denial stops the whole grant; the rationale dialog is shown only when
                // the system says to explain.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(getActivity(), ConstantsUtil.locationPers)) {
                                if (!isPermissionDialogShowing())
                                    showPermissionDialog();
                            }
                            return;
                        }
                    }
                    if(isGpsEnabled()){
                        loadTransitOrders();
                        // In the short tab, tick 102 is queued after 500 ms and locating starts in
                        // mode 2.
                        if (autoSubmit) {
                            handler.sendEmptyMessageDelayed(102, 500);
                            startLocating(2, false);//启动定位点
                        }
                        if (currentTab == 1 && !autoSubmit) {
                            dismissPlanDialog();
                        } else if (currentTab == 2) {
                            refreshWayBill();
                        } else if (currentTab == 3) {
                            // Action 3 measures the distance to the load point, and under 10 m it
                            // shows the cancel confirmation.
                            locationTilt = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(loadLat, loadLon));

                            if (locationTilt < 10) {
                                showCancelConfirm(cancelMessage);
                            }
                        } else if (currentTab == 4) {
                            Intent createImageInt = new Intent(context, TransportActivity.class);
                            createImageInt.putExtra("orderId", orderId2);
                            startActivityForResult(createImageInt, 190);
                        }
                    }else {
                        showGpsDisabledDialog();
                        ToastUtil.showMessage("GPS未开启!", context);
                    }
                }
                break;

            case 8000:
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(getActivity(), ConstantsUtil.cameraPers)) {
                                if (!isPermissionDialogShowing())
                                    showPermissionDialog();
                            }
                            return;
                        }
                    }
                    Intent mIntent = new Intent(getActivity(), CaptureActivity.class);
                    mIntent.putExtra("type", 1);
                    startActivity(mIntent);
                }
                break;

            case 1003:
                canSign = false;
                granted = false;
                if (grantResults.length > 0) {
                    granted = true;
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                }

                if (granted) {
                    // API 29 is Android 10, where background location has to be requested after
                    // foreground.
                    if (Build.VERSION.SDK_INT >= 29) {
                        int bgLock = ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_BACKGROUND_LOCATION");

                        if (bgLock != PackageManager.PERMISSION_GRANTED) {

                            // 先检查后台定位权限是否“永久拒绝”
                            if (PermissionChecker.isBackgroundLocationPermanentlyDenied(getActivity())) {

                                // 如果“永久拒绝”，跳转设置页
                                PermissionCenterActivity.openLocationPermissionSettings(getActivity());
                                return; // 处理完毕，直接返回

                            } else {
                                // 不是永久拒绝，可以正常弹窗
                                // 标记“已请求”
                                PermissionChecker.markBackgroundLocationRequested(getActivity());

                                // Android 10 先申请前台，允许后再申请后台
                                ActivityCompat.requestPermissions(
                                        getActivity(),
                                        new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                        1004
                                );
                                return;
                            }
                        }
                    }
                    loadTransitOrders();
                } else {
                    ToastUtil.showShortToast("位置权限未授权，运单轨迹上报功能暂不可用");
                }
                return;

            case 1004:
                canSign = false;
                granted = false;
                if (grantResults.length > 0) {
                    // Only the first result is read, since 1004 requests one permission.
                    granted = (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED);
                }

                if (granted) {
                    // 这里已经获得后台定位权限：可以重新拉单/启动上报
                    loadTransitOrders();
                } else {
                    ToastUtil.showShortToast("后台定位权限未授权，熄屏后将无法上报位置");

                    // 仍然先加载运单（功能继续可用）
                    loadTransitOrders();
                    // 标记当前这一次请求流程已经走完，并且被拒绝了
                    PermissionChecker.markBackgroundLocationRequested(getActivity());
                    // 检查系统是否告诉我们，用户已经“永久拒绝”了
                    if (PermissionChecker.isBackgroundLocationPermanentlyDenied(getActivity())) {
                        // 永久拒绝时延时跳转到设置页
                        new Handler(Looper.getMainLooper()).postDelayed(
                                () -> WayBillFragment.this.openLocationSettings(),
                                900
                        );
                    }

                }
                return;

            default:
                break;
        }
    }

    @Override
    public void bindViews() {
        transportButton = (Button) rootView.findViewById(R.id.transport_button);
        driverImageView = (ImageView) rootView.findViewById(R.id.driver_image_view);
        ImageView scanButton = (ImageView) rootView.findViewById(R.id.scan_button);
        scanButton.setOnClickListener(this);
        switchBarLayout = (LinearLayout) rootView.findViewById(R.id.switch_bar_layout);

        // 主刷新控件
        refreshLayout = (ZSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout5);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        titleText = (TextView) rootView.findViewById(R.id.title_text2);
        //容器
        container = (LinearLayout) rootView.findViewById(R.id.container2);
        tvHint = (TextView) rootView.findViewById(R.id.tv_hint2);
        planText = (TextView) rootView.findViewById(R.id.plan_text);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout3);
        actionLayout = (ConstraintLayout) rootView.findViewById(R.id.action_layout);
        dividerLine = rootView.findViewById(R.id.divider_line);
        distanceText = (TextView) rootView.findViewById(R.id.load_addr_text);
        driverNameText = (TextView) rootView.findViewById(R.id.driver_name_text);
        plateText = (TextView) rootView.findViewById(R.id.plate_text);
        statusText = (TextView) rootView.findViewById(R.id.status_text5);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.info_layout);
        infoLayout.setOnClickListener(this);
        shipperNameView = (TextView) rootView.findViewById(R.id.shipper_name_view);
        View detailText = rootView.findViewById(R.id.detail_text);
        cityText = (TextView) rootView.findViewById(R.id.tv_goods_info);
        cargoTypeText = (TextView) rootView.findViewById(R.id.cargo_type_text);
        tipText = (TextView) rootView.findViewById(R.id.unit_view);
        dateText = (TextView) rootView.findViewById(R.id.date_text);
        ataText = (TextView) rootView.findViewById(R.id.ata_text);
        View contactText = rootView.findViewById(R.id.contact_text2);
        counterText = (TextView) rootView.findViewById(R.id.counter_text);
        moneyText = (TextView) rootView.findViewById(R.id.money_text);
        View callImage = rootView.findViewById(R.id.call_image);
        bottomLine = rootView.findViewById(R.id.bottom_line);
        statusHint = (TextView) rootView.findViewById(R.id.status_hint);
        priceText = (TextView) rootView.findViewById(R.id.price_text);
        depositText = (TextView) rootView.findViewById(R.id.deposit_text2);
        reasonText = (TextView) rootView.findViewById(R.id.reason_text2);
        driverNameText2 = (TextView) rootView.findViewById(R.id.driver_name_text2);
        plateText2 = (TextView) rootView.findViewById(R.id.plate_text2);
        emptyHintText = (TextView) rootView.findViewById(R.id.empty_hint_text);
        bottomText = (TextView) rootView.findViewById(R.id.bottom_text);
        locationText = (TextView) rootView.findViewById(R.id.location_text);
        contentLayout = (ConstraintLayout) rootView.findViewById(R.id.content_layout2);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        addressText = (TextView) rootView.findViewById(R.id.address_text);
        addressText2 = (TextView) rootView.findViewById(R.id.order_no_text);
        addressText3 = (TextView) rootView.findViewById(R.id.address_text3);
        View navigationImage = rootView.findViewById(R.id.navigation_image);
        priceText2 = (TextView) rootView.findViewById(R.id.price_text2);
        amountText = (TextView) rootView.findViewById(R.id.amount_text3);
        goodsNameView = (TextView) rootView.findViewById(R.id.goods_name_view);
        counterButton = (TextView) rootView.findViewById(R.id.counter_button);
        infoText = (TextView) rootView.findViewById(R.id.info_text);
        ivStatusOne = (ImageView) rootView.findViewById(R.id.iv_status_one);
        ivStatusTwo = (ImageView) rootView.findViewById(R.id.iv_status_two);
        ivPhoto = (ImageView) rootView.findViewById(R.id.iv_photo);
        ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        ivArrowTwo = (ImageView) rootView.findViewById(R.id.iv_arrow_two);
        descView = (TextView) rootView.findViewById(R.id.desc_view);
        bottomBarLayout = (LinearLayout) rootView.findViewById(R.id.bottom_bar_layout);
        tvAlias = (TextView) rootView.findViewById(R.id.tv_alias);
        View aliasText = rootView.findViewById(R.id.alias_text);
        titleView = (TextView) rootView.findViewById(R.id.title_view4);
        mapShow = (TextView) rootView.findViewById(R.id.map_show);
        openLocation = (TextView) rootView.findViewById(R.id.open_location);
        confirmButton = (TextView) rootView.findViewById(R.id.confirm_button4);
        areaText = (TextView) rootView.findViewById(R.id.area_text);
        contentLayout2 = (ConstraintLayout) rootView.findViewById(R.id.content_layout_two);
        dragImageTwo = (DragImage) rootView.findViewById(R.id.drag_image_two);
        dragImageThree = (DragImage) rootView.findViewById(R.id.drag_image_three);

        depositText.setOnClickListener(this);
        ivStatusOne.setOnClickListener(this);
        reasonText.setOnClickListener(this);
        ivStatusTwo.setOnClickListener(this);
        emptyHintText.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        plateText2.setOnClickListener(this);
        ivArrowTwo.setOnClickListener(this);
        aliasText.setOnClickListener(this);
        mapShow.setOnClickListener(this);
        openLocation.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        transportButton.setOnClickListener(this);
        driverImageView.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        tvHint.setOnClickListener(this);
        callImage.setOnClickListener(this);
        statusHint.setOnClickListener(this);
        navigationImage.setOnClickListener(this);
        detailText.setOnClickListener(this);
        contactText.setOnClickListener(this);

        dragImage = (DragImage) rootView.findViewById(R.id.drag_image);
        dragHintText = (TextView) rootView.findViewById(R.id.drag_hint_text);
        ZRecyclerView tabRecyclerView = (ZRecyclerView) rootView.findViewById(R.id.tab_recycler_view);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new WayBillTabAdapter();
        tabRecyclerView.setAdapter(tabAdapter);
        tipTextTwo = (TextView) rootView.findViewById(R.id.tip_text_two);
        View moreText = rootView.findViewById(R.id.more_text);
        contentLayoutThree = (ConstraintLayout) rootView.findViewById(R.id.content_layout_three);
        orderLayout = (ConstraintLayout) rootView.findViewById(com.hyphenate.helpdesk.R.id.con_order);
        // The refresh layout is looked up into a local variable, then stored in the field that the
        // accessors read.
        ZRvRefreshLayout orderRefresh=(ZRvRefreshLayout) rootView.findViewById(R.id.order_refresh);
        this.orderRefresh=orderRefresh;
        // zRecyclerView is the recycler view held inside the refresh layout; the adapter must be set on it,
        // not on the outer layout.
        ZRecyclerView zRecyclerView= orderRefresh.zRecyclerView;
        BlankItemHolder blankItemHolder=new BlankItemHolder(context,new EmptyDataLite(R.mipmap.ic_empty_waybill,getResources().getString(R.string.waybill_task_empty),null, EmptyEnum.STATUE_DEFAULT));
        FooterStateController footerStateController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(context, footerStateController);

        transportPlanAdapter=new TransportPlanAdapter();
        // The plan list shows an empty-state holder and a footer that starts hidden.
        transportPlanAdapter.addRvEmptyView(blankItemHolder)
                .addRvFooterView(footerView);
        zRecyclerView.setAdapter(transportPlanAdapter);

        ((DragImage) rootView.findViewById(R.id.notice_icon)).setOnClickListener(this);
        moreText.setOnClickListener(this);
        dragImage.setOnClickListener(this);
        counterButton.setOnClickListener(this);
        // The drag button's first visibility follows the short-tab flag.
        if (autoSubmit) {
            dragImage.setVisibility(View.VISIBLE);
        } else {
            dragImage.setVisibility(View.GONE);
        }
        dragImageTwo.setOnClickListener(this);
        dragImageThree.setOnClickListener(this);
        initListener();
        EventBusUtil.getInstance().register(this);
    }

    /**
     * Reloads in-transit orders, replacing the stored records with the server's list.
     */
    public void loadTransitOrders() {
        HashMap params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());
        ApiRequests.getRequest("driver/order/v1.1/in_transit_order", preferences.getString(MyContents.ACCESSTOKEN, ""), preferences.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    Gson gson = new Gson();
                    TransitListEntity transitListEntity = gson.fromJson(response, TransitListEntity.class);
                    if (transitListEntity == null || !"200".equals(transitListEntity.getCode())) {
                        return;
                    }
                    // The stored records are cleared before the loop so removed orders do not
                    // remain.
                    TransitInfoUtil.clearTransitInfo();
                    List<TransitEntity> transitEntityList = transitListEntity.getEntity();
                    if (transitEntityList != null && transitEntityList.size() > 0) {
                        for (TransitEntity transitEntity : transitEntityList) {
                            WayBillFragment.updateTransit(WayBillFragment.this, transitEntity);
                            WayBillFragment.handleTransitEntity(WayBillFragment.this, transitEntity);
                        }
                    } else if (LocationReportManager.getInstance().isReporting(WayBillFragment.this.context)
                            && !LocationReportService.running) {
                        // 没有在途运单时停止位置上报
                        LocationReportManager.getInstance().stopReporting(WayBillFragment.this.context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRefresh2() {
        if (TextUtils.isEmpty(preferences.getString(MyContents.DEVICEID, ""))) {
            // The IMEI is used when available and the Android id otherwise; the chosen value is
            // stored so later requests send it.
            String imei = AppUtil.getImei(DriverApplication.getInstance());
            if (TextUtils.isEmpty(imei)) {
                imei = AppUtil.getAndroidId(DriverApplication.getInstance());
            }
            preferences.put(MyContents.DEVICEID, imei);
        }

        initTabs();
        refreshLayout.setColorSchemeResources(R.color.driver_color_0066ff, R.color.driver_color_e02020, R.color.green, R.color.yellow);
        refreshLayout.setOnRefreshListener(this);
        loadCargoTypes();
        checkWaitingLoadNotify();
        checkHasMultiPlan();

        // Type 0 with automatic prompting off: no action branch runs, and without permission only
        // the location event is posted.
        handleLocationPermission(true, 0, false);

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateOrder event) {
        loadTakeOrderList(false);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyOrderEvent event) {
        // Taking an order clears allowCancel, and on Android 6 (M) and later the battery reminder
        // is shown unless ignored or already exempt.
        allowCancel = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean ignore = preferences.getBoolean("ignore_battery_optimizations", false);
            if (!ignore && !JumpBatterySettingUtils.isIgnoringBatteryOptimizations(context)) {
                showBatteryDialog(getResources().getString(R.string.battery_dialog_title), getResources().getString(R.string.battery_dialog_desc), getResources().getString(R.string.battery_dialog_confirm));
            }
        }
    }

    /**
     * Handler that runs the fragment's timers through a weak reference.
     */
    private static class RefreshHandler extends Handler {

        private final WeakReference<WayBillFragment> frag;

        RefreshHandler(WayBillFragment frag) {
            this.frag = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // 移除已通知消息
                    getHandler(frag.get()).removeMessages(101);
                    // 循环添加 延时5秒
                    getHandler(frag.get()).sendEmptyMessageDelayed(101, 5 * 1000);
                    hideAllPopups(frag.get());
                    break;
                case 102:
                    getHandler(frag.get()).removeMessages(102);
                    // Tick 102 checks every 200 ms until a plate number exists, then refreshes the
                    // plan panel.
                    if (TextUtils.isEmpty(getPlateNo(frag.get()))) {
                        getHandler(frag.get()).sendEmptyMessageDelayed(102, 200);
                    } else {
                        refreshPlanPanel(frag.get());
                    }

                    break;
                case 103:
                    getHandler(frag.get()).removeMessages(103);
                    // Tick 103 sets the countdown to getStartTime minus 1000 ms; while that stays
                    // positive it updates the text and queues the next tick, and otherwise it
                    // hides the bottom layout.
                    setCountdownMillis(frag.get(), getStartTime(frag.get()) - 1000);
                    if (getStartTime(frag.get()) > 0) {
                        getUnloadText(frag.get()).setText(String.format(frag.get().getResources().getString(R.string.countdown_format), formatPlanDate(frag.get(), getStartTime(frag.get()))));
                        getHandler(frag.get()).sendEmptyMessageDelayed(103, 1000);
                    } else {
                        getBottomLayout(frag.get()).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
