package app.waybill2;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cn.privabex.trwuliu.driver.bean.AbnormalInfoEntity;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.ContinueOrderEntity;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.OrderLists;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.TrajectoryEntity;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetail;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailMapEntity;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AbnormalInfoPopup;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog2;
import cn.privabex.trwuliu.driver.popdialog.CheckboxDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog4;
import cn.privabex.trwuliu.driver.popdialog.InfoCompletePopup;
import cn.privabex.trwuliu.driver.popdialog.MenuPopup;
import cn.privabex.trwuliu.driver.popdialog.MessageDialog;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.TrajectoryInfoUtil;
import cn.privabex.trwuliu.driver.utils.cache.TransitInfoUtil;
import cn.privabex.trwuliu.driver.view.DragImage;
import cn.privabex.trwuliu.driver.worker.LocationWorker;
import com.google.gson.Gson;

import h0.m_2;

import app.tracking.LocationReportManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import app.adapter.TabAdapter4;

/**
 * Fragment for the driver's current waybill. Static helpers below give the anonymous network
 * callbacks and the handler access to private fields and methods.
 */
public class WayBillFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    private WayBillDetailEntity waybillDetail;
    private String carrierType;
    private String orderNo;
    private String loadCounty;
    private TextView plateText;
    private ZRvRefreshLayout orderRefresh;
    private String unloadCounty;
    private ConstraintLayout contentLayout;
    private AgreementDialog2 agreementDialog;
    private TextView statusText;
    private double distance;
    private boolean autoSubmit;
    private long planId;
    private DragImage dragImage;
    private int count;
    private TitleDescDialog titleDescDialog;
    private TextView tipText;
    private float progress;
    private TextView countText;
    private MediaPlayer mediaPlayer;
    private String vehicleNo;
    private LinearLayout bottomBarLayout;
    private TextView errorText;
    private String carPlateColor;
    private TextView amountText;
    private RelativeLayout bottomLayout;
    private double latitude;
    private TextView distanceText;
    private ConstraintLayout actionLayout;
    private double longitude;
    private TextView planText;
    private String fleetTel;
    private String orderId;
    private WayBillDetailMapEntity wayBillDetailMap;
    private boolean isAutoRefresh;
    private InfoCompletePopup licenseDialog;
    private WayBillDetail wayBillDetail;
    private CheckboxDialog checkboxDialog;
    private TextView emptyHintText2;
    private String vehicleId;
    private int currentTab;
    private String fleetName;
    private TabAdapter4 tabAdapter;
    private int orderType;
    private ConfirmDialog3 permissionDialog;
    private ZSwipeRefreshLayout refreshLayout;
    private LinearLayout tipLayout;
    private RelativeLayout headerLayout;
    private TextView locationText;
    private AbnormalInfoPopup abnormalInfoPopup;
    private TextView addressText;
    private LinearLayout container;
    private ConstraintLayout contentLayout2;
    private LinearLayout emptyLayout;
    private ContinueOrderEntity continueOrder;
    private TextView emptyHintText;
    private long billingCid;
    private Boolean canTakeOrder;
    private String loadContactName;
    private String orderId2;
    private String unloadContactName;
    private String planType;
    private String loadAddr;
    private String shipperTel;
    private AbnormalInfoEntity abnormalInfo;
    private double loadLat;
    private double loadLon;
    private Boolean isSelected;
    private String unloadAddr;
    private double unloadLat;
    private double unloadLon;
    private boolean isFirstLoad = false;
    private boolean isLoaded = false;
    private boolean firstLoad = true;
    private boolean hasPlanInfo = false;
    /**
     * The handler posts delayed messages 101 and 103. Any code that reschedules one removes the
     * pending copy first, so only one of each is queued.
     */
    private final RefreshHandler handler = new RefreshHandler(this);
    private final List<TabEntity> tabEntities = new ArrayList<>();

    // 清空本地保存的用户信息
    private void clearUserInfo() {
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
     * Takes the full path only after the first load and when not auto-refreshing: it calls
     * get_in_car, then starts the status check only if the current waybill has status "1". In
     * every other case it only refreshes the vehicle state.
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
     * Stores the entity first so the bind methods and later callbacks see the same waybill. The
     * content and tip views are hidden before binding so that the bind methods decide what
     * reappears.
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
     * Clears auto-refresh before leaving the screen. verifyStatus 2 opens the vehicle list with
     * request code 180, and the result comes back under that code. Any other value goes to vehicle
     * selection.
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
     * Message 103 is removed only while the bottom bar is visible. When the bar is already gone,
     * this does nothing.
     */
    private void cancelPendingRequests() {
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            bottomBarLayout.setVisibility(View.GONE);
            handler.removeMessages(103);
        }
    }

    /**
     * Leaves checked only the tab whose pos equals position. If no tab matches, all tabs end up
     * unchecked.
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

    private void saveArrivedTrajectory(String reason) {
        saveTrajectoryInfo(1);
    }

    /**
     * Reuses the first cached trajectory if one exists, so fields not set here keep their cached
     * values. Otherwise it starts from a new entity. The vehicle id and number become "" when no
     * waybill is loaded.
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
        // The entity is saved only after every field is set, so a reader of the cache never sees a
        // half-filled record.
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
     * The work request is keyed by order number with REPLACE, so scheduling again for the same
     * order replaces the pending request instead of adding a second one. Its input carries the
     * order id under "orderId".
     */
    private void scheduleLocationWork(TransitEntity orderInfo) {
        m_2 manager = m_2.f(context);
        h0.a_2 constraints = new h0.a_2.a_3().b(NetworkType.CONNECTED).c(false).a();
        Data data = new Data.Builder().putString("orderId", orderInfo.getId()).build();
        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(LocationWorker.class).setConstraints(constraints).setInputData(data).build();
        manager.d(orderInfo.getOrderNo(), ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * A null list does nothing and leaves every view as it was. The layout is switched to the
     * order view before the entries are checked.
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

            // A non-empty list means an order exists. The first entry becomes the current waybill,
            // and wayBillDetailMap must be non-null on this path because it is dereferenced
            // directly.
            if (billDetails != null && billDetails.size() > 0) {
                //存在订单
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(101, 5000);

                startLocating(2, false);
                waybillDetail = billDetails.get(0);
                orderId = waybillDetail.getId();
                loadPlanDetail(waybillDetail.getPlanId());
                bindWayBill(waybillDetail, wayBillDetailMap.getFinishedShortCount(),
                        wayBillDetailMap.getNewOrderNo(), wayBillDetailMap.getNewStatus(),
                        wayBillDetailMap.getNewTime(), isAuthorized, notifyId);
            } else {
                // With no order, the transit cache is cleared and location reporting is stopped if
                // it is running. The waybill is set to null so later checks treat the screen as
                // empty.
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
     * planId comes from the current waybill formatted with %d. It stays null when no waybill is
     * loaded, and Gson leaves null map values out of the JSON by default.
     */
    private void bindVehicle(final String vehicleId) {
        String planId = null;
        if (waybillDetail != null) {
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
                // Once the host is gone, failure only runs the base handler and shows no toast.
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
                    // The response code is compared as the string "200". On any other code, the
                    // text is read from message.message. A missing field or malformed JSON throws
                    // and falls to the "网络异常" toast.
                    if (code.equals("200")) {
                        boolean entity = obj.getBoolean("entity");
                        // Only a true entity reschedules message 101 for 5000 ms later and
                        // switches the drag image and switch state. A false entity leaves the
                        // screen unchanged.
                        if (entity) {
                            WayBillFragment.getHandler(WayBillFragment.this).removeMessages(101);
                            WayBillFragment.getHandler(WayBillFragment.this).sendEmptyMessageDelayed(101, 5000);

                            WayBillFragment.setOrderAutoLoad(WayBillFragment.this, false);
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(2131624229);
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
     * The right button dispatches with isReceiving false and isAutoBtn 2. The left button only
     * dismisses the dialog and shows a toast.
     */
    private void showExitDialog() {
        final MessageDialog dialog2 = new MessageDialog(context);
        dialog2.setDesc(getResources().getString(2131755259)).setRightButtonText(getResources().getString(2131756115)).setLeftButtonText(getResources().getString(2131755581)).setListener(new MessageDialog.MessageListener() {
            @Override
            public void onLeftClick() {

                dialog2.dismiss();
                ToastUtil.showShortToast(WayBillFragment.this.getResources().getString(2131755473));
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
     * Sends an empty JSON object "{}" as the body. The server works out the car from the token and
     * device id headers.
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
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(2131624098);

                            // With a waybill loaded, the fragment enters the refreshing and
                            // waiting state with auto load off. Without one, auto load is turned
                            // on instead. Both paths then set the switch state the same way.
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
        // Confirm only closes the dialog. The cancel button is the one that opens driver
        // authentication.
        final ConfirmDialog4 dialog = new ConfirmDialog4(context);
        dialog.setTitle(this.getResources().getString(2131755303))
                .setMessage(this.getResources().getString(2131755301))
                .setConfirmText(this.getResources().getString(2131755386))
                .setCancelText(this.getResources().getString(2131755760))
                .setListener(new ConfirmDialog4.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {

                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                        dialog.dismiss();
                        WayBillFragment.this.startActivity(new Intent(WayBillFragment.this.context, DriverAuthActivity.class));


                    }
                }).show();

    }

    static AgreementDialog2 getAgreementDialog(WayBillFragment fragment) {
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

                        // entity is read with getString, so a numeric 2 in the response also
                        // matches "2".
                        if ("2".equals(obj.getString("entity"))) {
                            if (status) {
                                WayBillFragment.refreshModifyState(WayBillFragment.this);
                            } else {
                                WayBillFragment.setOrderAutoLoad(WayBillFragment.this, true);
                                WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(2131624098);
                            }
                        } else {
                            WayBillFragment.setOrderAutoLoad(WayBillFragment.this, false);
                            WayBillFragment.getDragImage(WayBillFragment.this).setImageResource(2131624229);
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
        // The fleet contact is shown only for carrierType "2", and only when the waybill exists
        // and does not hide the phone number.
        if ("2".equals(carrierType)) {
            WayBillDetailEntity entity = waybillDetail;
            if (entity != null && !entity.isHideTel()) {
                dialog.setFleetContact(fleetName + "(车队)");
            }
        }
        String dispatchTel;
        // Only types 3 and 7 have a dispatch phone; other types leave it null, and the dispatch
        // call does nothing. Type 7 uses only the dispatch-contact fields. Type 3 falls back to
        // the dispatch name and phone when either contact field is empty.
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
                if (TextUtils.isEmpty(dispatchContactsUname) || TextUtils.isEmpty(dispatchTel)) {
                    dispatchContactsUname = waybillDetail.getDispatchUname();
                    dispatchTel = waybillDetail.getDispatchTel();
                }
                if (!TextUtils.isEmpty(dispatchContactsUname)) {
                    dialog.setDispatchContact(dispatchContactsUname + "(调车联系人)");
                }
            }
        }
        // Type 6 hides the platform contact entry and can still show the other contacts.
        if (waybillDetail.getType() == 6) {
            dialog.hidePlatformContact();
        }
        // Captured as final so the listener dials the number chosen when the dialog opened, even
        // if the waybill changes later.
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
                // The same fleet entry dials the fleet phone for carrierType "2" and the shipper
                // phone for any other type.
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
        long seconds = millis / 1000L;
        return seconds / 60L + "分" + seconds % 60L + "秒";
    }

    /**
     * A null list returns before any dialog is shown. An empty list still shows the explanation
     * dialog.
     */
    private void requestPermissions(List<String> requestList) {
        if (requestList == null) {
            return;
        }

        final ConfirmDialog3 dialog = new ConfirmDialog3(context);

        dialog.setTitle(this.getResources().getString(2131756234))
                .setDesc(this.getResources().getString(2131756233))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onCancel() {

                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {

                        dialog.dismiss();
                        // The request is made on the host activity with code 8000, so the
                        // permission result arrives at that activity under that code.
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

}
