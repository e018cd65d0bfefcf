/*
 * Shows one waybill's transport task on a map and drives the driver's next step for it. The
 * intent's orderId loads the order detail, which is copied into fields and the UI. A passive
 * permission and GPS check then starts continuous location and gives the map its saved state. The
 * map-loaded callback plans a route, either from the current fix to the load point (status "2") or
 * from the load point to the unload point; route completion adds geofences and fetches refueling
 * stations, drawn as selectable markers. The action button starts a callback chain (modification
 * approvals, union notice, permission and GPS check, then deposit, fee, license and take-goods
 * steps) that ends on the photo upload screen. Shared fields such as status, the coordinates,
 * routeRetryPending and pickUpEventReceived carry state between these callbacks.
 */
package cn.privabex.trwuliu.driver.business.transport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.NavActivity;
import cn.privabex.trwuliu.driver.activity.StationNavigationActivity;
import cn.privabex.trwuliu.driver.activity.WayBillUpPicActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.amaplib2.ZMapLoadedListener;
import cn.privabex.trwuliu.driver.amaplib2.ZRouteSearchListener;
import cn.privabex.trwuliu.driver.amaplib2.ZRouteView;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.BuglyEntity;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveResult;
import cn.privabex.trwuliu.driver.bean.ConveneBean;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.DriverDeposit;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.ModifyLoadAddrBean;
import cn.privabex.trwuliu.driver.bean.OrderExtendEntity;
import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.UnionNoticeEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.CashDepositPayActivity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.convene.ConveneActivity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.unload.AlterUnloadActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.vehicle.AlterVehicleNoActivity;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dy.DYStationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.WaitingTaskActivity;
import cn.privabex.trwuliu.driver.business.vehicle.VehicleDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.temp.TempVehicleNumActivity;
import cn.privabex.trwuliu.driver.business.waybill.track.TrackActivity;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;
import cn.privabex.trwuliu.driver.event.PickUpSuccessEvent;
import cn.privabex.trwuliu.driver.htpp.HttpCallback;
import cn.privabex.trwuliu.driver.htpp.HttpUtil;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.popdialog.InfoCompletePopup;
import cn.privabex.trwuliu.driver.popdialog.JoinGroupDialog;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.OrderApprovePopup;
import cn.privabex.trwuliu.driver.popdialog.PermissionDialog;
import cn.privabex.trwuliu.driver.popdialog.PromptDialog;
import cn.privabex.trwuliu.driver.popdialog.DateTimePickerPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import app.driver.presenter2.DriverServiceView;
import app.driver.presenter2.OrderPresenter;

import net.grandcentrix.tray.AppPreferences;

import app.driver.adapter.StatusBarUtil;

import app.camera.ActionThrottle;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 运输任务界面
 */
public class TransportActivity extends DriverBasePActivity<DriverServiceView, OrderPresenter<DriverServiceView>> implements DriverServiceView, View.OnClickListener, ZMapLoadedListener {


    /**
     * Set by the sticky PickUpSuccessEvent subscriber and consumed once in onResume, which then
     * redraws the load-to-unload route and refreshes the labels.
     */
    private boolean pickUpEventReceived = false;
    private RelativeLayout layoutTitleBar;
    private TextView tvBackLabel;
    private TextView tvTitle;
    private RelativeLayout layoutBack;
    private ZRouteView routeView;
    private AMap aMap;
    private TextView tvStatus;
    private TextView tvAddress;
    private TextView tvDetail;
    private ImageView ivNavigate;
    private TextView tvAction;
    private Button btnTrack;
    /**
     * Empty until the order detail arrives; updateUi's switch matches only "2" and "3", so any
     * other value leaves the labels as laid out.
     */
    private String status = "";
    /**
     * Counts failed location callbacks over the whole life of the activity; it is never reset on
     * success and is sent with each failure report.
     */
    private int locationFailCount = 0;
    private AppPreferences prefs;
    private String orderId;
    private long shipperCid;
    private String loadDetail;
    private String unloadDetail;
    private double loadLat;
    private double loadLon;
    private double unloadLat;
    private double unloadLon;
    private String unloadAddr;
    private String loadAddr;
    /**
     * Kept from onCreate because the map view's onCreate is only called later, in
     * updateOrderDetail, once the order detail is known.
     */
    private Bundle savedState;
    /**
     * Zero until the first location fix; zero latitude or longitude is read everywhere here as no
     * fix yet.
     */
    private double currentLat;
    private double currentLng;

    /**
     * Valid only when both values are non-zero, e.g. (0, 31.2) fails; the test is symmetric, so
     * the argument order does not change the result.
     */
    private boolean isValidCoordinate(double lng, double lat) {
        return lng != 0 && lat != 0;
    }

    /**
     * county, addr and detail hold the area code, full address and the address part after the city
     * from the latest fix; saveLocation persists them.
     */
    private String county;
    private String addr;
    private String detail;
    /**
     * Last non-null station list from queryRefuelingResult.
     */
    private List<QueryStationEntity> stations;

    private int waybillType;
    /**
     * Null matters for these boxed flags: a null take-goods or unload track check makes the flow
     * show the confirm dialog before the upload page, and any non-null value opens the upload page
     * directly.
     */
    private Boolean takeGoodsTrackCheck;
    private Boolean unloadGoodsTrackCheck;
    /**
     * The info-window time picker opens only when this is exactly 0 and takeGoodsTrackCheck is
     * exactly false.
     */
    private Integer takeGoodsTimeCheck;
    private String vehicleId;
    private String preTakeGoodsTime;
    private String takeGoodsExceptionTime;
    /**
     * Number of modification-approval dialogs still unanswered; set from the approval list size,
     * decreased by each answer, and refuseCommonAlter continues the action flow only once it
     * reaches zero or below.
     */
    private int pendingApprovalCount;
    //订单时间
    private long orderTime;
    /**
     * Null until updateOrderDetail; the action, deposit and label code read it without a null
     * check, so they must run only after the detail has loaded.
     */
    private WayBillDetailEntity waybill;
    /**
     * Request code for the system location settings screen; onActivityResult re-checks GPS when it
     * returns.
     */
    private static final int REQUEST_GPS = 99;
    //marker
    private Marker stationMarker;
    private String origin;
    /**
     * Distance from the order's extend data, passed to the geofence call; it keeps its previous
     * value (0 at first) when the detail has no extend.
     */
    private double distance;
    /**
     * Set when the map finishes loading in status "2" before any location fix exists; the first
     * valid fix in onNext then plans the route and clears it.
     */
    private boolean routeRetryPending = false;         //路线重试标记

    /**
     * locationDialog and bottomDialog are created once and reused, with their listeners replaced
     * on each show.
     */
    private TitleDescDialog locationDialog;
    private ForgetCarryPopup bottomDialog;

    private TextView tvNavigate;

