package app.waybill2;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.ContinueOrderEntity;
import cn.privabex.trwuliu.driver.bean.DriverDeposit;
import cn.privabex.trwuliu.driver.bean.LocationEntity;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.TransportPlanEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.event.TabLocationEvent;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AutoCompleteDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.DateTimePickPopup;
import cn.privabex.trwuliu.driver.popdialog.ForgetCarryPopup;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.LocationInfoUtil;
import cn.privabex.trwuliu.driver.view.DragImage;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import app.tracking.LocationReportManager;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

import app.adapter.TabAdapter4;
import app.adapter.TransportPlanAdapter;

public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private WayBillDetailEntity waybillDetail;
    private String planId;
    private TextView timeText;
    private String orderNo;
    private TextView addressText;
    private TextView statusText;
    private TextView orderNoText;
    private TransportPlanAdapter transportPlanAdapter;
    private TextView resultText;
    private TextView plateText;
    private ForgetCarryPopup certificateDialog;
    private long monthMillis;
    private DragImage dragImage;
    private TextView finishedCountText;
    private MediaPlayer mediaPlayer;
    private String county;
    private LinearLayout bottomBarLayout;
    private TextView vehicleNoText;
    private String addr;
    private TextView countdownText;
    private RelativeLayout bottomLayout;
    private double longitude;
    private TextView locationText;
    private ConstraintLayout actionLayout;
    private double latitude;
    private TextView registerText;
    private View actionView;
    private String addressDetail;
    private TextView etaText;
    private TextView ataText;
    private AutoCompleteDialog bottomDialog;
    private TextView tipText;
    private ConstraintLayout actionLayout2;
    private long countdownMillis;
    private TextView reasonText;
    private DateTimePickPopup pickerDialog;
    private TextView bottomText;
    private String areaText;
    private OrderShuntExtendBean shuntExtend;
    private TextView loadPlaceText;
    private TextView noticeText;
    private String driverId;
    private TextView unloadPlaceText;
    private Long selectedTime;
    private int retryCount;
    private TextView goodsNameText;
    private TabAdapter4 tabAdapter;
    private DragImage bottomDragImage;
    private ConfirmDialog3 permissionDialog;
    private ZSwipeRefreshLayout refreshLayout;
    private LinearLayout layoutBottom;
    private TextView hintText;
    private ContractWebPopup approveTipDialog;
    private String goodsName;
    private TextView depositText;
    private TextView orderStatusText;
    private Button actionButton;
    private ConstraintLayout infoLayout;
    private LinearLayout emptyLayout;
    private ContinueOrderEntity continueOrder;
    private String orderId2;
    private String loadTime;
    private String vehicleId2;
    private String unloadTime;
    private Boolean autoFlag;
    private long lastLocationTime;
    private double targetDistance;
    private Boolean canFinish;
    private String status = "";
    private boolean isAutoPolling = false;
    private boolean firstLoad = true;
    private boolean needPlaySound = true;
    private boolean isLocating = false;
    private final RefreshHandler handler = new RefreshHandler(this);
    private final List<TabEntity> tabEntities = new ArrayList<>();
    private final List<TransportPlanEntity> transportPlans = new ArrayList<>();

    /**
     * Starts continuous high-accuracy locating every 5 seconds with addresses. The mode decides
     * whether distance to the stored target is checked, and successDialog silences the too-far
     * toast.
     */
    private void startLocating(final int mode, final boolean successDialog) {
        // Any earlier location session is torn down before the client option and listener are
        // replaced, so only one listener receives updates.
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
                // On failure the distance is set to zero.
                setDistance(WayBillFragment.this, 0.0f);
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                setAdCode(WayBillFragment.this, aMapLocation.getAdCode());
                setAddress(WayBillFragment.this, aMapLocation.getAddress());
                setLongitude(WayBillFragment.this, aMapLocation.getLongitude());
                setLatitude(WayBillFragment.this, aMapLocation.getLatitude());
                String district = aMapLocation.getDistrict();
                // The detail address is whatever follows the district name in the full address. If
                // the address is empty or lacks the district, nothing below runs, so locating
                // keeps going at the 5 second interval until an update contains it.
                if (!TextUtils.isEmpty(getAddress(WayBillFragment.this)) && getAddress(WayBillFragment.this).contains(district)) {
                    // split takes a regular expression, so the district name is read as a pattern.
                    // If nothing follows the district, the array has one element and the full
                    // address is used instead.
                    String[] addressParts = getAddress(WayBillFragment.this).split(district);
                    if (addressParts != null && addressParts.length > 1) {
                        setAddressDetail(WayBillFragment.this, addressParts[1]);
                    } else {
                        setAddressDetail(WayBillFragment.this, getAddress(WayBillFragment.this));
                    }
                    resetPage(WayBillFragment.this);
                    // Mode 3 is the only mode that measures distance. Under 10,000 m the location
                    // text is shown; farther away a toast appears, unless successDialog was passed
                    // as true.
                    if (mode == 3) {
                        LatLng latLng1 = new LatLng(getLatitude(WayBillFragment.this), getLongitude(WayBillFragment.this));
                        LatLng latLng2 = new LatLng(getLatitude2(WayBillFragment.this), getLongitude2(WayBillFragment.this));
                        setDistance(WayBillFragment.this, AMapUtils.calculateLineDistance(latLng1, latLng2));
                        if (getDistance(WayBillFragment.this) < 10000) {
                            showServerMessage(WayBillFragment.this, getAreaText(WayBillFragment.this));
                        } else {
                            if (!successDialog)
                                ToastUtil.showShortToast(getResources().getString(2131756352));
                        }
                    }
                    // Locating stops after the first update that produced a usable address.
                    // Updates that come before it can still post the tab location below.
                    AmapLocationUtil.getInstance().onDestroy();
                }
                // The tab location event is posted once per request, then the flag is cleared so
                // later updates don't post it again.
                if (needPostLocation(WayBillFragment.this)) {
                    EventBusUtil.getInstance().post(new TabLocationEvent(getLongitude(WayBillFragment.this), getLatitude(WayBillFragment.this)));
                    setNeedPostLocation(WayBillFragment.this, false);
                }
            }
        }).startLocation(getContext());
    }

    private void showCertificateDialog(final int awaitingFinalReview, final boolean b) {
        if (certificateDialog == null) {
            certificateDialog = new ForgetCarryPopup(getContext());
        }
        // The popup is reused across calls, and the callback is replaced each time so b is the
        // latest value. Choice 1 is the apply-missing path and choice 2 the forgot-to-carry path.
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
     * Saves the latest fix with the current time as its timestamp.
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
     * Binds the detail to the view for the current status field, not for the status inside the
     * detail. needRevise starts a mode 3 relocation when a type 3 "Yk" waybill in status 2 is
     * unregistered.
     */
    private void bindWayBill(final WayBillDetailEntity waybillDetail, boolean needRevise ) {
        if (waybillDetail == null) {
            return;
        }
        if (!TextUtils.isEmpty(waybillDetail.getVehicleNo())) {
            // Inserting at index 2 assumes the plate has at least two characters; a shorter
            // non-empty plate throws StringIndexOutOfBoundsException.
            vehicleNoText.setText(new StringBuilder(waybillDetail.getVehicleNo()).insert(2, "･"));
        }
        DriverDeposit driverDeposit = waybillDetail.getDriverDeposit();
        // Type 6 waybills show the deposit and fetch its amount unless a deposit exists with
        // status 3. A null deposit counts as unpaid.
        if (waybillDetail.getType() == 6 && (driverDeposit == null || driverDeposit.getStatus() != 3)) {
            depositText.setVisibility(View.VISIBLE);
            loadDepositAmount();
        } else {
            depositText.setVisibility(View.GONE);
        }
        // The button is reset to clickable with default styling before the status switch, so a
        // previous bind's state does not carry over.
        actionButton.setClickable(true);
        actionButton.setBackgroundResource(2131231075);
        actionButton.setTextColor(context.getResources().getColor(2131099868));
        showTransitTime(waybillDetail);
        switch (status) {
            case "1":
                actionLayout.setVisibility(View.GONE);
                actionView.setVisibility(View.GONE);
                actionButton.setClickable(true);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.GONE);
                if (waybillDetail.getType() == 6) {
                    actionButton.setText(getResources().getString(2131756596));
                } else {
                    actionButton.setText("接单，选择承运车辆");
                }
                orderStatusText.setText("待接单");
                orderStatusText.setTextColor(getResources().getColor(2131099934));
                orderStatusText.setBackgroundResource(2131231434);
                break;
            case "2":
                if (waybillDetail.isYk() && waybillDetail.getType() == 3) {
                    actionLayout.setVisibility(View.GONE);
                    actionView.setVisibility(View.GONE);
                    actionLayout2.setVisibility(View.VISIBLE);
                    shuntExtend = waybillDetail.getOrderShuntExtend();
                    // With no shunt extension the method returns here, which skips trajectory
                    // saving, reporting, the sound and the licence check at the end.
                    if (shuntExtend == null) {
                        return;
                    }
                    String oreName = shuntExtend.getOreName();
                    String areaName = shuntExtend.getAreaName();
                    final Boolean registered = shuntExtend.getRegistered();
                    StringBuilder locationBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(oreName)) {
                        locationBuilder.append(oreName);
                    }
                    // The separator is always present. With both names empty the result is "--",
                    // and with only the ore name it ends in "-".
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
                        if (needRevise)
                            startLocating(3, needRevise);
                    }
                    // A time of zero or less means none is recorded. The field then stays
                    // clickable with an indicator icon so a time can be picked.
                    final long etaLoadAddr = shuntExtend.getEtaLoadAddr();
                    if (etaLoadAddr > 0) {
                        etaText.setClickable(false);
                        etaText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        etaText.setText(TimeUtils.getTimeLoanResultStr(etaLoadAddr));
                        etaText.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        etaText.setClickable(true);
                        Drawable drawable = getResources().getDrawable(2131624209);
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
                        Drawable drawable = getResources().getDrawable(2131624209);
                        ataText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        ataText.setText("");
                        ataText.setTypeface(Typeface.DEFAULT);
                    }
                    // The wait count is shown only when a place name and at least one of the two
                    // times exist; otherwise "-" is used.
                    if ((TextUtils.isEmpty(oreName) && TextUtils.isEmpty(areaName)) || (etaLoadAddr <= 0 && ataLoadAddr <= 0)) {
                        tipText.setText(String.format(context.getResources().getString(2131756050), "-"));
                    } else {
                        tipText.setText(String.format(context.getResources().getString(2131756050), String.valueOf(shuntExtend.getWaitNum())));
                    }
                    // countdown of five minutes after the order was taken
                    long orderDiffTime = System.currentTimeMillis() - waybillDetail.getOrderTime();
                    // Only a waybill taken less than five minutes ago shows the countdown bar. For
                    // example, taken 90,000 ms ago it starts from 300,000 - 90,000 = 210,000 ms.
                    // Message 103 is cleared first so a rebind never leaves two ticks queued, and
                    // it is cleared again once the window is over.
                    if (orderDiffTime < 5 * 60 * 1000) {
                        handler.removeMessages(103);
                        bottomBarLayout.setVisibility(View.VISIBLE);
                        countdownMillis = 5 * 60 * 1000 - orderDiffTime;
                        countdownText.setText(String.format(getResources().getString(2131755384), formatDuration(countdownMillis)));
                        handler.sendEmptyMessageDelayed(103, 1000L);
                    } else {
                        bottomBarLayout.setVisibility(View.GONE);
                        handler.removeMessages(103);
                    }
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                    actionView.setVisibility(View.VISIBLE);
                    orderStatusText.setText("待提货");
                    orderStatusText.setTextColor(getResources().getColor(2131099739));
                    orderStatusText.setBackgroundResource(2131231425);
                }
                saveArrivedTrajectory(orderId2);
                LocationReportManager.getInstance().startReporting(context, orderId2, orderNo, waybillDetail.getMileage());
                showFirstLaunchTip();
                promptBackgroundLocation();
                bottomText.setVisibility(View.VISIBLE);
                if (waybillDetail.getType() == 6 && (driverDeposit == null || driverDeposit.getStatus() != 3)) {
                    actionButton.setText("支付保证金");
                } else {
                    if (waybillDetail.isNeedPayInfoCost()) {
                        actionButton.setText(getResources().getString(2131756192));
                    } else {
                        actionButton.setText("提货完成");
                    }
                }
                // The sound plays once per fragment instance. The flag is cleared only when
                // playback actually starts, so a failed create or a player already playing leaves
                // it set for the next bind.
                if (needPlaySound) {
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(context, 2131689479);
                    }
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        needPlaySound = false;
                        mediaPlayer.start();
                    }
                }
                break;
            case "3":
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
                orderStatusText.setTextColor(getResources().getColor(2131100029));
                orderStatusText.setBackgroundResource(2131231451);
                actionLayout.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                actionButton.setText("卸货完成");
                actionButton.setClickable(true);
                checkVehicleStatus();
                break;
            // Statuses 4 to 7 only hide the action button, and nothing in this method shows it
            // again.
            case "4":
            case "5":
            case "6":
            case "7":
                actionButton.setVisibility(View.GONE);
                break;
        }
        // Runs for every status that doesn't return early, checking for missing licences on this
        // vehicle with both flags false.
        loadLackOfLicense(waybillDetail.getVehicleId(), false, false);
    }

    private void showStatusMessage(String display, int reloadOrder) {
        if (bottomDialog == null) {
            bottomDialog = new AutoCompleteDialog(getContext());
        }
        bottomDialog.setType(display);
        bottomDialog.showCompletion(reloadOrder);
        boolean showFlag = bottomDialog != null;
        // The non-short-circuit & evaluates both sides; showFlag is always true here because the
        // dialog was created above.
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

    private void checkHasMultiPlan() {
        HashMap params = new HashMap<>();
        ApiRequests.getRequestV1("https://api.waybill.example/dywl/plan/driver/hasMulti", RequestManager.getString(MyContents.ACCESSTOKEN, ""), RequestManager.getString(MyContents.DEVICEID, ""), params, new LoadingResponseHandler(context, "") {

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // Any parse error or non-200 code leaves the multi-plan flag unchanged. The flag
                // is only ever set to true here, never reset.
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
     * The waybill argument supplies the order number and mileage, but the plate comes from the
     * field waybillDetail, so both must be set. pendingId values 1 to 5 pick the result text; any
     * other value leaves it unchanged.
     */
    private void showSummaryView(final WayBillDetailEntity waybillDetail, int has, String addr, int pendingId, String orderTime1, boolean loadId, int orderId) {
        layoutBottom.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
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
        // orderTime1 is epoch milliseconds; differences under 60 seconds are shown as "just now".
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
                statusText.setTextColor(getResources().getColor(2131099934));
                statusText.setBackgroundResource(2131231434);
                actionButton.setText("接单");
                break;
            case "2":
                statusText.setText("待提货");
                statusText.setTextColor(getResources().getColor(2131099739));
                statusText.setBackgroundResource(2131231425);
                actionButton.setText("提货");
                saveArrivedTrajectory(orderId2);
                LocationReportManager.getInstance().startReporting(context, orderId2, orderNo, waybillDetail.getMileage());
                showFirstLaunchTip();
                promptBackgroundLocation();
                break;
            case "3":
                statusText.setText("待卸货");
                statusText.setTextColor(getResources().getColor(2131100029));
                statusText.setBackgroundResource(2131231451);
                actionButton.setText("卸货");
                saveArrivedTrajectory(orderId2);
                LocationReportManager.getInstance().startReporting(context, orderId2, orderNo, waybillDetail.getMileage());
                showFirstLaunchTip();
                promptBackgroundLocation();
                break;
        }
    }

    private void showPermissionDialog(final List<String> permissions) {
        // A null list shows nothing. The confirm button requests the listed permissions with
        // request code 1002, which the result callback must match.
        if (permissions == null) {
            return;
        }
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog3(context);
        }
        permissionDialog
                .setTitle(getResources().getString(2131756239))
                .setDesc(getResources().getString(2131756237))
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
     * Skipped until the first load is done. The arrival radius scales with the load-to-unload
     * distance. Inside it, status 1 refreshes, status 2 takes goods, and status 3 checks licences
     * with both flags true.
     */
    private void checkArrival() {
        if (waybillDetail == null || firstLoad) {
            return;
        }
        String orderStatus = waybillDetail.getStatus();
        // Fills the order id that trajectory saving and location reporting use.
        orderId2 = waybillDetail.getId();
        double loadLon = waybillDetail.getLoadLon();
        double loadLat = waybillDetail.getLoadLat();
        double unloadLon = waybillDetail.getUnloadLon();
        double unloadLat = waybillDetail.getUnloadLat();
        float ratio = getArrivalRadius(AMapUtils.calculateLineDistance(new LatLng(loadLat, loadLon), new LatLng(unloadLat, unloadLon)));
        if ("1".equals(orderStatus)) {
            // Coordinates are the last values from locating; before any fix they are 0,0, which is
            // almost always outside the radius.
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
     * An unset or non-positive monthMillis counts as the same month. Only the month is compared,
     * not the year, so the same month of another year also matches.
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

}
