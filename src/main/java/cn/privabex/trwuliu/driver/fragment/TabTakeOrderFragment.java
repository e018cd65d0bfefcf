/*
 * Runs the driver's order-taking tab. Each refresh loads the weight-unit dictionary, then the
 * waiting-order count, the first page of the take-order list and the message count. The list's
 * leading waybill is bound to one card and offers the action its status allows: take, pick up or
 * unload. In grab mode these actions can also fire on their own from location, through a handler
 * tick every five seconds that calls autoActOnArrival. Many fields are shared across the methods:
 * currentWayBill, status, orderId and currentOrderId, mapEntity, the location fields written by
 * startLocation, and the flags takeReady, trackingActive, actionPending and keepLiveStarted.
 * bindOrder must run before updateTopBar or updateStatusView, because both read the status it
 * sets.
 */
package cn.privabex.trwuliu.driver.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.solrevel.zrecyclerviewlib.ZSwipeRefreshLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.activity.WaitTakeOrderActivity;
import cn.privabex.trwuliu.driver.activity.WayBillDetailActivity;
import cn.privabex.trwuliu.driver.activity.WayBillDetailTjActivity;
import cn.privabex.trwuliu.driver.amaplib2.LocationHelper;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.CarListReturn;
import cn.privabex.trwuliu.driver.bean.CheckContractBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.MessageArry;
import cn.privabex.trwuliu.driver.bean.MessageList;
import cn.privabex.trwuliu.driver.bean.OrderLists;
import cn.privabex.trwuliu.driver.bean.PushInfoBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetail;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailMapEntity;
import cn.privabex.trwuliu.driver.body.TakeWBBody;
import cn.privabex.trwuliu.driver.body.WayBillLoadEntity;
import cn.privabex.trwuliu.driver.body.WayBillUnLoadEntity;
import cn.privabex.trwuliu.driver.business.login.DriverLoginActivity;
import cn.privabex.trwuliu.driver.activity.MainActivity;
import cn.privabex.trwuliu.driver.business.message.MessageActivity;
import cn.privabex.trwuliu.driver.business.transport.TransportActivity;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import cn.privabex.trwuliu.driver.listener.ViewDelegate;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.event.RefreshEvent;
import cn.privabex.trwuliu.driver.event.UpdateOrder;
import cn.privabex.trwuliu.driver.dialog.HintDialog;
import cn.privabex.trwuliu.driver.dialog.PriceHelpDialog;
import cn.privabex.trwuliu.driver.dialog.SignContractDialog;
import cn.privabex.trwuliu.driver.dialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.dialog.MenuDialog;
import cn.privabex.trwuliu.driver.dialog.ContactDialog;
import cn.privabex.trwuliu.driver.popdialog.DateTimePickerPopup;
import cn.privabex.trwuliu.driver.dialog.VehicleDialog;
import cn.privabex.trwuliu.driver.dialog.PendingWayBillDialog;
import cn.privabex.trwuliu.driver.registcar.VehicleAuthActivity;
import cn.privabex.trwuliu.driver.business.vehicleselect.VehicleSelectActivity;
import cn.privabex.trwuliu.driver.service.LocationKeepLive;
import cn.privabex.trwuliu.driver.utils.AppUtil;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.CopyUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtil;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyLog;
import cn.privabex.trwuliu.driver.utils.SPYUtil;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.view.DragImage;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zendara.android.localdatalib.data.LocalDataManager;
import com.google.gson.Gson;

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