    /**
     * Request code for the runtime permission request; checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 101;

    /**
     * Only route completion does anything here: it adds the geofences and starts the station
     * query, so stations load after every successful route search.
     */
    private ZRouteSearchListener routeListener = new ZRouteSearchListener() {
        @Override
        public void onBusNext(BusRouteResult busRouteResult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onDriveNext(DriveRouteResult driveRouteResult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onRideNext(RideRouteResult rideRouteResult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onRouteSearchComplete(DriveRouteResult driveRouteResult) {
            addGeoFenceAndQuery();
        }

        @Override
        public void onRouteSearchError(Throwable t) {

        }

        @Override
        public void onRouteSearchFail(String msg) {

        }

        @Override
        public void onRouteSearchStart() {

        }

        @Override
        public void onTruckNext(TruckRouteRestult truckRouteRestult, ArrayList<Float> arrayList) {

        }

        @Override
        public void onWalkNext(WalkRouteResult walkRouteResult, ArrayList<Float> arrayList) {

        }
    };

    @Override
    public void onMapLoaded() {
        // Each map load plans the route; searchRoute may defer it until a fix arrives.
        searchRoute();
    }

    @Override
    public void onMapError(Throwable throwable) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before bindListeners because it obtains aMap from the route view;
        // initData runs last and starts the detail request whose callback needs both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity_transport);
        savedState = savedInstanceState;
        // With a transparent status bar the map draws underneath it, which is why initView pushes
        // the title bar down by the status bar height.
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, Utils.getColor(this, R.color.driver_color_00000000));
        StatusBarUtil.setStatusBarLightMode(this);
        initView();
        bindListeners();
        initData();
    }

    // 地理围栏查询：位置 + 距离 → 添加围栏，再查加油站
    private void addGeoFenceAndQuery() {
        // 添加起点/终点围栏
        if (isValidCoordinate(loadLat, loadLon) && isValidCoordinate(unloadLat, unloadLon)) {
            // Geofences need both the load and unload points; with either missing, only the
            // station query runs.
            LatLonPoint pointLoad = new LatLonPoint(loadLat, loadLon);
            LatLonPoint pointUnload = new LatLonPoint(unloadLat, unloadLon);
            routeView.addGeoFence(pointLoad, pointUnload, distance);
        }

        // 查询加油站
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        // Stations are queried around the current position held at route completion, with GCJ02
        // coordinates, distance info on, range filtering off and sort 1; the list comes back
        // through queryRefuelingResult.
        map.put("coordinate", "GCJ02");
        map.put("longitude", currentLng);
        map.put("latitude", currentLat);
        map.put("distanceFlag", true);
        map.put("rangeFlag", false);
        map.put("sort", 1);
        presenter.loadRefuelingStations(map);
    }

    private ConstraintLayout stationInfoLayout;

    private TextView tvStationName;
    private TextView tvStationStatus;
    private TextView tvStationDistance;
    private TextView tvStationSupplier;
    private TextView tvStationPrice;
    private ConstraintLayout layoutNavigate;
    private TextView tvRefuel;
    private LinearLayout stationListLayout;
    private QueryStationEntity selectedStation;

    /**
     * Builds one station marker: inflates the price bubble layout, styles it for the station type
     * and selected state, renders it to a bitmap, and attaches the entity so click handlers can
     * read it back from the marker.
     */
    private void addStationMarker(QueryStationEntity entity) {
        double lat = entity.getLatitude();
        double lng = entity.getLongitude();
        // 校验坐标有效性
        if (lat == 0 || lng == 0) {
            // A zero latitude or longitude means no usable position, so the station gets no marker
            // and cannot be selected.
            return;
        }
        // A new view is inflated for each marker because the icon is a fixed bitmap snapshot;
        // changing the selected state means removing the marker and building a new one.
        View view = View.inflate(TransportActivity.this, R.layout.driver_refueling_info_widow, null);
        ConstraintLayout layout = view.findViewById(R.id.layout);
        ImageView imageView = view.findViewById(R.id.iv_oil_icon);
        TextView textView = view.findViewById(R.id.tv_pince);
        //选中和未选中
        if (entity.getType() == 2) {
            // 类型 2 的站点
            if (entity.isClick()) {
                // Type 2 and other stations differ only in their background and icon drawables;
                // either selected state also turns the price text white.
                layout.setBackground(getResources().getDrawable(R.mipmap.bg_station_marker_selected));
                imageView.setBackground(getResources().getDrawable(R.mipmap.ic_station_type2_selected));
                textView.setTextColor(getResources().getColor(com.umeng.union.R.color.white));
            } else {
                layout.setBackground(getResources().getDrawable(R.mipmap.bg_station_marker_type2));
                imageView.setBackground(getResources().getDrawable(R.mipmap.ic_station_type2_normal));
            }
        } else {
            if (entity.isClick()) {
                layout.setBackground(getResources().getDrawable(R.mipmap.bg_station_marker_selected));
                imageView.setBackground(getResources().getDrawable(R.mipmap.ic_station_selected));
                textView.setTextColor(getResources().getColor(com.umeng.union.R.color.white));
            } else {
                layout.setBackground(getResources().getDrawable(R.mipmap.bg_station_marker_normal));
                imageView.setBackground(getResources().getDrawable(R.mipmap.ic_station_normal));
            }
        }
        // Marker text is the price passed through Utils.fun2 followed directly by the unit, with
        // no space, unlike the info panel.
        textView.setText(Utils.fun2(new BigDecimal(entity.getPrice())) + entity.getUnit());
        //创建标记位置
        LatLng latLng = new LatLng(entity.getLatitude(), entity.getLongitude());
        //将自定义View转为图片
        Bitmap viewBitmap = convertViewToBitmap(view);
        //创建Option实例
        MarkerOptions options = new MarkerOptions();
        // The bitmap becomes the icon and the marker cannot be dragged, so its position always
        // matches the entity's coordinates.
        options.position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromBitmap(viewBitmap));
        //往地图上添加Marker
        Marker marker = aMap.addMarker(options);
        //marker绑定站点数据
        marker.setObject(entity);
        // With the info window off, a tap goes only to the marker click listener, which shows the
        // station panel instead.
        marker.setInfoWindowEnable(false);
        // Recording the new marker here is what keeps stationMarker valid after a selected station
        // has been removed and redrawn.
        if (entity.isClick()) {
            stationMarker = marker;
        }
    }

    // 批量添加站点标记
    private void addStationMarkers(List<QueryStationEntity> entities) {
        // Marker creation is posted to the UI thread, so it works whichever thread delivers the
        // station result.
        runOnUiThread(() -> {
            for (QueryStationEntity entity : entities) {
                addStationMarker(entity);
            }
        });
    }


