package app.waybill2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cn.privabex.trwuliu.driver.bean.AbnormalEntity;
import cn.privabex.trwuliu.driver.bean.ContinueOrderEntity;
import cn.privabex.trwuliu.driver.bean.ContractOrderInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DriverDocs;
import cn.privabex.trwuliu.driver.bean.ElnoNorEntity;
import cn.privabex.trwuliu.driver.bean.ElnoNorResult;
import cn.privabex.trwuliu.driver.bean.LackOfLicenseInfoBean;
import cn.privabex.trwuliu.driver.bean.MiningTextRecognitionEntity;
import cn.privabex.trwuliu.driver.bean.MiningTextRecognitionResult;
import cn.privabex.trwuliu.driver.bean.OrderLists;
import cn.privabex.trwuliu.driver.bean.TransitEntity;
import cn.privabex.trwuliu.driver.bean.VehicleDocs;
import cn.privabex.trwuliu.driver.bean.WayBillDetail;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.business.loveing.PelvidexActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.AgreementPopup4;
import cn.privabex.trwuliu.driver.popdialog.CheckboxDialog;
import cn.privabex.trwuliu.driver.popdialog.ChoiceDialog;
import cn.privabex.trwuliu.driver.popdialog.ContractAgreementPopup;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG;
    private boolean isFirstLoad = false;
    private ZSwipeRefreshLayout refreshLayout;
    private boolean isLoaded = false;
    private ConstraintLayout contentLayout2;
    private TextView priceText;
    private LackOfLicenseInfoBean lackOfLicenseInfo;
    private TextView errorText;
    private Button actionButton;
    private TextView statusText;
    private TextView counterText;
    private TextView titleText;
    private TextView amountText;
    private WayBillDetail wayBillDetail;
    private WayBillDetailPopup confirmDialog3;
    private ContractAgreementPopup confirmDialog4;
    private TitleDescDialog confirmDialog2;
    private ContractWebPopup approveTipDialog;
    private ImageView ivArrow;
    private TextView addressText3;
    private TextView priceText2;
    private boolean hasPlanInfo = false;
    private boolean allowCancel = true;
    private boolean isAutoPolling = false;
    private final RefreshHandler handler = new RefreshHandler(this);
    private String loadAddress;
    private String loadContactName;
    private CheckboxDialog batteryDialog;
    private TextView oilCardView;
    private TextView distanceView;
    private TextView countText;
    private ImageView arrowImage;
    private TextView docsLayout;
    private boolean canSign = false;
    private boolean isCancelable;
    private TextView plateText;
    private TextView moneyText;
    private boolean isFirstLoad2 = true;
    private String orderId;
    private String addr;
    private String county;
    private String addressDetail;
    private long shipperCid;
    private double distance;
    private String carrierName;
    private Boolean canTakeOrder;
    private ContinueOrderEntity continueOrder;
    private int retryCount;
    private static final String[] statusTexts;


    private TextView counterText2;
    private boolean hasPendingOrder;
    private boolean isOre;
    private String addr2;
    private String orderId2;
    private String vehicleType;
    private boolean autoSubmit;
    private double serviceFee;
    private float takeCapacity;
    private double longitude;
    private double latitude;
    private int currentPage;
    private long billingCid;
    private String cargoName;
    private String vehicleId2;

    private void loadIncomeInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("driverId", DriverInfoUtil.getDriverInfo().getId());

        ApiRequests.getRequest("/api/common/income/get",
                RequestManager.getParam(MyContents.ACCESSTOKEN, ""),
                RequestManager.getParam(MyContents.DEVICEID, ""),
                params, new LoadingResponseHandler(mContext, "") {
            // A network failure still continues with checkFirstSign, so a failed income lookup
            // never blocks the sign flow.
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

                    // The income summary is shown only when the data is from the same month and
                    // the entity type is 1 or 2. Every other case falls through to checkFirstSign,
                    // so the flow always moves on.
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
     * The dialog is dismissed first, whatever the answer. Confirming clears the need-to-sign flag,
     * while declining shows the sign dialog again.
     */
    private void handleDialogResult(AgreementPopup4 dialog, boolean isConfirmed) {
        dialog.dismiss();

        if (isConfirmed) {
            setNeedSign(false);
        } else {
            showSignDialog();
        }
    }
    private void showAgreementDialog() {
        AgreementDialog dialog = new AgreementDialog(mContext);
        dialog.setUrl("http://docs.example/dyptaqgz.html");
        dialog.setTitle(getResources().getString(2131756756));
        dialog.setOnAgreeListener(() -> onAgreementAccepted(dialog));
        dialog.showBottom();
    }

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

                            // The code is read as a string and compared to "200". A missing key or
                            // a non-boolean entity throws a JSONException, which ends up in the
                            // "网络异常" toast.
                            if (result.equals("200")) {
                                Boolean result2 = obj.getBoolean("entity");

                                if (result2) {
                                    startActivity(new Intent(WayBillFragment.this.mContext, PelvidexActivity.class));
                                } else {
                                    ToastUtil.showShortToast(WayBillFragment.this.mContext.getResources().getString(2131755662));
                                }
                            } else {
                                // Error responses carry the text nested as message.message. If
                                // that object is missing, the exception path shows the generic
                                // network toast instead.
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
                            // The action area is shown only when at least one vehicle or driver
                            // document is rejected. Empty or null lists hide it, a null entity
                            // leaves it unchanged, and parse errors are ignored without changing
                            // the UI.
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
                        // No toast is shown when the activity is already gone, because the context
                        // would no longer be usable for UI.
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

                                // When entity is false the request is treated as not accepted:
                                // nothing is updated and nothing is shown.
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

    private void showCountdownDialog() {
        // 显示倒计时弹窗
        new ChoiceDialog(getContext()).setListener(new ChoiceDialog.ChoiceListener() {
            @Override
            public void onFirstClick() {
                // Any pending 101 message is removed before a new one is queued. Without this,
                // repeated clicks would stack several delayed refreshes, and the next one must
                // fire 5000 ms after the latest click.
                handler.removeMessages(101);
                handler.sendEmptyMessageDelayed(101, 5000);
                setCountdownActive(WayBillFragment.this, false);
                hasPlanInfo = true;
                isCancelable = false;

                // The current order is refreshed here only when the detail exists and its status
                // is exactly "1". A null detail or any other status skips the refresh.
                if(getWayBillDetail(WayBillFragment.this) !=null && "1".equals(getWayBillDetail(WayBillFragment.this).getStatus()) ) {
                    refreshCurrentOrder(WayBillFragment.this);
                }
            }

            @Override
            public void onSecondClick() {

                // Choosing the second option stops the pending 101 refresh before the car status
                // is applied, so a queued message cannot run after the driver has opted out.
                setCountdownActive(WayBillFragment.this, true);
                handler.removeMessages(101);

                applyCarStatus(WayBillFragment.this, true);
            }
        }).show();
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 展示运单详情弹窗
     */
    private void confirmLoadFee(WayBillDetailEntity data, double fee) {
        // The popup is created once and reused. Its data and listener are rebound on every call,
        // so the listener always captures the latest data.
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
                applyWayBillEntity(WayBillFragment.this, data);
            }

            @Override
            public void onAgreementClick() {
                ContractUserInfo userInfo = new ContractUserInfo();
                userInfo.setDriverName(DriverInfoUtil.getDriverInfo().getDriverName());
                userInfo.setIdcard(DriverInfoUtil.getDriverInfo().getIdcard());
                userInfo.setDriverTel(DriverInfoUtil.getDriverInfo().getDriverTel());

                ContractOrderInfo orderInfo = new ContractOrderInfo();

                // The billing party is shown as the shipper name with the phone number in
                // brackets, for example "Name (tel)". This needs the waybill detail to be loaded
                // before the agreement is clicked.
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

    private void checkLocationPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();

        // 基础定位权限检查
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Coarse location is requested on its own as well, because the user may grant only
        // approximate location.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // 后台定位权限检查（如果需要）
        boolean needBackgroundPermission = false;
        // Background location is a separate permission only from Android Q (API 29) onward. On
        // older versions it is treated as not needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            needBackgroundPermission = ContextCompat.checkSelfPermission(
                    getContext(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) != PackageManager.PERMISSION_GRANTED;
        }

        // Transit orders load only when nothing is missing. Otherwise loading depends on the
        // outcome of the permission request.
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
        // Load capacity is fixed by vehicle type: 1.0 when vehicleType equals "车" exactly, 30.0
        // for every other value including null. String.format("%s") sends it with a decimal point,
        // so 30.0F goes out as "30.0".
        float capacity = "车".equals(vehicleType) ? 1.0F : 30.0F;

        WayBillLoadEntity body = new WayBillLoadEntity();
        body.setOrderId(orderId);
        body.setTakeCapacity(String.format("%s", capacity));
        body.setAddr(addr);
        body.setCounty(county);
        body.setDetail(addressDetail);
        body.setShipperCid(shipperCid);
        body.setLat(latitude);
        body.setLon(longitude);

        // The anonymous handler needs an effectively final copy of capacity. The value reported
        // after success is the one actually sent, not whatever takeCapacity holds when the
        // response arrives.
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

                            // Only vehicle ids "1" and "4" trigger the extra pickup notification.
                            // The other ids skip it but still play the sound and refresh the
                            // status.
                            if ("1".equals(getVehicleId(WayBillFragment.this)) || "4".equals(getVehicleId(WayBillFragment.this))) {
                                notifyTakeGoods(WayBillFragment.this);
                            }

                            // The MediaPlayer is created lazily once and then reused.
                            // MediaPlayer.create returns null if the resource cannot be prepared,
                            // so the null check below must stay before start().
                            if (getMediaPlayer(WayBillFragment.this) == null) {
                            setMediaPlayer(WayBillFragment.this, MediaPlayer.create(WayBillFragment.this.mContext, 2131689473));
                        }
                            if (getMediaPlayer(WayBillFragment.this) != null && !getMediaPlayer(WayBillFragment.this).isPlaying()) {
                            getMediaPlayer(WayBillFragment.this).start();  // 播放音频
                        }
                            // The first successful pickup after the countdown dialog sets
                            // isCancelable only shows a toast and clears the flag. Every later
                            // success shows the status "2" view with the finished short count.
                            if (isCancelable) {

                                isCancelable = false;
                                ToastUtil.showShortToast("提货成功");
                            } else {
                                showStatus(WayBillFragment.this, "2", getDetailMapEntity(WayBillFragment.this).getFinishedShortCount());
                            }
                            // The switch state is refreshed last, after the capacity, sound and
                            // status updates have run for this pickup.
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

    private void openContractPopup(ContractUserInfo userInfo, ContractOrderInfo orderInfo) {
        // The popup is built only once, with the user and order info from the first call. Later
        // calls reuse it, so new userInfo or orderInfo passed here does not reach the existing
        // popup.
        if (approveTipDialog == null) {
            approveTipDialog = new ContractWebPopup(mContext, userInfo, orderInfo);
        }

        approveTipDialog.setListener(new ContractWebPopup.ContractListener() {
            @Override
            public void onConfirm() {
                // The hint dialog may already be closed or never created, so it is checked before
                // dismissing. The second order dialog is dismissed without any check.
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

        // Billing companies 16 and 20 get the newer agreement page, and every other company gets
        // the default one.
        if (billingCid == 16 || billingCid == 20) {
            approveTipDialog.loadUrl("http://docs.example/zhaohuofuwuxieyiNew.html");
        } else {
            approveTipDialog.loadUrl("http://docs.example/zhaohuofuwuxieyi.html");
        }

        approveTipDialog.showBottom();
    }


//====================================================接口请求========================================================

    private void requestDispatch(boolean accept, int type) {
        // Dispatch always goes through the location permission handling, with the third argument
        // fixed to true.
        handleLocationPermission(accept, type, true);
    }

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

                        // If result is null, the else branch calls getMessage on it and throws. A
                        // successful code with a null entity, or with no plan dialog, shows a
                        // recognition hint instead of filling the dialog.
                        if (result != null && result.getCode() == 200) {
                            MiningTextRecognitionEntity entity = result.getEntity();

                            // 填充识别结果到PlanDialog
                            if (entity != null && getPlanDialog(WayBillFragment.this) != null) {
                                getPlanDialog(WayBillFragment.this).fillMiningText(entity);
                            } else {
                                ToastUtil.showShortToast( WayBillFragment.this.mContext.getResources().getString(2131756014));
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
        dialog.setTitle(getResources().getString(2131755521))
                .setContentText(String.format(
                        getResources().getString(2131756166),
                        TextUtils.isEmpty(carNo) ? "" : carNo))  // 使用空字符串替代null
                .setConfirmText(getResources().getString(2131755520))
                .setCancelText(getResources().getString(2131755389))
                .setListener(new MessagePopup.MessageDialogListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                       // Confirming picks the default broker with false and type 1. Cancelling
                       // only closes the dialog.
                       applyDefaultBroker(WayBillFragment.this, false, 1);
                    }
                })
                .showBottom();
    }

    /**
     * These static accessors let code outside the instance read and write the fragment's private
     * state. Each one only forwards to a single field or method.
     */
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
}
