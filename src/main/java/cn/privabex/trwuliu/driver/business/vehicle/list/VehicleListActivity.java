/*
 * Lists the driver's vehicles and turns the pick of one into a take-order request, either for a
 * waybill order or for a goods plan. Intent extras choose the route: with from set to "wb" the
 * presenter loads a waybill detail, otherwise a goods plan detail, and each update callback stores
 * the coordinates, broker, order type and insurance amount in fields before it loads the vehicles.
 * A tapped vehicle passes a location check, then rule checks and optional confirm or
 * insurance-agreement popups, and only then is a request built from those fields and the latest
 * location. The presenter answers through the result callbacks, which play a sound, post events,
 * open a follow-up screen and finish.
 */
package cn.privabex.trwuliu.driver.business.vehicle.list;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.base.DriverLocationActivity;
import cn.privabex.trwuliu.driver.bean.ApplyOrderBean;
import cn.privabex.trwuliu.driver.bean.ApplyOrderCashDepositEntity;
import cn.privabex.trwuliu.driver.bean.ApplyOrderPost;
import cn.privabex.trwuliu.driver.bean.CheckDriverBindBean;
import cn.privabex.trwuliu.driver.bean.DeleteVehicleEntity;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.bean.LocationEntity;
import cn.privabex.trwuliu.driver.bean.VehicleEmptyData;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.Position;
import cn.privabex.trwuliu.driver.body.RecommendGoodsFeedbackRequest;
import cn.privabex.trwuliu.driver.body.TakeWBBody;
import cn.privabex.trwuliu.driver.business.CashDepositPayActivity;
import cn.privabex.trwuliu.driver.business.orders.success.TakeOrderSuccessActivity;
import cn.privabex.trwuliu.driver.business.vehicle.add.AddVehicleActivity;
import cn.privabex.trwuliu.driver.business.vehicle.mine.MineVehicleActivity;
import cn.privabex.trwuliu.driver.business.vehicle.truck.bind.BindingCarrierTruckActivity;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.event.UpdateOrder;
import cn.privabex.trwuliu.driver.popdialog.AgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.ActionPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog3;
import cn.privabex.trwuliu.driver.popdialog.RalriRelTipDialog;
import cn.privabex.trwuliu.driver.popdialog.PlateInputPopup;
import cn.privabex.trwuliu.driver.popdialog.ProtocolPopupWindow;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.LocationInfoUtil;

import com.amap.api.location.AMapLocation;

import app.adapter.VehicleAdapter;
import app.camera.ActionThrottle;
import app.driver.adapter.VehicleEmptyHolder;
import app.waybill3.WayBillPresenter;
import app.waybill3.WayBillView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Serves as the WayBillView for its own presenter, so every presenter call (loads, apply, take,
 * feedback, binding) returns through one of the overridden callbacks below rather than through a
 * return value.
 */
public class VehicleListActivity extends DriverLocationActivity<WayBillView, WayBillPresenter<WayBillView>> implements WayBillView, View.OnClickListener, ZRvRefreshLayout.OnRefreshListener {
    private TextView backText, titleView, rightText, linkText;
    private RelativeLayout backLayout, closeLayout;
    private ZRvRefreshLayout refreshLayout;
    private VehicleAdapter adapter;
    private ZRecyclerView recyclerView;
    private VehicleEmptyHolder emptyHolder;
    private TextView closeText;
    /**
     * planId is sent in plan requests and is the recommend id for cash-deposit feedback;
     * feedbackId is the recommend id for normal apply feedback. Both stay 0 on the waybill route.
     */
    private long planId, feedbackId;
    /**
     * Set only when the intent's from extra is "wb"; intentType "short" makes a chosen vehicle go
     * back to the caller instead of taking the order.
     */
    private String orderId, intentType;
    private long supplyId;
    private String supplyName, supplyTel;
    private String planNo;
    private long brokerId;
    private String brokerName, brokerTel;
    /**
     * Read from the createBy extra, 0 when absent; sent in requests, and the value 10 makes the
     * result callbacks submit recommend feedback before handling the result.
     */
    private int createBy2;
    private long supplyType;
    private int orderType;
    private int dispatchObj;
    private long billingCid;
    /**
     * Created on the first success and reused by every later success sound.
     */
    private MediaPlayer mediaPlayer;
    private double loadLat;
    private double loadLon, unloadLat, unloadLon;
    /**
     * buyIns and insuranceAmount together decide whether the insurance agreement popup appears;
     * insuranceAmount stays null until a detail callback works one out.
     */
    private boolean buyIns;
    private String insuranceAmount;
    private String detail, address, district;
    /**
     * Filled by onLocationSuccess; a coordinate of exactly 0 is treated as no location by
     * isLocationMissing.
     */
    private double longitude, latitude;
    private Integer insType;
    private String weightUnit;
    private int goodsCategoryType;
    private long shipperCid;
    private String adCode;
    private boolean scanQr;
    /**
     * Decided in updateGoodsDetail; it is passed to every vehicle load and makes
     * updateVehicleResult set per-row view types.
     */
    private boolean isSpecialShipper;
    private String driverName, driverTel;
    /**
     * Replaced in readIntentExtras by the from extra, which can be null; it is forwarded to the
     * success screen.
     */
    private String from = "";

    /**
     * Static bridges that the anonymous listeners below use to reach private members through an
     * explicit instance; each one only forwards its arguments.
     */
    static TextView getLinkText(VehicleListActivity vehicleListActivity) {
        return vehicleListActivity.linkText;
    }

    static void callApplyOrder(VehicleListActivity vehicleListActivity, String vehicleId, long secondVehicleId, long secondDriverId, boolean paired) {
        vehicleListActivity.applyOrderRequest(vehicleId, secondVehicleId, secondDriverId, paired);
    }

    static void callApplyOrderWithSecond(VehicleListActivity vehicleListActivity, String vehicleId, long secondVehicleId, long secondDriverId, boolean paired, boolean offlineIns, boolean direct) {
        vehicleListActivity.submitVehicle(vehicleId, secondVehicleId, secondDriverId, paired, offlineIns, direct);
    }

    static void callCheckLocationAndSubmit(VehicleListActivity vehicleListActivity, int position, boolean paired) {
        vehicleListActivity.checkLocationAndSubmit(position, paired);
    }

    static void callSubmitVehicleId(VehicleListActivity vehicleListActivity, String vehicleId, String vehicleNo, boolean offlineIns) {
        vehicleListActivity.submitVehicleId(vehicleId, vehicleNo, offlineIns);
    }

    static void callSubmitPlate(VehicleListActivity vehicleListActivity, String vehicleId, String vehicleNo) {
        vehicleListActivity.submitPlate(vehicleId, vehicleNo);
    }

    static void callSubmitDirect(VehicleListActivity vehicleListActivity, String vehicleId) {
        vehicleListActivity.submitDirect(vehicleId);
    }

    static void callShowProtocolPopup(VehicleListActivity vehicleListActivity) {
        vehicleListActivity.showProtocolPopup();
    }

