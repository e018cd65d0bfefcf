package app.waybill2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import adapter.TabAdapter;
import app.api.ApiCall;
import app.tracking.LocationReportManager;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;
import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.PermissionCenterActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.CheckOrderApproveEntity;
import cn.privabex.trwuliu.driver.bean.DepositEntity;
import cn.privabex.trwuliu.driver.bean.DepositResult;
import cn.privabex.trwuliu.driver.bean.OrderLists;
import cn.privabex.trwuliu.driver.bean.OrderShuntExtendBean;
import cn.privabex.trwuliu.driver.bean.PlanDeductInfoEntity;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.business.mine.auth.DepositActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.unload.AlterUnloadActivity;
import cn.privabex.trwuliu.driver.business.mine.consign.vehicle.AlterVehicleNoActivity;
import cn.privabex.trwuliu.driver.business.mine.wait.WaitingTaskActivity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.AbnormalInfoPopup;
import cn.privabex.trwuliu.driver.popdialog.AuditStatusDialog;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ContractWebPopup;
import cn.privabex.trwuliu.driver.popdialog.DriverInfoInputPopup;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.popdialog.MessagePopup;
import cn.privabex.trwuliu.driver.popdialog.NoticePopup;
import cn.privabex.trwuliu.driver.popdialog.OrderApprovePopup;
import cn.privabex.trwuliu.driver.popdialog.PlanDeductPopup;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.popdialog.WayBillDetailPopup;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.PendingDeductChecker;
import cn.privabex.trwuliu.driver.utils.PermissionChecker;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.DragImage;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class WayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private WayBillDetailEntity waybillDetail;
    private String vehicleNo;
    private TextView titleText;
    private ImageDialog confirmDialog;
    private ZRvRefreshLayout orderRefresh;
    private TextView goodsNameText;
    private ConstraintLayout bottomBar;
    private AbnormalInfoPopup abnormalDialog;
    private boolean hasPendingOrder;
    private double distance;
    private boolean autoSubmit;
    private DragImage dragImage;
    private float locationTilt;
    private String county;
    private LinearLayout emptyLayout;
    private String addressDetail;
    private TextView speedText;
    private String shortOrderId;
    private DriverInfoInputPopup planDialog;
    private TextView errorText;
    private OrderShuntExtendBean shuntExtend;
    private TitleDescDialog confirmDialog2;
    private String brokerName;
    private int count;
    private TabAdapter tabAdapter;
    private int retryCount;
    private View headerView;
    private ConfirmDialog3 locationConfirmDialog;
    private DragImage dragImageThree;
    private ZSwipeRefreshLayout refreshLayout;
    private LinearLayout bottomBarLayout;
    private ContractWebPopup approveTipDialog;
    private RelativeLayout headerLayout;
    private String aliasOne;
    private TextView unloadAddressText;
    private WayBillDetailPopup wayBillDetailPopup;
    private TextView orderIdText;
    private String aliasTwo;
    private TextView codeText;
    private PlanDeductPopup bottomDialog2;
    private ImageView backImage;
    private TextView amountText;
    private AuditStatusDialog cancelDialog;
    private ApiCall<PlanDeductInfoEntity, DaYi56ResultData<PlanDeductInfoEntity>> deductCallback;
    private TextView loadAddressText;
    private TextView phoneText;
    private PendingDeductChecker deductChecker;
    private ConstraintLayout contentLayout;
    private LinearLayout tabLayout;
    private TextView orderStateText;
    private String orderId;
    private double amount;
    private double loadLon;
    private boolean isFirstLoad = false;
    private boolean firstLoad = true;
    private boolean hasPlanInfo = false;
    private boolean isAutoPolling = false;
    private final RefreshHandler handler = new RefreshHandler(this);
    private boolean locationPromptShowing = false;
    private final List<TabEntity> tabEntities = new ArrayList<>();
    private boolean firstVisible = true;

    private void showLocationPermissionRequest(List<String> currentList, boolean backgroundPermissionNeeded) {
        if (locationPromptShowing)
            return;
        // Stay quiet for 30 minutes after the user declined
        long lastDenyTime = prefs.getLong("last_location_permission_deny_time", 0L);
        // A decline time of 0 means the user never declined, so the prompt is allowed. 1800000 ms
        // is 30 minutes; a denial at 10:00 keeps the prompt hidden until 10:30.
        if (lastDenyTime > 0L && System.currentTimeMillis() - lastDenyTime < 1800000L) {
            return;
        }
        // This flag is set before the dialog shows, and the early return at the top keeps a second
        // caller from stacking another dialog. Nothing shown here resets it, so the prompt appears
        // at most once per fragment instance.
        locationPromptShowing = true;
        ConfirmDialog3 dialog = new ConfirmDialog3(context);
        dialog.setTitle("开启位置上报")
                .setDesc("为保证在运输过程中(包括熄屏和切换至后台时)能够正常上报您的位置信息，需要授予定位权限和后台定位权限。")
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // Foreground permissions still missing are requested first with request
                        // code 1003. Background location is handled only when that list is null or
                        // empty, because the system grants background access only after foreground
                        // location is held.
                        if (currentList != null && !currentList.isEmpty()) {
                            String[] permissionsArray = new String[currentList.size()];
                            ActivityCompat.requestPermissions(getActivity(),
                                    currentList.toArray(permissionsArray),
                                    1003);
                        } else if (backgroundPermissionNeeded) {
                            // Once background location is permanently denied, a runtime request
                            // would return at once without any dialog, so the user is sent to the
                            // system settings page instead.
                            if (PermissionChecker.isBackgroundLocationPermanentlyDenied(getActivity())) {
                                setPaused(WayBillFragment.this, false);
                                PermissionCenterActivity.openLocationPermissionSettings(getActivity());
                            } else {
                                // The request is recorded before it is made, so the permanently
                                // denied check can later tell an earlier denial from a first
                                // request.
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
                        // Cancelling stores the current time, and the 30 minute quiet period above
                        // is measured from it.
                        prefs.putLong("last_location_permission_deny_time",
                            System.currentTimeMillis());
                        ToastUtil.showShortToast("已取消授权，位置上报功能暂不可用");
                    }
                });
        dialog.show();
    }

    private void showLocationPermissionDialog() {
        // confirmDialog2 is shared by the location and accuracy prompts. Each show replaces its
        // title, text and listener, so whichever prompt runs last decides what the dialog shows.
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

    private void promptBackgroundLocation() {
        // Background location only exists as a separate permission from Android 10 (Q), so there
        // is nothing to prompt for on earlier versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Ask at most once a day
        long lastPromptTime = prefs.getLong("last_bg_location_prompt_time", 0L);
        // 86400000 ms is 24 hours. A zero timestamp means the prompt was never shown.
        if (lastPromptTime > 0L && System.currentTimeMillis() - lastPromptTime < 86400000L) {
            return;
        }

        // The timestamp is saved before the delayed dialog runs, so the one-day limit counts even
        // if the fragment goes away before the dialog appears.
        prefs.putLong("last_bg_location_prompt_time",
            System.currentTimeMillis());

        // The Handler takes the Looper of the calling thread, so this must run on the main thread.
        // The 3 s delay is not cancelled if the fragment leaves the screen in the meantime.
        new Handler().postDelayed(() -> {
            showLocationPermissionDialog();
        }, 3000L);
    }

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

    private void showFirstLaunchTip() {
        if (!LocationReportManager.getInstance().needsExactAlarmPermission(context)) {
            return;
        }

        // The guide is marked as shown before the 1.5 s delay, so it is not offered again even if
        // the dialog never appears.
        LocationReportManager.getInstance().markExactAlarmGuideShown(context);
        new Handler().postDelayed(() -> {
            showAccuracyPrompt();
        }, 1500L);
    }

    private void initListener() {
        tabAdapter.setRvItemClickListener((view, pos, positionInPager) -> onTabSelected(view, pos, positionInPager));
        orderRefresh.w(() -> refreshOrders());
    }

    private void refreshOrders() {
        // Arguments 2, false, 1 match the tab 2 branch of onTabSelected, so pull-to-refresh
        // reloads the list shown on that tab.
        fetchOrderStatus(2, false, 1);
    }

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

        // The scanner opens only when camera and both storage permissions are already held.
        // Otherwise this call only requests them, and the user has to tap again after granting.
        if (!permissionsToRequest.isEmpty()) {
            requestPermissions(permissionsToRequest);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("type", 1);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing scanner activity instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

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

    private void openLoadInfo() {
        DriverInfoInputPopup popup = planDialog = new DriverInfoInputPopup(context);
        WayBillDetailEntity detail = waybillDetail;
        // With no waybill detail loaded, the popup gets an empty vehicle number.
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

            @Override
            public void onSubmit(String license, String mobile, String code, String addressCode) {
                getPlanDialog(WayBillFragment.this).dismiss();
                registerOreDriver(WayBillFragment.this, license, mobile, code);
            }
        });

        planDialog.showBottom();
    }

    private void getDeductInfoResult(PlanDeductInfoEntity deductInfo) {
        // A null or empty deduction result skips the popup and goes straight to the pending
        // deduction check.
        if (deductInfo != null && !deductInfo.isEmpty()) {
            // The popup is created once and reused, but its entity and listener are set again on
            // every call.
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
        // Both flags are cleared first, so each branch below sets only the ones its tab needs.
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
            // Message 101 is queued with a 5 s delay while tab 1 is open. The other tabs remove
            // it, and they also call onDestroy on the location utility.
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

    private void showApproveDialog(CheckOrderApproveEntity entity) {
        OrderApprovePopup dialog = new OrderApprovePopup(context);
        dialog.showCounts(entity);
        dialog.setOnClickListener(new OrderApprovePopup.OnCountClickListener() {
            @Override
            public void onCountClick(int checkAddress, int checkCar) {
                dialog.dismiss();
                // When both counts are positive, the waiting task list opens. A positive address
                // count alone opens the vehicle number screen, and any other case opens the unload
                // screen.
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

    private void cancelOrder(boolean shortOrder) {
        Map map = new HashMap<>();
        // The short order id is copied before the request, so the success callback uses the id
        // that was cancelled even if the field changes while the request is running.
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
                // While auto polling is on, failures are not shown to the user, so background
                // retries do not produce repeated toasts.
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
                    // The response code is compared as the string "200". A missing field or
                    // invalid JSON falls into the catch block and shows a generic network error.
                    if (object.getString("code").equals("200")) {
                        // A successful cancel reloads the order state for the matching tab: type 1
                        // for the short order and type 0 for the normal order.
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

    private void matchDeposit() {
        // Nothing is requested until a waybill detail is loaded, because every query parameter is
        // taken from it.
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
                        showTokenMessage(WayBillFragment.this, "" + entity.getStandardAmount());
                    } else {
                        // When there is no entity, 0.0 is passed on as the required deposit.
                        updateSpeed(WayBillFragment.this, entity != null ? entity.getStandardAmount() : 0.0);
                    }
                } else if (result != null) {
                    ToastUtil.showShortToast(result.getMessage().getMessage());
                }
            }
        });
    }

    /**
     * The static accessors below let the listener classes read and write this fragment's private
     * state and call its private methods.
     */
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
}
