package app.waybill2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import app.adapter.TabAdapter4;
import app.adapter.TransportPlanAdapter;
import app.empty.lite.EmptyDataLite;
import eventbus.Subscribe;
import footer.FooterStateController;
import footer.FooterView;
import app.driver.adapter.BlankItemHolder;
import subscriber.ResultSubscriber;
import app.tracking.LocationReportManager;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.activity.PermissionCenterActivity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.TransitListEntity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.event.RefreshEvent;
import cn.privabex.trwuliu.driver.event.UpdateOrder;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog2;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.DateTimePickPopup;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.service.LocationReportService;
import cn.privabex.trwuliu.driver.utils.AppUtil;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.JumpBatterySettingUtils;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.PermissionChecker;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import cn.privabex.trwuliu.driver.view.DragImage;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private String orderNo;
    private ImageView ivArrow;
    private String vehicleId;
    private ImageView ivArrowTwo;
    private TextView amountText;
    private ConfirmDialog confirmDialog;
    private TextView priceText2;
    private TextView addressText3;
    private ZRvRefreshLayout orderRefresh;
    private TextView addressText2;
    private ConstraintLayout orderLayout;
    private ConstraintLayout contentLayout;
    private TransportPlanAdapter transportPlanAdapter;
    private TextView locationText;
    private boolean firstLoad;
    private TextView bottomText;
    private boolean autoSubmit;
    private DragImage dragImage;
    private int currentTab;
    private AgreementDialog2 mapDialog;
    private TextView dragHintText;
    private float locationTilt;
    private TextView descView;
    private LinearLayout bottomBarLayout;
    private TextView planText;
    private TextView tvAlias;
    private RelativeLayout bottomLayout;
    private double longitude;
    private TextView titleView;
    private ConstraintLayout actionLayout;
    private double latitude;
    private TextView mapShow;
    private View dividerLine;
    private TextView openLocation;
    private String planId;
    private TextView confirmButton;
    private TextView areaText;
    private TextView plateText;
    private ConstraintLayout contentLayoutTwo;
    private TextView statusText;
    private TextView shipperNameView;
    private TextView goodsNameView;
    private TextView cityText;
    private DateTimePickPopup dateTimePickPopup;
    private TextView cargoTypeText;
    private TextView counterButton;
    private String cancelMessage;
    private TextView tipText;
    private OrderShuntExtendBean orderShuntExtend;
    private TextView dateText;
    private TextView tvHint;
    private TextView ataText;
    private int planCount;
    private TextView moneyText;
    private TabAdapter4 tabAdapter;
    private DragImage dragImageTwo;
    private int retryCount;
    private View bottomLine;
    private DragImage dragImageThree;
    private ZSwipeRefreshLayout refreshLayout;
    private TextView statusHint;
    private LinearLayout emptyLayout;
    private WayBillDetailPopup wayBillDetailPopup;
    private RelativeLayout headerLayout;
    private TextView addressText;
    private TextView titleText;
    private TextView infoText;
    private ImageView driverImageView;
    private TextView priceText;
    private ResultSubscriber<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> loadNum;
    private Button transportButton;
    private TextView depositText;
    private TextView tipTextTwo;
    private LinearLayout switchBarLayout;
    private TextView reasonText;
    private ConstraintLayout contentLayoutThree;
    private LinearLayout container;
    private TextView driverNameText2;
    private TextView distanceText;
    private TextView plateText2;
    private TextView driverNameText;
    private TextView emptyHintText;
    private LinearLayout infoLayout;
    private ContractAgreementPopup contractAgreementPopup;
    private String orderId2;
    private String waybillNo;
    private double loadLat;
    private TextView counterText;
    private double loadLon;
    private String loadAddress;
    private ImageView ivStatusOne;
    private double unloadLat;
    private ImageView ivStatusTwo;
    private double unloadLon;
    private ImageView ivPhoto;
    private boolean allowCancel = true;
    private final RefreshHandler handler = new RefreshHandler(this);
    private boolean canSign = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131558938, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads counts and the order list.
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
        // Stops the 5-second loop of message 101, which would otherwise keep re-posting itself
        // after the fragment is gone.
        handler.removeMessages(101);
        // Cancels a pending count request so its callback cannot touch views of a destroyed
        // fragment.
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
        // Lists are loaded only for verify status 3; any other status just stops the spinner so it
        // does not spin forever.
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
                // An empty result array means the request was interrupted; the case then does
                // nothing rather than treating it as a denial.
                if (grantResults.length > 0) {
                    // Any single denied permission aborts the whole follow-up, so a partial grant
                    // never starts the tab actions below.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            // The explanation dialog is only offered while the system still allows
                            // a rationale; after a permanent denial the method just returns
                            // silently.
                            if (Utils.shouldShowRequestPermissionRationale(getActivity(), ConstantsUtil.locationPers)) {
                                // Guard against stacking a second permission dialog when several
                                // results arrive while one is already visible.
                                if (!isPermissionDialogShowing())
                                    showPermissionDialog();
                            }
                            return;
                        }
                    }
                    // Granting location is not enough on its own: the tab actions need GPS
                    // switched on, otherwise the user is sent to the GPS dialog instead.
                    if(isGpsEnabled()){
                        loadTransitOrders();
                        if (autoSubmit) {
                            // Message 102 polls every 200 ms until a plate number is known, so the
                            // plan panel is only refreshed once vehicle data has arrived.
                            handler.sendEmptyMessageDelayed(102, 500);
                            startLocating(2, false);//启动定位点
                        }
                        // Tab 1 closes the plan dialog only when not auto-submitting; with
                        // auto-submit the delayed 102 message takes over that flow.
                        if (currentTab == 1 && !autoSubmit) {
                            dismissPlanDialog();
                        } else if (currentTab == 2) {
                            refreshWayBill();
                        } else if (currentTab == 3) {
                            // Straight-line distance in metres between the current position and
                            // the loading point, computed from the stored coordinates, which
                            // default to 0.0 if never set.
                            locationTilt = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(loadLat, loadLon));

                            // The cancel confirmation is shown only within 10 metres of the
                            // loading point; farther away nothing happens on this tab.
                            if (locationTilt < 10) {
                                showCancelConfirm(cancelMessage);
                            }
                        } else if (currentTab == 4) {
                            Intent createImageInt = new Intent(context, TransportActivity.class);
                            createImageInt.putExtra("orderId", orderId2);
                            // Request code 190 must match the result handling for the transport
                            // screen.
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

            // Foreground location result: background location is requested only after this grant,
            // as a second separate request.
            case 1003:
                // Both location cases reset canSign before anything else, so an earlier grant
                // cannot leave it set.
                canSign = false;
                granted = false;
                // granted stays false on an empty result array, so an interrupted request is
                // handled as a denial and shows the toast.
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
                    // Background location is a separate permission only from API 29; on older
                    // versions the foreground grant already covers it and orders load directly.
                    if (Build.VERSION.SDK_INT >= 29) {
                        int bgLock = ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_BACKGROUND_LOCATION");

                        if (bgLock != PackageManager.PERMISSION_GRANTED) {

                            // 先检查后台定位权限是否“永久拒绝”
                            if (PermissionChecker.isBackgroundLocationPermanentlyDenied(getActivity())) {

                                // 如果“永久拒绝”，跳转设置页
                                PermissionCenterActivity.openLocationPermissionSettings(getActivity());
                                // Orders are not loaded on this path; loading waits for the user
                                // to return from settings.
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
                // Returns instead of breaking; nothing follows the switch, so the effect is the
                // same.
                return;

            case 1004:
                canSign = false;
                granted = false;
                if (grantResults.length > 0) {
                    // Only the first result is read because exactly one permission is requested
                    // with 1004.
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
        transportButton = (Button) rootView.findViewById(2131361956);
        driverImageView = (ImageView) rootView.findViewById(2131362520);
        ImageView scanButton = (ImageView) rootView.findViewById(2131362532);
        scanButton.setOnClickListener(this);
        switchBarLayout = (LinearLayout) rootView.findViewById(2131362782);

        // 主刷新控件
        refreshLayout = (ZSwipeRefreshLayout) rootView.findViewById(2131363384);
        headerLayout = (RelativeLayout) rootView.findViewById(2131363231);
        titleText = (TextView) rootView.findViewById(2131364390);
        //容器
        container = (LinearLayout) rootView.findViewById(2131362825);
        tvHint = (TextView) rootView.findViewById(2131363922);
        planText = (TextView) rootView.findViewById(2131364078);
        bottomLayout = (RelativeLayout) rootView.findViewById(2131363188);
        actionLayout = (ConstraintLayout) rootView.findViewById(2131362159);
        dividerLine = rootView.findViewById(2131365193);
        distanceText = (TextView) rootView.findViewById(2131364088);
        driverNameText = (TextView) rootView.findViewById(2131364751);
        plateText = (TextView) rootView.findViewById(2131364091);
        statusText = (TextView) rootView.findViewById(2131364754);
        infoLayout = (LinearLayout) rootView.findViewById(2131362933);
        infoLayout.setOnClickListener(this);
        shipperNameView = (TextView) rootView.findViewById(2131364302);
        View detailText = rootView.findViewById(2131364156);
        cityText = (TextView) rootView.findViewById(2131363969);
        cargoTypeText = (TextView) rootView.findViewById(2131363974);
        tipText = (TextView) rootView.findViewById(2131364749);
        dateText = (TextView) rootView.findViewById(2131364252);
        ataText = (TextView) rootView.findViewById(2131364048);
        View contactText = rootView.findViewById(2131363801);
        counterText = (TextView) rootView.findViewById(2131364382);
        moneyText = (TextView) rootView.findViewById(2131364379);
        View callImage = rootView.findViewById(2131362476);
        bottomLine = rootView.findViewById(2131365146);
        statusHint = (TextView) rootView.findViewById(2131363964);
        priceText = (TextView) rootView.findViewById(2131364292);
        depositText = (TextView) rootView.findViewById(2131364102);
        reasonText = (TextView) rootView.findViewById(2131364101);
        driverNameText2 = (TextView) rootView.findViewById(2131364727);
        plateText2 = (TextView) rootView.findViewById(2131364761);
        emptyHintText = (TextView) rootView.findViewById(2131364762);
        bottomText = (TextView) rootView.findViewById(2131364541);
        locationText = (TextView) rootView.findViewById(2131364545);
        contentLayout = (ConstraintLayout) rootView.findViewById(2131362143);
        emptyLayout = (LinearLayout) rootView.findViewById(2131362928);
        addressText = (TextView) rootView.findViewById(2131364540);
        addressText2 = (TextView) rootView.findViewById(2131364288);
        addressText3 = (TextView) rootView.findViewById(2131364543);
        View navigationImage = rootView.findViewById(2131362544);
        priceText2 = (TextView) rootView.findViewById(2131364215);
        amountText = (TextView) rootView.findViewById(2131364646);
        goodsNameView = (TextView) rootView.findViewById(2131364287);
        counterButton = (TextView) rootView.findViewById(2131364612);
        infoText = (TextView) rootView.findViewById(2131363694);
        ivStatusOne = (ImageView) rootView.findViewById(2131362504);
        ivStatusTwo = (ImageView) rootView.findViewById(2131362503);
        ivPhoto = (ImageView) rootView.findViewById(2131362567);
        ivArrow = (ImageView) rootView.findViewById(2131362571);
        ivArrowTwo = (ImageView) rootView.findViewById(2131362570);
        descView = (TextView) rootView.findViewById(2131363523);
        bottomBarLayout = (LinearLayout) rootView.findViewById(2131362797);
        tvAlias = (TextView) rootView.findViewById(2131363664);
        View aliasText = rootView.findViewById(2131363663);
        titleView = (TextView) rootView.findViewById(2131363889);
        mapShow = (TextView) rootView.findViewById(2131363891);
        openLocation = (TextView) rootView.findViewById(2131363866);
        confirmButton = (TextView) rootView.findViewById(2131363551);
        areaText = (TextView) rootView.findViewById(2131364401);
        contentLayoutTwo = (ConstraintLayout) rootView.findViewById(2131362072);
        dragImageTwo = (DragImage) rootView.findViewById(2131362205);
        dragImageThree = (DragImage) rootView.findViewById(2131362206);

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

        dragImage = (DragImage) rootView.findViewById(2131362228);
        dragHintText = (TextView) rootView.findViewById(2131364544);
        ZRecyclerView tabRecyclerView = (ZRecyclerView) rootView.findViewById(2131365334);
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabAdapter4();
        tabRecyclerView.setAdapter(tabAdapter);
        tipTextTwo = (TextView) rootView.findViewById(2131363965);
        View moreText = rootView.findViewById(2131363757);
        contentLayoutThree = (ConstraintLayout) rootView.findViewById(2131362068);
        orderLayout = (ConstraintLayout) rootView.findViewById(com.hyphenate.helpdesk.R.id.con_order);
        ZRvRefreshLayout orderRefresh=(ZRvRefreshLayout) rootView.findViewById(2131363317);
        this.orderRefresh=orderRefresh;
        // P is the recycler view held inside the refresh layout; the adapter must be set on it,
        // not on the outer layout.
        ZRecyclerView zRecyclerView= orderRefresh.P;
        BlankItemHolder blankItemHolder=new BlankItemHolder(context,new EmptyDataLite(2131624274,getResources().getString(2131755583),null, EmptyEnum.STATUE_DEFAULT));
        FooterStateController footerStateController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(context, footerStateController);

        transportPlanAdapter=new TransportPlanAdapter();
        // The empty holder shows when the plan list has no items; the footer starts hidden.
        transportPlanAdapter.addRvEmptyView(blankItemHolder)
                .addRvFooterView(footerView);
        zRecyclerView.setAdapter(transportPlanAdapter);

        ((DragImage) rootView.findViewById(2131362456)).setOnClickListener(this);
        moreText.setOnClickListener(this);
        dragImage.setOnClickListener(this);
        counterButton.setOnClickListener(this);
        // autoSubmit is read at bind time, so a later change does not update this view's
        // visibility by itself.
        if (autoSubmit) {
            dragImage.setVisibility(View.VISIBLE);
        } else {
            dragImage.setVisibility(View.GONE);
        }
        dragImageTwo.setOnClickListener(this);
        dragImageThree.setOnClickListener(this);
        initListener();
        // Registered here and unregistered in onDestroy; binding views twice without destroying
        // would register twice.
        EventBusUtil.getInstance().register(this);
    }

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
                    // A non-"200" code leaves the cached transit info untouched; it is cleared
                    // only when a valid list arrives.
                    if (transitListEntity == null || !"200".equals(transitListEntity.getCode())) {
                        return;
                    }
                    // Cleared before the loop so entries from orders no longer in transit do not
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
        // The device id is stored once; IMEI is preferred and the Android ID is used when IMEI is
        // empty.
        if (TextUtils.isEmpty(preferences.getString(MyContents.DEVICEID, ""))) {
            String imei = AppUtil.getImei(DriverApplication.getInstance());
            if (TextUtils.isEmpty(imei)) {
                imei = AppUtil.getAndroidId(DriverApplication.getInstance());
            }
            preferences.putString(MyContents.DEVICEID, imei);
        }

        initTabs();
        refreshLayout.setColorSchemeResources(2131099766, 2131099837, 2131099934, 2131100092);
        refreshLayout.setOnRefreshListener(this);
        loadCargoTypes();
        checkWaitingLoadNotify();
        checkHasMultiPlan();

        handleLocationPermission(true, 0, false);

    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateOrder event) {
        loadTakeOrderList(false);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyOrderEvent event) {
        // After applying for an order, cancelling is no longer allowed for this fragment instance.
        allowCancel = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The battery prompt is skipped when the stored flag is set or the app is already
            // exempt; the flag defaults to false.
            boolean ignore = preferences.getBoolean("ignore_battery_optimizations", false);
            if (!ignore && !JumpBatterySettingUtils.isIgnoringBatteryOptimizations(context)) {
                showBatteryDialog(getResources().getString(2131755854), getResources().getString(2131756807), getResources().getString(2131755772));
            }
        }
    }

    /**
     * Holds the fragment weakly so pending delayed messages do not keep a destroyed fragment in
     * memory.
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
                // Message 101 re-posts itself every 5 seconds; removing first keeps only one
                // pending copy.
                case 101:
                    // 移除已通知消息
                    getHandler(frag.get()).removeMessages(101);
                    // 循环添加 延时5秒
                    getHandler(frag.get()).sendEmptyMessageDelayed(101, 5 * 1000);
                    hideAllPopups(frag.get());
                    break;
                case 102:
                    getHandler(frag.get()).removeMessages(102);
                    if (TextUtils.isEmpty(getPlateNo(frag.get()))) {
                        getHandler(frag.get()).sendEmptyMessageDelayed(102, 200);
                    } else {
                        refreshPlanPanel(frag.get());
                    }

                    break;
                // Countdown tick: subtracts 1000 ms per second and hides the bottom layout once
                // the value reaches 0 or below.
                case 103:
                    getHandler(frag.get()).removeMessages(103);
                    // For example 3000 becomes 2000, the text updates and the next tick is posted
                    // one second later.
                    setCountdownMillis(frag.get(), getStartTime(frag.get()) - 1000);
                    if (getStartTime(frag.get()) > 0) {
                        getUnloadText(frag.get()).setText(String.format(frag.get().getResources().getString(2131755384), formatPlanDate(frag.get(), getStartTime(frag.get()))));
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