    static void callShowActionPopup(VehicleListActivity vehicleListActivity) {
        vehicleListActivity.showActionPopup();
    }

    @Override
    public void closeRefresh() {
        // The presenter calls this when a load ends; the guard skips the call while the layout
        // field is still unset.
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected WayBillPresenter<WayBillView> createPresenter() {
        return new WayBillPresenter<>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order is needed: initView finds the views that initData writes to, and initData
        // creates the adapter and empty holder that initListener attaches listeners to.
        super.onCreate(bundle);
        setContentView(R.layout.driver_activity_vehicle_list);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the location updates that initData started with startLocation5.
        super.onDestroy();
        stopLocation();
    }

    @Override
    public void onRefresh() {
        // Also called by both detail callbacks, so on the plan route isSpecialShipper is already
        // decided before the first vehicle load.
        presenter.loadVehicles(isSpecialShipper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 180 is the request code used both for the manage-vehicles link and for adding a vehicle;
        // -1 is Activity.RESULT_OK, so the list reloads only when that screen reports success.
        if (requestCode == 180 && resultCode == -1) {
            onRefresh();
        }
    }

    /**
     * Fills the header, builds the empty state, reads the extras (which start the detail load) and
     * starts locating; the vehicle list itself only loads once a detail callback calls onRefresh.
     */
    private void initData() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("backname");
        // An empty or missing backname falls back to the standard back label.
        if (TextUtils.isEmpty(stringExtra)) {
            this.backText.setText(getResources().getString(R.string.back));
        } else {
            this.backText.setText(stringExtra);
        }
        this.titleView.setText(getResources().getString(R.string.vehicle_list_title));
        this.rightText.setVisibility(View.VISIBLE);
        this.linkText.setVisibility(View.VISIBLE);
        buildLinkText();
        VehicleEmptyData vehicleEmptyData = new VehicleEmptyData(R.mipmap.ic_empty_vehicle, getResources().getString(R.string.vehicle_empty_title), getResources().getString(R.string.vehicle_empty_desc), getResources().getString(R.string.vehicle_empty_add_button), EmptyEnum.STATUE_DEFAULT);
        readIntentExtras(intent);
        this.adapter = new VehicleAdapter();
        VehicleEmptyHolder vehicleEmptyHolder = new VehicleEmptyHolder(this, vehicleEmptyData);
        this.emptyHolder = vehicleEmptyHolder;
        this.adapter.addRvEmptyView(vehicleEmptyHolder);
        this.recyclerView.setAdapter(this.adapter);
        // The fix arrives in onLocationSuccess and fills the fields that checkLocationAndSubmit
        // and buildPosition read.
        startLocation5(false, true);
    }

    private void initListener() {
        this.closeLayout.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.refreshLayout.setRefreshListener(this);
        // Tapping the empty-state action opens the same add/bind popup as the close button.
        this.emptyHolder.setOnClickListener(new VehicleEmptyHolder.OnEmptyActionListener() {
            @Override
            public void onAction() {
                VehicleListActivity.callShowActionPopup(VehicleListActivity.this);
            }
        });
        this.adapter.setOnItemClickListener(new VehicleAdapter.ItemClickListener() {
            @Override
            public void onPrimaryClick(int position) {
                // Taps that ActionThrottle reports as too quick are dropped, so a burst of taps
                // does not start several submit flows.
                if (ActionThrottle.isFastClick())
                    return;
                // The primary action tries the vehicle together with its related vehicle (paired
                // true); the secondary action below uses the vehicle alone.
                VehicleListActivity.callCheckLocationAndSubmit(VehicleListActivity.this, position, true);
            }

            @Override
            public void onSecondaryClick(int position) {
                if (ActionThrottle.isFastClick())
                    return;
                VehicleListActivity.callCheckLocationAndSubmit(VehicleListActivity.this, position, false);
            }
        });
    }

    private void initView() {
        this.backText = (TextView) findViewById(R.id.tv_back);
        this.titleView = (TextView) findViewById(com.umeng.union.R.id.tv_title);
        this.backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        this.closeLayout = (RelativeLayout) findViewById(com.umeng.union.R.id.rl_close);
        this.closeText = (TextView) findViewById(R.id.tv_close);
        this.rightText = (TextView) findViewById(R.id.tv_right);
        ZRvRefreshLayout zRvRefreshLayout = (ZRvRefreshLayout) findViewById(R.id.swipe_refresh_layout_2);
        this.refreshLayout = zRvRefreshLayout;
        // The list is the recycler view owned by the refresh layout, so pull-to-refresh and the
        // list share one widget.
        this.recyclerView = zRvRefreshLayout.zRecyclerView;
        this.linkText = (TextView) findViewById(R.id.tv_link_text);
        // The close button is shown with a gray close icon; onClick turns a tap on it into the
        // add/bind action popup.
        this.closeLayout.setVisibility(View.VISIBLE);
        this.closeText.setVisibility(View.VISIBLE);
        this.closeText.setBackgroundResource(R.mipmap.ic_close_gray);
    }

    /**
     * applyInfo 1 shows the submitted toast; 2 shows the success toast, plays the sound and posts
     * events; any other value shows neither. In every case the payment screen opens with the
     * returned order id and billingCid, and this screen finishes.
     */
    private void handleCashDepositResult(ApplyOrderCashDepositEntity applyOrderCashDepositEntity) {
        if (applyOrderCashDepositEntity.getApplyInfo() == 1) {
            ToastUtil.showShortToast(getResources().getString(R.string.apply_submitted));
        } else if (applyOrderCashDepositEntity.getApplyInfo() == 2) {
            ToastUtil.showShortToast(getResources().getString(R.string.take_order_success));
            // MediaPlayer.create returns null when it cannot load the sound, which is why the
            // player is checked again before use.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.take_order_success);
            }
            MediaPlayer mediaPlayer = this.mediaPlayer;
            // The isPlaying check avoids restarting a sound that is still playing from an earlier
            // success.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
            }
            // Posts an apply event carrying supplyType and an order-update event for subscribers
            // elsewhere in the app.
            ApplyOrderEvent applyOrderEvent = new ApplyOrderEvent(this.supplyType);
            EventBusUtil.getInstance().post(applyOrderEvent);
            EventBusUtil.getInstance().post(new UpdateOrder());
        }
        startActivity(new Intent(this, CashDepositPayActivity.class).putExtra("orderId", String.valueOf(applyOrderCashDepositEntity.getOrderId())).putExtra("billingCid", this.billingCid));
        finish();
    }

    /**
     * Status 1 gives the submitted toast, 2 the success toast plus sound and events; the success
     * screen opens for every status, with the status passed along as operState.
     */
    private void handleTakeOrderResult(ApplyOrderBean applyOrderBean, boolean paired) {
        if (applyOrderBean.getStatus() == 1) {
            ToastUtil.showShortToast(getResources().getString(R.string.apply_submitted));
        } else if (applyOrderBean.getStatus() == 2) {
            ToastUtil.showShortToast(getResources().getString(R.string.take_order_success));
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(this, R.raw.take_order_success);
            }
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
            }
            ApplyOrderEvent applyOrderEvent = new ApplyOrderEvent(this.supplyType);
            EventBusUtil.getInstance().post(applyOrderEvent);
            EventBusUtil.getInstance().post(new UpdateOrder());
        }
        // driverName and driverTel are the second driver saved by the last paired selection in
        // checkVehicleAndSubmit, or null if no paired vehicle has been chosen.
        startActivity(new Intent(this, TakeOrderSuccessActivity.class).putExtra("supplyType", this.supplyType).putExtra("supplyTel", this.supplyTel).putExtra("supplyName", this.supplyName).putExtra("driverBTel", this.driverTel).putExtra("driverBName", this.driverName).putExtra("loadLatNew", this.loadLat).putExtra("loadLonNew", this.loadLon).putExtra("unloadLatNew", this.unloadLat).putExtra("unloadLonNew", this.unloadLon).putExtra("from", this.from).putExtra("carrier", paired).putExtra("operState", applyOrderBean.getStatus()));
        finish();
    }

    /**
     * Builds the plan apply request from the stored plan fields and the current position; paired
     * is forwarded to the presenter and comes back unchanged in applyOrderResult.
     */
    private void applyOrderRequest(String vehicleId, long secondVehicleId, long secondDriverId, boolean paired) {
        Position buildPosition = buildPosition();
        ApplyOrderPost applyOrderPost = new ApplyOrderPost();
        applyOrderPost.setVehicleId(vehicleId);
        applyOrderPost.setPlanId(this.planId);
        applyOrderPost.setPlanNo(this.planNo);
        applyOrderPost.setSupplyType(this.supplyType);
        applyOrderPost.setSupplyId(this.supplyId);
        applyOrderPost.setPosition(buildPosition);
        applyOrderPost.setCreateBy(this.createBy2);
        // Second ids are sent only for a paired pick with both ids positive; a paired pick whose
        // related vehicle was missing carries 0 and 0, so the request goes out without them.
        if (paired && secondVehicleId > 0 && secondDriverId > 0) {
            applyOrderPost.setSecondVehicleId(secondVehicleId);
            applyOrderPost.setSecondDriverId(secondDriverId);
        }
        this.presenter.applyOrder(applyOrderPost, paired);
    }

    /**
     * Called from checkVehicleAndSubmit or from showBindConfirmDialog; direct is true only for
     * orderType 6, and showBindConfirmDialog always passes false.
     */
    private void submitVehicle(String vehicleId, long secondVehicleId, long secondDriverId, boolean paired, boolean offlineIns, boolean direct) {
        // The agreement popup runs first only when insurance is bought, the vehicle has no offline
        // insurance (offlineIns) and an amount was worked out. Confirming it resumes the same path that
        // would run otherwise: direct deposit when direct is set, else the order request.
        if (this.buyIns && !offlineIns && !TextUtils.isEmpty(this.insuranceAmount)) {
            showAgreementPopup(vehicleId, secondVehicleId, secondDriverId, paired, direct);
        } else if (direct) {
            submitDirect(vehicleId);
        } else {
            applyOrderRequest(vehicleId, secondVehicleId, secondDriverId, paired);
        }
    }

    /**
     * Waybill counterpart of submitVehicle: the same insurance condition decides whether the
     * agreement popup comes first, and confirming it continues with submitPlate.
     */
    private void submitVehicleId(String vehicleId, String vehicleNo, boolean offlineIns) {
        if (this.buyIns && !offlineIns && !TextUtils.isEmpty(this.insuranceAmount)) {
            showAgreementPopupForVehicle(vehicleId, vehicleNo);
        } else {
            submitPlate(vehicleId, vehicleNo);
        }
    }

    private void submitPlate(String vehicleId, String vehicleNo) {
        // With intentType "short" no request is sent; the vehicle id and number go back to the
        // calling screen.
        if ("short".equals(this.intentType)) {
            returnVehicleResult(vehicleId, vehicleNo);
        } else {
            takeOrderWithPosition(vehicleId, vehicleNo);
        }
    }

    /**
     * The live fix is used when complete; otherwise the cached location must be complete and
     * younger than six whole hours, or the reminder dialog shows and the pick stops.
     */
    private void checkLocationAndSubmit(int position, boolean paired) {
        if (isLocationMissing(this.longitude, this.latitude, this.detail, this.address, this.adCode)) {
            LocationEntity locationInfo = LocationInfoUtil.getLocationInfo();
            if (locationInfo != null) {
                long timestamp = locationInfo.getTimestamp();
                if (!isLocationMissing(locationInfo.getLon(), locationInfo.getLat(), locationInfo.getDetail(), locationInfo.getAddr(), locationInfo.getCounty())) {
                    // Integer division counts whole hours: 5 h 59 min gives 5, not above 5, so the
                    // pick goes on; 6 h gives 6 and shows the reminder.
                    if ((System.currentTimeMillis() - timestamp) / 3600000 > 5) {
                        showLocationReminderDialog();
                        return;
                    } else {
                        proceedAfterCheck(position, paired);
                        return;
                    }
                }
            }
            // Reached when there is no cached location or it is incomplete.
            showLocationReminderDialog();
            return;
        }
        proceedAfterCheck(position, paired);
    }

    /**
     * A paired pick needs the vehicle and its related vehicle both verified (status "7" on the
     * vehicle, 7 on the related one); otherwise it returns without any message. A single pick goes
     * to handleVehicleClick.
     */
    private void proceedAfterCheck(int position, boolean paired) {
        if (paired) {
            // position comes from the adapter's click callback, so it indexes the adapter's
            // current data list.
            VehicleEntity vehicleEntity = this.adapter.getData().get(position);
            if (vehicleEntity == null)
                return;
            VehicleEntity.RelatedVehicleDTO relatedVehicleDTO = vehicleEntity.getRelatedVehicleDTO();
            if (relatedVehicleDTO == null)
                return;
            if (!"7".equals(vehicleEntity.getVerifyStatus()) || relatedVehicleDTO.getVerifyStatus() != 7)
                return;
            checkVehicleAndSubmit(position, true);
        } else {
            handleVehicleClick(position);
        }
    }

    @Override
    protected void onLocationChecked(int locationRequestType) {
    }

    @Override
    protected void onLocationFailed(int locationRequestType) {
    }

    @Override
    protected void onLocationSuccess(AMapLocation aMapLocation, int locationRequestType) {
        this.adCode = aMapLocation.getAdCode();
        this.address = aMapLocation.getAddress();
        this.district = aMapLocation.getDistrict();
        this.longitude = aMapLocation.getLongitude();
        this.latitude = aMapLocation.getLatitude();
        // The detail text is the district plus what follows it in the address, e.g. address
        // "P-C-Dist-Road 1" with district "Dist" splits into "P-C-" and "-Road 1", giving
        // "Dist-Road 1".
        if (this.address.contains(this.district)) {
            String[] split = this.address.split(this.district);
            // When the district ends the address, split drops the trailing empty part, length is
            // 1, and detail is just the district. If the district is not found, detail keeps its
            // previous value, which is null before the first match.
            if (split.length > 1) {
                this.detail = this.district + split[1];
            } else {
                this.detail = this.district;
            }
        }
    }

    /**
     * Waybill-route detail callback: stores route, broker, insurance and order-type fields, then
     * loads vehicles; isSpecialShipper is not touched here, so it stays false on this route.
     */
    @Override
    public void updateOrderDetail(WayBillDetailEntity wayBillDetailEntity) {
        if (wayBillDetailEntity == null) {
            return;
        }
        this.loadLat = wayBillDetailEntity.getLoadLat();
        this.loadLon = wayBillDetailEntity.getLoadLon();
        this.unloadLat = wayBillDetailEntity.getUnloadLat();
        this.unloadLon = wayBillDetailEntity.getUnloadLon();
        String brokerIdText = wayBillDetailEntity.getBrokerId();
        // -1 marks no broker on the order; the broker checks compare ids only when brokerId is
        // above 0.
        this.brokerId = TextUtils.isEmpty(brokerIdText) ? -1L : Long.valueOf(brokerIdText).longValue();
        this.brokerName = wayBillDetailEntity.getBrokerName();
        this.brokerTel = wayBillDetailEntity.getBrokerTel();
        this.buyIns = wayBillDetailEntity.isBuyIns();
        this.insType = wayBillDetailEntity.getInsType();
        this.weightUnit = DefaultDicUtil.getDic("hwzldwdm", wayBillDetailEntity.getGoodsWeightUnit());
        this.goodsCategoryType = wayBillDetailEntity.getGoodsCategoryType();
        this.orderType = wayBillDetailEntity.getType();
        this.dispatchObj = wayBillDetailEntity.getDispatchObj();
        this.billingCid = wayBillDetailEntity.getBillingCid();
        this.shipperCid = wayBillDetailEntity.getShipperCid();
        // insType 2 with a positive price uses the price as the amount; insType 1 with positive
        // rate and price uses price times rate over 100, e.g. 5000 and 0.6 give 30.0, passed to
        // Utils.fun2. Other combinations leave insuranceAmount as it was.
        if (this.buyIns && wayBillDetailEntity.getInsObj() == 2) {
            double insPrice = wayBillDetailEntity.getInsPrice();
            Double insRate = wayBillDetailEntity.getInsRate();
            Integer num = this.insType;
            if (num == null || num.intValue() != 2 || insPrice <= 0.0d) {
                Integer num2 = this.insType;
                if (num2 != null && num2.intValue() == 1 && insRate != null && insRate > 0.0d && insPrice > 0.0d) {
                    double parseDouble = insPrice * insRate * 0.01d;
                    this.insuranceAmount = Utils.fun2(new BigDecimal(parseDouble));
                }
            } else {
                this.insuranceAmount = Utils.fun2(new BigDecimal(insPrice));
            }
        }
        onRefresh();
    }

    /**
     * Plan-route detail callback: stores route, broker, contact and insurance fields, decides
     * isSpecialShipper, then loads vehicles.
     */
    @Override
    public void updateGoodsDetail(GoodsDetailEntity goodsDetailEntity) {
        if (goodsDetailEntity == null) {
            return;
        }
        GoodsDetailEntity.SupplyBean supply = goodsDetailEntity.getSupply();
        GoodsDetailEntity.LoadAddrBean loadAddr = goodsDetailEntity.getLoadAddr();
        // loadAddr and the unload address are read without a null check, so the detail is expected
        // to carry both.
        this.loadLat = loadAddr.getLat();
        this.loadLon = loadAddr.getLon();
        this.unloadLat = goodsDetailEntity.getUnloadAddr().getLat();
        this.unloadLon = goodsDetailEntity.getUnloadAddr().getLon();
        // The order's broker is taken from supply only when supplyType is 2; otherwise brokerId is
        // -1 and the name and phone are empty.
        this.brokerId = (supply == null || this.supplyType != 2) ? -1L : supply.getId();
        this.brokerName = (supply == null || this.supplyType != 2) ? "" : supply.getName();
        this.brokerTel = (supply == null || this.supplyType != 2) ? "" : supply.getTelephone();
        this.buyIns = goodsDetailEntity.isBuyIns();
        this.insType = goodsDetailEntity.getInsType();
        this.weightUnit = DefaultDicUtil.getDic("hwzldwdm", goodsDetailEntity.getGoodsWeightUnit());
        this.goodsCategoryType = goodsDetailEntity.getGoodsCategoryType();
        this.orderType = goodsDetailEntity.getType();
        this.dispatchObj = goodsDetailEntity.getDispatchObj();
        this.planNo = goodsDetailEntity.getPlanNo();
        // The supply contact shown on the success screen is the loading-address contact.
        this.supplyTel = loadAddr.getContactsTel();
        this.supplyName = loadAddr.getContacts();
        GoodsDetailEntity.ShipperBean shipper = goodsDetailEntity.getShipper();
        // A missing shipper gets id -1, which matches neither of the ids tested next.
        long id = shipper != null ? shipper.getId() : -1L;
        // True only when not opened by scan, orderType is 3 and the shipper id is 394 or 805; e.g.
        // scanQr false, type 3, id 805 gives true, while scanQr true gives false whatever the
        // rest.
        this.isSpecialShipper = (this.scanQr || this.orderType != 3 || id != 394 && id != 805) ? false : true;
        // Same amount rules as updateOrderDetail, but gated by insFeePayer 2 instead of insObj 2.
        if (this.buyIns && goodsDetailEntity.getInsFeePayer() == 2) {
            double insPrice = goodsDetailEntity.getInsPrice();
            Double insRate = goodsDetailEntity.getInsRate();
            Integer num = this.insType;
            if (num == null || num.intValue() != 2 || insPrice <= 0.0d) {
                Integer num2 = this.insType;
                if (num2 != null && num2.intValue() == 1 && insRate != null && insRate > 0.0d && insPrice > 0.0d) {
                    double parseDouble = insPrice * insRate * 0.01d;
                    this.insuranceAmount = Utils.fun2(new BigDecimal(parseDouble));
                }
            } else {
                this.insuranceAmount = Utils.fun2(new BigDecimal(insPrice));
            }
        }
        onRefresh();
    }

    @Override
    public void updateVehicleResult(List<VehicleEntity> list) {
        // For the special shipper each row gets view type 1 when it has no related vehicle and 2
        // when it has one; for other shippers view types are left as the entries carry them.
        if (this.isSpecialShipper) {
            for (VehicleEntity vehicleEntity : list) {
                if (vehicleEntity != null && vehicleEntity.getRelatedVehicleDTO() == null) {
                    vehicleEntity.setViewType(1);
                } else {
                    vehicleEntity.setViewType(2);
                }
            }
        }
        // Replaces the whole adapter list, then redraws it.
        this.adapter.setData(list);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Waybill-route checks for a single vehicle; only a verified vehicle (status "7") goes on, any
     * other status returns without a message.
     */
    private void handleBindingOrderVehicle(int position) {
        VehicleEntity vehicleEntity = this.adapter.getData().get(position);
        if ("7".equals(vehicleEntity.getVerifyStatus())) {
            String id = vehicleEntity.getId();
            String vehicleNo = vehicleEntity.getVehicleNo();
            Long vehicleBrokerId = vehicleEntity.getBrokerId();
            String vehicleBrokerName = vehicleEntity.getBrokerName();
            String vehicleBrokerTel = vehicleEntity.getBrokerTel();
            boolean offlineIns = vehicleEntity.getOfflineIns();
            int rentStatus = vehicleEntity.getRentStatus();
            boolean bindCarBoss = vehicleEntity.isBindCarBoss();
            int settleMode = vehicleEntity.getSettleMode();
            // For orderType 3 with dispatchObj 4 the checks run in order: not rented, then broker
            // mismatch, both as errors; then settleMode 2 or a bound vehicle owner needs
            // confirmation; otherwise the vehicle is submitted.
            if (this.orderType == 3 && this.dispatchObj == 4) {
                if (rentStatus == 0) {
                    showErrorDialog(getResources().getString(R.string.vehicle_not_rented));
                    return;
                } else if (this.brokerId > 0 && vehicleBrokerId.longValue() != this.brokerId) {
                    showErrorDialog(getResources().getString(R.string.vehicle_broker_mismatch));
                    return;
                } else if (settleMode == 2) {
                    showConfirmTakeDialog(id, vehicleNo, offlineIns, getResources().getString(R.string.settle_mode_confirm));
                    return;
                } else if (bindCarBoss) {
                    // The confirm text is the prefix, plate number, broker-middle text, the
                    // vehicle's broker name and phone (empty when missing) and the suffix.
                    StringBuilder sb = new StringBuilder();
                    sb.append(getResources().getString(R.string.vehicle_bind_prefix));
                    sb.append(vehicleNo);
                    sb.append(getResources().getString(R.string.vehicle_bind_broker_middle));
                    if (TextUtils.isEmpty(vehicleBrokerName)) {
                        vehicleBrokerName = "";
                    }
                    sb.append(vehicleBrokerName);
                    sb.append(TextUtils.isEmpty(vehicleBrokerTel) ? "" : vehicleBrokerTel);
                    sb.append(getResources().getString(R.string.vehicle_bind_suffix));
                    showConfirmTakeDialog(id, vehicleNo, offlineIns, sb.toString());
                    return;
                } else {
                    submitVehicleId(id, vehicleNo, offlineIns);
                    return;
                }
            } else if (bindCarBoss) {
                StringBuilder sb2 = new StringBuilder();
                // brokerId 0 or below means the order has no broker, so any vehicle broker is
                // accepted here.
                if (this.brokerId <= 0 || vehicleBrokerId.longValue() == this.brokerId) {
                    sb2.append(getResources().getString(R.string.vehicle_bind_prefix));
                    sb2.append(vehicleNo);
                    sb2.append(getResources().getString(R.string.vehicle_bind_broker_middle));
                    if (TextUtils.isEmpty(vehicleBrokerName)) {
                        vehicleBrokerName = "";
                    }
                    sb2.append(vehicleBrokerName);
                    sb2.append(TextUtils.isEmpty(vehicleBrokerTel) ? "" : vehicleBrokerTel);
                    sb2.append(getResources().getString(R.string.vehicle_bind_suffix));
                    showConfirmTakeDialog(id, vehicleNo, offlineIns, sb2.toString());
                    return;
                }
                sb2.append(getResources().getString(R.string.vehicle_bind_other_broker_prefix));
                sb2.append(TextUtils.isEmpty(this.brokerName) ? "" : this.brokerName);
                sb2.append(TextUtils.isEmpty(this.brokerTel) ? "" : this.brokerTel);
                sb2.append(getResources().getString(R.string.vehicle_bind_other_broker_suffix));
                showErrorDialog(sb2.toString());
            } else {
                submitVehicleId(id, vehicleNo, offlineIns);
            }
        }
    }

    /**
     * Waybill take request: orderId from the intent, shipperCid from the detail, plus the picked
     * vehicle and the current position; the answer comes back in takeOrderResult.
     */
    private void takeOrderWithPosition(String vehicleId, String vehicleNo) {
        Position buildPosition = buildPosition();
        TakeWBBody takeWBBody = new TakeWBBody();
        takeWBBody.setOrderId(this.orderId);
        takeWBBody.setPosition(buildPosition);
        takeWBBody.setShipperCid(this.shipperCid);
        takeWBBody.setVehicleId(vehicleId);
        takeWBBody.setVehicleNo(vehicleNo);
        takeWBBody.setCreateBy(this.createBy2);
        this.presenter.takeOrder(takeWBBody);
    }

    /**
     * Turns the last words of the hint text into a link that opens vehicle management with request
     * code 180, so onActivityResult reloads the list after a successful return.
     */
    private void buildLinkText() {
        this.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Because super is not called, the default link color and underline are not
                // applied; only this color is.
                textPaint.setColor(Color.parseColor("#008EDD"));
            }

            @Override
            public void onClick(View view) {
                // A transparent highlight stops LinkMovementMethod from leaving a colored
                // background on the tapped text.
                VehicleListActivity.getLinkText(VehicleListActivity.this).setHighlightColor(VehicleListActivity.this.getResources().getColor(android.R.color.transparent));
                if (ActionThrottle.isFastClick())
                    return;
                VehicleListActivity.this.startActivityForResult(new Intent(VehicleListActivity.this, MineVehicleActivity.class).putExtra("backname", "选择车辆"), 180);
            }
        };
        SpannableString spannableString = new SpannableString("您要选择的车辆不可用？前去 管理车辆");
        // Indices 14 to 18 cover the last four characters of the 18-character text; flag 18 is
        // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        spannableString.setSpan(clickableSpan, 14, 18, 18);
        this.linkText.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        if (ActionThrottle.isFastClick())
            return;
        int id = view.getId();
        // Back closes the screen; the close button opens the add/bind action popup.
        if (id == R.id.rl_back)
            finish();
        else if (id == com.umeng.union.R.id.rl_close)
            showActionPopup();
    }

    @Override
    public void applyOrderCashDepositResult(ApplyOrderCashDepositEntity applyOrderCashDepositEntity) {
        if (applyOrderCashDepositEntity == null)
            return;
        if (this.createBy2 == 10) {
            RecommendGoodsFeedbackRequest recommendGoodsFeedbackRequest = new RecommendGoodsFeedbackRequest();
            recommendGoodsFeedbackRequest.setRecommendId(this.planId);
            recommendGoodsFeedbackRequest.setEvaluateType(1);
            this.presenter.submitRecommendFeedback(null, applyOrderCashDepositEntity, recommendGoodsFeedbackRequest, false);
            return;
        }
        handleCashDepositResult(applyOrderCashDepositEntity);
    }

    @Override
    public void applyOrderResult(ApplyOrderBean applyOrderBean, boolean paired) {
        if (applyOrderBean == null)
            return;
        if (this.createBy2 == 10) {
            RecommendGoodsFeedbackRequest recommendGoodsFeedbackRequest = new RecommendGoodsFeedbackRequest();
            recommendGoodsFeedbackRequest.setRecommendId(this.feedbackId);
            recommendGoodsFeedbackRequest.setEvaluateType(1);
            this.presenter.submitRecommendFeedback(applyOrderBean, null, recommendGoodsFeedbackRequest, paired);
            return;
        }
        handleTakeOrderResult(applyOrderBean, paired);
    }

    @Override
    public void bindUnionVehicleResult(Boolean bool) {
        ToastUtil.showShortToast(getResources().getString(R.string.vehicle_operate_success));
        onRefresh();
    }

    public void checkBindByNoResult(CheckDriverBindBean checkDriverBindBean) {
    }

    @Override
    public void checkCanBindUnionVehicleResult(Boolean canBind) {
        if (canBind != null && canBind.booleanValue())
            showPlateInputDialog();
    }

    /**
     * A completed delete shows a toast and reloads; otherwise a related order id opens a dialog
     * leading to that order, and no order id shows the no-permission tip.
     */
    public void deleteVehicleResult(DeleteVehicleEntity deleteVehicleEntity) {
        if (deleteVehicleEntity == null)
            return;
        if (deleteVehicleEntity.getDelete()) {
            ToastUtil.showShortToast(getResources().getString(R.string.delete_success));
            onRefresh();
        } else {
            Long orderId = deleteVehicleEntity.getOrderId();
            if (orderId == null)
                showNoPermissionDialog();
            else
                showOrderDetailDialog(orderId);
        }
    }

    /**
     * Takes the order only when the presenter reports true; null or false do nothing.
     */
    public void driverDepartResult(Boolean bool, String vehicleId, String vehicleNo) {
        if (bool != null && bool.booleanValue())
            takeOrderWithPosition(vehicleId, vehicleNo);
    }

    @Override
    public void recommendGoodsFeedback(ApplyOrderBean applyOrderBean, ApplyOrderCashDepositEntity applyOrderCashDepositEntity, boolean paired) {
        if (applyOrderBean != null)
            handleTakeOrderResult(applyOrderBean, paired);
        else if (applyOrderCashDepositEntity != null)
            handleCashDepositResult(applyOrderCashDepositEntity);
    }

    @Override
    public void takeOrderResult(TakeWBBody takeWBBody) {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = MediaPlayer.create(this, R.raw.take_order_success);
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
        ToastUtil.showShortToast(getResources().getString(R.string.take_order_success));
        ApplyOrderEvent applyOrderEvent = new ApplyOrderEvent(this.supplyType);
        EventBusUtil.getInstance().post(applyOrderEvent);
        EventBusUtil.getInstance().post(new UpdateOrder());
        Intent intent = new Intent();
        intent.putExtra("vehicleId", takeWBBody.getVehicleId());
        setResult(RESULT_OK, intent);
        // orderType 6 also opens the payment screen for the waybill's orderId.
        if (this.orderType == 6) {
            startActivity(new Intent(this, CashDepositPayActivity.class).putExtra("orderId", this.orderId).putExtra("billingCid", this.billingCid));
            finish();
        }
        finish();
    }

    /**
     * goodsCategoryType 1 loads one agreement page and any other value the other; tapping inside
     * the popup closes it.
     */
    private void showProtocolPopup() {
        final ProtocolPopupWindow protocolPopupWindow = new ProtocolPopupWindow(this);
        protocolPopupWindow.setTitle("示例平台服务协议");
        if (this.goodsCategoryType == 1) {
            protocolPopupWindow.loadUrl("https://protocol.example/bigGoodsNotice.html");
        } else {
            protocolPopupWindow.loadUrl("https://protocol.example/noBigGoodsNotice.html");
        }
        protocolPopupWindow.setOnProtocolClick(new ProtocolPopupWindow.OnProtocolClickListener() {
            @Override
            public void onProtocolClick() {
                protocolPopupWindow.dismiss();
            }
        });
        protocolPopupWindow.showBottom();
    }

    /**
     * The confirmed plate goes to the presenter's bindUnionVehicle, whose answer arrives in
     * bindUnionVehicleResult.
     */
    private void showPlateInputDialog() {
        final PlateInputPopup plateInputPopup = new PlateInputPopup(this);
        plateInputPopup.setOnClickListener(new PlateInputPopup.PlateListener() {
            @Override
            public void onPlateConfirmed(String plateNumber) {
                plateInputPopup.dismiss();
                ((WayBillPresenter) VehicleListActivity.this.presenter).bindUnionVehicle(plateNumber);
            }
        });
        plateInputPopup.showBottom();
    }

    /**
     * A one-button tip that only closes itself.
     */
    private void showNoPermissionDialog() {
        final RalriRelTipDialog ralriRelTipDialog = new RalriRelTipDialog(this);
        ralriRelTipDialog.setDescText(getResources().getString(R.string.vehicle_tip_desc)).setButtonText(getResources().getString(R.string.i_got_it)).setListener(new RalriRelTipDialog.RalriRelTipListener() {
            @Override
            public void onConfirm() {
                ralriRelTipDialog.dismissDialog();
            }
        }).show();
    }

    /**
     * The right button opens the blocking order's detail, passing the id as text with origin "wb".
     */
    private void showOrderDetailDialog(final long orderId) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setDesc(getResources().getString(R.string.vehicle_delete_desc)).setLeftButtonText(getResources().getString(R.string.cancel)).setRightButtonText(getResources().getString(R.string.go_delete)).setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                messageDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                messageDialog.dismiss();
                VehicleListActivity.this.startActivity(new Intent(VehicleListActivity.this, WayBillDetailActivity.class).putExtra("id", String.valueOf(orderId)).putExtra("origin", "wb").putExtra("backname", "我的车辆"));
            }
        }).show();
    }

    /**
     * Shows the insurance amount, insurance type and weight unit; the agreement link opens the
     * protocol popup, and dismissing sends nothing.
     */
    private void showAgreementPopup(final String vehicleId, final long secondVehicleId, final long secondDriverId, final boolean paired, final boolean direct) {
        final AgreementPopup agreementPopup = new AgreementPopup(this);
        agreementPopup.setCountInfo(this.insuranceAmount, this.insType, this.weightUnit);
        agreementPopup.setOnClickListener(new AgreementPopup.AgreementListener() {
            @Override
            public void onAgreementClick() {
                VehicleListActivity.callShowProtocolPopup(VehicleListActivity.this);
            }

            @Override
            public void onConfirm() {
                agreementPopup.dismiss();
                // direct selects the cash deposit route; otherwise the order is applied with the
                // pairing ids.
                if (direct) {
                    VehicleListActivity.callSubmitDirect(VehicleListActivity.this, vehicleId);
                } else {
                    VehicleListActivity.callApplyOrder(VehicleListActivity.this, vehicleId, secondVehicleId, secondDriverId, paired);
                }
            }

            @Override
            public void onDismiss() {
                agreementPopup.dismiss();
            }
        });
        agreementPopup.showBottom();
    }

    /**
     * Waybill counterpart of showAgreementPopup: confirming continues with submitPlate for the
     * same vehicle.
     */
    private void showAgreementPopupForVehicle(final String vehicleId, final String vehicleNo) {
        final AgreementPopup agreementPopup = new AgreementPopup(this);
        agreementPopup.setCountInfo(this.insuranceAmount, this.insType, this.weightUnit);
        agreementPopup.setOnClickListener(new AgreementPopup.AgreementListener() {
            @Override
            public void onAgreementClick() {
                VehicleListActivity.callShowProtocolPopup(VehicleListActivity.this);
            }

            @Override
            public void onConfirm() {
                agreementPopup.dismiss();
                VehicleListActivity.callSubmitPlate(VehicleListActivity.this, vehicleId, vehicleNo);
            }

            @Override
            public void onDismiss() {
                agreementPopup.dismiss();
            }
        });
        agreementPopup.showBottom();
    }

    /**
     * A one-button tip used for every blocking rule failure; closing it ends the pick.
     */
    private void showErrorDialog(String message) {
        final RalriRelTipDialog ralriRelTipDialog = new RalriRelTipDialog(this);
        ralriRelTipDialog.setDescText(message).setButtonText(getResources().getString(R.string.i_got_it)).setListener(new RalriRelTipDialog.RalriRelTipListener() {
            @Override
            public void onConfirm() {
                ralriRelTipDialog.dismissDialog();
            }
        }).show();
    }

    /**
     * Confirm opens carrier-truck binding without a result, so no reload follows; report asks the
     * presenter whether binding is allowed, leading to the plate input; cancel opens add-vehicle
     * with code 180, so a successful return reloads the list.
     */
    private void showActionPopup() {
        final ActionPopup actionPopup = new ActionPopup(this);
        actionPopup.setConfirmVisible(true);
        actionPopup.setOnClickListener(new ActionPopup.ActionPopupListener() {
            @Override
            public void onConfirm() {
                actionPopup.dismiss();
                VehicleListActivity.this.startActivity(new Intent(VehicleListActivity.this, BindingCarrierTruckActivity.class));
            }

            @Override
            public void onReport() {
                actionPopup.dismiss();
                ((WayBillPresenter) VehicleListActivity.this.presenter).checkCanBindUnionVehicle();
            }

            @Override
            public void onCancel() {
                actionPopup.dismiss();
                VehicleListActivity.this.startActivityForResult(new Intent(VehicleListActivity.this, AddVehicleActivity.class).putExtra("backname", "我的车辆"), 180);
            }

            @Override
            public void onDismiss() {
                actionPopup.dismiss();
            }
        });
        actionPopup.showBottom();
    }

    /**
     * Confirming continues with submitVehicleId, so the insurance agreement check still applies
     * after this dialog.
     */
    private void showConfirmTakeDialog(final String vehicleId, final String vehicleNo, final boolean offlineIns, final String message) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setDesc(message).setLeftButtonText(getResources().getString(R.string.dialog_think_again)).setRightButtonText(getResources().getString(R.string.dialog_confirm_continue)).setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                messageDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                messageDialog.dismiss();
                VehicleListActivity.callSubmitVehicleId(VehicleListActivity.this, vehicleId, vehicleNo, offlineIns);
            }
        }).show();
    }

    /**
     * Any coordinate exactly 0 or any empty text counts as missing, e.g. a complete address with
     * latitude 0.0 is still missing.
     */
    private boolean isLocationMissing(double longitude, double latitude, String detail, String address, String adCode) {
        return longitude == 0 || latitude == 0 || TextUtils.isEmpty(detail) || TextUtils.isEmpty(address) || TextUtils.isEmpty(adCode);
    }

    private void showLocationReminderDialog() {
        // Logs an analytics event before the dialog is shown.
        umengBuriedPoint(null, UmengUtil.SHOW_TAKE_ORDER_REMINDER_DIALOG);
        final MessageDialog3 messageDialog3 = new MessageDialog3(this);
        messageDialog3.setContentText(getResources().getString(R.string.location_reminder_content)).setConfirmText(getResources().getString(R.string.go_complete)).setListener(new MessageDialog3.MessageDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming restarts locating; the pick is not resumed, so the driver has to tap
                // the vehicle again after a fix arrives.
                VehicleListActivity.this.initLocation();
                messageDialog3.dismiss();
            }
        }).show();
    }

    /**
     * Cash-deposit request for orderType 6: same plan fields and position as applyOrderRequest but
     * without createBy or second ids; the answer comes back in applyOrderCashDepositResult.
     */
    private void submitDirect(String vehicleId) {
        Position buildPosition = buildPosition();
        ApplyOrderPost applyOrderPost = new ApplyOrderPost();
        applyOrderPost.setVehicleId(vehicleId);
        applyOrderPost.setPlanId(this.planId);
        applyOrderPost.setPlanNo(this.planNo);
        applyOrderPost.setSupplyType(this.supplyType);
        applyOrderPost.setSupplyId(this.supplyId);
        applyOrderPost.setPosition(buildPosition);
        this.presenter.applyCashDeposit(applyOrderPost);
    }

    /**
     * Decides the route: from "wb" reads the waybill order id and type and loads that order's
     * detail; any other value reads the plan ids and loads the goods detail.
     */
    private void readIntentExtras(Intent intent) {
        this.createBy2 = intent.getIntExtra("createBy", 0);
        String stringExtra = intent.getStringExtra("from");
        this.from = stringExtra;
        if ("wb".equals(stringExtra)) {
            this.orderId = intent.getStringExtra("orderId");
            this.intentType = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(this.orderId)) {
                // orderId is parsed with Long.valueOf, so the extra is expected to hold a number.
                this.presenter.loadWayBillDetail(Long.valueOf(this.orderId));
                return;
            }
            // With an empty orderId no detail loads, so the list stays empty until a pull or a
            // successful return from a 180 screen.
            return;
        }
        this.planId = intent.getLongExtra("planId", 0);
        this.feedbackId = intent.getLongExtra("feedbackId", 0);
        this.supplyType = intent.getLongExtra("supplyType", 0);
        this.supplyId = intent.getLongExtra("supplyId", 0);
        this.scanQr = getIntent().getBooleanExtra("scanQR", false);
        this.presenter.loadGoodsDetail(this.planId, this.supplyId, this.supplyType);
    }

    /**
     * Uses the live fix when complete, else the cached location whatever its age; with neither the
     * Position is sent empty. The county field takes the area code.
     */
    private Position buildPosition() {
        Position position = new Position();
        if (isLocationMissing(this.longitude, this.latitude, this.detail, this.address, this.adCode)) {
            LocationEntity locationInfo = LocationInfoUtil.getLocationInfo();
            if (locationInfo != null) {
                position.setAddr(locationInfo.getAddr());
                position.setCounty(locationInfo.getCounty());
                position.setDetail(locationInfo.getDetail());
                position.setLat(locationInfo.getLat());
                position.setLon(locationInfo.getLon());
            }
        } else {
            position.setAddr(this.address);
            position.setCounty(this.adCode);
            position.setDetail(this.detail);
            position.setLat(this.latitude);
            position.setLon(this.longitude);
        }
        return position;
    }

    /**
     * Plan-route checks; only a verified vehicle (status "7") goes on. For a paired pick the
     * related vehicle's ids are read and its driver's name and phone are kept for the success
     * screen.
     */
    private void checkVehicleAndSubmit(int position, boolean paired) {
        VehicleEntity vehicleEntity = this.adapter.getData().get(position);
        if (vehicleEntity == null || !"7".equals(vehicleEntity.getVerifyStatus())) {
            return;
        }
        boolean offlineIns = vehicleEntity.getOfflineIns();
        String id = vehicleEntity.getId();
        String vehicleNo = vehicleEntity.getVehicleNo();
        int settleMode = vehicleEntity.getSettleMode();
        boolean bindCarBoss = vehicleEntity.isBindCarBoss(); // 是否有车老板
        long secondVehicleId = 0;
        long secondDriverId = 0;
        if (paired) {
            VehicleEntity.RelatedVehicleDTO relatedVehicleDTO = vehicleEntity.getRelatedVehicleDTO();
            if (relatedVehicleDTO != null) {
                secondVehicleId = relatedVehicleDTO.getVehicleId();
                secondDriverId = relatedVehicleDTO.getDriverId();
                this.driverName = relatedVehicleDTO.getDriverName();
                this.driverTel = relatedVehicleDTO.getDriverTel();
            }
        }
        // orderType 6 skips every broker and rent check and goes straight to the direct
        // cash-deposit path.
        if (this.orderType == 6) {
            submitVehicle(id, secondVehicleId, secondDriverId, paired, offlineIns, true);
            return;
        }
        Long vehicleBrokerId = vehicleEntity.getBrokerId();
        String vehicleBrokerName = vehicleEntity.getBrokerName();
        String vehicleBrokerTel = vehicleEntity.getBrokerTel();
        int rentStatus = vehicleEntity.getRentStatus();
        // Same rule order as the waybill route for orderType 3 with dispatchObj 4, but
        // confirmations go through showBindConfirmDialog and submission through submitVehicle.
        if ((this.orderType == 3 && this.dispatchObj == 4)) {
            if (rentStatus == 0) {
                showErrorDialog(getResources().getString(R.string.vehicle_not_rented));
                return;
            } else if (this.brokerId > 0 && vehicleBrokerId.longValue() != this.brokerId) {
                showErrorDialog(getResources().getString(R.string.vehicle_broker_mismatch));
                return;
            } else if (settleMode == 2) {
                showBindConfirmDialog(id, secondVehicleId, secondDriverId, paired, offlineIns, getResources().getString(R.string.settle_mode_confirm));
                return;
            } else if (bindCarBoss) {
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getString(R.string.vehicle_bind_prefix));
                sb.append(vehicleNo);
                sb.append(getResources().getString(R.string.vehicle_bind_broker_middle));
                if (TextUtils.isEmpty(vehicleBrokerName)) {
                    vehicleBrokerName = "";
                }
                sb.append(vehicleBrokerName);
                sb.append(TextUtils.isEmpty(vehicleBrokerTel) ? "" : vehicleBrokerTel);
                sb.append(getResources().getString(R.string.vehicle_bind_suffix));
                showBindConfirmDialog(id, secondVehicleId, secondDriverId, paired, offlineIns, sb.toString());
                return;
            } else {
                submitVehicle(id, secondVehicleId, secondDriverId, paired, offlineIns, false);
                return;
            }
        } else if (bindCarBoss) {
            StringBuilder sb2 = new StringBuilder();
            // Mirrors the waybill route: an order broker that differs from the vehicle's broker is
            // an error; no order broker or the same one asks for confirmation.
            if (this.brokerId > 0 && vehicleBrokerId.longValue() != this.brokerId) {
                sb2.append(getResources().getString(R.string.vehicle_bind_other_broker_prefix));
                sb2.append(TextUtils.isEmpty(this.brokerName) ? "" : this.brokerName);
                sb2.append(TextUtils.isEmpty(this.brokerTel) ? "" : this.brokerTel);
                sb2.append(getResources().getString(R.string.vehicle_bind_other_broker_suffix));
                showErrorDialog(sb2.toString());
            } else {
                sb2.append(getResources().getString(R.string.vehicle_bind_prefix));
                sb2.append(vehicleNo);
                sb2.append(getResources().getString(R.string.vehicle_bind_broker_middle));
                if (TextUtils.isEmpty(vehicleBrokerName)) {
                    vehicleBrokerName = "";
                }
                sb2.append(vehicleBrokerName);
                sb2.append(TextUtils.isEmpty(vehicleBrokerTel) ? "" : vehicleBrokerTel);
                sb2.append(getResources().getString(R.string.vehicle_bind_suffix));
                showBindConfirmDialog(id, secondVehicleId, secondDriverId, paired, offlineIns, sb2.toString());
            }
        } else {
            submitVehicle(id, secondVehicleId, secondDriverId, paired, offlineIns, false);
        }
    }

    /**
     * Single picks from the waybill route use the waybill rules; all others use the plan rules
     * with paired false.
     */
    private void handleVehicleClick(int position) {
        if ("wb".equals(this.from)) {
            handleBindingOrderVehicle(position);
        } else {
            checkVehicleAndSubmit(position, false);
        }
    }

    /**
     * Hands the chosen vehicle back to the calling screen with RESULT_OK and closes, without any
     * request.
     */
    private void returnVehicleResult(String vehicleId, String vehicleNo) {
        Intent intent = new Intent();
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("vehicleNo", vehicleNo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Confirming continues with submitVehicle with direct false, which can still show the
     * insurance agreement before the request is sent.
     */
    private void showBindConfirmDialog(final String vehicleId, final long secondVehicleId, final long secondDriverId, final boolean paired, final boolean offlineIns, final String message) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setDesc(message).setLeftButtonText(getResources().getString(R.string.dialog_think_again)).setRightButtonText(getResources().getString(R.string.dialog_confirm_continue)).setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {
                messageDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                messageDialog.dismiss();
                VehicleListActivity.callApplyOrderWithSecond(VehicleListActivity.this, vehicleId, secondVehicleId, secondDriverId, paired, offlineIns, false);
            }
        }).show();
    }
}
