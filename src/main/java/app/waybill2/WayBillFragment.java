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
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog2;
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

import app.adapter.TabAdapter4;
import app.adapter.TransportPlanAdapter;
import app.api.ApiCall;
import app.tracking.LocationReportManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * 运单页面 (当前运单、短途、运输计划)
 */
public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG;
    private static final String[] TAB_TITLES;
    private String cargoUnit;
    private WayBillDetailEntity wayBillEntity;
    private ImageView ivPhoto;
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
    private AgreementDialog2 agreementDialog;
    private TextView tvLoadAddress;
    private boolean isLoaded;
    private AutoCompleteDialog autoCompleteDialog;
    private TextView tvUnloadAddress;
    private double amount;
    private DateTimePickPopup dateTimePickPopup;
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
    private String addr;
    private TextView tvUnloadTime;
    private RelativeLayout bottomLayout;
    private double longitude;
    private TextView tvShipperName;
    private ConstraintLayout actionLayout;
    private double latitude;
    private TextView tvShipperPhone;
    private View emptyView;
    private String addressDetail;
    private TextView tvRemark;
    private String carrierName;
    private String shortOrderId;
    private TextView tvPlanTitle;
    private String vehicleType;
    private AuditStatusDialog auditStatusDialog;
    private TextView tvPlanCount;
    private TextView tvAliasOne;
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
    private int currentTab;
    private String loadAddr;
    private TextView distanceText;
    private TabAdapter4 tabAdapter;
    private DragImage planDragImage;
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
    private Boolean canFinish;
    private String cargoName;
    private Boolean canTakeOrder;
    private ImageView ivStatusOne;
    private double loadLat;
    private long loadTime;
    private ImageView ivStatusTwo;
    private double loadLon;
    private Boolean isSelected;
    private ImageView driverImageView;
    private String orderStatus = "";
    private boolean isDialogShowing = false;
    private boolean isPaused = false;
    private boolean isFirstResume = true;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = true;
    private boolean isDeducting = false;
    private final RefreshHandler handler = new RefreshHandler(this);
    private boolean hasShownTip = false;
    private final List<TabEntity> tabEntities = new ArrayList<>();
    private final List<TransportPlanEntity> transportPlans = new ArrayList<>();
    private boolean needCheckDeduct = true;

    static {
        TAG = "a7.j";
        TAB_TITLES = new String[]{"当前运单", "短途", "运输计划"};
    }

    /**
     * Static accessors like this let the anonymous callbacks and the handler reach private state
     * through a fragment reference.
     */
    static ZSwipeRefreshLayout getRefreshLayout(WayBillFragment fragment) {
        return fragment.refreshLayout;
    }

    static void setIsSelected(WayBillFragment fragment, Boolean selected) {
        fragment.isSelected = selected;
    }

    static void callShowDepositDialog(WayBillFragment fragment) {
        fragment.showDepositDialog();
    }

    /**
     * 查询保证金账户，可用余额为负时提示
     */
    private void checkDepositAccount() {
        ApiRequests.getRequest("/api/driver/deposit_account/v1.0/get_deposit_account", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), new HashMap<>(), new LoadingResponseHandler(context, "") {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                DepositAccountResultEntity entity = new Gson().fromJson(responseString, DepositAccountResultEntity.class);
                // Only code 200 is read as success. Any other parsed response shows the server's
                // nested message. A null parse result does nothing at all, so no dialog and no
                // order request follows.
                if (entity != null && entity.getCode() == 200) {
                    DepositAccountEntity accountEntity = entity.getEntity();
                    // The negated comparison means a NaN balance is treated like a negative one
                    // and shows the deposit dialog. Only a zero or positive balance goes on to
                    // take the order with an amount of 0.0.
                    if (accountEntity != null && !(accountEntity.getAvailableAmount() >= 0.0)) {
                        WayBillFragment.callShowDepositDialog(WayBillFragment.this);
                    } else {
                        WayBillFragment.callTakeOrder(WayBillFragment.this, 0.0);
                    }
                } else if (entity != null) {
                    ToastUtil.showShortToast(entity.getMessage().getMessage());
                }
            }
        });
    }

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
                // Failure toasts are skipped once the page is destroyed, since the context may no
                // longer be usable.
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
                    // The code is compared as a string, so a numeric 200 in the JSON still matches
                    // through getString. Any parse failure, including a missing message object,
                    // lands in the catch and shows "网络异常".
                    if (object.getString("code").equals("200")) {
                        WayBillFragment.getWaitOrderLayout(WayBillFragment.this).setVisibility(View.GONE);
                        // The pending message 103 is removed once the wait is cancelled, so it
                        // cannot fire for an order that is no longer waiting.
                        WayBillFragment.getHandler(WayBillFragment.this).removeMessages(103);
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
        // Taking a short order needs both an order id and a resolved address detail. Without
        // either, it returns silently and shows no message.
        if (shortOrderId == null) {
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            return;
        }
        // A vehicle is sent only when both the id and the number are present. A half-filled pair
        // is cleared so the request never carries one without the other.
        if (TextUtils.isEmpty(vehicleId) || TextUtils.isEmpty(vehicleNo)) {
            vehicleNo = null;
            vehicleId = null;
        }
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
                        // The chosen vehicle is cleared after success so the next short order does
                        // not reuse it unless one is selected again.
                        WayBillFragment.setVehicleNo(WayBillFragment.this, null);
                        WayBillFragment.setVehicleId(WayBillFragment.this, null);
                        // Finishing a test order resets its flag, swaps the drag image resource
                        // and disables dragging. A later unload checks the same flag.
                        if (WayBillFragment.isTestOrder(WayBillFragment.this)) {
                            WayBillFragment.setTestOrder(WayBillFragment.this, false);
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(2131624229);
                            WayBillFragment.setDragEnabled(WayBillFragment.this, false);
                        }
                        WayBillFragment.refreshOrders(WayBillFragment.this, 1, false, 1);
                        WayBillFragment fragment = WayBillFragment.this;
                        WayBillFragment.startTrack(fragment, WayBillFragment.getOrderId(fragment));
                        // Reported mileage falls back to 0.0 when no waybill detail is loaded yet.
                        double mileage = WayBillFragment.getWayBillEntity(WayBillFragment.this) != null ? WayBillFragment.getWayBillEntity(WayBillFragment.this).getMileage() : 0.0;
                        LocationReportManager manager = LocationReportManager.getInstance();
                        WayBillFragment current = WayBillFragment.this;
                        // Reporting starts for getOrderId rather than shortOrderId. The track
                        // started just above uses the same id.
                        manager.startReporting(current.context, WayBillFragment.getOrderId(current), WayBillFragment.getUnitCode(WayBillFragment.this), mileage);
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
     * Refreshes the waybill, transport plans (passing true), short orders and the message count.
     * Each one issues its own request with no ordering between them.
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
        List<TransitEntity> transitInfo = TransitInfoUtil.getTransitInfo();
        if (transitInfo == null) {
            transitInfo = new ArrayList<>();
        }
        Iterator<TransitEntity> iterator = transitInfo.iterator();
        boolean exists;
        while (true) {
            if (!iterator.hasNext()) {
                exists = false;
                break;
            }
            TransitEntity saved = iterator.next();
            // A match needs the new entity's id to equal a saved id. entity.getId() is called on
            // every non-null saved entry, so a null id on the new entity throws once any saved
            // entry is present.
            if (saved != null && entity.getId().equals(saved.getId())) {
                exists = true;
                break;
            }
        }
        // The list is only written back when something was added, so saving a duplicate id leaves
        // storage untouched.
        if (!exists) {
            transitInfo.add(entity);
            TransitInfoUtil.saveTransitInfo(transitInfo);
        }
    }

    /**
     * 短途卸货，卸货量按单位取默认值
     */
    private void unloadShortOrder() {
        // The order id is copied before the request so the success callback removes the transit
        // entry for the order that was unloaded, even if shortOrderId changes while the request is
        // in flight.
        String unloadOrderId = shortOrderId;
        // The default unload amount depends only on the unit. "车" gives 1.0 and any other unit,
        // including null, gives 30.0. Formatted with "%s", these become the strings "1.0" and
        // "30.0".
        float capacity = "车".equals(cargoUnit) ? 1.0F : 30.0F;
        WayBillUnLoadEntity entity = new WayBillUnLoadEntity();
        entity.setOrderId(shortOrderId);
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
                        // After a successful unload, the track for getOrderId, its cache, location
                        // reporting, the stored track and the trajectory info are all cleared
                        // before the transit entry is removed. The waybill is then reset and the
                        // list refreshed.
                        WayBillFragment fragment = WayBillFragment.this;
                        WayBillFragment.finishTrack(fragment, WayBillFragment.getOrderId(fragment));
                        WayBillFragment fragment1 = WayBillFragment.this;
                        WayBillFragment.clearOrderCache(fragment1, WayBillFragment.getOrderId(fragment1));
                        LocationReportManager.getInstance().stopReporting(WayBillFragment.this.context);
                        TrackUtil.deleteTrack();
                        TrajectoryInfoUtil.clearTrajectoryInfo();
                        WayBillFragment.callRemoveTransit(WayBillFragment.this, unloadOrderId);
                        // A test order only resets its own flag and stops the auto loop (message
                        // 101), re-enabling dragging. Real orders instead update the short-trip
                        // status to "3" with the finished count. getWayBillMapEntity must be
                        // non-null on this path; if it is null, the exception is caught and shown
                        // as "网络异常".
                        if (WayBillFragment.isTestOrder(WayBillFragment.this)) {
                            WayBillFragment.setTestOrder(WayBillFragment.this, false);
                            ToastUtil.showShortToast("卸货成功");
                            if (WayBillFragment.isAutoRunning(WayBillFragment.this)) {
                                WayBillFragment.setAutoRunning(WayBillFragment.this, false);
                                WayBillFragment.setDragEnabled(WayBillFragment.this, true);
                                WayBillFragment.getHandler(WayBillFragment.this).removeMessages(101);
                            }
                        } else {
                            WayBillFragment fragment3 = WayBillFragment.this;
                            WayBillFragment.updateShortStatus(fragment3, "3", WayBillFragment.getWayBillMapEntity(fragment3).getFinishedShortCount());
                        }
                        WayBillFragment.setWayBillEntity(WayBillFragment.this, null);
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
        // If the stored list holds exactly one entry, the whole cache is cleared without comparing
        // ids, even when that entry's id differs from the argument. A null list also falls through
        // to the plain clear.
        if (transitInfo != null && transitInfo.size() != 1) {
            for (TransitEntity entity : transitInfo) {
                if (entity != null && id.equals(entity.getId())) {
                    // Removing inside the for-each is only followed by an immediate break, so the
                    // iterator is never advanced after the change. Keep the break if this loop is
                    // touched.
                    transitInfo.remove(entity);
                    break;
                }
            }
            // The cache is cleared and then rewritten with the trimmed list, rather than the list
            // being saved over the old one. If no entry matched, the same list is written back
            // unchanged.
            TransitInfoUtil.clearTransitInfo();
            TransitInfoUtil.saveTransitInfo(transitInfo);
            return;
        }
        TransitInfoUtil.clearTransitInfo();
    }

    private void selectVehicle() {
        // Request code 201 identifies the vehicle pick result for the short order. The extras tell
        // the list screen it was opened from the waybill page to take a short order.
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
        // Exactly one of etaLoadAddr or ataLoadAddr is sent, chosen by the flag. The time value
        // goes through unchanged.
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
                // Unlike the other requests, this failure path does not check isPageDestroyed
                // before showing the toast.
                ToastUtil.showMessage("服务器繁忙,请重试", WayBillFragment.this.context);
            }

            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getString("code").equals("200")) {
                        // The dialog is closed and the pending flag cleared only when the server
                        // returns code 200 and the entity is true. A false entity leaves the
                        // dialog open and shows nothing.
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
        // In auto mode, message 101 is removed and re-posted 5000 ms ahead before acting. This
        // keeps exactly one pending repeat, so clicking again restarts the 5-second countdown
        // instead of stacking timers.
        if (autoMode) {
            handler.removeMessages(101);
            handler.sendEmptyMessageDelayed(101, 5000L);
            // orderStatus starts as "" and any value other than "1", "2" or "3" does nothing. Both
            // the auto and manual branches share this mapping of status to action.
            switch (orderStatus) {
                case "1":
                    autoTakeOrder();
                    break;
                case "2":
                    trackClick(null, UmengUtil.CLICK_ORDER_TAKING_GOODS);
                    if (wayBillEntity != null) {
                        // autoTriggered is set before the load and unload calls so those calls can
                        // tell an automatic run from a user tap. Setting it after the call would
                        // be too late for anything they read during the call.
                        autoTriggered = true;
                        loadGoods();
                    }
                    break;
                case "3":
                    trackClick(null, UmengUtil.CLICK_ORDER_TAKING_UNLOADING);
                    if (wayBillEntity != null) {
                        autoTriggered = true;
                        // Auto unloading passes the stored unloadCapacity along with two true
                        // flags. Manual unloading goes through showUnloadDialog instead.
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
                        // A status of "1" with no loaded waybill returns early, so nothing is
                        // taken until the detail has been fetched.
                        if (entity == null) {
                            return;
                        }
                        // waybillType 3 blocks both taking and loading with the limit dialog.
                        // Unloading in status "3" is not blocked by this check.
                        if (waybillType == 3) {
                            showLimitDialog();
                            break;
                        }
                        takeOrder(entity, 0.0);
                        break;
                    }
                case "2":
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
        // An empty or null alias hides its label rather than showing the bare "别名:" prefix.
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
}