public class TabTakeOrderFragment extends BaseFragment implements ViewDelegate,View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = TabTakeOrderFragment.class.getName();
    private TextView goDetailText;
    private TextView titleText;
    private Button actionBtn;
    private RadioGroup tabGroup;
    private RadioButton firstTab;
    private RadioButton secondTab;
    private ImageView messageDot;
    private TextView takeGoodsTimeText;
    private TextView unloadTimeText;

    private MediaPlayer player;

    /**
     * Status code of the bound waybill, copied from the entity in bindOrder. It stays empty until
     * a waybill is bound, and onClick ignores the action button while it is empty. The switches in
     * bindOrder, updateStatusView, updateTopBar and onClick compare it against the strings "1" to
     * "7".
     */
    private String status = "";
    /**
     * Waybill shown on the card. showActiveOrder, bindOrder and bindWayBill set it. It is cleared
     * after a successful unload and when the grab list has no waybill. autoActOnArrival,
     * getOutCar, signSide, the contract calls and the address helpers all read it.
     */
    private WayBillDetailEntity currentWayBill;
    private VehicleDialog vehicleDialog;
    private RelativeLayout scanLayout;
    private DragImage dragImage;
    private HintDialog hintDialog;
    /**
     * True while the second tab is selected. onCheckedChanged toggles it on every change, and
     * loadTakeOrderList forces it on when the server sends highlightFlag 2. onClick uses it to
     * choose between acting at once and opening the contract or transport screens.
     */
    private boolean grabMode;

    private String unitName;
    /**
     * These Booleans are copied from the waybill by applyStatusColors. null, true and false each
     * get their own badge style. saveActualTime reads the pickup-doc and unload-track values later
     * to decide which prompt to reveal next.
     */
    private Boolean takeGoodsTrackCheck;
    private Boolean takeGoodsDocCheck;
    private Boolean unloadGoodsTrackCheck;
    /**
     * Order time from the waybill, in milliseconds because showTimePicker passes it to new Date.
     * It anchors the date range offered when the driver records an actual pickup or unload time.
     */
    private long orderTime;
    private TextView planSurplusText;

    private Guideline guideline;
    private String loadAlias;
    private String unloadAlias;
    private ImageView logoView;
    private ConfirmDialog2 locationPermissionDialog;
    private String specialMark;
    private TextView plateText;
    private TextView vehiclePlateText;
    private TextView autoFinishText;
    private TextView todayCountText;
    private TextView orderNoText;
    private TextView newOrderNoText;
    private TextView timeText;
    private TextView statusBadgeText;
    private RelativeLayout orderContainer;
    private ConstraintLayout activePanel;
    private ConstraintLayout detailPanel;
    private TextView priceLabel;
    private TextView unitText;
    private TextView priceText;
    private TextView feeAmountText;
    private TextView feeText;
    private TextView takeGoodsTrackText;
    private TextView takeGoodsDocStatus;
    private TextView takeGoodsDocText;
    private TextView unloadDocStatus;
    private TextView unloadTrackStatus;
    private TextView detailBtn;
    private View divider;
    private LinearLayout activeContainer;
    private LinearLayout emptyContainer;
    private Button emptyActionBtn;
    private TextView loadAddrText;
    private TextView unloadAddrText;
    private TextView loadAliasText;
    private TextView unloadAliasText;
    private TextView shipperText;
    private TextView contactBtn;
    private TextView goodsNameText;
    private TextView remarkLabel;
    private ConstraintLayout idlePanel;
    private TextView statusText;
    private ImageView menuIcon;
    /**
     * Id of the grab-view waybill, set in showActiveOrder. takeOrder, pickUpGoods, cancelOrder and
     * fetchMyCars send it. Unload, save-time and detail requests use currentOrderId instead, which
     * bindOrder sets from the same entity.
     */
    private String orderId;
    private TextView insuranceText;
    private TextView insuranceLabel;
    private ZSwipeRefreshLayout refreshLayout;
    private ImageView helpIcon;
    private RelativeLayout waitOrderBanner;
    private TextView waitCountText;
    /**
     * Drives the five-second arrival check. Message 101 is posted with a 5000 ms delay, and each
     * delivery re-posts itself before acting. The loop therefore runs until removeMessages(101) is
     * called by the first tab or by onDestroy. Callers that restart it remove any pending tick
     * first.
     */
    private TakeOrderHandler refreshHandler = new TakeOrderHandler(this);
    /**
     * Lets updateStatusView play the success sound once. It is cleared after the sound plays,
     * whenever bindOrder sees a status other than "2", and by ApplyOrderEvent. No code in this
     * class sets it back to true.
     */
    private boolean remindSound = true;
    private int type;
    private String loadContacts;
    private String loadContactsTel;
    private String unloadContacts;
    private String unloadContactsTel;
    private long shipperCid;
    private String shipperName;
    private String shipperTel;
    private String brokerName;
    private String brokerTel;
    private int oilcardMode;
    private String oilcardRatio;
    private String oilcardAmount;
    private String origin;
    /**
     * True while a taken waybill is being followed in grab mode. getInCar and the pending dialog's
     * confirm set it. Unloading, or autoActOnArrival reaching status "3", clears it and sets
     * takeReady back to true.
     */
    private boolean trackingActive = false;
    /**
     * True when the drag button is in its take state. In that state a tap runs fetchMyCars(3);
     * otherwise a tap calls getInCar. autoActOnArrival returns at once while this is true.
     * getCarStatus sets it from the server, and getOutCar, getInCar, takeOrder, unloadGoods and
     * the pending dialog change it.
     */
    private boolean takeReady = true;
    /**
     * Set when the driver presses take in normal mode. After the contract is confirmed as signed,
     * checkSignState or signFrame opens vehicle selection once and clears the flag. If the
     * contract dialog is cancelled, the flag stays set.
     */
    private boolean pendingVehicleSelect = false;
    private String orderNo;
    private boolean hasUnreadMessage = false;
    private SignContractDialog contractDialog;
    private String vehicleNo;
    private boolean carBound;
    /**
     * True while the LocationKeepLive service may still need starting. takeOrder and
     * updateStatusView start the service only while this is true, then set it false; if
     * notifications are off they prepare the permission dialog and leave it true. A successful
     * unload stops the service and sets it true again, and UpdateOrder also sets it true.
     */
    private boolean keepLiveStarted = true;
    private String vehicleId;
    /**
     * Last fix from startLocation's callback, kept together with lon, county, address and
     * detailAddress. These stay 0 or null until the first fix arrives. The take, pickup and unload
     * requests and the distance checks in autoActOnArrival all read them.
     */
    private double lat;// 纬度
    private double lon;// 经度
    private String county;
    private String address;
    private String detailAddress;
    /**
     * Marks a pickup or unload that the driver started with the button in grab mode. The success
     * handlers clear it and show a short toast instead of the hint dialog. takeOrder also consumes
     * it by resetting the drag image. The pending dialog's confirm clears it.
     */
    private boolean actionPending;
    /**
     * First list element of the last take-order list response. showActiveOrder reads its finished
     * count and new-order fields from it. The pickup and unload hints read getFinishedShortCount
     * from it.
     */
    private WayBillDetailMapEntity mapEntity;
    private WayBillDetail wayBillDetail;
    /**
     * Id of the bound waybill, set by bindOrder and refreshed in autoActOnArrival. unloadGoods,
     * saveActualTime, getPushInfo, the detail screens and vehicle selection after signing send it.
     */
    private String currentOrderId;
    private int screenWidth;


    /**
     * Renders the grab view from the list's shortMulti group. Only its first waybill is bound,
     * through bindOrderDetail, and that waybill's id becomes orderId. An empty or null group
     * clears currentWayBill and shows the empty view. A null argument leaves every view as it was.
     */
    private void showActiveOrder(OrderLists data) {
        if (data != null) {
            // Has active order
            activePanel.setVisibility(View.GONE);
            activeContainer.setVisibility(View.VISIBLE);
            waitOrderBanner.setVisibility(View.GONE);
            emptyActionBtn.setVisibility(View.GONE);
            orderContainer.setVisibility(View.VISIBLE);
            idlePanel.setVisibility(View.VISIBLE);

            List<WayBillDetailEntity> entities = data.getShortMulti();
            if (entities != null && entities.size() > 0) {
                WayBillDetailEntity entity = entities.get(0);
                currentWayBill = entity;
                orderId = entity.getId();
                // mapEntity must already hold the same response. Both callers assign it just
                // before this call, so the top bar shows that response's finished count, new order
                // number, new status and time.
                bindOrderDetail(currentWayBill, mapEntity.getFinishedShortCount(), mapEntity.getNewOrderNo(), mapEntity.getNewStatus(), mapEntity.getNewTime());
            } else {
                // 没有detail,显示空状态
                currentWayBill = null;
                activeContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                orderContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For origin "2" only the broker name is set, and the shipper call button then dials
     * brokerTel. Other origins title the three buttons with the load, unload and shipper contact
     * names. Every call callback dismisses the dialog before dialing, and cancel only dismisses.
     */
    private void showContactDialog() {
        ContactDialog dialog = new ContactDialog(getContext());
        if ("2".equals(origin)) {
            dialog.setBrokerName(brokerName);
        } else {
            dialog.setLoadContactTitle("装货地联系人(" + loadContacts + ")");
            dialog.setUnloadContactTitle("卸货地联系人(" + unloadContacts + ")");
            dialog.setShipperTitle("指定签收人员(" + shipperName + ")");
        }
        dialog.setListener(new ContactDialog.ContactDialogListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onCallUnload() {
                dialog.dismiss();
                Utils.callPhone(unloadContactsTel, getContext());
            }

            @Override
            public void onCallShipper() {
                dialog.dismiss();
                if ("2".equals(origin)) {
                    Utils.callPhone(brokerTel, getContext());
                } else {
                    Utils.callPhone(shipperTel, getContext());
                }

            }

            @Override
            public void onCallLoad() {
                dialog.dismiss();
                Utils.callPhone(loadContactsTel, getContext());
            }
        });
        dialog.show();
    }

    /**
     * Builds the year, month and day columns for recording an actual time. The day column holds
     * the five days before startTime, startTime's own day, then one more day for each unit of the
     * gap returned by Utils.calculateDate up to now. For example, a start of 10 June with a gap of
     * 2 gives the days 5日 to 12日 and a single month "6月".
     */
    private void showTimePicker(long startTime, String timeType) {
        Date startDate = new Date(startTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        int days = Utils.calculateDate(startDate, new Date(System.currentTimeMillis()));

        ArrayList<String> yearArr = new ArrayList<>();
        ArrayList<String> monthList = new ArrayList<>();
        ArrayList<String> dayArr = new ArrayList<>();
        List<String> prevDays = new ArrayList<>();

        // Walks back one day per step and collects five earlier day labels. On the fifth step, the
        // month and year of that earliest day seed their columns, so each column begins at the
        // earliest offered date. With a start of 2 March, the earliest day falls in February, so
        // the months begin "2月" and "3月" is appended next.
        for (int i = 1; i <= 5; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            prevDays.add(calendar.get(Calendar.DAY_OF_MONTH) + "日");

            if (i == 5) {
                monthList.add((calendar.get(Calendar.MONTH) + 1) + "月");
                yearArr.add(calendar.get(Calendar.YEAR) + "年");
            }

        }

        // The start month is appended only when the earliest day fell in a different month. The
        // year column follows the same rule just below, so a start of 2 January gives the years of
        // December first and then January.
        if (!monthList.get(0).equals(startMonth + "月")) {
            monthList.add(startMonth + "月");
        }

        if (!yearArr.get(0).equals(startYear + "年")) {
            yearArr.add(startYear + "年");
        }


        // prevDays was filled newest first, so reading it from back to front puts the earlier days
        // in calendar order before startDay.
        for (int i = 5; i > 0; i--) {
            dayArr.add(prevDays.get(i - 1));
        }
        dayArr.add(startDay + "日");

        // The forward walk restarts from startDate. For each later day, the month and year lists
        // are scanned so each label is added only once, in the order it is first seen.
        calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        for (int i = 1; i <= days; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dayArr.add(calendar.get(Calendar.DAY_OF_MONTH) + "日");

            int nMonth = calendar.get(Calendar.MONTH) + 1;
            boolean tm = false;
            for (int j = 0; j < monthList.size(); j++) {
                String s = monthList.get(j);
                if (s != null && s.equals(nMonth + "月")) {
                    tm = true;
                }
            }
            if (!tm) {
                monthList.add(nMonth + "月");
            }

            int nYear = calendar.get(Calendar.YEAR);
            boolean fy = false;
            for (int j = 0; j < yearArr.size(); j++) {
                String s = yearArr.get(j);
                if (s != null && s.equals(nYear + "年")) {
                    fy = true;
                }
            }
            if (!fy) {
                yearArr.add(nYear + "年");
            }
        }

        // minDate is five days before startTime, the same instant as the first day in the column.
        // It is passed to the picker as the earliest selectable time.
        calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        long minDate = calendar.getTimeInMillis();

        calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        final DateTimePickerPopup picker = new DateTimePickerPopup(getActivity(), minDate);
        picker.setOptions(yearArr, monthList, dayArr);
        // The default is startTime's date with the current hour. Minutes are rounded down to a
        // multiple of five by integer division: 37 gives 37/5*5 = 35, and 4 gives 0.
        picker.selectDefault(startYear + "年", startMonth + "月", startDay + "日", hour + "时", minute / 5 * 5 + "分");
        picker.setListener(new DateTimePickerPopup.DateTimeSelectListener() {
            @Override
            public void onDateTimeSelected(String date, String time) {
                picker.dismiss();
                // Following saveActualTime's parameter order (time, timeType, timeText), the
                // picked date string is sent as realTime. The picked time string appears only in
                // the success toast.
                saveActualTime(date, timeType, time);
            }
        });
        picker.showBottom();
    }


    /**
     * Reuses one HintDialog: its message and type are updated on every call, and it is shown only
     * when not already visible. The pickup and unload handlers pass "2" or "3" as the message and
     * mapEntity's finished count as the type.
     */
    private void showHint(String hintContent, int cmd) {
        if (hintDialog == null) {
            hintDialog = new HintDialog(getContext());
        }
        hintDialog.setMessage(hintContent);
        hintDialog.setType(cmd);
        if (hintDialog != null & !hintDialog.isShowing()) {
            hintDialog.show();
        }
    }

    /**
     * Configures the reused ConfirmDialog2 with the location-permission texts. Confirm starts
     * LocationKeepLive and clears keepLiveStarted. Cancel opens the notification settings, and
     * returning from there with request 1112 starts the service in onActivityResult.
     */
    private void showLocationPermissionDialog() {
        if (locationPermissionDialog == null) {
            locationPermissionDialog = new ConfirmDialog2(getActivity());
        }
        locationPermissionDialog.reset();
        locationPermissionDialog.setTitle(getResources().getString(R.string.location_permission_title));
        locationPermissionDialog.setMessage(getResources().getString(R.string.location_permission_message));
        locationPermissionDialog.setConfirmText(getResources().getString(R.string.location_permission_open));
        locationPermissionDialog.setCancelText(getResources().getString(R.string.location_permission_later));
        locationPermissionDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                keepLiveStarted = false;
                Intent intent = new Intent(getActivity(), LocationKeepLive.class);
                getActivity().startService(intent);
                locationPermissionDialog.dismiss();
            }

            @Override
            public void onCancel() {
                openNotificationSettings();
                locationPermissionDialog.dismiss();
            }
        });
    }

    /**
     * Confirm restarts the five-second tick, enters tracking (takeReady false, trackingActive
     * true) and clears actionPending. If the waybill is still at status "1", confirm also takes it
     * at once. Cancel sets takeReady back to true and cancels orderId through cancelOrder.
     */
    private void checkArrivalAndTrack() {
        PendingWayBillDialog dialog = new PendingWayBillDialog(getContext());
        dialog.setListener(new PendingWayBillDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Pending ticks are removed before posting, so at most one tick is queued from
                // here.
                refreshHandler.removeMessages(101);
                refreshHandler.sendEmptyMessageDelayed(101, 5000);
                takeReady = false;
                trackingActive = true;
                actionPending = false;
                if (currentWayBill != null && "1".equals(currentWayBill.getStatus())) {
                    takeOrder();
                }
            }

            @Override
            public void onCancel() {
                takeReady = true;
                cancelOrder();
            }
        });
        dialog.show();
    }

    /**
     * Shows the reused VehicleDialog for the status, plate and id returned by
     * check_vehicle_status. The action button dismisses for status 7 and re-runs
     * checkVehicleStatus for 8. For 9 it opens VehicleAuthActivity with request 1800, and an OK
     * result from there runs checkVehicleStatus again. The logout button clears the stored
     * session.
     */
    private void showVehicleDialog(final int status, final String plateNumber, final String bindId) {
        if (vehicleDialog == null) {
            vehicleDialog = new VehicleDialog(getContext());
        }
        vehicleDialog.setStatus(status);
        vehicleDialog.setVehicleNo(plateNumber);
        vehicleDialog.setListener(new VehicleDialog.VehicleDialogListener() {
            @Override
            public void onAction() {
                if (status == 7) {
                    if (vehicleDialog != null) vehicleDialog.dismiss();
                } else if (status == 8) {
                    checkVehicleStatus();
                } else if (status == 9) {
                    startActivityForResult(new Intent(context, VehicleAuthActivity.class)
                                    .putExtra("bindId", bindId)
                                    .putExtra("lookid", "takeOrder")
                                    .putExtra("realStatus", "2")
                                    .putExtra("backname", "接单"),
                            1800);
                }
            }

            @Override
            public void onLogout() {
                logout();
            }
        });
        vehicleDialog.show();
    }


    /**
     * Posts the side-contract signing for the current waybill with the capacity used at pickup. It
     * is skipped with a toast when there is no network. Only a transport failure shows a toast;
     * the response body of a success is not examined.
     */
    private void signSide(float takeGoods) {
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.network_unavailable));
            return;
        }
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        String viewId = preferences.getString(MyContents.ID, "");
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", currentWayBill.getId());
        map.put("isEle", false);
        map.put("takeCapacity", takeGoods);
        map.put("type", 2);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        ApiClient.postAbsolute("https://api.freight.example/platform/driver/constract/signSide", accessToken, deviceId, viewId, json, new LoadingCallback(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showShortToast(context.getResources().getString(R.string.request_failed_retry));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
            }
        });
    }

    /**
     * Asks the server to sign the pay contract for the current waybill's broker. querySignStatus
     * calls it only when that check reports the contract as unsigned. Nothing is shown for either
     * outcome beyond the base callback.
     */
    private void signContract() {
        String viewId = preferences.getString(MyContents.ID, "");
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", currentWayBill.getBrokerId());
        Gson gson = new Gson();
        String json = gson.toJson(map);

        ApiClient.postAbsolute("https://api.freight.example//platform/pay/contract/driver/sign/contract", preferences.getString(MyContents.ACCESSTOKEN, ""), preferences.getString(MyContents.DEVICEID, ""), viewId, json, new LoadingCallback(context, "") {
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

    /**
     * Posts the framework-contract signing when the contract dialog is confirmed. On code 200 it
     * toasts success and, if a take was waiting on the contract, opens vehicle selection for
     * currentOrderId with request 180. Other codes show the server's message text, and parse
     * errors show the data-error toast.
     */
    private void signFrame() {
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.network_unavailable));
            return;
        }
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        String viewId = preferences.getString(MyContents.ID, "");

        String json = new Gson().toJson("");

        ApiClient.postAbsolute("https://api.freight.example/platform/driver/constract/signFrame", accessToken, deviceId, viewId, json, new LoadingCallback(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                MyLog.d(TAG, " sign error =>" + error.toString());
                ToastUtil.showShortToast(context.getResources().getString(R.string.request_failed_retry));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content != null) {
                    try {
                        JSONObject obj = new JSONObject(content);
                        String errorCode = obj.getString("code");
                        if (errorCode.equals("200")) {
                            Toast.makeText(context, context.getResources().getString(R.string.take_order_apply_success), Toast.LENGTH_SHORT).show();
                            // Clearing the flag before launching means a second success response
                            // cannot open vehicle selection twice.
                            if (pendingVehicleSelect) {
                                pendingVehicleSelect = false;
                                startActivityForResult(new Intent(context, VehicleSelectActivity.class).putExtra("backname", "接单").putExtra("from", "wb").putExtra("wbid", currentOrderId),
                                        180);
                            }
                        } else {
                            ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                        }
                    } catch (Exception e) {
                        MyLog.d(TAG, " sign e =>" + e.toString());
                        ToastUtil.showShortToast(context.getResources().getString(R.string.data_parse_error));
                    }
                }
            }
        });
    }

    /**
     * Sends take_order with orderId, the current location and the chosen vehicle. It returns
     * silently when there is no orderId, or when detailAddress is still empty. detailAddress is
     * set only after startLocation produces a fix whose address contains its district.
     */
    private void takeOrder() {
        if (orderId == null) return;
        if (TextUtils.isEmpty(detailAddress)) return;
        // An empty plate or a vehicle id of "0" means there is no usable vehicle, so both are sent
        // as null.
        if (TextUtils.isEmpty(vehicleNo) || "0".equals(vehicleId)) {
            vehicleNo = null;
            vehicleId = null;
        }

        TakeWBBody body = new TakeWBBody();
        body.setOrderId(orderId);
        body.setAddr(address);
        body.setCounty(county);
        body.setDetail(detailAddress);
        body.setLat(lat);
        body.setLon(lon);
        body.setVehicleId(vehicleId);
        body.setVehicleNo(vehicleNo);

        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        String body1 = new Gson().toJson(body);

        ApiClient.postJson("driver/order/v1.0/take_order", accessToken, deviceId, body1, new LoadingCallback(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);

                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        ToastUtil.showShortToast("接单成功");
                        // On the first success the keep-alive location service starts if
                        // notifications are enabled. Otherwise the permission dialog is prepared
                        // and keepLiveStarted stays true, so a later success tries again.
                        if (keepLiveStarted) {
                            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                keepLiveStarted = false;
                                Intent intent = new Intent(getActivity(), LocationKeepLive.class);
                                getActivity().startService(intent);
                            } else {
                                showLocationPermissionDialog();
                            }
                        }
                        // A pending button action is consumed here: the drag image goes back to
                        // its default state and takeReady stays false. The grab list then reloads
                        // below, and a non-200 code shows the server message instead.
                        if (actionPending) {
                            actionPending = false;
                            dragImage.setImageResource(R.mipmap.ic_drag_default);
                            takeReady = false;
                        }

                        // 加载列表页数据
                        loadOrderList(1);
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });

    }

    /**
     * Reports the unload at the current location for currentOrderId. The capacity depends only on
     * the unit name: 1.0 when it is "车", otherwise 30.0. String.format("%s", 30.00F) sends the
     * string "30.0".
     */
    private void unloadGoods() {
        float unloadCapcity;
        if ("车".equals(unitName)) {
            unloadCapcity = 1.00F;
        } else {
            unloadCapcity = 30.00F;
        }
        WayBillUnLoadEntity entity = new WayBillUnLoadEntity();
        entity.setOrderId(currentOrderId);
        entity.setUnloadCapacity(String.format("%s", unloadCapcity));
        entity.setAddr(address);
        entity.setCounty(county);
        entity.setDetail(detailAddress);
        entity.setLat(lat);
        entity.setLon(lon);

        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        ApiClient.postJson("driver/order/v1.0/unload_goods", accessToken, deviceId, new Gson().toJson(entity), new LoadingCallback(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        // A successful unload ends the trip: the keep-alive service is stopped and
                        // keepLiveStarted is reset, so the next take starts the service again.
                        Intent intent = new Intent(getActivity(), LocationKeepLive.class);
                        getActivity().stopService(intent);
                        keepLiveStarted = true;
                        // A button-started unload toasts and leaves tracking. Any other unload,
                        // such as one started by autoActOnArrival, shows hint "3" with the
                        // finished count instead. Either way the card's waybill is cleared and the
                        // grab list reloads.
                        if (actionPending) {
                            actionPending = false;
                            ToastUtil.showShortToast("卸货成功");
                            if (trackingActive) {  // 如果当前是在轨迹追踪状态, 结束掉之
                                trackingActive = false;
                                takeReady = true;
                            }
                        } else {
                            showHint("3", mapEntity.getFinishedShortCount());
                        }
                        currentWayBill = null;
                        loadOrderList(1);
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Fetches page 1 with page size 1 of the take-order list and replaces wayBillDetail and
     * mapEntity with the result. A status argument of 1 renders the shortMulti group as the grab
     * view; any other value renders the normal group. Code 403 sends the user to the login screen.
     */
    private void loadOrderList(final int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "1");
        ApiClient.getMap("driver/order/v1.2/take_order_list", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), map, new LoadingCallback(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        try {
                            JSONObject obj = new JSONObject(content);
                            String code = obj.getString("code");
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                wayBillDetail = gson.fromJson(content, WayBillDetail.class);
                                // An empty list makes get(0) throw, and the catch below turns that
                                // into the generic network toast.
                                mapEntity = wayBillDetail.getEntity().getList().get(0);
                                OrderLists orderLists = mapEntity.getOrderLists();
                                if (status == 1) {
                                    showActiveOrder(orderLists);
                                } else {
                                    showNormalOrders(orderLists);
                                }
                            } else if ("403".equals(code)) {
                                ToastUtil.showMessage("token 失效", context);
                                LogoutUtil.jumpLogin(getActivity(), 0);
                            } else {
                                ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", context);
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Posts the chosen time as realTime for currentOrderId, with timeType "takegoods" or
     * "unloadgoods". The views change only when the code is 200 and entity is true; then the
     * matching prompt is hidden and the next one may be revealed.
     */
    private void saveActualTime(String time, String timeType, String timeText) {
        Map<String, Object> data = new HashMap<>();
        data.put("orderId", currentOrderId);
        data.put("timeType", timeType);
        data.put("realTime", time);

        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");

        ApiClient.postJson("/api//driver/order/v1.0/save_time", accessToken, deviceId, new Gson().toJson(data), new LoadingCallback(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200") && obj.getBoolean("entity")) {
                        if ("takegoods".equals(timeType)) {
                            ToastUtil.showShortToast(String.format("您已记录实际提货时间-%s", timeText));
                            takeGoodsTimeText.setVisibility(View.GONE);
                            // After the pickup time is recorded, the next prompt follows the order
                            // used by applyStatusColors. A failed pickup-doc check shows the
                            // detail link; otherwise a failed unload-track check shows the
                            // unload-time prompt. null values show neither.
                            if (takeGoodsDocCheck != null && !takeGoodsDocCheck) {
                                goDetailText.setVisibility(View.VISIBLE);
                            } else if (unloadGoodsTrackCheck != null && !unloadGoodsTrackCheck) {
                                unloadTimeText.setVisibility(View.VISIBLE);
                            }
                        } else if ("unloadgoods".equals(timeType)) {
                            ToastUtil.showShortToast(String.format("您已记录实际卸货时间-%s", timeText));
                            unloadTimeText.setVisibility(View.GONE);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Styles the check badges from the waybill's tri-state results and decides which of three
     * prompts appear: record pickup time, go to detail, or record unload time. All three prompts
     * start hidden. Each Boolean then gets the color and background pair for null, true or false.
     */
    private void applyStatusColors(WayBillDetailEntity entity) {
        takeGoodsTrackCheck = entity.getTakeGoodsTrackCheck();
        takeGoodsDocCheck = entity.getTakeGoodsDocCheck();
        Boolean unloadGoodsDocCheck = entity.getUnloadGoodsDocCheck();
        unloadGoodsTrackCheck = entity.getUnloadGoodsTrackCheck();
        Integer takeGoodsTimeCheck = entity.getTakeGoodsTimeCheck();
        Integer unloadGoodsTimeCheck = entity.getUnloadGoodsTimeCheck();
        orderTime = entity.getOrderTime();

        takeGoodsTimeText.setVisibility(View.GONE);
        goDetailText.setVisibility(View.GONE);
        unloadTimeText.setVisibility(View.GONE);
        if (takeGoodsTrackCheck == null) {
            takeGoodsTrackText.setTextColor(getResources().getColor(R.color.design_fab_shadow_mid_color));
            takeGoodsTrackText.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
        } else if (takeGoodsTrackCheck) {
            takeGoodsTrackText.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
            takeGoodsTrackText.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
        } else {
            takeGoodsTrackText.setTextColor(getResources().getColor(R.color.driver_color_0f000000));
            takeGoodsTrackText.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light));
            // The pickup-time prompt appears only when the pickup-track check failed and the
            // pickup time check is 0.
            if (takeGoodsTimeCheck != null && takeGoodsTimeCheck == 0) {
                takeGoodsTimeText.setVisibility(View.VISIBLE);
            }
        }

        if (takeGoodsDocCheck == null) {
            takeGoodsDocStatus.setTextColor(getResources().getColor(R.color.design_fab_shadow_mid_color));
            takeGoodsDocStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
            takeGoodsDocText.setTextColor(getResources().getColor(R.color.design_fab_shadow_mid_color));
            takeGoodsDocText.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
            takeGoodsDocText.setText(getResources().getString(R.string.take_goods_doc_unchecked));
        } else {
            takeGoodsDocText.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
            takeGoodsDocText.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
            takeGoodsDocText.setText(getResources().getString(R.string.take_goods_doc_checked));
            if (takeGoodsDocCheck) {
                takeGoodsDocStatus.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
                takeGoodsDocStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
            } else {
                takeGoodsDocStatus.setTextColor(getResources().getColor(R.color.driver_color_0f000000));
                takeGoodsDocStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light));
                // The detail link is held back while the pickup-time prompt is showing, so at most
                // one pickup prompt is visible at a time.
                if (takeGoodsTimeText.getVisibility() == View.GONE) {
                    goDetailText.setVisibility(View.VISIBLE);
                }
            }
        }
        if (unloadGoodsTrackCheck == null) {
            unloadTrackStatus.setTextColor(getResources().getColor(R.color.design_fab_shadow_mid_color));
            unloadTrackStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));

        } else if (unloadGoodsTrackCheck) {
            unloadTrackStatus.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
            unloadTrackStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
        } else {
            unloadTrackStatus.setTextColor(getResources().getColor(R.color.driver_color_0f000000));
            unloadTrackStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light));

            // The unload-time prompt needs the pickup-time prompt hidden, or a passed pickup-doc
            // check, and an unload time check of 0. The badge's current on-screen x then moves the
            // guideline. Left of half the screen width gives 74 dp from the end, otherwise 120 dp:
            // on a 1080 px screen, an x of 300 gives 74 dp.
            if (takeGoodsTimeText.getVisibility() == View.GONE || (takeGoodsDocCheck != null && takeGoodsDocCheck)) {
                if (unloadGoodsTimeCheck != null && unloadGoodsTimeCheck == 0) {
                    screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int[] location = new int[2];
                    unloadDocStatus.getLocationOnScreen(location);
                    float start = location[0];
                    if (start < screenWidth / 2) {
                        guideline.setGuidelineEnd(Utils.dip2px(getContext(), 74));
                    } else {
                        guideline.setGuidelineEnd(Utils.dip2px(getContext(), 120));
                    }
                    unloadTimeText.setVisibility(View.VISIBLE);
                }
            }
        }

        if (unloadGoodsDocCheck == null) {
            unloadDocStatus.setTextColor(getResources().getColor(R.color.design_fab_shadow_mid_color));
            unloadDocStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
        } else if (unloadGoodsDocCheck) {
            unloadDocStatus.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
            unloadDocStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light_normal));
        } else {
            unloadDocStatus.setTextColor(getResources().getColor(R.color.driver_color_0f000000));
            unloadDocStatus.setBackground(getResources().getDrawable(R.drawable.common_google_signin_btn_icon_light));
        }
    }

    /**
     * Blanks the stored identity fields and both tokens, then opens the login screen. No server
     * call is made, and this fragment does not finish itself.
     */
    private void logout() {
        preferences.put(MyContents.ID, "");
        preferences.put(MyContents.NAME, "");
        preferences.put(MyContents.TELEPHONE, "");
        preferences.put(MyContents.IDCARD, "");
        preferences.put(MyContents.SEX, "");
        preferences.put(MyContents.NATION, "");
        preferences.put(MyContents.REALSTATUS, "");
        preferences.put(MyContents.VERIFYSTATUS, "");
        preferences.put(MyContents.LICENSEIMG, "");
        preferences.put(MyContents.FONTCARDIMG, "");
        preferences.put(MyContents.RESCARDIMG, "");

        preferences.put(MyContents.ACCESSTOKEN, "");
        preferences.put(MyContents.REFRESHTOKEN, "");
        startActivity(new Intent(context, DriverLoginActivity.class));
    }

    /**
     * Runs on every five-second tick and acts by proximity, using the last fix stored in lat and
     * lon. It returns without a waybill, while takeReady is true, or when the load and unload
     * points are within 3000 m of each other. For example, points 5 km apart with the driver 800 m
     * from the load point on status "2" leads to pickUpGoods().
     */
    private void autoActOnArrival() {
        if (currentWayBill == null || takeReady) return;
        String orderType = currentWayBill.getStatus();
        // currentOrderId is refreshed here because unloadGoods sends it.
        currentOrderId = currentWayBill.getId();
        double loadLon = currentWayBill.getLoadLon();
        double loadLat = currentWayBill.getLoadLat();
        double unloadLon = currentWayBill.getUnloadLon();
        double unloadLat = currentWayBill.getUnloadLat();
        // 提货点到卸货点距离
        float p1p2 = AMapUtils.calculateLineDistance(new LatLng(loadLat, loadLon), new LatLng(unloadLat, unloadLon));
        // 不超过3公里时不做自动操作
        if (p1p2 <= 3000f) {
            // Nearby endpoints would put the driver within 1000 m of both at once, so no automatic
            // action is taken for them.
            return;
        }
        // Status "1" takes the order and status "2" reports pickup, each within 1000 m of the load
        // point. These calls set no pending action, so their success handlers take the non-button
        // branch.
        if ("1".equals(orderType)) {
            float me2p1 = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(loadLat, loadLon));
            if (me2p1 <= 1000f) {
                takeOrder();
            }
        } else if ("2".equals(orderType)) {
            float me2p1 = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(loadLat, loadLon));
            if (me2p1 <= 1000f) {
                pickUpGoods();
            }
        } else if ("3".equals(orderType)) {
            // Status "3" ends tracking before the distance test, on any tick. takeReady becomes
            // true, so later ticks stop at the first guard, even if the unload below fires on this
            // tick.
            if (trackingActive) {  // 如果当前是在轨迹追踪状态, 结束掉之
                trackingActive = false;
                takeReady = true;
            }
            float me2p2 = AMapUtils.calculateLineDistance(new LatLng(lat, lon), new LatLng(unloadLat, unloadLon));
            if (me2p2 <= 1000f) {
                unloadGoods();
            }
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so queued ticks do not keep it reachable.
     * Message 101 re-posts itself 5000 ms ahead before running autoActOnArrival, which keeps the
     * loop going until the message is removed.
     */
    private static class TakeOrderHandler extends Handler {
        private WeakReference<TabTakeOrderFragment> fragmentWeakReference;

        TakeOrderHandler(TabTakeOrderFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                fragmentWeakReference.get().refreshHandler.sendEmptyMessageDelayed(101, 5000);
                // 每5秒按当前位置检查一次是否自动操作
                fragmentWeakReference.get().autoActOnArrival();
            }
        }
    }

    /**
     * Cancels orderId on the server. On code 200 the grab list reloads; other codes show nothing,
     * and only a transport failure or a parse error toasts.
     */
    private void cancelOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        String param = new Gson().toJson(map);
        ApiClient.postJson("/api/driver/order/v1.0/cancel_order", accessToken, deviceId, param, new LoadingCallback(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        loadOrderList(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Only the GPS provider is checked, so network-based location alone does not count as enabled.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Checks the location, phone-state and storage permissions one by one, so only those not yet
     * granted are requested.
     */
    private void requestLocationPermissions() {
        List<String> ps = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // If any permission is missing it only requests it here (the fragment's own code 1001,
        // kept apart from MainActivity's start-up request) and does not start location. If all
        // are granted, location starts, or the GPS prompt appears when GPS is off.
        if (!ps.isEmpty()) {
            String[] permissions = ps.toArray(new String[ps.size()]);
            requestPermissions(permissions, 1001);
        } else {
            if (isGpsEnabled()) {
                startLocation();
            } else {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", context);
            }
        }
    }

    /**
     * Asks whether the driver has signed the current broker's pay contract. Only a 200 response
     * whose entity is false triggers signContract; failures and parse errors are silent.
     * pickUpGoods calls it when settleObj is "1".
     */
    private void querySignStatus() {
        String viewId = preferences.getString(MyContents.ID, "");
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", currentWayBill.getBrokerId());
        ApiClient.postMap("https://api.freight.example//platform/pay/contract/driver/sign/status", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), viewId, map, new LoadingCallback(context, "") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content != null) {
                            try {
                                JSONObject obj = new JSONObject(content);
                                String errorCode = obj.getString("code");
                                if (errorCode.equals("200")) {
                                    if (!obj.getBoolean("entity")) signContract();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    /**
     * Contract gate before a take in normal mode. If the server reports no signed framework
     * contract, the contract dialog is prepared. If it is signed and a take is waiting, vehicle
     * selection opens for currentOrderId with request 180.
     */
    private void checkSignState() {
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.network_unavailable));
            return;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        String viewId = preferences.getString(MyContents.ID, "");
        ApiClient.postMap("https://api.freight.example/platform/driver/constract/getIsSign", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), viewId, data, new LoadingCallback(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        MyLog.d(TAG, "check sign error =>" + error.toString());
                        ToastUtil.showShortToast(context.getResources().getString(R.string.request_failed_retry));
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            String code = obj.getString("code");
                            if (code.equals("200")) {
                                Gson gson = new Gson();
                                CheckContractBean bean = gson.fromJson(content, CheckContractBean.class);
                                if (!bean.isEntity()) {
                                    showContractDialog();
                                } else {
                                    if (pendingVehicleSelect) {
                                        pendingVehicleSelect = false;
                                        startActivityForResult(new Intent(context, VehicleSelectActivity.class).putExtra("backname", "接单").putExtra("from", "wb").putExtra("wbid", currentOrderId),
                                                180);
                                    }
                                }
                            } else {
                                ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                            }
                        } catch (Exception e) {
                            MyLog.d(TAG, "check sign e =>" + e.toString());
                            ToastUtil.showShortToast(context.getResources().getString(R.string.data_parse_error));
                        }
                    }
                });
    }

    /**
     * Opens the scanner once both the camera and storage permissions are granted; otherwise it
     * requests only the missing ones.
     */
    private void openScanner() {
        List<String> ps = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!ps.isEmpty()) {
            String[] permissions = ps.toArray(new String[ps.size()]);
            // The request goes through the activity with code 8000, which matches the branch in
            // onRequestPermissionsResult that opens the scanner.
            ActivityCompat.requestPermissions(getActivity(), permissions, 8000);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("type", 1);
            // CLEAR_TOP together with SINGLE_TOP reuses a scanner already running in the task
            // instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Binds vehicleId to the plan of the current waybill; planId is null when there is no waybill.
     * On 200 it requests location permissions. When entity is also true, it restarts the tick,
     * marks the car bound, leaves the take state, resets the drag image and reloads the grab list.
     */
    private void getOutCar() {
        String planId = null;
        // %d writes the plan id as a plain decimal string: 42 becomes "42".
        if (currentWayBill != null) planId = String.format("%d", currentWayBill.getPlanId());
        Map<String, Object> map = new HashMap<>();
        map.put("vehicleId", vehicleId);
        map.put("planId", planId);
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        String param = new Gson().toJson(map);
        ApiClient.postJson("/api/driver/order/v1.0/get_out_car", accessToken, deviceId, param, new LoadingCallback(context, "请求绑卡") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        requestLocationPermissions();
                        if (obj.getBoolean("entity")) {
                            refreshHandler.removeMessages(101);
                            refreshHandler.sendEmptyMessageDelayed(101, 5000);
                            carBound = true;
                            takeReady = false;
                            dragImage.setImageResource(R.mipmap.ic_drag_default);
                            loadOrderList(1);
                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Runs from the drag button when takeReady is false. A true entity switches the drag image to
     * the take state. Tracking then begins if a waybill is bound; with no waybill, takeReady turns
     * true instead. The grab list reloads in both cases.
     */
    private void getInCar() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        String param = new Gson().toJson(data);
        ApiClient.postJson("/api/driver/order/v1.0/get_in_car", accessToken, deviceId, param, new LoadingCallback(context, "请求绑卡") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        if (obj.getBoolean("entity")) {
                            dragImage.setImageResource(R.mipmap.ic_drag_take_order);
                            if (currentWayBill != null) {
                                takeReady = false;
                                trackingActive = true;
                            } else {
                                takeReady = true;
                            }

                            loadOrderList(1);
                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Syncs takeReady and the drag image with the server when grab mode is entered. An entity of
     * "2" gives the take image and takeReady true; any other value gives the default image and
     * takeReady false.
     */
    private void getCarStatus() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        ApiClient.getMap("/api/driver/order/v1.0/get_car_status", accessToken, deviceId, data, new LoadingCallback(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        if ("2".equals(obj.getString("entity"))) {
                            takeReady = true;
                            dragImage.setImageResource(R.mipmap.ic_drag_take_order);
                        } else {
                            takeReady = false;
                            dragImage.setImageResource(R.mipmap.ic_drag_default);
                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Queries the driver's vehicle state. A null entity does nothing. With flag true the vehicle
     * dialog opens for the returned status. With flag false or missing, only a dialog that is
     * already showing is refreshed, so a re-check started from that dialog updates it in place.
     */
    private void checkVehicleStatus() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");

        ApiClient.getMap("driver/v1.0/check_vehicle_status", accessToken, deviceId, data, new LoadingCallback(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        if (!obj.isNull("entity")) {
                            obj = obj.getJSONObject("entity");
                            if (!obj.isNull("flag") && obj.getBoolean("flag")) {
                                showVehicleDialog(obj.getInt("status"), obj.getString("vehicleNo"), obj.getString("id"));
                            } else {
                                if (vehicleDialog != null && vehicleDialog.isShowing()) {
                                    showVehicleDialog(obj.getInt("status"), obj.getString("vehicleNo"), obj.getString("id"));
                                }
                            }
                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * First network step of each refresh, reached after the dictionary loads or on a RefreshEvent.
     * It drives the waiting-order banner. Codes 403 and 400 go to the login screen. With no
     * network it stops the refresh spinner and returns.
     */
    private void loadWaitOrderCount() {
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast("请检查网络");
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        ApiClient.getMap("driver/order/v1.0/wait_order_count", accessToken, deviceId, data, new LoadingCallback(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // Both follow-up loads start before the body is parsed, so they run whatever
                    // the response code is. A failed request never reaches them.
                    loadTakeOrderList();
                    loadMessageCount();
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if ("200".equals(code)) {
                        int count = obj.getInt("entity");
                        // A positive count shows the banner: 3 gives "3个运输任务，待接单". Zero or less
                        // hides the banner.
                        if (count > 0) {
                            waitOrderBanner.setVisibility(View.VISIBLE);
                            waitCountText.setText(count + "个运输任务，待接单");
                        } else {
                            waitOrderBanner.setVisibility(View.GONE);
                        }
                    } else if ("403".equals(code) || "400".equals(code)) {
                        LogoutUtil.jumpLogin(getActivity(), 0);
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Sends the same request as loadOrderList, but also chooses the mode. Only a 200 response is
     * rendered; 403 goes to login, and other codes show the server message.
     */
    private void loadTakeOrderList() {
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast("请检查网络");
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "1");

        ApiClient.getMap("driver/order/v1.2/take_order_list", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), map, new LoadingCallback(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        ToastUtil.showMessage("服务器繁忙,请重试", context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        try {
                            JSONObject obj = new JSONObject(content);
                            String code = obj.getString("code");
                            if ("200".equals(code)) {
                                Gson gson = new Gson();
                                wayBillDetail = gson.fromJson(content, WayBillDetail.class);
                                mapEntity = wayBillDetail.getEntity().getList().get(0);
                                OrderLists data = mapEntity.getOrderLists();

                                // highlightFlag 2 from the server forces grab mode, even on first
                                // load. Once grabMode is true, this branch is taken on every
                                // reload until the tab changes.
                                if ((mapEntity != null && mapEntity.getHighlightFlag() == 2) || grabMode) {
                                    requestLocationPermissions();
                                    secondTab.setChecked(true);
                                    // Checking secondTab fires onCheckedChanged when it was not
                                    // already checked, and that call toggles grabMode. This line
                                    // then sets it back to true.
                                    grabMode = true;
                                    dragImage.setVisibility(View.VISIBLE);
                                    showActiveOrder(data);
                                } else {
                                    dragImage.setVisibility(View.GONE);
                                    showNormalOrders(data);
                                }
                            } else if ("403".equals(code)) {
                                ToastUtil.showMessage("token 失效", context);
                                LogoutUtil.jumpLogin(getActivity(), 0);
                            } else {
                                ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                            }
                        } catch (Exception e) {
                            ToastUtil.showMessage("网络异常", context);
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Fetches the upload settings for currentOrderId. When needUpload is set, SPYUtil is
     * initialised with the app package and the returned secret, account and environment. bindOrder
     * calls this for any non-empty status other than "1" and "2".
     */
    private void getPushInfo() {
        if (!Utils.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context.getResources().getString(R.string.network_unavailable));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", currentOrderId);
        ApiClient.getMap("driver/order/v1.0/get_push_info", preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), map, new LoadingCallback(context, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        ToastUtil.showMessage("服务器繁忙,请重试", context);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            String code = obj.getString("code");
                            String entity;
                            if (code.equals("200")) {
                                entity = obj.getString("entity");
                                Gson gson = new Gson();
                                PushInfoBean bean = gson.fromJson(entity, PushInfoBean.class);
                                if (bean.isNeedUpload()) {
                                    SPYUtil.init(getContext(), "cn.privabex.trwuliu.driver",
                                            bean.getSecret(),
                                            bean.getAccount(), bean.getEnv());
                                }
                            } else {
                                ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showMessage("网络异常", context);
                        }
                    }
                });
    }

    /**
     * Sets the message icon from the per-group unread counts. The red-dot image appears when any
     * group has a count above zero; otherwise the plain image is shown.
     */
    private void loadMessageCount() {
        final HashMap<String, Object> data = new HashMap<String, Object>();
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        ApiClient.getMap("common/message/v1.0/count", accessToken, deviceId, data, new LoadingCallback(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // The flag is reset before parsing. If parsing throws, the icon keeps its
                    // previous image.
                    hasUnreadMessage = false;
                    Gson gson = new Gson();
                    MessageList list = gson.fromJson(content, MessageList.class);
                    for (MessageArry arry : list.getEntity()) {
                        if (arry.getCount() > 0) {
                            hasUnreadMessage = true;
                            break;
                        }
                    }
                    if (hasUnreadMessage) {
                        messageDot.setBackgroundResource(R.mipmap.ic_message_dot_red);
                    } else {
                        messageDot.setBackgroundResource(R.mipmap.ic_message_dot_none);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Binds the grab view: bindOrder fills the card first, because updateTopBar reads the status
     * and currentWayBill that it sets.
     */
    private void bindOrderDetail(WayBillDetailEntity entity, int finishedShortCount, String newOrderNo, int newStatus, String newTime) {
        bindOrder(entity);
        updateTopBar(entity, finishedShortCount, newOrderNo, newStatus, newTime);
    }

    /**
     * Copies the waybill into the fields other methods read: ids, status, contacts, oil-card
     * settings and unit name. It then fills the card's goods, price, insurance, fee, address and
     * shipper views. The id and order number are saved to preferences, and the billing code is put
     * into LocalDataManager.
     */
    private void bindOrder(WayBillDetailEntity entity) {
        currentWayBill = entity;
        LocalDataManager.getInstance().put(ConstantsUtil.TJCODE, entity.getBillingCid());
        this.currentOrderId = entity.getId();
        this.orderNo = entity.getOrderNo();
        preferences.put(MyContents.WAYBILLID, this.currentOrderId);
        preferences.put(MyContents.ORDERNO, this.orderNo);
        status = entity.getStatus();
        specialMark = entity.getSpecialMark();
        entity.getLoadAddr();
        entity.getLoadDetail();
        entity.getLoadLat();
        entity.getLoadLon();
        entity.getUnloadAddr();
        entity.getUnloadDetail();
        entity.getUnloadLat();
        entity.getUnloadLon();
        type = entity.getType();
        entity.getShipperPrice();
        entity.getBrokerPrice();
        oilcardMode = entity.getOilcardMode();
        oilcardRatio = entity.getOidcardRatio();

        loadContacts = entity.getLoadContacts();
        loadContactsTel = entity.getLoadContactsTel();
        unloadContacts = entity.getUnloadContacts();
        unloadContactsTel = entity.getUnloadContactsTel();
        shipperName = entity.getShipperCname();
        shipperTel = entity.getShipperTel();
        entity.getPreTakeGoodsTime();
        entity.getTakeGoodsExceptionHandledTime();
        if (!TextUtils.isEmpty(entity.getPoundNo())) {
            entity.getPoundNo();
            entity.getUnloadDoc();
            entity.getUnloadCapacity();
        }
        String unit = entity.getGoodsWeightUnit();
        // unitName is the dictionary label for the waybill's weight-unit code. loadDicThenRefresh
        // loads that dictionary before any list request. It feeds the price, plan and insurance
        // units, and the fixed capacities used by pickUpGoods and unloadGoods.
        String des = DefaultDicUtil.getDic("hwzldwdm", unit);
        this.unitName = des;
        entity.getLoadCity();
        entity.getUnloadCity();
        brokerName = entity.getBrokerName();
        brokerTel = entity.getBrokerTel();
        entity.getBrokerIdCard();
        entity.getSettleObj();
        oilcardAmount = entity.getOilcardAmount();
        entity.getTotalAmount();
        entity.getGoodsName();
        entity.getLoadCounty();
        entity.getUnloadCounty();
        if (!"2".equals(status)) {
            remindSound = false;
        }
        // endsWith on a one-character receiver is true only for "1", "2" or an empty status. Push
        // info is therefore fetched for every other non-empty status.
        if (!"1".endsWith(status) && !"2".endsWith(status)) getPushInfo();
        // 设置调度单信息
        goodsNameText.setText(entity.getGoodsName());

        // Type 2 hides the plan-surplus line. Other types show it with the unit: a surplus of 12.5
        // and a unit name U give "计划余量 12.5U".
        if (2 == type) {
            planSurplusText.setVisibility(View.GONE);
        } else {
            planSurplusText.setVisibility(View.VISIBLE);
            planSurplusText.setText(String.format("计划余量 %s%s", entity.getPlanSurplusCapacity(), unitName));
        }

        loadAlias = entity.getLoadAddrAlias();
        unloadAlias = entity.getUnloadAddrAlias();
        // Origin "2" prices from the broker price, and every other origin from the shipper price.
        // The status switch below may replace this value with an estimate or a finish amount.
        if ("2".equals(entity.getOrigin())) {
            priceText.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())));
        } else {
            priceText.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())));
        }
        unitText.setText("元/" + unitName);
        priceLabel.setText("单价");
        // The status decides the address form and the amount shown. Statuses "1", "5", "6" and "7"
        // may mask the detailed address, while "2" to "4" show full addresses. Statuses "3" and
        // "4" switch to the estimate in yuan, "5" shows the estimate under the unit-price label,
        // and "6" shows the finish amount. Status "3" also re-checks the vehicle.
        switch (status) {
            case "1":
                showMaskedAddresses(entity);
                break;
            case "2":
                showAddresses();
                break;
            case "3":
                // 显示位置信息
                showAddresses();
                priceText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
                priceLabel.setText("预估");
                unitText.setText("元");
                checkVehicleStatus();
                break;
            case "4":
                statusText.setText("待签收");
                showAddresses();
                priceText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
                priceLabel.setText("预估");
                unitText.setText("元");
                break;
            case "5":
                // 已签收
                statusText.setText("已签收");
                showMaskedAddresses(entity);
                priceText.setText(Utils.fun2(new BigDecimal(entity.getEstimateAmount())));
                break;
            case "6":
                // 已完成
                statusText.setText("已完成");
                showMaskedAddresses(entity);
                priceText.setText(Utils.fun2(new BigDecimal(entity.getFinishAmount())));
                break;
            case "7":
                // 已取消
                statusText.setText("已取消");
                showMaskedAddresses(entity);
                if ("2".equals(entity.getOrigin())) {
                    priceText.setText(Utils.fun2(new BigDecimal(entity.getBrokerPrice())));
                } else {
                    priceText.setText(Utils.fun2(new BigDecimal(entity.getShipperPrice())));
                }
                break;
        }

        // Before pickup (status "1" or "2") insurance is shown per unit, as the amount followed by
        // 元/ and the unit name. Later statuses show the total premium in yuan. Zero or a negative
        // value hides both views.
        if ("1".equals(status) || "2".equals(status)) {
            // 单位保险
            double insPrice = entity.getInsPrice();
            if (insPrice > 0) {
                insuranceLabel.setVisibility(View.VISIBLE);
                insuranceText.setVisibility(View.VISIBLE);
                insuranceText.setText(String.format("%s元/%s", Utils.fun2(new BigDecimal(insPrice)), unitName));
            } else {
                insuranceLabel.setVisibility(View.GONE);
                insuranceText.setVisibility(View.GONE);
            }
        } else {
            // 总保费
            double insPrice = entity.getTotalInsPrice();
            if (insPrice > 0) {
                insuranceLabel.setVisibility(View.VISIBLE);
                insuranceText.setVisibility(View.VISIBLE);
                insuranceText.setText(String.format("%s元", Utils.fun2(new BigDecimal(insPrice))));
            } else {
                insuranceLabel.setVisibility(View.GONE);
                insuranceText.setVisibility(View.GONE);
            }
        }

        feeText.setVisibility(View.GONE);
        feeAmountText.setVisibility(View.GONE);
        // After pickup the fee line shows oilcardAmount in yuan. Before pickup, oil-card mode 1
        // shows the ratio as a percent: the ratio "20" parses to 20.0f and prints as "20.0%".
        // Other modes show the amount. Empty or non-positive values keep the line hidden. A
        // non-numeric string throws into the calling callback's catch.
        if (!"1".equals(status) && !"2".equals(status)) {
            if (!TextUtils.isEmpty(oilcardAmount)) {
                float amt = Float.valueOf(oilcardAmount);
                if (amt > 0) {
                    feeText.setVisibility(View.VISIBLE);
                    feeAmountText.setVisibility(View.VISIBLE);
                    feeText.setText(String.format("%s元", Utils.fun2(new BigDecimal(amt))));
                }
            }
        } else {
            if (1 == oilcardMode) {
                if (!TextUtils.isEmpty(oilcardRatio)) {
                    float ratio = Float.valueOf(oilcardRatio);
                    if (ratio > 0) {
                        feeText.setVisibility(View.VISIBLE);
                        feeAmountText.setVisibility(View.VISIBLE);
                        feeText.setText(String.format("%s%%", ratio));
                    }
                }

            } else {
                if (!TextUtils.isEmpty(oilcardAmount)) {
                    float amt = Float.valueOf(oilcardAmount);
                    if (amt > 0) {
                        feeText.setVisibility(View.VISIBLE);
                        feeAmountText.setVisibility(View.VISIBLE);
                        feeText.setText(String.format("%s元", Utils.fun2(new BigDecimal(amt))));
                    }
                }
            }
        }
        // origin is stored here for showContactDialog. Origin "1" shows the shipper company name;
        // any other value shows the broker name.
        origin = entity.getOrigin();
        if ("1".equals(origin)) {
            shipperText.setText(entity.getShipperCname());
        } else {
            shipperText.setText(brokerName);
        }
    }

    /**
     * Configures the shared LocationHelper for continuous high-accuracy fixes every 5000 ms, with
     * Wi-Fi scan and address lookup, then starts it. Each fix overwrites county with the adcode,
     * and also address, lat and lon. The start and update callbacks do nothing.
     */
    private void startLocation() {
        LocationHelper.getInstance().getOption()
                .setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(false)
                .setInterval(5000)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        LocationHelper.getInstance().setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpdate(AMapLocation location) {
            }

            @Override
            public void onLocated(AMapLocation location) {
                county = location.getAdCode();
                address = location.getAddress();
                lon = location.getLongitude();
                lat = location.getLatitude();
                String district = location.getDistrict();
                // detailAddress is the part after the district: "X市Y区Z路1号" with district "Y区"
                // gives "Z路1号". split treats the district as a regular expression. The limit of -1
                // keeps a trailing empty part, so an address that ends with the district gives "".
                if (!TextUtils.isEmpty(address) && address.contains(district)) {
                    detailAddress = address.split(district, -1)[1];
                }
            }
        }).start(getContext());
    }

    /**
     * Binds the normal view's action area and runs after bindOrder so that status is set. While
     * keepLiveStarted is true it first starts the keep-alive service, or prepares the permission
     * dialog. It then sets the label, button and panels for statuses "1" to "3", and hides the
     * button for "4" to "7".
     */
    private void updateStatusView(WayBillDetailEntity entity) {
        if (keepLiveStarted) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                keepLiveStarted = false;
                Intent intent = new Intent(getActivity(), LocationKeepLive.class);
                getActivity().startService(intent);
            } else {
                showLocationPermissionDialog();
            }
        }

        // A middle dot is inserted after the second character: "AB12345" becomes "AB･12345". A
        // one-character plate makes insert throw.
        if (!TextUtils.isEmpty(entity.getVehicleNo()))
            plateText.setText(new StringBuilder(entity.getVehicleNo()).insert(2, "･"));

        switch (status) {
            case "1":
                activePanel.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                actionBtn.setText("接单，选择承运车辆");
                actionBtn.setClickable(true);
                statusText.setText("待接单");
                statusText.setTextColor(getResources().getColor(R.color.driver_color_1b910d));
                statusText.setBackgroundResource(R.drawable.driver_bg_ff02b9b1_c_2_a);
                break;
            case "2":
                // “待提货”
                statusText.setText("待提货");
                statusText.setTextColor(getResources().getColor(R.color.colorAccent));
                statusText.setBackgroundResource(R.drawable.driver_bg_f7df00_c_ltrt_10);
                activePanel.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                actionBtn.setText("进入运输任务");
                actionBtn.setClickable(true);
                // Status "2" plays the sound once per arming of remindSound. The player is created
                // on first use and then reused, and a sound that is already playing is not
                // restarted.
                if (remindSound) {
                    if (player == null) {
                        player = MediaPlayer.create(context, R.raw.trans_success);
                    }

                    if (player != null && !player.isPlaying()) {
                        remindSound = false;
                        player.start();
                    }
                }
                break;
            case "3":
                statusText.setText("待卸货");
                statusText.setTextColor(getResources().getColor(R.color.driver_color_f4f4f4));
                statusText.setBackgroundResource(R.drawable.driver_bg_fffbeb_tltr_5);
                activePanel.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                actionBtn.setText("进入运输任务");
                actionBtn.setClickable(true);
                checkVehicleStatus();
                break;
            case "4":
            case "5":
            case "6":
            case "7":
                actionBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the grab-view header. The today count appears when it is positive and is never hidden
     * here. The remark argument carries the new order number; an empty value hides the remark
     * label. New status 3 or 4 sets the matching auto-finish text, and other values leave the text
     * unchanged.
     */
    private void updateTopBar(WayBillDetailEntity entity, int todayNum, String remark, int newStatus, String timeStamp) {
        detailPanel.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        if (todayNum > 0) {
            todayCountText.setVisibility(View.VISIBLE);
            todayCountText.setText(String.format("今日已完成运输%d单", todayNum));
        }
        // 车牌号或者为绑车
        String plateNumber = currentWayBill.getVehicleNo();
        if (!TextUtils.isEmpty(plateNumber)) {
            vehiclePlateText.setVisibility(View.VISIBLE);
            vehiclePlateText.setText(new StringBuilder(plateNumber).insert(2, "･"));
        } else {
            vehiclePlateText.setVisibility(View.INVISIBLE);
        }
        // 是否显示标识
        if (TextUtils.isEmpty(remark)) {
            remarkLabel.setVisibility(View.GONE);
        } else {
            remarkLabel.setVisibility(View.VISIBLE);
            newOrderNoText.setText(remark);
        }
        if (newStatus == 3) {
            autoFinishText.setText("自动提货完成");
        } else if (newStatus == 4) {
            autoFinishText.setText("自动卸货完成");
        }

        // timeStamp is epoch milliseconds as a string. Anything less than 60 s ago shows "刚刚": 45
        // 000 ms ago gives an interval of 45. Older times are formatted by TimeUtils.getTime. A
        // non-numeric string throws NumberFormatException.
        if (!TextUtils.isEmpty(timeStamp)) {
            long interval = (System.currentTimeMillis() - Long.valueOf(timeStamp)) / 1000;
            if (interval < 60) {
                timeText.setText("刚刚");
            } else timeText.setText(TimeUtils.getTime(Long.valueOf(timeStamp)));
        }

        orderNoText.setText(entity.getOrderNo());
        // The badge and the action button follow the status: "1" shows 接单, "2" shows 提货, and "3"
        // shows 卸货. Other statuses leave both as they were.
        switch (status) {
            case "1":
                statusBadgeText.setText("待接单");
                statusBadgeText.setTextColor(getResources().getColor(R.color.driver_color_1b910d));
                statusBadgeText.setBackgroundResource(R.drawable.driver_bg_ff02b9b1_c_2_a);
                actionBtn.setText("接单");
                break;
            case "2":
                statusBadgeText.setText("待提货");
                statusBadgeText.setTextColor(getResources().getColor(R.color.colorAccent));
                statusBadgeText.setBackgroundResource(R.drawable.driver_bg_f7df00_c_ltrt_10);
                actionBtn.setText("提货");
                break;
            case "3":
                statusBadgeText.setText("待卸货");
                statusBadgeText.setTextColor(getResources().getColor(R.color.driver_color_f4f4f4));
                statusBadgeText.setBackgroundResource(R.drawable.driver_bg_fffbeb_tltr_5);
                actionBtn.setText("卸货");
                break;
        }
    }

    /**
     * Pull-to-refresh entry point; the whole chain starts from the dictionary load.
     */
    private void refreshData() {
        loadDicThenRefresh();
    }

    /**
     * Reports pickup for orderId at the current location. It uses the same unit rule as
     * unloadGoods: 1.0 for "车", otherwise 30.0, sent as "1.0" or "30.0".
     */
    private void pickUpGoods() {
        float takeCapcity;
        if ("车".equals(unitName)) {
            takeCapcity = 1.00F;
        } else {
            takeCapcity = 30.00F;
        }
        WayBillLoadEntity entity = new WayBillLoadEntity();
        entity.setOrderId(orderId);
        entity.setTakeCapacity(String.format("%s", takeCapcity));
        entity.setAddr(address);
        entity.setCounty(county);
        entity.setDetail(detailAddress);
        entity.setLat(lat);
        entity.setLon(lon);
        float signCapacity = takeCapcity;

        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        ApiClient.postJson("driver/order/v1.0/take_goods", accessToken, deviceId, new Gson().toJson(entity), new LoadingCallback(context, "") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        // After a successful pickup, the side contract is signed with the same
                        // capacity. The broker pay contract is also checked when settleObj is "1".
                        // The success sound then plays through the shared player.
                        signSide(signCapacity);
                        if (currentWayBill != null) {
                            if ("1".equals(currentWayBill.getSettleObj())) {
                                querySignStatus();
                            }
                        }
                        if (player == null) {
                            player = MediaPlayer.create(context, R.raw.take_goods_success);
                        }
                        if (player != null && !player.isPlaying()) {
                            player.start();
                        }
                        // As in unloadGoods, a button-started pickup toasts, while any other
                        // pickup shows hint "2" with the finished count. The grab list then
                        // reloads.
                        if (actionPending) {
                            actionPending = false;
                            ToastUtil.showShortToast("提货成功");
                        } else {
                            showHint("2", mapEntity.getFinishedShortCount());
                        }
                        loadOrderList(1);
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });
    }

    /**
     * Does nothing when no user id is stored. It loads the weight-unit dictionary first, so
     * bindOrder can resolve unit names. Only a non-empty result continues to loadWaitOrderCount;
     * an expired token goes to the login screen.
     */
    private void loadDicThenRefresh() {
        if (TextUtils.isEmpty(preferences.getString(MyContents.ID, ""))) return;
        DicLocUtil.getInstance().getTypeList("hwzldwdm", 0, preferences, context, new DicLoadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError() {
                ToastUtil.showMessage("请求失败，请重试", context);
            }

            @Override
            public void onSuccess(ArrayList<DicBean> data) {
                if (data != null && data.size() > 0) {
                    loadWaitOrderCount();
                }
            }

            @Override
            public void onTokenExpired() {
                ToastUtil.showMessage("token 失效", context);
                LogoutUtil.jumpLogin(getActivity(), 0);
            }
        });
    }

    /**
     * Renders the normal view: the first waybill of the normal group is bound through bindWayBill.
     * An empty group shows the empty view with its button, which switches the nav bar tab. A null
     * argument leaves every view as it was.
     */
    private void showNormalOrders(OrderLists result) {
        if (result != null) {
            List<WayBillDetailEntity> entities = result.getNormal();
            if (entities != null && entities.size() > 0) {
                WayBillDetailEntity entity = entities.get(0);
                activeContainer.setVisibility(View.VISIBLE);
                orderContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                bindWayBill(entity);
            } else {
                activeContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                emptyActionBtn.setVisibility(View.VISIBLE);
                orderContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by Back, so one of its buttons must be chosen. Cancel still
     * starts location without GPS. Settings opens the location settings with request 1111, which
     * has no branch in onActivityResult; location starts on the next requestLocationPermissions
     * call.
     */
    private void showGpsDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showMessage("GPS未开启!", context);
                        startLocation();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1111);
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * Chooses the settings screen by API level. Levels 21 to 25 open the app's notification
     * settings, with package and uid extras. Level 19 and every other level open the app details
     * page. Every branch returns with request 1112, which starts the keep-alive service.
     */
    private void openNotificationSettings() {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 26) {
            //5.0到7.1
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            startActivityForResult(intent, 1112);
        } else if (Build.VERSION.SDK_INT == 19) {
            //4.4
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, 1112);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(intent, 1112);
        }
    }

    /**
     * Loads the driver's cars and counts those with verifyStatus "7"; vehicleId and vehicleNo end
     * up as the last such car. Exactly one match binds it through getOutCar, and type 2 also takes
     * the order right away. Any other count opens selection: type 2 for orderId with request 180,
     * other types for short trips with request 201.
     */
    private void fetchMyCars(final int type) {
        String accessToken = preferences.getString(MyContents.ACCESSTOKEN, "");
        String deviceId = preferences.getString(MyContents.DEVICEID, "");
        HashMap<String, Object> data = new HashMap<String, Object>();
        ApiClient.getMap("driver/v1.0/get_my_cars", accessToken, deviceId, data, new LoadingCallback(context, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ToastUtil.showMessage("服务器繁忙,请重试", context);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String code = obj.getString("code");
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        CarListReturn response = gson.fromJson(content, CarListReturn.class);
                        if (response != null) {
                            List<VehicleEntity> list = response.getEntity();
                            int count = 0;
                            // null elements are skipped. With no match, vehicleId and vehicleNo
                            // keep their earlier values.
                            for (VehicleEntity vehicle : list) {
                                if (vehicle != null && "7".equals(vehicle.getVerifyStatus())) {
                                    ++count;
                                    vehicleId = vehicle.getId();
                                    vehicleNo = vehicle.getVehicleNo();
                                }
                            }
                            // getOutCar and takeOrder are sent back to back, and neither waits for
                            // the other's response.
                            if (count == 1) {
                                // 只有一辆车，直接绑卡
                                getOutCar();

                                // 立即接单
                                if (type == 2) {
                                    takeOrder();
                                }
                            } else {
                                if (type == 2) {
                                    // 接单操作
                                    startActivityForResult(new Intent(context, VehicleSelectActivity.class).putExtra("backname", "接单").putExtra("from", "wb").putExtra("wbid", orderId),
                                            180);
                                } else
                                    startActivityForResult(new Intent(getContext(), VehicleSelectActivity.class)
                                            .putExtra("from", "wb")
                                            .putExtra("backname", "接单")
                                            .putExtra("type", "short"), 201);
                            }

                        }
                    } else {
                        ToastUtil.showMessage(obj.getJSONObject("message").getString("message"), context);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", context);
                }
            }
        });

    }

    /**
     * Each alias line appears only when the alias is non-empty, prefixed with "别名:".
     */
    private void showAliases() {
        if (!TextUtils.isEmpty(loadAlias)) {
            loadAliasText.setVisibility(View.VISIBLE);
            loadAliasText.setText("别名:" + loadAlias);
        } else {
            loadAliasText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(unloadAlias)) {
            unloadAliasText.setVisibility(View.VISIBLE);
            unloadAliasText.setText("别名:" + unloadAlias);
        } else {
            unloadAliasText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the full addresses of currentWayBill, not of a passed entity, then the aliases.
     */
    private void showAddresses() {
        loadAddrText.setText(currentWayBill.getLoadAddr());
        unloadAddrText.setText(currentWayBill.getUnloadAddr());
        showAliases();

    }

    /**
     * When addrHide is set, the detail part is removed from each address: "A市B区C路1号" minus the
     * detail "C路1号" leaves "A市B区". A null detail makes replace throw, and the full address is
     * shown instead.
     */
    private void showMaskedAddresses(WayBillDetailEntity entity) {
        if (entity.isAddrHide()) {
            try {
                loadAddrText.setText(entity.getLoadAddr().replace(entity.getLoadDetail(), ""));
            } catch (Exception e) {
                loadAddrText.setText(entity.getLoadAddr());
            }
            try {
                unloadAddrText.setText(entity.getUnloadAddr().replace(entity.getUnloadDetail(), ""));
            } catch (Exception e) {
                unloadAddrText.setText(entity.getUnloadAddr());
            }
        } else {
            loadAddrText.setText(entity.getLoadAddr());
            unloadAddrText.setText(entity.getUnloadAddr());
        }

        showAliases();
    }

    /**
     * Binds the normal view. The grab-only panels are hidden, then the order is fixed: the badges
     * first, then bindOrder to set status and the card, then updateStatusView, which reads that
     * status.
     */
    private void bindWayBill(WayBillDetailEntity entity) {
        currentWayBill = entity;
        idlePanel.setVisibility(View.GONE);
        detailPanel.setVisibility(View.GONE);
        todayCountText.setVisibility(View.GONE);
        applyStatusColors(entity);
        bindOrder(entity);
        updateStatusView(entity);
    }

    /**
     * Resets the reused SignContractDialog and wires its confirm to signFrame. Cancel does
     * nothing, so pendingVehicleSelect stays set.
     */
    public void showContractDialog() {
        if (contractDialog == null) {
            contractDialog = new SignContractDialog(context);
        }
        contractDialog.reset();
        contractDialog.setListener(new SignContractDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                signFrame();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Every request code here comes from this fragment's own launches: 180 for vehicle selection,
     * 190 for the transport and detail screens, 1800 for vehicle auth, 1112 for settings, and 201
     * for short-trip vehicle selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 180) {
            // When vehicle selection returns in grab mode, with takeReady true and a known
            // vehicle, that vehicle is bound. This branch does not read the result intent, so
            // vehicleId is the value it had before the launch.
            if (dragImage.getVisibility() == View.VISIBLE && takeReady && vehicleId != null)
                getOutCar();
            if (resultCode == Activity.RESULT_OK) {
                loadWaitOrderCount();
            }

        } else if (requestCode == 190) {
            if (resultCode == Activity.RESULT_OK) {
                loadWaitOrderCount();
            }

        } else if (requestCode == 1800) {
            if (resultCode == Activity.RESULT_OK) {
                checkVehicleStatus();
            }
        } else if (requestCode == 1112) {
            // Any return from the settings screen starts the keep-alive service, whatever the
            // result code.
            keepLiveStarted = false;
            Intent intent = new Intent(getActivity(), LocationKeepLive.class);
            getActivity().startService(intent);
        } else if (requestCode == 201 && data != null) {
            vehicleId = data.getStringExtra("vehicleId");
            vehicleNo = data.getStringExtra("vehicleNo");
            if (vehicleId != null) {
                getOutCar();
            }
        }
    }

    /**
     * Selecting R.id.driver enters grab mode: it starts the tick, requests location permissions
     * and shows the drag button. It then syncs takeReady through getCarStatus and loads the grab
     * list. The other tab stops the tick and the location helper, hides the drag button and loads
     * the normal list.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // grabMode is toggled rather than derived from checkedId. loadTakeOrderList sets it back
        // to true right after it checks the second tab.
        grabMode = !grabMode;
        if (checkedId == R.id.driver) {
            refreshHandler.sendEmptyMessageDelayed(101, 5000);
            requestLocationPermissions();
            firstTab.setTextColor(getResources().getColor(R.color.driver_color_0f000000));
            secondTab.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
            dragImage.setVisibility(View.VISIBLE);
            getCarStatus();
            loadOrderList(1);
        } else {
            refreshHandler.removeMessages(101);

            secondTab.setTextColor(getResources().getColor(R.color.driver_color_0f000000));
            firstTab.setTextColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));
            dragImage.setVisibility(View.GONE);
            LocationHelper.getInstance().stop();
            loadOrderList(0);
        }
    }

    /**
     * Rapid repeat taps are dropped before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_btn:
                if (TextUtils.isEmpty(status)) return;
                // Grab mode acts directly. Status "1" either picks a vehicle first (when
                // takeReady) or takes the order at once. Statuses "2" and "3" mark the action as
                // button-started, then report pickup or unload. The tick is restarted first, so
                // the next automatic check comes a full 5 s later.
                if (grabMode) {
                    // 抢单模式
                    refreshHandler.removeMessages(101);
                    refreshHandler.sendEmptyMessageDelayed(101, 5000);
                    switch (status) {
                        case "1":
                            if (takeReady) fetchMyCars(2);
                            else takeOrder();
                            break;
                        case "2":
                            if (currentWayBill != null) {
                                actionPending = true;
                                pickUpGoods();
                            }
                            break;
                        case "3":
                            if (currentWayBill != null) {
                                actionPending = true;
                                unloadGoods();
                            }
                            break;
                    }
                } else {
                    // 普通模式
                    switch (status) {
                        // Normal mode takes through the contract gate. checkSignState opens
                        // vehicle selection when the contract is signed, or prepares the contract
                        // dialog when it is not. pendingVehicleSelect carries the take across that
                        // request.
                        case "1":
                            pendingVehicleSelect = true; // 打开车辆选择页
                            checkSignState();
                            break;
                        case "2":
                        case "3":
                            // Statuses "2" and "3" hand the waybill to the transport screen with
                            // request 190. An OK return reloads the tab through
                            // loadWaitOrderCount.
                            Intent intent = new Intent(context, TransportActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("detail", currentWayBill);
                            bundle.putString("orderId", currentOrderId);

                            bundle.putString("backname", "接单");
                            bundle.putLong("shipperCid", shipperCid);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 190);
                            break;
                    }
                }
                break;
            case R.id.empty_action:
                ((MainActivity) getActivity()).getmNavBar().selectTab(1);
                break;
            case R.id.message:
                startActivity(new Intent(context, MessageActivity.class).putExtra("backname", "接单"));
                break;
            case R.id.contact_btn:
                showContactDialog();
                break;
            case R.id.waitorder_detail:
                String specialMark = this.specialMark;
                Intent it;
                // One specialMark value selects the alternative detail screen; every other value,
                // including null, uses the standard one.
                if (specialMark != null && "tianjin".equals(specialMark)) {
                    it = new Intent(context, WayBillDetailTjActivity.class);
                } else {
                    it = new Intent(context, WayBillDetailActivity.class);
                }
                startActivityForResult(it.putExtra("backname", "接单").putExtra("id", currentOrderId), 190);
                break;
            case R.id.waitorder_banner:
                startActivity(new Intent(context, WaitTakeOrderActivity.class).putExtra("backname", "接单"));
                break;
            case R.id.menu_icon:
                MenuDialog dialog = new MenuDialog(getActivity());
                dialog.show();
                break;
            case R.id.help_icon:
                PriceHelpDialog priceHelpDialog = new PriceHelpDialog(getContext());
                priceHelpDialog.show();
                break;
            case R.id.take_goods_time_text:
                showTimePicker(orderTime, "takegoods");
                break;
            case R.id.go_detail_text:
                startActivity(new Intent(getContext(), WayBillDetailActivity.class)
                        .putExtra("id", currentOrderId)
                        .putExtra("origin", "takeOrder"));
                break;
            case R.id.unload_time_text:
                showTimePicker(orderTime, "unloadgoods");
                break;
            case R.id.scan_layout:
                openScanner();
                break;
            // Drag button: when ready to take, a vehicle is chosen and bound through
            // fetchMyCars(3). Otherwise getInCar is called, and a waybill still at status "1"
            // opens the pending dialog, which either starts tracking and takes the order or
            // cancels it.
            case R.id.dragImage:
                if (takeReady) {
                    fetchMyCars(3);
                } else {
                    getInCar();
                    if (currentWayBill != null) {
                        if ("1".equals(currentWayBill.getStatus())) {
                            checkArrivalAndTrack();
                        }
                    }
                }
                break;
            case R.id.copy_btn:
                CopyUtil.copyToClipboard(context, orderNo);
                ToastUtil.showMessage(context.getResources().getString(R.string.copy_success), context);
                break;
        }
    }

    /**
     * Stops the five-second tick so the handler stops calling into this fragment. It also
     * dismisses the dialogs that hold its context, and unregisters from the event bus registered
     * in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);
        refreshHandler.removeMessages(101);
        if (contractDialog != null && contractDialog.isShowing()) {
            contractDialog.dismiss();
        }
        if (vehicleDialog != null) {
            vehicleDialog.dismiss();
        }

    }

    /**
     * A refresh requested elsewhere restarts from loadWaitOrderCount and skips the dictionary
     * load.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.isSendRefresh()) {
            loadWaitOrderCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the scanner's request code is handled. Any denial toasts and stops. An empty result
     * array, as for an interrupted request, does nothing. When all are granted, the scanner opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 8000) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showShortToast("必须同意权限才能使用！");
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    }

    /**
     * Each resume calls autoRefresh on the layout. initData wires that layout's refresh listener
     * to refreshData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.driver_activity_refueling_list, container, false);
    }

    /**
     * Looks up the views and routes their clicks to onClick. The drag button's visibility follows
     * grabMode at this point. Registering with the event bus here is matched by the unregister in
     * onDestroy.
     */
    @Override
    public void initView() {
        titleText = contentView.findViewById(R.id.title_text);
        actionBtn = contentView.findViewById(R.id.action_btn);
        messageDot = contentView.findViewById(R.id.message);
        scanLayout = contentView.findViewById(R.id.scan_layout);
        scanLayout.setVisibility(View.VISIBLE);
        scanLayout.setOnClickListener(this::onClick);
        logoView = contentView.findViewById(R.id.logo);
        ImageView headerImage = contentView.findViewById(R.id.header_image);
        activeContainer = contentView.findViewById(R.id.active_container);
        refreshLayout = contentView.findViewById(R.id.refresh_view);
        waitOrderBanner = contentView.findViewById(R.id.waitorder_banner);
        waitCountText = contentView.findViewById(R.id.waitorder_count);
        emptyContainer = contentView.findViewById(R.id.empty_container);
        emptyActionBtn = contentView.findViewById(R.id.empty_action);
        plateText = contentView.findViewById(R.id.plate_txt);
        TextView orderIdText = contentView.findViewById(R.id.order_id);
        TextView unloadTag = contentView.findViewById(R.id.unload_tag);
        orderContainer = contentView.findViewById(R.id.order_container);
        activePanel = contentView.findViewById(R.id.active_order_panel);
        divider = contentView.findViewById(R.id.divider);
        loadAddrText = contentView.findViewById(R.id.load_addr);
        unloadAddrText = contentView.findViewById(R.id.unload_addr);
        loadAliasText = contentView.findViewById(R.id.load_addr_alias);
        unloadAliasText = contentView.findViewById(R.id.waitorder_remark_tip);
        shipperText = contentView.findViewById(R.id.shipper);
        contactBtn = contentView.findViewById(R.id.contact_btn);
        goodsNameText = contentView.findViewById(R.id.waitorder_goods_name);
        planSurplusText = contentView.findViewById(R.id.plan_surplus);
        unitText = contentView.findViewById(R.id.unit);
        feeText = contentView.findViewById(R.id.fee);
        feeAmountText = contentView.findViewById(R.id.fee_amount);
        insuranceText = contentView.findViewById(R.id.insurance);
        insuranceLabel = contentView.findViewById(R.id.insurance_label);
        detailBtn = contentView.findViewById(R.id.waitorder_detail);
        priceLabel = contentView.findViewById(R.id.waitorder_price_label);
        priceText = contentView.findViewById(R.id.waitorder_price);
        menuIcon = contentView.findViewById(R.id.menu_icon);
        statusText = contentView.findViewById(R.id.vehicle_status);
        TextView hzpjText = contentView.findViewById(R.id.hzpj);
        takeGoodsTrackText = contentView.findViewById(R.id.take_goods_track_text);
        takeGoodsDocStatus = contentView.findViewById(R.id.take_goods_doc_status);
        takeGoodsDocText = contentView.findViewById(R.id.take_goods_doc_text);
        unloadDocStatus = contentView.findViewById(R.id.unload_doc_status);
        unloadTrackStatus = contentView.findViewById(R.id.unload_track_status);
        tabGroup = contentView.findViewById(R.id.tab_group);
        firstTab = contentView.findViewById(R.id.admin);
        secondTab = contentView.findViewById(R.id.driver);
        tabGroup.setVisibility(View.VISIBLE);
        vehiclePlateText = contentView.findViewById(R.id.waybill_vehicle);
        autoFinishText = contentView.findViewById(R.id.waybill_auto_finish);
        idlePanel = contentView.findViewById(R.id.idle_panel);
        detailPanel = contentView.findViewById(R.id.order_detail_panel);
        orderNoText = contentView.findViewById(R.id.waybill_order_no);
        TextView copyBtn = contentView.findViewById(R.id.copy_btn);
        statusBadgeText = contentView.findViewById(R.id.order_badge);
        helpIcon = contentView.findViewById(R.id.help_icon);
        newOrderNoText = contentView.findViewById(R.id.new_order_no_text);
        timeText = contentView.findViewById(R.id.waybill_time);
        remarkLabel = contentView.findViewById(R.id.remark_label);
        actionBtn.setOnClickListener(this);
        messageDot.setOnClickListener(this);
        waitOrderBanner.setOnClickListener(this);
        emptyActionBtn.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        contactBtn.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        guideline = contentView.findViewById(R.id.guideline);
        takeGoodsTimeText = contentView.findViewById(R.id.take_goods_time_text);
        goDetailText = contentView.findViewById(R.id.go_detail_text);
        unloadTimeText = contentView.findViewById(R.id.unload_time_text);
        dragImage = (DragImage) contentView.findViewById(R.id.dragImage);
        ImageView adTitle = contentView.findViewById(R.id.ad_title);
        todayCountText = contentView.findViewById(R.id.today_finished_count);
        takeGoodsTimeText.setOnClickListener(this);
        goDetailText.setOnClickListener(this);
        unloadTimeText.setOnClickListener(this);
        dragImage.setOnClickListener(this);
        titleText.setText("接单");

        if (grabMode)
            dragImage.setVisibility(View.VISIBLE);
        else
            dragImage.setVisibility(View.GONE);
        EventBusUtil.getInstance().register(this);
    }

    @Override
    public void initData() {
        // The device id is stored once: the IMEI when available, otherwise the Android id. Every
        // later request sends it.
        if (TextUtils.isEmpty(preferences.getString(MyContents.DEVICEID, ""))) {
            String dId = AppUtil.getImei(DriverApplication.getInstance());
            if (TextUtils.isEmpty(dId)) dId = AppUtil.getAndroidId(DriverApplication.getInstance());
            preferences.put(MyContents.DEVICEID, dId);
        }
        String customize = preferences.getString(MyContents.CUSTOMIZEORGCODE, "");
        // One customized organisation code swaps in a different logo.
        if (customize.equals("furunde")) {
            logoView.setBackgroundResource(R.mipmap.ic_take_order_logo);
        }

        messageDot.setBackgroundResource(R.mipmap.ic_message_dot_none);
        refreshLayout.setColorSchemeResources(R.color.common_google_signin_btn_text_light, R.color.design_tint_password_toggle, R.color.driver_color_1b910d, R.color.driver_color_fa3a00);
        // Pull-to-refresh runs the full chain: dictionary, waiting count, then the order list and
        // message count.
        refreshLayout.setOnRefreshListener(() -> refreshData());
    }

    /**
     * UpdateOrder re-arms keepLiveStarted, so the service starts again on the next bind. It then
     * reloads the list and decides the mode again.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateOrder refreshEvent) {
        keepLiveStarted = true;
        loadTakeOrderList();
    }

    /**
     * ApplyOrderEvent mutes the success sound for the next bind at status "2".
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(ApplyOrderEvent applyOrderEvent) {
        remindSound = false;
    }

    @Override
    public void onLoadFinished() {

    }
}