    @Override
    public void queryRefuelingResult(List<QueryStationEntity> data) {
        // A null result keeps the previous station list and markers.
        if (data == null) {
            return;
        }
        //保存油站信息
        stations = data;
        // 添加当前位置标记
        if (!"2".equals(status)) {
            // A current-position marker is drawn only outside status "2" and only with a fix;
            // zIndex 10 places it above markers with a lower zIndex, such as the station markers,
            // which set none.
            if (currentLng != 0 && currentLat != 0) {
                LatLng currentPos = new LatLng(currentLat, currentLng);
                Marker myLabelMarker = aMap.addMarker(new MarkerOptions()
                        .position(currentPos).title("当前位置").zIndex(10f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_start)));
                myLabelMarker.setInfoWindowEnable(false);
            }
        }
        // 批量添加加油站标记
        addStationMarkers(data);
    }


    /**
     * Wires every click source, so it needs initView to have set aMap and all views first.
     */
    private void bindListeners() {
        layoutBack.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        btnTrack.setOnClickListener(this);
        ivNavigate.setOnClickListener(this);
        // Routes the map's load and error callbacks back to onMapLoaded and onMapError here.
        routeView.setMapLoadedListener(this);
        tvNavigate.setOnClickListener(this);
        layoutNavigate.setOnClickListener(this);
        tvRefuel.setOnClickListener(this);
        //信息窗口点击事件
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // 防快速点击
                if (ActionThrottle.isFastClick()) return;
                // The picker opens only when takeGoodsTrackCheck is false and takeGoodsTimeCheck
                // is exactly 0; a null in either field blocks it.
                if (takeGoodsTrackCheck == null || takeGoodsTrackCheck) {
                    return;
                }
                if (takeGoodsTimeCheck == null || takeGoodsTimeCheck != 0) {
                    return;
                }
                // The picker is built around the order time kept in bindOrderDetail.
                showTimePicker(orderTime);
            }
        });
        //标记点击事件
        aMap.addOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers carrying a QueryStationEntity are handled; others return false
                // below so the map's default handling applies.
                Object obj = marker.getObject();
                if (obj instanceof QueryStationEntity) {
                    //取消之前选中的油站
                    if (stationMarker != null && stationMarker != marker) {
                        // The previously selected station is redrawn unselected by clearing its
                        // flag and replacing its marker, because a marker icon cannot change its
                        // look in place.
                        QueryStationEntity oldEntity = (QueryStationEntity) stationMarker.getObject();
                        if (oldEntity != null) {
                            oldEntity.setClick(false);
                            removeMarkerFor(stationMarker);
                            addStationMarker(oldEntity);
                        }
                    }
                    //设置当前选中的油站
                    stationMarker = marker;
                    QueryStationEntity entity = (QueryStationEntity) obj;
                    selectedStation = entity;
                    showStationInfo(entity);
                    // The flag must be set before the redraw below so addStationMarker draws the
                    // selected look and records the new marker.
                    entity.setClick(true);
                    //重新创建选中之后的效果
                    removeMarkerFor(marker);
                    addStationMarker(entity);
                    //移动镜头到选中的油站
                    float currentZoom = aMap.getCameraPosition().zoom;
                    // The camera zooms in to at least 16 but never zooms out: zoom 12 gives 16,
                    // zoom 18 stays 18.
                    float targetZoom = currentZoom < 16 ? 16 : currentZoom;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(entity.getLatitude(), entity.getLongitude()), targetZoom));
                    // Returning true marks the tap as handled by this listener.
                    return true;
                }
                return false;
            }
        });
        //地图点击：收起油站信息
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map swaps the station panel back to the list and redraws the
                // selected marker unselected; selectedStation itself is left set.
                if (stationInfoLayout.getVisibility() == View.VISIBLE) {
                    stationInfoLayout.setVisibility(View.GONE);
                    stationListLayout.setVisibility(View.VISIBLE);
                }
                //取消之前选中的油站，恢复标记
                if (stationMarker != null) {
                    QueryStationEntity entity = (QueryStationEntity) stationMarker.getObject();
                    if (entity != null) {
                        entity.setClick(false);
                        removeMarkerFor(stationMarker);
                        addStationMarker(entity);
                    }
                    // Cleared so the next marker click does not try to deselect a marker that has
                    // already been removed.
                    stationMarker = null;
                }
            }
        });
    }

    /**
     * Both branches build a JoinGroupDialog and call dismissDialog; only when a QR URL is present
     * does it get the group message and a confirm action that opens ConveneActivity with from=1.
     */
    public void setDriverData(ConveneBean conveneBean) {
        if (conveneBean != null && !TextUtils.isEmpty(conveneBean.getQrUrl())) {
            JoinGroupDialog joinGroupDialog = new JoinGroupDialog(this);
            joinGroupDialog.setGroupMessage().setListener(new JoinGroupDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(TransportActivity.this, ConveneActivity.class).putExtra("from", 1));
                }
            }).dismissDialog();
        } else {
            JoinGroupDialog joinGroupDialog = new JoinGroupDialog(this);
            joinGroupDialog.setListener(new JoinGroupDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }).dismissDialog();
        }
    }

    /**
     * With no orderId in the intent no detail is requested and the screen keeps its layout
     * defaults; a non-numeric id makes Long.valueOf throw NumberFormatException.
     */
    private void initData() {
        prefs = new AppPreferences(this);
        orderId = getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            presenter.loadOrderDetail(Long.valueOf(orderId));
        }
    }


    //地图
    private void restoreMapState(Bundle savedInstanceState) {
        // Gives the map view the state saved by the system, or null on a fresh start.
        routeView.onCreate(savedInstanceState);
    }


    @Override
    public void updateOrderDetail(WayBillDetailEntity entity) {
        if (entity == null) {
            return;
        }
        this.waybill = entity;
        bindOrderDetail(entity);
        checkLocationPermissions(false);
        restoreMapState(savedState);
    }

    @Override
    public void checkUnionNotice(UnionNoticeEntity entity) {
        // Without an entity, or with a buyer type other than 1, the flow goes straight to the
        // permission and GPS check in action mode; otherwise the notice dialog's confirm does the
        // same.
        if (entity == null || entity.getBuyerType() != 1) {
            checkLocationPermissions(true);
            return;
        }
        showUnionNoticeDialog(entity.getBrokerName());
    }

    @Override
    public void checkUnloadDeposit(DepositAccountEntity depositAccount) {
        // A null account or an available amount of zero or more moves on to the license check for
        // this vehicle; a negative amount such as -10 shows the deposit dialog and ends the flow.
        if (depositAccount == null || depositAccount.getAvailableAmount() >= 0) {
            presenter.loadLackLicense(vehicleId);
        } else {
            showDepositDialog();
        }
    }

    @Override
    public void checkDepositResult(DepositEntity deposit) {
        // A null result or a balance at or above the standard proceeds to the deposit and fee
        // step; e.g. a balance of 500 against a standard of 1000 shows the dialog with the
        // standard amount instead.
        if (deposit == null || deposit.getBalanceAmount() >= deposit.getStandardAmount()) {
            checkDepositAndProceed();
        } else {
            showDepositInsufficientDialog(deposit.getStandardAmount() + "");
        }
    }

    @Override
    public void checkLackLicenseResult(LackOfLicenseInfoBean entity) {
        // A null result ends the unload flow silently.
        if (entity == null) {
            return;
        }
        // Missing documents open the completion popup; with documents in order, a null unload
        // track check shows the confirm dialog first, otherwise the upload page opens directly.
        if (!entity.isStatus()) {
            showLackLicenseDialog(entity);
        } else {
            if (unloadGoodsTrackCheck == null) {
                showTakeGoodsDialog();
            } else {
                openUploadPicPage();
            }
        }

    }


    @Override
    public void checkOrderModifyApproval(OrderModifyApprovalEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.isProcessingModify()) {
            // One bottom dialog is shown per pending modification, all at once; the count lets
            // refuseCommonAlter wait until every dialog has been answered, e.g. 2 items need 2
            // answers before the flow continues.
            pendingApprovalCount = entity.getList().size();
            if (entity.getList().size() > 0) {
                for (int i = 0; i < entity.getList().size(); i++) {
                    ModifyLoadAddrBean bean = entity.getList().get(i);
                    showModifyApprovalDialog(bean.getAfterInfo().getData().getName(), bean.getId(), bean.getType());
                }
            } else {
                // Processing flagged with an empty list has nothing to answer, so the flow
                // continues at once.
                proceedAfterApproval();
            }
        } else {
            proceedAfterApproval();
        }
    }

    @Override
    public void refuseCommonAlter() {
        // Each answer decrements the count before its request is sent, so only the reply that
        // follows the last answer continues the flow.
        if (pendingApprovalCount <= 0) {
            proceedAfterApproval();
        }
    }

    @Override
    public void licenseLackReqResult(Boolean result) {
        // A null or false result shows nothing; only true shows the confirmation toast.
        if (result == null || !result) {
            return;
        }
        ToastUtil.showLongToast("提交成功，稍后会有客服与您确认");
    }


    @Override
    protected OrderPresenter<DriverServiceView> createPresenter() {
        return new OrderPresenter<>();
    }


    ////////////////////////////////////////////////////////////////
    //
    //                           事件处理
    //
    ////////////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 180 is the upload page started by openUploadPicPage; RESULT_OK from it
        // closes this screen and passes RESULT_OK to the caller.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 180) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        } else if (requestCode == REQUEST_GPS) {
            // Back from the system settings screen: GPS still off shows the dialog and toast
            // again; GPS now on does nothing more here, so location starts only on the next
            // permission check.
            if (!isGpsEnabled()) {
                showGpsDisabledDialog();
                ToastUtil.showMessage("GPS未开启!", TransportActivity.this);
            }
        }
    }


    //开启定位
    private void initLocation() {
        // Calls onDestroy on the shared AmapLocationUtil instance, the same call used below to
        // stop locating, before configuring it again.
        AmapLocationUtil.getInstance().onDestroy();
        // Continuous, high-accuracy locating with address data; the address and city are what
        // onNext splits and saves.
        AmapLocationUtil.getInstance().getAMapLocationClientOption().
                setNeedAddress(true).setWifiScan(true).setOnceLocation(false)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onFail(AMapLocation aMapLocation) {
                // Each failure increments the count; only failures that carry a location object
                // are reported, as a caught exception with the details serialized by Gson.
                ++locationFailCount;
                if (aMapLocation != null) {
                    String userId = prefs.getString(MyContents.ID, "");
                    BuglyEntity buglyEntity = new BuglyEntity();
                    buglyEntity.setDriverId(userId);
                    buglyEntity.setAddress(aMapLocation.getAddress());
                    buglyEntity.setAddressCode(aMapLocation.getAdCode());
                    buglyEntity.setCity(aMapLocation.getCity());
                    buglyEntity.setDistrict(aMapLocation.getDistrict());
                    buglyEntity.setLongitude(aMapLocation.getLatitude());
                    buglyEntity.setLatitude(aMapLocation.getLongitude());
                    buglyEntity.setLocationCount(locationFailCount);
                    buglyEntity.setErrCode(aMapLocation.getErrorCode());
                    buglyEntity.setErrMsg(aMapLocation.getErrorInfo());
                    buglyEntity.setDetail(aMapLocation.getLocationDetail());
                    CrashReport.postCatchedException(new Throwable(String.format("定位失败 = %s", new Gson().toJson(buglyEntity))));
                }
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                // These fields are overwritten by every callback, even one with zero coordinates,
                // which the validity check below then ignores.
                county = aMapLocation.getAdCode();
                addr = aMapLocation.getAddress();
                currentLng = aMapLocation.getLongitude();
                currentLat = aMapLocation.getLatitude();
                String city = aMapLocation.getCity();
                // detail is the address text after the city name, e.g. address "A市B区C路" with city
                // "A市" splits into "" and "B区C路", keeping "B区C路"; split treats the city as a
                // regular expression.
                if (!TextUtils.isEmpty(addr) && addr.contains(city)) {
                    detail = addr.split(city)[1];
                }
                // The first valid fix stops locating and persists the position, so later callbacks
                // are not expected.
                if (isValidCoordinate(currentLng, currentLat)) {
                    //停止定位
                    AmapLocationUtil.getInstance().onDestroy();
                    saveLocation(currentLng, currentLat, city);

                    // Finishes a route search that searchRoute deferred because the map loaded
                    // before any fix existed; it applies only while the status is still "2".
                    if (routeRetryPending) {
                        if ("2".equals(status)) {
                            routeRetryPending = false;
                            LatLonPoint startPoint = new LatLonPoint(currentLat, currentLng);
                            LatLonPoint pointLoad = new LatLonPoint(loadLat, loadLon);
                            routeView.setParams(status, takeGoodsTrackCheck, preTakeGoodsTime, takeGoodsTimeCheck, takeGoodsExceptionTime);
                            routeView.searchRouteResult(startPoint, pointLoad, R.mipmap.ic_map_start, R.mipmap.ic_map_end, routeListener);
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                // The handler is normally created with the activity; it is rebuilt here only if
                // the field is null.
                if (handler == null) {
                    handler = new ActivityHandler(TransportActivity.this);
                }
                //启动定位完成倒计时处理
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isValidCoordinate(currentLng, currentLat)) {
                            //停止定位
                            AmapLocationUtil.getInstance().onDestroy();
                        }
                    }
                }, 30 * 1000);
            }
        }).startLocation(TransportActivity.this);
    }

    // 保存定位结果
    private void saveLocation(double lng, double lat, String city) {
        // Values come from the fields set in onNext just before this call; the coordinates are
        // narrowed to float, which keeps about seven significant digits, so a longitude near 121
        // holds only about five decimal places.
        prefs.put("city", city);
        prefs.put("county", county);
        prefs.put("addr", addr);
        prefs.put("detail", detail);
        prefs.put("lon", (float) lng);
        prefs.put("lat", (float) lat);
        // Stores the save time in milliseconds alongside the position.
        prefs.put("locationTime", System.currentTimeMillis());
    }


    private void initView() {
        layoutTitleBar = findViewById(com.umeng.union.R.id.title_layout);
        // The title bar is pushed down by the status bar height because the transparent status bar
        // lets content draw beneath it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutTitleBar.getLayoutParams();
        int statusHeight = StatusBarUtil.getStatusBarHeight(TransportActivity.this);
        layoutParams.setMargins(0, statusHeight, 0, 0);
        layoutBack = findViewById(R.id.layout_back);
        tvBackLabel = findViewById(R.id.tv_back_label);
        tvTitle = findViewById(com.umeng.union.R.id.tv_title);
        routeView = findViewById(R.id.mapView);
        // aMap is taken from the route view here; bindListeners and every marker method rely on
        // it.
        aMap = routeView.getMap();
        tvStatus = findViewById(R.id.tv_status);
        tvAddress = findViewById(R.id.tv_address);
        tvDetail = findViewById(R.id.tv_detail);
        ivNavigate = findViewById(R.id.iv_navigate);
        tvAction = findViewById(R.id.tv_action);
        btnTrack = findViewById(R.id.btn_track);
        tvTitle.setText(getResources().getString(R.string.transport_title));
        tvBackLabel.setText(getResources().getString(R.string.back));
        tvNavigate = findViewById(R.id.tv_navigate);
        stationInfoLayout = findViewById(R.id.layout_station_info);
        tvStationName = findViewById(R.id.tv_station_name);
        tvStationStatus = findViewById(R.id.tv_station_status);
        tvStationDistance = findViewById(R.id.tv_station_distance);
        tvStationSupplier = findViewById(R.id.tv_station_supplier);
        tvStationPrice = findViewById(R.id.tv_pince);
        layoutNavigate = findViewById(R.id.layout_navigate);
        tvRefuel = findViewById(R.id.tv_refuel);
        stationListLayout = findViewById(R.id.layout_station_list);
        // Registering here makes EventBus deliver any pending sticky PickUpSuccessEvent right away
        // to onEvent.
        EventBusUtil.getInstance().register(this);
    }

    // 将订单数据绑定到字段
    private void bindOrderDetail(WayBillDetailEntity entity) {
        // Copies the detail into fields that the route, label, navigation and action methods read
        // directly.
        shipperCid = entity.getShipperCid();
        // The entity's id replaces the id taken from the intent.
        orderId = entity.getId();
        status = entity.getStatus();
        loadAddr = entity.getLoadAddr();
        loadDetail = entity.getLoadDetail();
        unloadDetail = entity.getUnloadDetail();
        loadLat = entity.getLoadLat();
        loadLon = entity.getLoadLon();
        unloadLat = entity.getUnloadLat();
        unloadLon = entity.getUnloadLon();
        unloadAddr = entity.getUnloadAddr();
        waybillType = entity.getType();
        origin = entity.getOrigin();
        takeGoodsTrackCheck = entity.getTakeGoodsTrackCheck();
        unloadGoodsTrackCheck = entity.getUnloadGoodsTrackCheck();
        takeGoodsTimeCheck = entity.getTakeGoodsTimeCheck();
        vehicleId = entity.getVehicleId();
        preTakeGoodsTime = entity.getPreTakeGoodsTime();
        takeGoodsExceptionTime = entity.getTakeGoodsExceptionHandledTime();
        orderTime = entity.getOrderTime();
        OrderExtendEntity extend = entity.getExtend();
        if (extend != null) {
            // Without extend data, distance keeps whatever it held before.
            distance = extend.getDistance();
        }
        // Labels are refreshed from the fields just copied.
        updateUi();
    }

    // 根据 status 更新UI，可被 onResume 复用
    private void updateUi() {
        // Status must be non-null here, since a switch on a null String throws
        // NullPointerException.
        switch (status) {
            case "2":
                tvStatus.setText(getResources().getString(R.string.transport_status_loading));
                DriverDeposit driverDeposit = waybill.getDriverDeposit();
                // The label follows the same order as checkDepositAndProceed: type 6 without a
                // deposit status of 3 asks for the deposit, then an info fee if one is needed,
                // otherwise take goods.
                if (waybill.getType() == 6 && (driverDeposit == null || driverDeposit.getStatus() != 3)) {
                    tvAction.setText(getResources().getString(R.string.pay_deposit_action));
                } else if (waybill.isNeedPayInfoCost()) {
                    tvAction.setText(getResources().getString(R.string.pay_info_fee));
                } else {
                    tvAction.setText(getResources().getString(R.string.transport_action_take));
                }
                tvAddress.setText(loadDetail);
                try {
                    // The detail line is the full load address with the short part removed, e.g.
                    // "A省B市C路1号" minus "C路1号" gives "A省B市"; a null in either string throws, and
                    // the catch shows the full address instead.
                    tvDetail.setText(loadAddr.replace(loadDetail, ""));
                } catch (Exception exception) {
                    tvDetail.setText(loadAddr);
                }
                // Only status "2" resets the button's clickability and style; status "3" keeps
                // whatever the layout or an earlier update set.
                tvAction.setClickable(true);
                tvAction.setBackgroundResource(R.drawable.shape_change_yellow_btn);
                tvAction.setTextColor(getResources().getColor(R.color.driver_color_000000));
                break;
            case "3":
                tvStatus.setText(getResources().getString(R.string.transport_status_unloading));
                tvAction.setText(getResources().getString(R.string.transport_action_unload));
                tvAddress.setText(unloadDetail);
                try {
                    // Same stripping as the load branch, applied to the unload address.
                    tvDetail.setText(unloadAddr.replace(unloadDetail, ""));
                } catch (Exception exception) {
                    tvDetail.setText(unloadAddr);
                }
                break;
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN,
            sticky = true
    )
    public void onEvent(PickUpSuccessEvent event) {
        // Only a flag is set here; the sticky copy is removed so a later registration does not
        // receive the same event again.
        pickUpEventReceived = true;
        EventBusUtil.getInstance().removeStickyEvent(PickUpSuccessEvent.class);
    }

    // 取货成功后刷新路线和界面
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before use, so the route redraw and label refresh happen once per
        // event.
        if (pickUpEventReceived) {
            pickUpEventReceived = false;
            // 更新路线
            if (unloadLat != 0 && unloadLon != 0 && loadLat != 0 && loadLon != 0) {
                // The redraw needs all four load and unload coordinates; it uses the current
                // status, which this method does not reload.
                LatLonPoint point = new LatLonPoint(loadLat, loadLon);
                LatLonPoint point1 = new LatLonPoint(unloadLat, unloadLon);
                if (routeView != null) {
                    routeView.setParams(status, takeGoodsTrackCheck, preTakeGoodsTime, takeGoodsTimeCheck, takeGoodsExceptionTime);
                    routeView.searchRouteResult(point, point1, R.mipmap.ic_map_load, R.mipmap.ic_map_end, routeListener);
                }
            }
            updateUi();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped for every button handled here.
        if (ClickUtils.isFastClick()) {
            // 防快速点击
            return;
        }
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_action:
                // Starts the action chain: approval check, then proceedAfterApproval, the
                // permission and GPS check, and handleTaskStatusAction.
                presenter.loadOrderModify(orderId);
                break;
            case R.id.btn_track:
                if (waybill == null) {
                    return;
                }
                // The whole waybill goes to the track screen as an extra, so nothing happens
                // before the detail has loaded.
                startActivity(new Intent(TransportActivity.this, TrackActivity.class).putExtra("entity", waybill));
                break;
            case R.id.iv_navigate:
                // Logs the click event, then opens navigation to the load or unload point
                // depending on status.
                umengBuriedPoint(null, UmengUtil.CLICK_TRANSPORT_TASK_NAVIGATION);
                showVehicleOrderHint();
                break;
            case R.id.tv_navigate:
                PromptDialog promptDialog = new PromptDialog(this);
                promptDialog.show();
                break;
            case R.id.layout_navigate:
                // 跳转到地图全屏界面
                if (selectedStation != null) {
                    // This screen receives the current position as doubles but the station
                    // coordinates as strings, while the refuel branch below sends them as doubles;
                    // each must match what its target screen reads.
                    startActivity(new Intent(TransportActivity.this, StationNavigationActivity.class)
                            .putExtra("lat", currentLat)
                            .putExtra("lon", currentLng)
                            .putExtra("emphasisLat", String.valueOf(selectedStation.getLatitude()))
                            .putExtra("emphasisLon", String.valueOf(selectedStation.getLongitude())));
                }
                break;
            case R.id.tv_refuel:
                if (selectedStation != null) {
                    RefuelingEntity refuelingEntity = new RefuelingEntity();
                    refuelingEntity.setId(selectedStation.getStationId());
                    // A type of zero or less is sent as "1", e.g. 0 becomes "1" and 2 stays "2".
                    refuelingEntity.setType(selectedStation.getType() <= 0 ? "1" : selectedStation.getType() + "");
                    refuelingEntity.setAddress(selectedStation.getAddress());
                    refuelingEntity.setDescription(selectedStation.getDescription());
                    refuelingEntity.setLatitude(String.valueOf(selectedStation.getLatitude()));
                    refuelingEntity.setLongitude(String.valueOf(selectedStation.getLongitude()));
                    refuelingEntity.setSupplierCode(selectedStation.getSupplierCode());
                    refuelingEntity.setImage(selectedStation.getImage());
                    refuelingEntity.setPrices(selectedStation.getPrices());
                    refuelingEntity.setState(selectedStation.getState());
                    refuelingEntity.setTel(selectedStation.getTel());
                    refuelingEntity.setName(selectedStation.getName());
                    refuelingEntity.setDistance(String.valueOf(selectedStation.getDistance()));
                    Intent intent;
                    // One specific supplier code selects a separate detail screen; every other
                    // code uses StationDetailActivity.
                    if ("dayi".equals(selectedStation.getSupplierCode())) {
                        intent = new Intent(TransportActivity.this, DYStationDetailActivity.class);
                    } else {
                        intent = new Intent(TransportActivity.this, StationDetailActivity.class);
                    }
                    // The station details are copied field by field into a RefuelingEntity,
                    // because that is the type the detail screens receive.
                    intent.putExtra("data", refuelingEntity);
                    intent.putExtra("lat", currentLat);
                    intent.putExtra("lon", currentLng);
                    intent.putExtra("emphasisLat", selectedStation.getLatitude());
                    intent.putExtra("emphasisLon", selectedStation.getLongitude());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // A new intent without orderId sets the field to null and loads nothing.
        orderId = intent.getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            presenter.loadOrderDetail(Long.valueOf(orderId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view, stops locating and unregisters from EventBus before this activity
        // is removed from ActivityUtil's list.
        if (routeView != null) routeView.onDestroy();
        AmapLocationUtil.getInstance().onDestroy();
        EventBusUtil.getInstance().unregister(this);
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * The union notice is checked only for status "2", dispatch object 2 and a known enterprise
     * id; every other case goes straight to the permission and GPS check in action mode.
     */
    private void proceedAfterApproval() {
        Long enterpriseId = waybill.getEnterpriseId();
        if (!"2".equals(status) || waybill.getDispatchObj() != 2 || enterpriseId == null) {
            checkLocationPermissions(true);
        } else {
            presenter.loadUnionNotice(enterpriseId);
        }
    }

    // 操作
    private void handleTaskStatusAction() {
        // Reached only from checkLocationPermissions(true), so permissions are granted and GPS is
        // on; status "2" runs the deposit query first for waybill type 3 and the deposit and fee
        // check otherwise, status "3" starts the unload checks, and any other status does nothing.
        switch (status) {
            case "2":
                if (waybillType == 3) {
                    requestOrderPrice();
                } else {
                    checkDepositAndProceed();
                }
                break;
            case "3":
                umengBuriedPoint(null, UmengUtil.CLICK_TRANSPORT_TASK_TAKING_UNLOADING);
                requestModifyApproval();
                break;
            default:
                break;
        }
    }

    private void checkDepositAndProceed() {
        DriverDeposit driverDeposit = waybill.getDriverDeposit();
        // The screen closes after launching either payment page, so the driver comes back through
        // a new instance.
        if (waybill.getType() == 6 && (driverDeposit == null || driverDeposit.getStatus() != 3)) {
            // 跳转到支付保证金页面
            startActivity(new Intent(TransportActivity.this, CashDepositPayActivity.class).putExtra("orderId", waybill.getId()).putExtra("billingCid", waybill.getBillingCid()));
            finish();
        } else if (waybill.isNeedPayInfoCost()) {
            // Type 3 waybills take the driver info cost from the extend data when it exists; all
            // others use the waybill's info fee.
            double infoFee = waybill.getInfoFee();
            OrderExtendEntity extend = waybill.getExtend();
            if (waybillType == 3 && extend != null) {
                infoFee = extend.getDriverInfoCost();
            }
            // 设置精度为2位小数
            double roundedAllCost = new BigDecimal(infoFee).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            startActivity(new Intent(TransportActivity.this, CashDepositPayActivity.class)
                    .putExtra("deposit", roundedAllCost)
                    .putExtra("infoFee", true)
                    .putExtra("orderId", orderId)
                    .putExtra("billingCid", waybill.getBillingCid())
                    .putExtra("shipperCid", shipperCid));
            finish();
        } else {
            // Logs the event and then either confirms first or, with a non-null track check, opens
            // the upload page directly.
            umengBuriedPoint(null, UmengUtil.CLICK_TRANSPORT_TASK_TAKING_GOODS);
            if (takeGoodsTrackCheck == null) {
                showTakeGoodsDialog();
            } else {
                openUploadPicPage();
            }
        }
    }

    /**
     * Sends route, settlement and order-type details to the deposit query; checkDepositResult
     * handles the reply and proceeds only when the balance covers the standard.
     */
    private void requestOrderPrice() {
        java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put("shipperCid", waybill.getShipperCid());
        map.put("loadProvince", waybill.getLoadProvince());
        map.put("loadCity", waybill.getLoadCity());
        map.put("unloadProvince", waybill.getUnloadProvince());
        map.put("unloadCity", waybill.getUnloadCity());
        map.put("settleObj", waybill.getSettleObj());
        map.put("orderType", waybill.getType());
        map.put("advanceFund", waybill.isAdvanceFund());
        presenter.loadDeposit(map);
    }

    // 跳转到上传图片/附件界面
    private void openUploadPicPage() {
        // Started with request code 180, so a RESULT_OK from the upload page also closes this
        // screen.
        Intent intent = new Intent(TransportActivity.this, WayBillUpPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("detail", waybill);
        bundle.putString("orderId", orderId);
        bundle.putString("backname", "运输任务");
        intent.putExtras(bundle);
        startActivityForResult(intent, 180);
    }

    /**
     * Holds the activity only through a WeakReference and adds nothing to message handling; it
     * serves only to post the delayed stop-location check in onStart.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<Activity> ref;

        ActivityHandler(Activity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Created with the activity, so onStart normally finds it already set.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * 根据运单状态导航到装货地或卸货地
     */
    private void showVehicleOrderHint() {
        // Status "2" navigates to the load point and any other status to the unload point; zero
        // coordinates open nothing.
        if ("2".equals(status)) {
            if (loadLat != 0 && loadLon != 0) {
                startActivity(new Intent(this, NavActivity.class).putExtra("lat", loadLat).putExtra("lon", loadLon));
            }
        } else {
            if (unloadLat != 0 && unloadLon != 0) {
                startActivity(new Intent(this, NavActivity.class).putExtra("lat", unloadLat).putExtra("lon", unloadLon));
            }
        }
    }

    /**
     * 判断GSP是否开启
     *
     * @return true 表示开启
     */
    private boolean isGpsEnabled() {
        // Only the GPS provider is checked, so network-only location still counts as off.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 动态检查权限
     */
    private void checkLocationPermissions(boolean isBtny) {
        // Collects whichever of the three permissions are missing; isBtny true means the check
        // came from the action flow, false means the passive check after the detail loads.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Missing permissions are requested only in action mode; the passive check then does
        // nothing and location does not start.
        if (!permissionList.isEmpty()) {
            if (isBtny) {
                requestPermissions(permissionList);
            }
        } else {
            // With every permission granted, GPS off always shows the dialog and toast; with GPS
            // on, action mode runs the status action and passive mode starts locating.
            if (!isGpsEnabled()) {
                showGpsDisabledDialog();
                ToastUtil.showMessage("GPS未开启!", TransportActivity.this);
            } else {
                if (isBtny) {
                    handleTaskStatusAction();
                } else {
                    initLocation();
                }
            }
        }
    }

    /**
     * Status "2" routes from the current fix to the load point and needs a fix first, so with none
     * it sets routeRetryPending and returns; other statuses route load to unload without one.
     */
    private void searchRoute() {
        if ("2".equals(status)) {
            if (currentLng == 0 || currentLat == 0) {
                routeRetryPending = true;
                return;
            }
            LatLonPoint startPoint = new LatLonPoint(currentLat, currentLng);
            LatLonPoint pointLoad = new LatLonPoint(loadLat, loadLon);
            // Route parameters are refreshed before every search so the route view uses the latest
            // status and take-goods values.
            routeView.setParams(status, takeGoodsTrackCheck, preTakeGoodsTime, takeGoodsTimeCheck, takeGoodsExceptionTime);
            routeView.searchRouteResult(startPoint, pointLoad, R.mipmap.ic_map_start, R.mipmap.ic_map_end, routeListener);
        } else {
            LatLonPoint point = new LatLonPoint(loadLat, loadLon);
            LatLonPoint point1 = new LatLonPoint(unloadLat, unloadLon);
            routeView.setParams(status, takeGoodsTrackCheck, preTakeGoodsTime, takeGoodsTimeCheck, takeGoodsExceptionTime);
            routeView.searchRouteResult(point, point1, R.mipmap.ic_map_load, R.mipmap.ic_map_end, routeListener);
        }
    }

    /**
     * Asks the server directly whether modifications are pending, using the stored access token
     * and device id; the reply decides between the approval popup and the unload deposit check.
     */
    private void requestModifyApproval() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpUtil.post(
                "/api/driver/order/v1.0/checkOrderModifyApproval",
                prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(params),
                new HttpCallback(this, "") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Gson returns null for an empty body, which falls into the error branch
                        // below and shows nothing.
                        CheckOrderApproveResult entity = new Gson().fromJson(response, CheckOrderApproveResult.class);
                        if (entity == null || entity.getCode() != 200) {
                            if (entity != null) {
                                // Any code other than 200 shows the server's message and ends the
                                // flow.
                                ToastUtil.showShortToast(entity.getMessage().getMessage());
                            }
                        } else {
                            CheckOrderApproveEntity orderApproveEntity = entity.getEntity();
                            // With no entity, or when nothing is being processed, the flow
                            // continues to the unload deposit check, whose reply reaches
                            // checkUnloadDeposit.
                            if (orderApproveEntity == null) {
                                presenter.loadUnloadDeposit();
                                return;
                            }
                            Boolean processingModify = orderApproveEntity.getProcessingModify();
                            if (processingModify != null && processingModify) {
                                showApprovalDialog(orderApproveEntity);
                            } else {
                                presenter.loadUnloadDeposit();
                            }
                        }
                    }
                });
    }

    // 同意或拒绝运单修改申请
    private void submitAlterDecision(boolean agree, long approvalId) {
        // The count drops before the request is sent, so refuseCommonAlter sees the updated value
        // when its reply arrives.
        pendingApprovalCount--;
        AlterCommonRequest request = new AlterCommonRequest();
        request.setUpdateStatus(agree);
        List<Long> approvalIds = new ArrayList<>();
        approvalIds.add(approvalId);
        // Each request carries exactly one approval id, with agree or refuse as the update status.
        request.setApprovalIds(approvalIds);
        presenter.submitCommonAlter(request);
    }

    /**
     * Type 1 shows the unload address, type 2 the vehicle info and any other type the load
     * address, each label four characters long, which the fixed span offsets below rely on.
     */
    private void showModifyApprovalDialog(String afterInfo, long approvalId, int type) {
        StringBuilder builder = new StringBuilder();
        builder.append("当前运单");
        if (type == 1) {
            builder.append("卸货地址");
        } else if (type == 2) {
            builder.append("车辆信息");
        } else {
            builder.append("装货地址");
        }
        builder.append("已修改为\n");
        builder.append(afterInfo);
        builder.append("\n");
        builder.append(type == 2 ? "您是否同意车辆信息修改？" : "您是否同意地址修改？");
        SpannableString content = new SpannableString(builder.toString());
        // Offsets follow the fixed text: 0-4 is the grey prefix, 4-8 the red type label, 8-12 the
        // grey "changed to" text, 12 a newline and the new value from 13; with a 4-character value
        // the final grey span starts at 17, the newline before the question, and the value itself
        // keeps the default color.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#E02020")), 4, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 8, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), afterInfo.length() + 12 + 1, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        MessagePopup approvalDialog = new MessagePopup(this);
        // Type 2 gets the vehicle title; every other type uses the address-change title resource.
        approvalDialog.setTitle(type == 2 ? "修改车辆信息通知" : getResources().getString(R.string.approval_dialog_title))
                .setContentSpannable(content).alignContentLeft().setCancelText(getResources().getString(R.string.approval_reject)).setConfirmText(getResources().getString(R.string.approval_agree))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        approvalDialog.dismiss();
                        // Refusing and agreeing both dismiss and submit; only the update status
                        // differs.
                        submitAlterDecision(false, approvalId);
                    }

                    @Override
                    public void onConfirm() {
                        approvalDialog.dismiss();
                        submitAlterDecision(true, approvalId);
                    }
                }).showBottom();
    }

    /**
     * Tapping a count opens the matching list and closes this screen: both counts above zero go to
     * the waiting list, vehicles only to the vehicle list, anything else to the unload-address
     * list.
     */
    private void showApprovalDialog(CheckOrderApproveEntity approveEntity) {
        OrderApprovePopup approvePopup = new OrderApprovePopup(this);
        approvePopup.showCounts(approveEntity);
        approvePopup.setOnClickListener(new OrderApprovePopup.OnCountClickListener() {
            @Override
            public void onCountClick(int vehicleCount, int addressCount) {
                if (vehicleCount > 0 && addressCount > 0) {
                    startActivity(new Intent(TransportActivity.this, WaitingTaskActivity.class));
                    finish();
                } else if (vehicleCount > 0) {
                    startActivity(new Intent(TransportActivity.this, AlterVehicleNoActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(TransportActivity.this, AlterUnloadActivity.class));
                    finish();
                }
            }
        });
        approvePopup.showBottom();
    }

    /**
     * Explains the request in a dialog first; only its confirm triggers the system permission
     * request, and cancel ends the action flow.
     */
    private void requestPermissions(List<String> list) {
        if (list == null) {
            return;
        }
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitle(getResources().getString(R.string.permission_location_title)).setDesc(getResources().getString(R.string.permission_track_location_desc)).setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // 请求定位相关权限
                String[] permissions = list.toArray(new String[list.size()]);
                ActivityCompat.requestPermissions(TransportActivity.this, permissions, REQUEST_PERMISSION_LOCATION);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_LOCATION: {
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
                                // 拒绝授权并选择不在提示，则需要提示用户引导用户跳到设置页面打开
                                showJumpPermissionSettingDialog();
                            }
                            return;
                        }
                    }
                    initLocation();
                }
                break;
            }
        }
    }

    /**
     * Reuses one dialog instance; the left button shows a toast and closes the screen, the right
     * opens the system location settings with REQUEST_GPS so onActivityResult re-checks.
     */
    private void showGpsDisabledDialog() {
        if (locationDialog == null) {
            locationDialog = new TitleDescDialog(TransportActivity.this);
        }
        locationDialog.show().setTitle(getResources().getString(R.string.location_service_title)).setDesc(getResources().getString(R.string.location_service_desc)).setRightButtonText(getResources().getString(R.string.go_open)).setLeftButtonText(getResources().getString(R.string.cancel)).setListener(new TitleDescDialog.TitleDescListener() {
            @Override
            public void onLeftClick() {
                ToastUtil.showMessage(getResources().getString(R.string.location_service_required), TransportActivity.this);
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // 跳转到系统设置的GPS界面
                TransportActivity.this.startActivityForResult(intent, REQUEST_GPS);
                locationDialog.dismiss();
            }
        });
    }

    /**
     * A null or empty broker name is shown as an empty string; confirm continues to the permission
     * and GPS check, cancel ends the flow.
     */
    private void showUnionNoticeDialog(String name) {
        MessagePopup unionDialog = new MessagePopup(this);
        unionDialog.setTitle(getResources().getString(R.string.union_dialog_title)).setContentText(String.format(getResources().getString(R.string.union_content_format), TextUtils.isEmpty(name) ? "" : name)).setConfirmText(getResources().getString(R.string.union_join)).setCancelText(getResources().getString(R.string.union_dialog_cancel)).setListener(new MessagePopup.MessageDialogListener() {
            @Override
            public void onCancel() {
                unionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                unionDialog.dismiss();
                checkLocationPermissions(true);
            }
        }).showBottom();
    }

    /**
     * The standard amount fills the message; confirm opens the deposit screen, and both buttons
     * end the current flow.
     */
    private void showDepositInsufficientDialog(String standardAmount) {
        MessagePopup depositDialog = new MessagePopup(this);
        depositDialog.setContentText(String.format(getResources().getString(R.string.deposit_content_format), standardAmount)).setConfirmText(getResources().getString(R.string.pay_deposit)).setCancelText(getResources().getString(R.string.cancel)).setListener(new MessagePopup.MessageDialogListener() {
            @Override
            public void onCancel() {
                depositDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                depositDialog.dismiss();
                startActivity(new Intent(TransportActivity.this, DepositActivity.class));
            }
        }).showBottom();
    }

    /**
     * Title and text depend on status; any other status keeps the dialog's defaults. Confirm opens
     * the upload page.
     */
    private void showTakeGoodsDialog() {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(this);
        if ("2".equals(status)) {
            dialog2.setTitle(getResources().getString(R.string.transport_dialog_title_2));
            dialog2.setContentText(getResources().getString(R.string.take_goods_dialog_content));
        } else if ("3".equals(status)) {
            dialog2.setTitle(getResources().getString(R.string.transport_dialog_title_3));
            dialog2.setContentText(getResources().getString(R.string.unload_goods_dialog_content));
        }
        dialog2.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                dialog2.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog2.dismiss();
                openUploadPicPage();
            }
        });
        dialog2.show();
    }

    /**
     * Reached when the available deposit amount is negative; the right button opens the deposit
     * screen.
     */
    private void showDepositDialog() {
        MessageDialog messageDialog = new MessageDialog(TransportActivity.this);
        messageDialog.setDesc(getResources().getString(R.string.waybill_location_tip))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setRightButtonText(getResources().getString(R.string.go_pay))
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onLeftClick() {
                        messageDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        messageDialog.dismiss();
                        startActivity(new Intent(TransportActivity.this, DepositActivity.class));
                    }
                }).show();
    }

    private void showLackLicenseDialog(LackOfLicenseInfoBean entity) {
        InfoCompletePopup completePopup = new InfoCompletePopup(this);
        int verifyStatus = entity.getDriverVerifyStatus();
        // Verify statuses 1, 2 and 3 map to fixed texts for driver and vehicle; any other value
        // shows an empty string.
        String driverText = verifyStatus == 1 ? "资料审核中" : entity.getDriverVerifyStatus() == 2 ? "资料缺失" : entity.getDriverVerifyStatus() == 3 ? "资料完整" : "";

        String vehicleText = entity.getVehicleVerifyStatus() == 1 ? "资料审核中" : entity.getVehicleVerifyStatus() == 2 ? "资料缺失" : entity.getVehicleVerifyStatus() == 3 ? "资料完整" : "";
        completePopup.setItemTexts(driverText, vehicleText).setListener(new InfoCompletePopup.ActionListener() {
            @Override
            public void onFirstAction() {
                startActivityForResult(new Intent(TransportActivity.this, DriverAuthActivity.class).putExtra("startType", 1).putExtra("backname", "接单"), 111);
                completePopup.dismiss();
            }

            @Override
            public void onSecondAction() {
                // Temporary licenses open the temporary plate screen, others the vehicle detail
                // screen, both for this waybill's vehicleId.
                if (entity.isTempLicense()) {
                    startActivityForResult(new Intent(TransportActivity.this, TempVehicleNumActivity.class).putExtra("id", vehicleId).putExtra("origin", "view").putExtra("backname", "我的车辆"), 1800);
                } else {
                    startActivityForResult(new Intent(TransportActivity.this, VehicleDetailActivity.class).putExtra("verifyStatus", 7).putExtra("id", vehicleId).putExtra("backname", "接单"), 1800);
                }
                completePopup.dismiss();
            }

            @Override
            public void onClose() {
                // 不需要补齐资料,弹出不需要补齐资料的弹框
                showBottomChoiceDialog(entity.getLackStatus());
                if (completePopup != null) {
                    completePopup.dismiss();
                }
            }
        });
        completePopup.showBottom();
    }

    /**
     * Reuses one popup and replaces its callback each time; apply sends request type 2 and cancel
     * type 1 for this vehicle, with the result arriving in licenseLackReqResult.
     */
    private void showBottomChoiceDialog(int type) {
        if (bottomDialog == null) {
            bottomDialog = new ForgetCarryPopup(this);
        }
        bottomDialog.updateForgetState(type).setCallback(new ForgetCarryPopup.ForgetCarryListener() {
            @Override
            public void onApply() {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                presenter.loadLicenseLackReq(vehicleId, 2);
            }

            @Override
            public void onCancel() {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                presenter.loadLicenseLackReq(vehicleId, 1);
            }
        });
        bottomDialog.showBottom();
    }

    // 选择实际提货时间：可选范围为下单前5天到今天
    private void showTimePicker(long orderTime) {
        // Builds the picker's year, month and day lists: five days before the order date, the
        // order day, then dayCount more days after it, where dayCount comes from
        // Utils.calculateDate between the order time and now.
        Date date = new Date(orderTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayCount = Utils.calculateDate(date, new Date(System.currentTimeMillis()));
        ArrayList<String> years = new ArrayList<>();
        ArrayList<String> months = new ArrayList<>();
        ArrayList<String> days = new ArrayList<>();
        List<String> previousDays = new ArrayList<>();
        // Steps back one day at a time; e.g. an order on the 3rd gives 2, 1, then the prior
        // month's last three days (28, 27, 26 for a 28-day month).
        for (int i = 1; i <= 5; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            previousDays.add(calendar.get(Calendar.DAY_OF_MONTH) + "日");
            if (i == 5) {
                // After the fifth step the calendar sits on the earliest day, so its month and
                // year go first in their lists.
                months.add(calendar.get(Calendar.MONTH) + 1 + "月");
                years.add(calendar.get(Calendar.YEAR) + "年");
            }
        }
        // The order's own month and year are added only if they differ from the earliest day's,
        // e.g. months 2 and 3 give a list of both.
        if (!months.get(0).equals(month + "月")) {
            months.add(month + "月");
        }
        if (!years.get(0).equals(year + "年")) {
            years.add(year + "年");
        }
        // previousDays was filled newest first, so it is reversed to keep the day list ascending
        // before the order day is appended.
        for (int i = 5; i > 0; i--) {
            days.add(previousDays.get(i - 1));
        }
        days.add(day + "日");
        Calendar nextCalendar = Calendar.getInstance();
        nextCalendar.setTime(date);
        // Each later day is appended, adding its month or year when that value is not in the list
        // yet, so crossing into a new month or year extends those lists too.
        for (int i = 1; i <= dayCount; i++) {
            nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
            days.add(nextCalendar.get(Calendar.DAY_OF_MONTH) + "日");
            int nextMonth = nextCalendar.get(Calendar.MONTH) + 1;
            boolean monthExists = false;
            for (int j = 0; j < months.size(); j++) {
                String item = months.get(j);
                if (item != null && item.equals(nextMonth + "月")) {
                    monthExists = true;
                }
            }
            if (!monthExists) {
                months.add(nextMonth + "月");
            }
            int nextYear = nextCalendar.get(Calendar.YEAR);
            boolean yearExists = false;
            for (int j = 0; j < years.size(); j++) {
                String item = years.get(j);
                if (item != null && item.equals(nextYear + "年")) {
                    yearExists = true;
                }
            }
            if (!yearExists) {
                years.add(nextYear + "年");
            }
        }
        // Start time is exactly five days before the order time, at the same clock time, and goes
        // to the picker as its lower bound.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);
        startCalendar.add(Calendar.DAY_OF_MONTH, -5);
        long startTime = startCalendar.getTimeInMillis();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        DateTimePickerPopup picker = new DateTimePickerPopup(this, startTime);
        picker.setOptions(years, months, days);
        // Defaults to the order date with the current hour, and the current minute rounded down to
        // a multiple of 5, e.g. 37 becomes 35.
        picker.selectDefault(year + "年", month + "月", day + "日", hour + "时", minute / 5 * 5 + "分");
        picker.setListener(new DateTimePickerPopup.DateTimeSelectListener() {
            @Override
            public void onDateTimeSelected(String time, String displayTime) {
                picker.dismiss();
                saveTakeGoodsTime(time, displayTime);
            }
        });
        picker.showBottom();
    }

    // 提交实际提货时间，成功后刷新路线
    private void saveTakeGoodsTime(String realTime, String displayTime) {
        // Saves the chosen time as the take-goods time; only a "200" code with entity true shows
        // the confirmation toast and re-plans the route.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("timeType", "takegoods");
        params.put("realTime", realTime);
        HttpUtil.post(
                "/api/driver/order/v1.0/save_time",
                prefs.getString(MyContents.ACCESSTOKEN, ""),
                prefs.getString(MyContents.DEVICEID, ""),
                new Gson().toJson(params),
                new HttpCallback(this, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtil.showMessage("服务器繁忙,请重试", TransportActivity.this);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString also returns a numeric code as text, so 200 sent as a
                            // number still matches; any other reply is ignored without a message.
                            if (object.getString("code").equals("200") && object.getBoolean("entity")) {
                                ToastUtil.showShortToast(String.format("您已记录实际提货时间-%s", displayTime));
                                searchRoute();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // A reply that cannot be parsed as the expected JSON shows the network
                            // error toast.
                            ToastUtil.showMessage("网络异常", TransportActivity.this);
                        }
                    }
                });
    }

    /**
     * Measures the view with no size limit so it takes its natural size, lays it out at that size
     * and draws it into an ARGB_8888 bitmap; a view that measures zero wide or high makes
     * createBitmap throw IllegalArgumentException.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // ==================== 加油站站点地图显示 ====================

    // 显示站点信息
    private void showStationInfo(QueryStationEntity entity) {
        //设置油站名称信息
        tvStationName.setText(entity.getName());
        // The info panel replaces the station list; a tap on empty map reverses the swap.
        stationListLayout.setVisibility(View.GONE);
        stationInfoLayout.setVisibility(View.VISIBLE);
        //设置油站状态
        if ("2".equals(entity.getState())) {
            // State "2" shows the closed label; any other state hides it.
            tvStationStatus.setVisibility(View.VISIBLE);
            tvStationStatus.setText("停业");
        } else {
            tvStationStatus.setVisibility(View.GONE);
        }
        // Distance is appended as given and followed by "km", then the address.
        tvStationDistance.setText("据您" + entity.getDistance() + "km·" + entity.getAddress());
        // Same price formatting as the marker, but with a space before the unit.
        tvStationPrice.setText(Utils.fun2(new BigDecimal(entity.getPrice())) + " " + entity.getUnit());
        String code = entity.getSupplierCode();
        // Each known supplier code maps to its own string resource; any other code, including
        // null, hides the supplier label.
        tvStationSupplier.setVisibility(View.VISIBLE);
        //设置站点供应商
        if ("dayi".equals(code)) {
            tvStationSupplier.setText(getResources().getString(R.string.supplier_dayi));
        } else if ("xinwei".equals(code)) {
            tvStationSupplier.setText(getResources().getString(R.string.supplier_xinwei));
        } else if ("tuu".equals(code)) {
            tvStationSupplier.setText(getResources().getString(R.string.supplier_tuu));
        } else if ("newlink".equals(code)) {
            tvStationSupplier.setText(getResources().getString(R.string.supplier_newlink));
        } else if ("hyt".equals(code)) {
            tvStationSupplier.setText(getResources().getString(R.string.supplier_hyt));
        } else if ("shell".equals(code)) {
            tvStationSupplier.setText(getResources().getString(R.string.supplier_shell));
        } else {
            tvStationSupplier.setVisibility(View.GONE);
        }
    }

    // 移除单个标记
    private void removeMarkerFor(Marker marker) {
        // Accepts null, so callers can pass stationMarker without checking it first.
        if (marker != null) {
            marker.remove();
        }
    }
}
