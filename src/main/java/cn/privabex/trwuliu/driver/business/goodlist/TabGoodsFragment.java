/*
 * Runs the goods-listing tab. It wires the list, the region and time filters, the banner and the
 * scrolling ad to a presenter, and picks the presenter query from three things: the driver's
 * verify status, whether a region filter is active, and the coordinates held. A refresh reloads
 * one dictionary through DicLocUtil. The presenter's dictionary callback, showDicList, then
 * queries goods; before any location fix it also asks for location permission and starts AMap
 * location, so either the first fix or a 5000 ms handler timeout runs the query again. The filter
 * codes, time bounds and coordinates are fragment fields read by every query path, and presenter
 * results come back through the GoodsListView callbacks.
 */
package cn.privabex.trwuliu.driver.business.goodlist;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.GoodsAdapter3;
import mvp.base.BaseProgressFragment;
import app.driver.callback.DicCallback;
import app.driver.callback.FormCallback;
import app.driver.callback.GoodsActionListener;
import driverfooter.DriverFooterState;
import driverfooter.DriverFooterView;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;
import footer.FooterStateController;
import footer.FooterView;
import net.grandcentrix.tray.AppPreferences;
import preference.PreferenceHelper;
import app.glide.RoundedCornersTransformation;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.CommonH5ADActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.AddressSelectBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DriverLogBean;
import cn.privabex.trwuliu.driver.bean.DriverShareBean;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.OilAdBean;
import cn.privabex.trwuliu.driver.bean.ProvinceCityBean;
import cn.privabex.trwuliu.driver.bean.StatsEntity;
import cn.privabex.trwuliu.driver.bean.WXShareData;
import cn.privabex.trwuliu.driver.business.auth.DriverAuthActivity;
import cn.privabex.trwuliu.driver.business.convene.ConveneActivity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.message.MessageActivity;
import cn.privabex.trwuliu.driver.business.message.news.BridaViaActivity;
import cn.privabex.trwuliu.driver.business.mine.center.MemberCenterActivity;
import cn.privabex.trwuliu.driver.business.mine.fin.FinancialServiceActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.business.mine.help.HelpAndFeedbackActivity;
import cn.privabex.trwuliu.driver.business.sub.SubscriberGoodsActivity;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.popdialog.AddressSelectPopup;
import cn.privabex.trwuliu.driver.popdialog.CloseablePopup;
import cn.privabex.trwuliu.driver.popdialog.ChoicePopupWindow;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog4;
import cn.privabex.trwuliu.driver.popdialog.ConfirmPopupWindow;
import cn.privabex.trwuliu.driver.popdialog.ImageDialog;
import cn.privabex.trwuliu.driver.popdialog.LoadingDialog;
import cn.privabex.trwuliu.driver.subline.SubLineActivity;
import cn.privabex.trwuliu.driver.utils.AddressHistoryManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DefaultDicUtil;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.ImageUtils;
import cn.privabex.trwuliu.driver.utils.LogoutUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.MyDiffCallback;
import cn.privabex.trwuliu.driver.utils.NetworkUtil;
import cn.privabex.trwuliu.driver.utils.TimeDayUtils;
import cn.privabex.trwuliu.driver.utils.TimeUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.UmengUtil;
import cn.privabex.trwuliu.driver.utils.UrlFormatUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.WXShareUtil;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;
import cn.privabex.trwuliu.driver.view.MarqueeTextView;
import cn.privabex.trwuliu.driver.view.foot.DriverFooterViewStatue;
import cn.privabex.trwuliu.driver.zxing.activity.CaptureActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货源模块
 */
public class TabGoodsFragment extends BaseProgressFragment<GoodsListView, GoodsListPresenter<GoodsListView>> implements GoodsListView, View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {

    // 地址选择相关
    private ArrayList<AddressSelectBean> addressHistoryList;
    /**
     * Tapping this layout loads the top-level region dictionary, which opens the picker.
     * tvProvince and tvCity show the chosen region, or 全国 on either side when that level is empty.
     */
    private ConstraintLayout regionLayout;
    private TextView tvProvince;
    private TextView tvCity;
    /**
     * The visibility of this view doubles as the active-region-filter flag. The load paths run
     * searchGoods only when it is VISIBLE; otherwise they run refreshGoods with four empty codes.
     */
    private TextView clearFilter;
    private TextView tvTimeFilter;
    private View dividerLine;
    private LinearLayout contentLayout;
    /**
     * Stops loadTypeList from starting a second request while one is in flight. Only onFailure and
     * onDicLoaded reset it to false.
     */
    private boolean dicRequesting;
    /**
     * Carries the delayed MSG_LOAD_DATA that loads goods when no fix arrives in time. It is
     * cancelled on the first fix, on a location failure and in onDestroyView.
     */
    private FragmentHandler handler = new FragmentHandler(this);
    private AddressSelectPopup addressPopup;
    private AddressHistoryManager addressHistory;
    /**
     * Filled from the top-level dictionary only while it is empty, so every later opening of the
     * picker reuses the first list.
     */
    private final ArrayList<AddressSelectBean> provinceList = new ArrayList<>();
    /**
     * Rebuilt on each second-level load, with a 全省 entry placed at index 0.
     */
    private final ArrayList<AddressSelectBean> cityList = new ArrayList<>();
    /**
     * Selected region codes and names, with empty strings meaning that level is not chosen.
     * searchGoods and loadGoodsNextPage send the four codes as they stand, so an empty code means
     * no narrowing at that level.
     */
    private String provinceCode = "", provinceName = "";
    private String cityCode = "", cityName = "";
    private String countyCode = "", countyName = "";
    private String townCode = "", townName = "";

    private ImageDialog networkErrorDialog;
    private ConfirmDialog3 storagePermissionDialog,locationPermissionDialog;
    private ConfirmDialog4 gpsDialog;
    /**
     * Static, so its value carries over to new fragment instances. It becomes false once the first
     * ad list arrives, and from then on onHiddenChanged reloads ads each time the tab is shown.
     */
    private static boolean adPending = true;
    private ConfirmPopupWindow authDialog;

    private List<GoodsEntity> goodsList = new ArrayList(); // 货源列表
    private GoodsAdapter3 goodsAdapter; // 货源列表适配器
    private FooterStateController rvFooter; // 底部
    private DriverFooterState driverFooter; // 底部
    private CloseablePopup sharePopup;

    /**
     * selectedPosition holds the row index saved by the ask, call and share clicks, and the share
     * callbacks range-check it before reading the adapter. createBy is never reassigned in this
     * class and only travels to the detail screen.
     */
    private int selectedPosition, createBy = 9;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    public View rootView;
    public AppPreferences dialogHelper;
    /**
     * Both are null until the first fix, so any query sent before then carries null coordinates.
     */
    private Double longitude, latitude;
    /**
     * Load-time bounds set by the time popup. A null value leaves that side open; for example,
     * 明天以后 sets only startTime.
     */
    private Long startTime, endTime;
    private ChoicePopupWindow timePopup;
    private TextView tvAddressFilter;
    private TextView tvSubscribe;
    private MarqueeTextView marqueeAd;
    private Banner banner;

    /**
     * Raw lists handed to the banner library by reference. updateADData rebuilds bannerImages in
     * the same order as adList.
     */
    private List bannerImages = new ArrayList(), bannerTitles = new ArrayList();
    /**
     * Kept so that a banner click at position i reads the ad whose image sits at index i of
     * bannerImages.
     */
    private List<ADEntity> adList;
    /**
     * locationFinished says this instance has its own coordinates, so it belongs to the instance:
     * both home screens can hold a goods tab at once. firstPermissionAsk is static, so it lasts
     * across fragment instances until the process ends.
     */
    private boolean locationFinished;
    private static boolean firstPermissionAsk = true;
    /**
     * Milliseconds between fixes while continuous location runs.
     */
    private static final int LOCATION_INTERVAL = 2000;
    /**
     * Milliseconds to wait for a first fix before MSG_LOAD_DATA loads goods with whatever
     * coordinates are held.
     */
    private static final int LOCATION_TIMEOUT = 5000;
    private static final int MSG_LOAD_DATA = 1;

    /**
     * Request codes matched in onRequestPermissionsResult. Only the storage and location codes
     * have cases there; REQ_PERMISSION_GPS is used when starting the location settings screen for
     * a result.
     */
    private static final int REQ_PERMISSION_STORAGE = 8000;
    private static final int REQ_PERMISSION_LOCATION = 1002;
    private static final int REQ_PERMISSION_SHARE = 1999;
    private static final int REQ_PERMISSION_GPS = 1111;

    /**
     * Checked by the share popup's save-image path before the image request is built.
     */
    public static String[] storagePermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the last prompt counter read from preferences; see requestLocationPermissions for how
     * it cycles.
     */
    private int permissionRequestCount;
    private LoadingDialog loadingDialog;

    /**
     * 申请权限
     */
    private void requestPermissionsWithRationale(List<String> requestPermissions, int requestCode) {
        // The system prompt is requested only when the user confirms this explanation dialog, and
        // it goes out under the caller's request code.
        if (requestPermissions == null) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        // Only one explanation dialog at a time; a call made while it is showing does nothing.
        if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
            return;
        }
        locationPermissionDialog = new ConfirmDialog3(context);
        locationPermissionDialog.setTitle(getResources().getString(R.string.permission_location_title))
            .setDesc(getResources().getString(R.string.permission_track_location_desc))
            .setListener(new ConfirmDialog3.ConfirmListener() {
                @Override
                public void onCancel() {
                    if (locationPermissionDialog != null) {
                        locationPermissionDialog.dismiss();
                    }
                    // Declining keeps the nationwide labels and still loads goods without
                    // coordinates: unverified drivers (status below 3) by date range, verified
                    // ones through refreshGoods with empty codes and null coordinates.
                    tvProvince.setText("全国");
                    tvCity.setText("全国");
                    if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                        presenter.loadGoodsByDate(startTime, endTime);
                    } else {
                        presenter.refreshGoods("", "", "", "", null, null, startTime, endTime);
                    }
                }

                @Override
                public void onConfirm() {
                    if (locationPermissionDialog != null) {
                        locationPermissionDialog.dismiss();
                    }
                    // The list is converted only at confirm time, so it must not be changed
                    // between the call and the confirm tap.
                    String[] permissions = requestPermissions.toArray(new String[requestPermissions.size()]);
                    ActivityCompat.requestPermissions(getHostActivity(), permissions, requestCode);
                }
            });
        locationPermissionDialog.show();
    }

    /**
     * 显示网络错误弹窗
     * @param type 1：重新加载字典，其他：加载下一页
     */
    private void showNetworkErrorDialog(final int type) {
        if (!isActivityAlive()) {
            return;
        }
        // A second error while the dialog is up is ignored, so a burst of offline load-more calls
        // shows one dialog.
        if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
            return;
        }
        new StringBuilder().append("showNetworkErrDialog = ").append(type);
        // The dialog object is reused across calls; only its listener is replaced.
        if (networkErrorDialog == null) {
            networkErrorDialog = new ImageDialog(context);
        }
        // The listener is set again on every call, so Retry follows the type of the latest error,
        // not the first one.
        networkErrorDialog.setListener(new ImageDialog.ImageDialogListener() {
            @Override
            public void onConfirm() {
                if (networkErrorDialog != null) {
                    networkErrorDialog.dismiss();
                }
                // Retrying type 1 goes back through loadTypeList, which returns at once if an
                // earlier dictionary request has not finished yet.
                if (type == 1) {
                    loadTypeList("hwzldwdm");
                } else {
                    presenter.loadGoodsNextPage(provinceCode, cityCode, countyCode, townCode, longitude, latitude, startTime, endTime);
                }
            }

            @Override
            public void onClose() {
                if (networkErrorDialog != null) {
                    networkErrorDialog.dismiss();
                }
            }
        });
        if (networkErrorDialog != null && !networkErrorDialog.isShowing()) {
            networkErrorDialog.show();
        }
    }

    /**
     * 显示时间选择弹窗
     */
    private void showTimePopup() {
        if (!isActivityAlive()) {
            return;
        }
        if (timePopup != null && timePopup.isShowing()) {
            return;
        }
        if (timePopup == null) {
            timePopup = new ChoicePopupWindow(context);
        }
        timePopup.setOnClickListener(new ChoicePopupWindow.OnOptionSelectedListener() {
            @Override
            public void onSelected(int position) {
                // Position -1 clears both bounds, 1 and 2 each bound a single day, and 3 sets only
                // a start, so the query has no upper bound. Any other position changes nothing but
                // still dismisses the popup and refreshes.
                switch (position) {
                    case -1:
                        tvTimeFilter.setText("装货时间");
                        tvTimeFilter.setTextColor(context.getResources().getColor(R.color.driver_color_000000));
                        startTime = null;
                        endTime = null;
                        break;
                    case 1: // 今天
                        tvTimeFilter.setText("今天");
                        tvTimeFilter.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                        startTime = TimeDayUtils.getTodayStartTimestamp();
                        endTime = TimeDayUtils.getTodayEndTimestamp();
                        break;
                    case 2: // 明天
                        tvTimeFilter.setText("明天");
                        tvTimeFilter.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                        startTime = TimeDayUtils.getTomorrowStartTimestamp();
                        endTime = TimeDayUtils.getTomorrowEndTimestamp();
                        break;
                    case 3: // 明天以后
                        tvTimeFilter.setText("明天以后");
                        tvTimeFilter.setTextColor(context.getResources().getColor(R.color.driver_color_008edd));
                        startTime = TimeDayUtils.getDayAfterTomorrowStartTimestamp();
                        endTime = null;
                        break;
                    default:
                        break;
                }
                if (timePopup != null) {
                    timePopup.dismiss();
                }
                // Every selection refreshes, and the refresh reloads the dictionary before goods
                // are queried with the new bounds.
                onRefresh();
            }
        });
        timePopup.show(dividerLine, contentLayout);
    }

    /**
     * 上报货源接单
     */
    private void reportGoodsTakeOrder(GoodsEntity goodsEntity, int position) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("plan_no", goodsEntity.getPlanNo());
        // The position is sent 1-based: adapter index 0 is reported as 1.
        params.put("goods_position", position + 1);
        // top takes precedence over recommend when both flags are set, and a row with neither flag
        // reports nature.
        String showType = "nature";
        if (goodsEntity.isTop()) {
            showType = "top";
        } else if (goodsEntity.isRecommend()) {
            showType = "recommend";
        }
        params.put("goods_show_type", showType); // 货源展示类型：top=置顶/recommend=推荐/nature
        trackEventWithParams(params, UmengUtil.CLICK_GOODS_TAKE_ORDER);
    }

    /**
     * 打开扫一扫
     */
    private void openScanner() {
        // Only missing permissions are collected. If any is missing, the explanation dialog runs;
        // if none is missing, the scanner opens straight away with type 1.
        List<String> requestPermissions = new ArrayList();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!requestPermissions.isEmpty()) {
            requestScanPermissions(requestPermissions);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("type", 1);
            // CLEAR_TOP together with SINGLE_TOP brings an existing scanner instance forward
            // instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private boolean isGpsEnabled() {
        // Only the GPS provider is checked, so a device with network location alone counts as off.
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpenGPS;
    }

    /**
     * 初始化页面监听
     */
    private void initListener() {
        clearFilter.setOnClickListener(this);
        tvAddressFilter.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        tvTimeFilter.setOnClickListener(this);
        // Detail and ask clicks follow one flow: unverified drivers get the auth prompt,
        // out-of-range positions are ignored, then the click is reported and the detail screen
        // opens. Ask also stores selectedPosition, and detail does not.
        goodsAdapter.setOnGoodsClickListener(new GoodsActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onGoodsDetailClick(int position) {
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                    showAuthDialog();
                    return;
                }
                // Guards against stale positions after the list shrank between binding and the
                // click.
                if (position < 0 || position >= goodsAdapter.getData().size()) {
                    return;
                }
                GoodsEntity goodsEntity = goodsAdapter.getData().get(position);
                reportGoodsTakeOrder(goodsEntity, position);
                if (position >= 0) {
                    // 跳转到货源详情页面
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // showType uses the same top-over-recommend rule as the analytics event, so
                    // the detail screen and the report agree.
                    intent.putExtra("createBy", createBy)
                        .putExtra("backName", "找货").putExtra("fromType", 1).putExtra("showType",
                        goodsEntity.isTop() ? "top" : goodsEntity.isRecommend() ? "recommend" : "nature")
                        .putExtra("planId", goodsEntity.getId())
                        .putExtra("supplyId", goodsEntity.getSupply().getId())
                        .putExtra("supplyType", goodsEntity.getSupplyType());
                    startActivity(intent);
                }
            }

            @Override
            public void onGoodsAskClick(int position) {
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                    showAuthDialog();
                    return;
                }
                if (position < 0 || position >= goodsAdapter.getData().size()) {
                    return;
                }
                GoodsEntity goodsEntity = goodsAdapter.getData().get(position);
                reportGoodsTakeOrder(goodsEntity, position);
                // Stored for later calls that read the chosen row by index.
                selectedPosition = position;
                if (position >= 0) {
                    // 跳转到货源详情页面
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("createBy", createBy)
                        .putExtra("fromType", 1)
                        .putExtra("backName", "找货").putExtra("showType",
                        goodsEntity.isTop() ? "top" : goodsEntity.isRecommend() ? "recommend" : "nature")
                        .putExtra("planId", goodsEntity.getId())
                        .putExtra("supplyId", goodsEntity.getSupply().getId())
                        .putExtra("supplyType", goodsEntity.getSupplyType());
                    startActivity(intent);
                }
            }

            @Override
            public void onGoodsCall(int position) {
                selectedPosition = position;

            }
        });

        // This callback carries two actions: onFieldChanged dials a number and onSubmit opens
        // sharing. The naming of the setter and the methods does not follow these actions.
        goodsAdapter.setOnGoodsBackMoneyClickListener(new FormCallback() {
            @Override
            public void onFieldChanged(int position, String tel) {
                trackEvent(UmengUtil.CLICK_GOODS_PHONE);
                // Before dialling, a driver log with action 21 is saved. It holds the row's plan
                // number and the driver's name and phone joined by a dash.
                int action = 21; // 拨打电话
                presenter.saveDriverLog(new DriverLogBean(goodsAdapter.getData().get(position).getPlanNo(), action, DriverInfoUtil.getDriverInfo().getDriverName() + "-" + DriverInfoUtil.getDriverInfo().getDriverTel()));
                Utils.callPhone(tel, context);
            }

            @Override
            public void onSubmit(int position, String fare, String loadAddr, String unloadAddr) {
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                    showAuthDialog();
                    return;
                }
                if (position < 0 || position >= goodsAdapter.getData().size()) {
                    return;
                }
                // The share popup reads its row later through selectedPosition, so the index is
                // set before the popup opens.
                selectedPosition = position;
                showSharePopup(fare, loadAddr, unloadAddr);
                trackEvent(UmengUtil.CLICK_GOODS_SHARE);
            }
        });
    }

    /**
     * 请求位置权限
     *
     * @param loadGoods
     */
    private void requestLocationPermissions(boolean loadGoods) {
        // Fine and coarse location are checked separately, and only the missing ones are
        // requested.
        List<String> permissionList = new ArrayList();
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The else branch runs when nothing is missing or when loadGoods is false; either way it
        // goes on to the GPS check and location.
        if (!permissionList.isEmpty() && loadGoods) {
            // A stored counter, with default 1, throttles the prompt. The explanation dialog shows
            // only while firstPermissionAsk holds and the count equals 1. Example: a stored 1
            // shows the dialog and writes 2; later calls write 3, 4 and so on up to 30; a stored
            // 30 writes 1, so the next call prompts again.
            permissionRequestCount = (int) PreferenceHelper.getInstance().getLong(MyContents.LOCATION_PERMISSION_COUNT, 1L);
            if (firstPermissionAsk && permissionRequestCount == 1) {
                // 第一次请求权限
                PreferenceHelper.getInstance().putLong(MyContents.LOCATION_PERMISSION_COUNT, permissionRequestCount+1);
                requestPermissionsWithRationale(permissionList, REQ_PERMISSION_LOCATION);
            } else {
                // 计数满30次后重置
                if (permissionRequestCount < 30) {
                    PreferenceHelper.getInstance().putLong(MyContents.LOCATION_PERMISSION_COUNT, permissionRequestCount+1);
                } else {
                    PreferenceHelper.getInstance().putLong(MyContents.LOCATION_PERMISSION_COUNT, 1);
                }
            }
        } else {
            // With GPS off, the settings dialog appears and the refresh spinner stops, because no
            // location-driven load will follow.
            if (isGpsEnabled()) {
                // 定位
                startLocation3(loadGoods);
            } else {
                showGpsDisabledDialog();
                ToastUtil.showMessage("GPS未开启!", context);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }
    }

    // 存储上次读取的值
    private Boolean lastRecommendSetting = null;
    /**
     * 在onResume中调用，判断推荐个性化设置是否改变
     */
    private void checkRecommendSetting() {
        // Returns before the presenter exists, so an early resume cannot trigger a load.
        if (presenter == null) {
            return;
        }
        // 读取内容推荐设置
        boolean currentRecommendEnabled = PreferenceHelper.getInstance()
                .getBoolean(MyContents.PERSONAL_CONTENT_RECOMMEND, false);

        // 首次初始化，记录当前值
        if (lastRecommendSetting == null) {
            lastRecommendSetting = currentRecommendEnabled;
            return;
        }

        // 值没有变化，不处理
        if (currentRecommendEnabled == lastRecommendSetting) {
            return;
        }

        // 保存当前值
        lastRecommendSetting = currentRecommendEnabled;

        // Only a real change between two checks reloads. initData seeds the baseline, so the first
        // onResume after creation compares against it instead of loading.
        reloadGoods();
    }

    /**
     * 加载字典
     */
    private void loadTypeList(String parentCode) {
        if (dicRequesting) {
            return;
        }
        // Set before the asynchronous call, so a refresh that arrives meanwhile is dropped rather
        // than queued.
        dicRequesting = true;
        // 获取服务器最新字典数据
        DicLocUtil.getInstance().getTypeList(parentCode, 0, dialogHelper, context,
            new DicCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure() {
                    // A failure ends the chain with a toast; no goods query runs from this path.
                    dicRequesting = false;
                    ToastUtil.showMessage("请求失败，请重试", context);
                    return;
                }

                @Override
                public void onDicLoaded(ArrayList<DicBean> listPb) {
                    dicRequesting = false;
                    // Success hands over to the presenter's common dictionary request; goods
                    // loading continues from the presenter's dictionary callbacks.
                    presenter.loadCommonDic("hybqdm");
                }

                @Override
                public void onComplete() {
                    // This callback ends on the login screen through LogoutUtil instead of
                    // continuing the goods chain.
                    LogoutUtil.jumpLogin(getActivity(), 0);
                }
            });
    }

    /**
     * 关闭全部弹窗
     */
    private void dismissAllDialogs() {
        // Called from onDestroy so that no dialog or popup stays attached after the fragment goes.
        if (storagePermissionDialog != null && storagePermissionDialog.isShowing()) {
            storagePermissionDialog.dismiss();
        }
        if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
            locationPermissionDialog.dismiss();
        }
        if (addressPopup != null && addressPopup.isShowing()) {
            addressPopup.dismiss();
        }
        if (timePopup != null && timePopup.isShowing()) {
            timePopup.dismiss();
        }
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        if (networkErrorDialog != null) {
            networkErrorDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation3(boolean loadGoods) {
        // The location client is a shared singleton, so it is stopped first; the new options and
        // listener then apply to a fresh start.
        AmapLocationUtil.getInstance().onDestroy();
        // Continuous high-accuracy location with Wi-Fi scanning and no address lookup, repeating
        // every LOCATION_INTERVAL.
        AmapLocationUtil.getInstance().getAMapLocationClientOption()
            .setNeedAddress(false).setWifiScan(true)
            .setOnceLocation(false)
            .setInterval(LOCATION_INTERVAL)
            .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {
                // The flag is reset on each start so that every start gets exactly one load from
                // its first fix. The MSG_LOAD_DATA posted next runs reloadGoods after
                // LOCATION_TIMEOUT if no fix has arrived by then.
                locationFinished = false;
                // 定位超时后直接加载
                handler.sendEmptyMessageDelayed(MSG_LOAD_DATA, LOCATION_TIMEOUT);
            }

            @Override
            public void onNext(AMapLocation data) {
                latitude = data.getLatitude();
                longitude = data.getLongitude();
                new StringBuilder().append("location ==== ").append(data.toString());

                // locationFinished is set on the first fix only, so later fixes
                // every LOCATION_INTERVAL (2000 ms) just update latitude and longitude without
                // reloading.
                if (!locationFinished) {
                    // Set before stopping the client and loading, so a second callback that is
                    // already queued cannot load again.
                    locationFinished = true;
                    AmapLocationUtil.getInstance().onDestroy();
                    // Removing the timeout keeps goods from loading twice. With loadGoods false,
                    // the first fix only stores coordinates for later queries.
                    handler.removeMessages(MSG_LOAD_DATA);
                    //加载货源
                    if (loadGoods) {
                        if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                            presenter.loadGoodsByLocation(longitude, latitude, startTime, endTime);
                        } else {
                            if (clearFilter.getVisibility() == View.VISIBLE) {
                                presenter.searchGoods(provinceCode, cityCode, countyCode, townCode, longitude, latitude, startTime, endTime);
                            } else {
                                presenter.refreshGoods("", "", "", "", longitude, latitude, startTime, endTime);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(AMapLocation data) {
                new StringBuilder().append("location next = ").append(data.toString());
                // Failure also cancels the timeout, so no fallback load runs and the list keeps
                // its current rows.
                closeProDialog();
                handler.removeMessages(MSG_LOAD_DATA);

                AmapLocationUtil.getInstance().onDestroy();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }).startLocation(context);
    }

    /**
     * 初始化轮播
     */
    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide centre-crops each image, then rounds the corners with a radius of 5, and
                // caches on disk and in memory.
                int radius = 5; //圆角半径
                Glide.with(context).load(path)
                    .transform(new CenterCrop(getContext()), new RoundedCornersTransformation(TabGoodsFragment.this.context, radius))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .into(imageView);
            }
        });
        //设置图片集合
        banner.setImages(bannerImages);

        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(bannerTitles);

        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2500);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Unverified drivers get the auth prompt instead of any navigation.
                if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                    showAuthDialog();
                    return;
                }
                // adList stays null until the first updateADData call; clicks before that are
                // ignored.
                if (adList == null) {
                    return;
                }
                // The banner position indexes adList directly because bannerImages was built in
                // the same order.
                ADEntity entity = adList.get(position);
                if (entity == null) {
                    return;
                }
                // Jump type 0 does nothing; 1 opens the in-app H5 screen with the parcelled ad; 3
                // opens the link in an external viewer when Utils.isValidUrl accepts it, otherwise
                // it shows a toast; any other value routes by getJumpInType.
                int jumpType = entity.getJumpType();

                if (jumpType == 0) { // 不跳转
                    return;
                } else if (jumpType == 1) { //内部H5
                    Intent intent = new Intent(context, CommonH5ADActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("adEntity", entity);
                    intent.putExtras(bundle);
                    intent.putExtra("origin", "banner");
                    startActivity(intent);
                } else if (jumpType == 3) { // 外部H5
                    String jumpLink = entity.getJumpLinkH5();
                    if (Utils.isValidUrl(getHostActivity(), jumpLink)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpLink));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(getHostActivity().getResources().getString(R.string.invalid_link));
                    }
                } else {
                    switch (entity.getJumpInType()) {
                        case 1: // 消息列表
                            startActivity(new Intent(getHostActivity(), MessageActivity.class));
                            break;
                        case 2: // 政策通知
                            startActivity(new Intent(getHostActivity(), BridaViaActivity.class));
                            break;
                        case 3: // 金融服务
                            startActivity(new Intent(getHostActivity(), FinancialServiceActivity.class));
                            break;
                        case 4: // 帮助与反馈
                            startActivity(new Intent(getHostActivity(), HelpAndFeedbackActivity.class));
                            break;
                        case 5: // 订阅线路
                            startActivity(new Intent(getHostActivity(), SubLineActivity.class));
                            break;
                        case 6: // 会员中心
                            startActivity(new Intent(getHostActivity(), MemberCenterActivity.class));
                            break;
                        // In-types 7 and 8 open the same screen with from values 2 and 1; an
                        // unknown in-type navigates nowhere.
                        case 7:
                            startActivity(new Intent(context, ConveneActivity.class).putExtra("from", 2));
                            break;
                        case 8:
                            startActivity(new Intent(context, ConveneActivity.class).putExtra("from", 1));
                            break;
                        case 9: // 加油
                            startActivity(new Intent(context, RefuelingListActivity.class));
                            break;
                        default:
                            break;
                    }
                }
                // Reached for every non-zero jump type, including an external link that failed
                // validation.
                trackEvent(UmengUtil.CLICK_GOODS_BANNER);
            }
        });
        // start builds the pages from the images set above, which is why it comes last.
        banner.start();
    }

    private boolean isActivityAlive() {
        // Every dialog method checks this first, so no window is shown on a finishing, detached or
        // unattached host.
        return isAdded() && getActivity() != null && !getActivity().isFinishing() && !isDetached();
    }

    /**
     * 显示常规性的加载弹窗
     */
    private void showCommonAnimalDialog() {
        if (!isActivityAlive())
            return;
        // One LoadingDialog is created and reused; a call made while it is showing does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHostActivity());
        }
        // The message fits this method's only caller, the save-image branch of showShareResult.
        loadingDialog.setMessage("下载中...");
        loadingDialog.show();
    }

    /**
     * 关闭加载弹窗
     */
    private void commonAnimalDialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示GPS设置
     */
    private void showGpsDisabledDialog() {
        if (!isActivityAlive()) {
            return;
        }
        // The positive button is labelled 取消 and the negative one 设置, so onConfirm only shows a
        // toast while onCancel opens the location settings.
        gpsDialog = new ConfirmDialog4(context);
        gpsDialog.setTitle("提示")
            .setMessage("GPS未开启，是否前往设置")
            .setConfirmText("取消")
            .setCancelText("设置")
            .setListener(new ConfirmDialog4.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    if (gpsDialog != null) {
                        gpsDialog.dismiss();
                    }
                    ToastUtil.showMessage("GPS未开启!", context);
                }

                @Override
                public void onCancel() {
                    if (gpsDialog != null) {
                        gpsDialog.dismiss();
                    }
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // The settings screen returns through onActivityResult, which refreshes only
                    // when the result Intent is not null.
                    startActivityForResult(locationIntent, REQ_PERMISSION_GPS);
                }
            }).show();
    }

    /**
     * 根据实际情况判断加载数据
     */
    private void reloadGoods() {
        if (presenter == null) {
            return;
        }
        // Makes the same three-way choice as the first location fix. For example, a verified
        // driver (status 3) with clearFilter VISIBLE runs searchGoods with the four codes; with
        // clearFilter hidden, refreshGoods runs with empty codes.
        if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
            presenter.loadGoodsByLocation(longitude, latitude, startTime, endTime);
        } else {
            // The null check lets the handler call this before the filter view exists without a
            // crash.
            if (clearFilter != null && clearFilter.getVisibility() == View.VISIBLE) {
                presenter.searchGoods(provinceCode, cityCode, countyCode, townCode, longitude, latitude, startTime, endTime);
            } else {
                presenter.refreshGoods("", "", "", "", longitude, latitude, startTime, endTime);
            }
        }
    }

    /**
     * 显示地址选择
     */
    private void showAddressPopup() {
        if (!isActivityAlive()) {
            return;
        }
        if (addressPopup != null && addressPopup.isShowing()) {
            return;
        }
        if (addressPopup == null) {
            addressPopup = new AddressSelectPopup(context);
        }
        // The top-level region list fills the popup's city slot and the saved history fills its
        // province slot; the popup methods are called under their own names.
        addressPopup.showCityList(provinceList);
        if (addressHistoryList == null) {
            addressHistoryList = new ArrayList<>();
        }
        // History is read again on every open, so selections saved last time appear.
        addressHistoryList.clear();
        // addressHistory is created in bindViews, so this must run after the view is bound.
        addressHistoryList.addAll(addressHistory.getAddressHistory());
        addressPopup.showProvinceList(addressHistoryList);
        addressPopup.setListener(new AddressSelectPopup.AddressSelectListener() {
            @Override
            public void onSearch(String provinceCode) {
                // The popup's search argument goes to loadProvinces, and the results come back
                // through showProvinces.
                presenter.loadProvinces(context, provinceCode);
            }

            @Override
            public void onReset() {
                if (addressPopup != null) {
                    addressPopup.showCityList(provinceList);
                }
            }

            @Override
            public void onProvinceSelected(String cityCode) {
                // Choosing an entry loads its child level with isCity true, so showDicLevels fills
                // cityList and shows the next column.
                presenter.loadDicLevels("xzqhdmjc", cityCode, true);
            }

            @Override
            public void onConfirm(String provinceCode, String provinceName, String cityCode, String cityName, String countyCode, String countyName, String
                    townCode, String townName) {
                if (addressPopup != null) {
                    addressPopup.dismiss();
                }
                // All eight fields are replaced, empty strings included, so a deeper level chosen
                // earlier is dropped.
                TabGoodsFragment.this.provinceCode = provinceCode;
                TabGoodsFragment.this.provinceName = provinceName;
                TabGoodsFragment.this.cityCode = cityCode;
                TabGoodsFragment.this.cityName = cityName;
                TabGoodsFragment.this.countyCode = countyCode;
                TabGoodsFragment.this.countyName = countyName;
                TabGoodsFragment.this.townCode = townCode;
                TabGoodsFragment.this.townName = townName;
                StringBuilder addr = new StringBuilder();
                // The first label shows the city, or else the province's first two characters.
                // Example: province 广东省 with no city shows 广东, and no province and no city shows
                // 全国.
                String shortProvinceName = TextUtils.isEmpty(provinceName) ? "" : provinceName.substring(0, 2);
                String cityName1 = TextUtils.isEmpty(cityName) ? "" : cityName;
                if (TextUtils.isEmpty(cityName1)) {
                    addr.append(shortProvinceName);
                } else {
                    addr.append(cityName1);
                }
                if (!TextUtils.isEmpty(addr.toString())) {
                    tvProvince.setText(addr.toString());
                } else {
                    tvProvince.setText("全国");
                }
                StringBuilder tvCityAddr = new StringBuilder();
                // The second label follows the same rule one level down: the town, or else the
                // county's first two characters, or else 全国.
                String countyName1 = TextUtils.isEmpty(countyName) ? "" : countyName.substring(0, 2);
                String townName1 = TextUtils.isEmpty(townName) ? "" : townName;
                if (TextUtils.isEmpty(townName1)) {
                    tvCityAddr.append(countyName1);
                } else {
                    tvCityAddr.append(townName1);
                }
                if (!TextUtils.isEmpty(tvCityAddr.toString())) {
                    tvCity.setText(tvCityAddr.toString());
                } else {
                    tvCity.setText("全国");
                }
                // clearFilter becomes the active-filter flag here: it is hidden only when both
                // labels read 全国.
                if (tvProvince.getText().toString().equals("全国") && tvCity.getText().toString().equals("全国")) {
                    clearFilter.setVisibility(View.GONE);
                } else {
                    clearFilter.setVisibility(View.VISIBLE);
                }
                //保存地址分级记录
                if (!TextUtils.isEmpty(provinceCode)) {
                    // History stores only two-level pairs: a city under its province, and a town
                    // under its county. A province or county chosen alone is not saved.
                    AddressSelectBean addressItem = new AddressSelectBean();
                    addressItem.setKey(provinceCode);
                    addressItem.setValue(provinceName);
                    addressItem.setCity(false);
                    if (!TextUtils.isEmpty(cityCode)) {
                        AddressSelectBean addressItem1 = new AddressSelectBean();
                        addressItem1.setKey(cityCode);
                        addressItem1.setValue(cityName);
                        addressItem1.setCity(true);
                        addressItem1.setProvince(addressItem);
                        addressHistory.addAddress(addressItem1);
                    }
                }
                // The county pair is built separately, so one confirm can add up to two history
                // entries.
                if (!TextUtils.isEmpty(countyCode)) {
                    AddressSelectBean addressItem = new AddressSelectBean();
                    addressItem.setKey(countyCode);
                    addressItem.setValue(countyName);
                    addressItem.setCity(false);
                    if (!TextUtils.isEmpty(townCode)) {
                        AddressSelectBean addressItem1 = new AddressSelectBean();
                        addressItem1.setKey(townCode);
                        addressItem1.setValue(townName);
                        addressItem1.setCity(true);
                        addressItem1.setProvince(addressItem);
                        addressHistory.addAddress(addressItem1);
                    }
                }
                // The refresh reloads the dictionary, then queries goods with the new codes.
                onRefresh();
            }

            @Override
            public void onDismiss() {
            }
        });
        addressPopup.showBottom();
    }

    /**
     * 显示分享弹窗
     *
     * @param fare
     * @param loadAddr
     * @param unloadAddr
     */
    public void showSharePopup(String fare, String loadAddr, String unloadAddr) {
        if (!isActivityAlive()) {
            return;
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            return;
        }
        // A new popup is built on each open, and its callbacks keep the fare and addresses from
        // the row click.
        sharePopup = new CloseablePopup(getHostActivity());
        sharePopup.setListener(new CloseablePopup.PopupListener() {
            @Override
            public void onPositive() {
                if (sharePopup != null) {
                    sharePopup.dismiss();
                }
                // Saving the share image needs storage permission. Without it, the request goes
                // out and nothing else happens in this tap.
                boolean hasPermission = checkPermissions(storagePermissions);
                if (!hasPermission) {//如果没有权限去申请
                    requestPermissions(REQ_PERMISSION_SHARE, storagePermissions);
                } else {
                    // selectedPosition is checked again because the list may have been replaced
                    // while the popup was open.
                    List<GoodsEntity> data = goodsAdapter.getData();
                    if (selectedPosition >= 0 && selectedPosition < data.size()) {
                        GoodsEntity goodsEntity = goodsAdapter.getData().get(selectedPosition);
                        if (goodsEntity != null) {
                            DriverShareBean shareBean = new DriverShareBean();
                            shareBean.setPlanId(String.valueOf(goodsEntity.getId()));
                            shareBean.setSupplyType(String.valueOf(goodsEntity.getSupplyType()));
                            shareBean.setSupplyId(String.valueOf(goodsEntity.getSupply().getId()));
                            shareBean.setLoadAddrPlace(loadAddr);
                            shareBean.setUnloadAddrPlace(unloadAddr);
                            // An empty route name falls back to the load city and the unload city
                            // joined by " - ".
                            if (TextUtils.isEmpty(goodsEntity.getRouteName())) {
                                shareBean.setRouteNamePlace(goodsEntity.getLoadAddr().getCityName() + " - " + goodsEntity.getUnloadAddr().getCityName());
                            } else {
                                shareBean.setRouteNamePlace(goodsEntity.getRouteName());
                            }
                            shareBean.setShipperPayPlace(goodsEntity.isAdvanceFund() ? getHostActivity().getResources().getString(R.string.advance_fund_yes) : getHostActivity().getResources().getString(R.string.advance_fund_no));
                            shareBean.setGoodsPlace(goodsEntity.getGoodsName());
                            String second = goodsEntity.getLabel();
                            shareBean.setSecondLoadPlace(TextUtils.isEmpty(second) ? "" : DefaultDicUtil.getOtherDic("hybqdm", second));
                            shareBean.setDistancePlace("约" + Utils.funx(goodsEntity.getMileage()) + "KM");
                            int type = goodsEntity.getType();
                            String weight = DefaultDicUtil.getDic("hwzldwdm", goodsEntity.getGoodsWeightUnit());
                            StatsEntity statsEntity = goodsEntity.getStats();
                            // Remaining amount: empty for type 2 or missing stats, the remaining
                            // count for type 3, otherwise the remaining capacity, each followed by
                            // the unit read from dictionary hwzldwdm. Example: type 3, count 5 and
                            // unit 吨 give 余5吨.
                            shareBean.setRemainingPlace(type == 2 || statsEntity == null ? "" : (type == 3 ? String.format("余%s%s", statsEntity.getSurplusNum(),
                                weight) : String.format("余%s%s", statsEntity.getSurplusCapacity(), weight)));
                            shareBean.setHave0ilPlace(goodsEntity.isHaveOidcard() ? "有油卡" : "无油卡");
                            // A timestamp that fails to format leaves the time field unset instead
                            // of stopping the share.
                            try {
                                shareBean.setTimePlace(TimeUtils.formatTimestamp(goodsEntity.getStartLoadTime()) + " — " + TimeUtils.formatTimestamp(goodsEntity.getEndLoadTime()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            shareBean.setPlanNoPlace(goodsEntity.getPlanNo());
                            shareBean.setPricePlace(fare);
                            // Mode 2 returns through showShareResult with type 2, which saves the
                            // image.
                            presenter.shareGoods(shareBean, 2);
                            trackEvent(UmengUtil.CLICK_GOODS_SHARE_PIC);
                        }
                    }
                }
            }

            @Override
            public void onNegative() {
                // This branch has no storage check. It copies the route name as it stands, with no
                // city fallback, and it dismisses the popup only when the position is valid.
                List<GoodsEntity> data = goodsAdapter.getData();
                if (selectedPosition >= 0 && selectedPosition < data.size()) {
                    GoodsEntity goodsEntity = goodsAdapter.getData().get(selectedPosition);
                    if (goodsEntity != null) {
                        DriverShareBean shareBean = new DriverShareBean();
                        shareBean.setPlanId(String.valueOf(goodsEntity.getId()));
                        shareBean.setSupplyType(String.valueOf(goodsEntity.getSupplyType()));
                        shareBean.setSupplyId(String.valueOf(goodsEntity.getSupply().getId()));
                        shareBean.setLoadAddrPlace(loadAddr);
                        shareBean.setUnloadAddrPlace(unloadAddr);
                        shareBean.setRouteNamePlace(goodsEntity.getRouteName());
                        shareBean.setShipperPayPlace(goodsEntity.isAdvanceFund() ? getHostActivity().getResources().getString(R.string.advance_fund_yes) : getHostActivity().getResources().getString(R.string.advance_fund_no));
                        shareBean.setGoodsPlace(goodsEntity.getGoodsName());
                        String second = goodsEntity.getLabel();
                        shareBean.setSecondLoadPlace(TextUtils.isEmpty(second) ? "" : DefaultDicUtil.getOtherDic("hybqdm", second));
                        shareBean.setDistancePlace("约" + Utils.funx(goodsEntity.getMileage()) + "KM");
                        int type = goodsEntity.getType();
                        String weight = DefaultDicUtil.getDic("hwzldwdm", goodsEntity.getGoodsWeightUnit());
                        StatsEntity statsEntity = goodsEntity.getStats();
                        shareBean.setRemainingPlace(type == 2 || statsEntity == null ? "" : (type == 3 ? String.format("余%s%s", statsEntity.getSurplusNum(),
                            weight) : String.format("余%s%s", statsEntity.getSurplusCapacity(), weight)));
                        shareBean.setHave0ilPlace(goodsEntity.isHaveOidcard() ? "有油卡" : "无油卡");
                        try {
                            shareBean.setTimePlace(TimeUtils.formatTimestamp(goodsEntity.getStartLoadTime()) + " — " + TimeUtils.formatTimestamp(goodsEntity.getEndLoadTime()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        shareBean.setPlanNoPlace(goodsEntity.getPlanNo());
                        shareBean.setPricePlace(fare);
                        // Mode 1 returns through showShareResult with type 1, which shares the
                        // bitmap.
                        presenter.shareGoods(shareBean, 1);
                        trackEvent(UmengUtil.CLICK_GOODS_SHARE_WX);
                    }
                    if (sharePopup != null) {
                        sharePopup.dismiss();
                    }
                }
            }
        });
        sharePopup.showBottom();
    }

    /**
     * 请求存储扫描权限
     *
     * @param requestPermissions
     */
    private void requestScanPermissions(List<String> requestPermissions) {
        if (requestPermissions == null) {
            return;
        }
        if (!isActivityAlive()) {
            return;
        }
        if (storagePermissionDialog != null && storagePermissionDialog.isShowing()) {
            return;
        }
        // Built like the location explanation dialog. Cancel only dismisses it; confirm requests
        // the missing permissions under REQ_PERMISSION_STORAGE, and a full grant of that request
        // opens the scanner.
        storagePermissionDialog = new ConfirmDialog3(context);
        storagePermissionDialog.setTitle(getResources().getString(R.string.permission_request_title))
            .setDesc(getResources().getString(R.string.permission_camera_desc))
            .setListener(new ConfirmDialog3.ConfirmListener() {
                @Override
                public void onCancel() {
                    if (storagePermissionDialog != null) {
                        storagePermissionDialog.dismiss();
                    }
                }

                @Override
                public void onConfirm() {
                    if (storagePermissionDialog != null) {
                        storagePermissionDialog.dismiss();
                    }
                    String[] permissions = requestPermissions.toArray(new String[requestPermissions.size()]);
                    ActivityCompat.requestPermissions(getActivity(), permissions, REQ_PERMISSION_STORAGE);
                }
            });
        storagePermissionDialog.show();
    }

    /**
     * 显示认证弹窗
     */
    private void showAuthDialog() {
        if (!isActivityAlive()) {
            return;
        }
        if (authDialog != null && authDialog.isShowing()) {
            return;
        }
        // The gate used throughout this class is verify status below 3; this popup offers the
        // verification screen.
        authDialog = new ConfirmPopupWindow(getHostActivity());
        authDialog.setOnClickListener(new ConfirmPopupWindow.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Opens the verification screen before dismissing, so the popup stays up during
                // the transition.
                startActivity(new Intent(context, DriverAuthActivity.class));
                if (authDialog != null) {
                    authDialog.dismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (authDialog != null) {
                    authDialog.dismiss();
                }
            }
        });
        authDialog.showBottom();
    }

    @Override
    public void showGoodsList(ArrayList<GoodsEntity> goodsList) {
        // Saves the first visible row and its pixel offset before the data changes.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //第一个可见位置
        int index = layoutManager.findFirstVisibleItemPosition();
        //获取与该view的顶部的偏移量
        View itemView = recyclerView.getChildAt(0);
        // With no child attached the offset is 0, so an empty list restores to the top.
        int top = itemView != null ? itemView.getTop() : 0;

        // The presenter's list is copied, so later changes to it do not reach the adapter's data.
        List<GoodsEntity> list = new ArrayList<>();
        list.addAll(goodsList);
        // The diff must be calculated before setData replaces the old list it compares against.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallback(goodsAdapter.getData(), list));
        goodsAdapter.setData(list);
        // The saved scroll position is restored afterwards so a refresh does not jump. Example:
        // row 4 sitting 30 px above the top gives index 4 and top -30, and the list returns to
        // that same spot.
        diffResult.dispatchUpdatesTo(goodsAdapter);

        //恢复刷新前的滚动位置
        recyclerView.scrollToPosition(index);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, top);
    }

    @Override
    public void commonDicListError() {
        // After a dictionary error, only an instance that already has a fix reloads, and it always
        // takes the nationwide refreshGoods path, whatever the verify status or region filter.
        if (locationFinished) {
            presenter.refreshGoods("", "", "", "", longitude, latitude, startTime, endTime);
        }
    }

    public Activity getHostActivity() {
        return getActivity();
    }



    @Override
    public void homeScrollAdResult(ArrayList<OilAdBean> adBeans) {
        // All ad texts are joined, each followed by two spaces. Selecting the view lets a marquee
        // TextView scroll, and an empty or null list hides it.
        String text = "";
        if (adBeans != null && adBeans.size() > 0) {
            for (OilAdBean entity : adBeans) {
                text += entity.getAdText() + "  ";
            }
            marqueeAd.setVisibility(View.VISIBLE);
            marqueeAd.setText(text);
            marqueeAd.setSelected(true);
        } else {
            marqueeAd.setText("");
            marqueeAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDicList(ArrayList<DicBean> dicBeans) {
        // Both branches run the same goods query. Without a fix, it also asks for location, so the
        // list appears at once and reloads with coordinates on the first fix.
        if (locationFinished) {
            //加载货源
            if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                presenter.loadGoodsByLocation(longitude, latitude, startTime, endTime);
            } else {
                if (clearFilter.getVisibility() == View.VISIBLE) {
                    presenter.searchGoods(provinceCode, cityCode, countyCode, townCode, longitude, latitude, startTime, endTime);
                } else {
                    presenter.refreshGoods("", "", "", "", longitude, latitude, startTime, endTime);
                }
            }
        } else {
            // Coordinates may still be null here, so this query goes out without a position.
            if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
                presenter.loadGoodsByLocation(longitude, latitude, startTime, endTime);
            } else {
                if (clearFilter.getVisibility() == View.VISIBLE) {
                    presenter.searchGoods(provinceCode, cityCode, countyCode, townCode, longitude, latitude, startTime, endTime);
                } else {
                    presenter.refreshGoods("", "", "", "", longitude, latitude, startTime, endTime);
                }
            }
            // loadGoods true lets the first fix run one more goods query with coordinates.
            requestLocationPermissions(true);
        }
    }

    public void bindViews(View view) {
        // The time popup uses these two views as its anchor and container.
        contentLayout = (LinearLayout) view.findViewById(com.hyphenate.helpdesk.R.id.ll_content);
        dividerLine = view.findViewById(com.hyphenate.helpdesk.R.id.view_line);

        view.findViewById(R.id.iv_scan).setOnClickListener(this);

        refreshLayout = (ZRvRefreshAndLoadMoreLayout) view.findViewById(R.id.zRvRefreshAndLoadMoreLayout);
        // The recycler view belongs to the refresh layout, so the layout must be found first.
        recyclerView = refreshLayout.zRecyclerView;

        // The adapter shows this empty view when there are no rows.
        EmptyView emptyView = new EmptyView(context, new EmptyDataLite(R.mipmap.ic_empty_goods, "货源被抢光啦", null, EmptyEnum.STATUE_DEFAULT));
        rvFooter = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(context, rvFooter);
        driverFooter = new DriverFooterState(DriverFooterViewStatue.STATUE_HIDDEN);
        DriverFooterView driverFooterView = new DriverFooterView(context, driverFooter);
        goodsAdapter = new GoodsAdapter3();
        // driverFooterView is the adapter's footer, and refreshFooterView updates its state.
        goodsAdapter.addRvEmptyView(emptyView).addRvFooterView(driverFooterView);
        recyclerView.setAdapter(goodsAdapter);
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        // This preference store is passed to DicLocUtil on every dictionary load.
        dialogHelper = new AppPreferences(getActivity());

        tvSubscribe = (TextView) view.findViewById(R.id.tv_subscribe);
        tvAddressFilter = (TextView) view.findViewById(R.id.tv_address_filter);
        regionLayout = (ConstraintLayout) view.findViewById(R.id.region_layout);
        tvProvince = (TextView) view.findViewById(R.id.tv_province);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        clearFilter = (TextView) view.findViewById(R.id.clear_filter);
        tvTimeFilter = (TextView) view.findViewById(R.id.tv_time_filter);
        banner = (Banner) view.findViewById(R.id.banner);
        marqueeAd = (MarqueeTextView) view.findViewById(R.id.tv_ad);

        // 初始化地址历史管理器
        addressHistory = new AddressHistoryManager(context);

        // Registered here and unregistered in onDestroy, so ApplyOrderEvent refreshes the list
        // while the fragment exists.
        EventBusUtils.register(this);
    }

    public void initData() {
        // Seeds the recommend baseline before the first onResume, so checkRecommendSetting does
        // not trigger a second load at start.
        lastRecommendSetting = PreferenceHelper.getInstance()
                .getBoolean(MyContents.PERSONAL_CONTENT_RECOMMEND, false);
        // Ads are requested once here; onHiddenChanged repeats the request only after adPending
        // becomes false.
        presenter.loadADData();
        // Starts the dictionary-then-goods chain that produces the first list.
        loadTypeList("hwzldwdm");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying data refreshes, whatever the request code or result code.
        if (data == null) {
            return;
        }
        onRefresh();
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onApplyOrder(ApplyOrderEvent event) {
        // An apply-order event triggers a full refresh, dictionary included.
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Fast double taps are dropped first; after that, every control handled here needs verify
        // status 3 or above.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
            showAuthDialog();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_subscribe) {
            startActivity(new Intent(getHostActivity(), SubscriberGoodsActivity.class));
        } else if (id == R.id.region_layout) {
            // The region control loads the top-level dictionary with isCity false; showDicLevels
            // then fills provinceList and opens the picker.
            presenter.loadDicLevels("xzqhdmjc", "", false);
        } else if (id == R.id.iv_scan) {
            openScanner();
        } else if (id == R.id.clear_filter) {
            // Clearing empties all eight region fields and hides clearFilter, so the refresh takes
            // the nationwide refreshGoods path.
            provinceCode = "";
            provinceName = "";
            cityCode = "";
            cityName = "";
            countyCode = "";
            countyName = "";
            townCode = "";
            townName = "";
            clearFilter.setVisibility(View.GONE);
            tvProvince.setText("全国");
            tvCity.setText("全国");
            onRefresh();
        } else if (id == R.id.tv_time_filter) {
            showTimePopup();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView. On a later call it is detached from its old
        // parent and returned without rebinding, so setup runs once per instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_tab_find_goods, container, false);
            bindViews(rootView);
            initData();
            // initListener must follow bindViews, because goodsAdapter and the filter views are
            // created there.
            initListener();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The flag is cleared with the instance that located.
        locationFinished = false;
        // Dialogs are dismissed before unregistering and calling super, while the host activity is
        // still reachable.
        dismissAllDialogs();
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the shared location client and the timeout, so no load starts after the view is
        // gone.
        super.onDestroyView();

        // 停止定位
        AmapLocationUtil.getInstance().onDestroy();
        handler.removeMessages(MSG_LOAD_DATA);

        // 停止轮播
        if (banner != null) {
            // The banner's auto-play is stopped and its resources are released together with the
            // view.
            banner.stopAutoPlay();
            banner.releaseBanner();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        new StringBuilder().append("onHiddenChanged ======  ").append(hidden);
        // 显示广告
        if (!hidden) {
            // Showing the tab reloads ads only after the first ad list has arrived.
            if (!adPending) {
                presenter.loadADData();
            }
            // Also reloads goods when the recommend setting changed while the tab was hidden.
            checkRecommendSetting();
        }
    }

    // 加载更多
    @Override
    public void onLoad() {
        // When offline, the spinners stop and the error dialog offers a retry of this same
        // next-page call.
        if (!NetworkUtil.isNetworkConnected(context)) {
            updateUi();
            showNetworkErrorDialog(2);
            return;
        }
        // Paging sends the same codes, coordinates and bounds as the current list, so pages stay
        // consistent with the filter.
        presenter.loadGoodsNextPage(provinceCode, cityCode, countyCode, townCode, longitude, latitude, startTime, endTime);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Stops the spinners up front. The goods reload comes through the dictionary chain, and it
        // is skipped if a dictionary request is still in flight.
        updateUi();
        // 获取服务器最新字典数据
        loadTypeList("hwzldwdm");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // REQ_PERMISSION_SHARE has no case here, so a storage grant from the share popup does not
        // resume the save.
        switch (requestCode) {
            case REQ_PERMISSION_STORAGE:
                // An empty result array, as with a cancelled request, does nothing. Any single
                // denial stops the flow, and the explanation dialog shows only when the rationale
                // check passes and the dialog is not already up.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {//没有同意该权限
                            boolean rationale = Utils.shouldShowRequestPermissionRationale(getActivity(), ConstantsUtil.cameraPers);
                            if (rationale) {
                                if (!isRationaleDialogShowing()) {
                                    showPermissionDialog();
                                }
                            }
                            return;
                        }
                    }
                    // 跳转二维码扫描界面
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // Unlike openScanner, this start sets no intent flags.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case REQ_PERMISSION_LOCATION:
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {//没有同意该权限
                            boolean rationale = Utils.shouldShowRequestPermissionRationale(getActivity(), ConstantsUtil.locationPers);
                            if (rationale) {
                                if (!isRationaleDialogShowing()) {
                                    showPermissionDialog();
                                }
                            }
                            return;
                        }
                    }
                    // A granted location permission goes through the same GPS check as
                    // requestLocationPermissions and starts location with loadGoods true.
                    if (isGpsEnabled()) {
                        // 定位
                        startLocation3(true);
                    } else {
                        showGpsDisabledDialog();
                        ToastUtil.showMessage("GPS未开启!", context);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a recommend-setting change made on another screen while this tab stayed visible.
        checkRecommendSetting();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 开始轮播
        if (banner != null) {
            // Auto-play follows the fragment's visible lifetime, started here and stopped in
            // onStop.
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止轮播
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void showGoodsPlanList(List<GoodsEntity> goodsPlanEntities) {
        // A null or empty page reports nothing.
        if (goodsPlanEntities == null || goodsPlanEntities.size() == 0) {
            return;
        }
        // 上报货源
        for (int i = 0; i < goodsPlanEntities.size(); i++) {
            GoodsEntity goodsEntity = goodsPlanEntities.get(i);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("plan_no", goodsEntity.getPlanNo());
            // One event is sent per item, with its 1-based position in this page.
            params.put("goods_position", i + 1);
            // Unlike reportGoodsTakeOrder, a plain row reports an empty type here, not nature.
            String showType = "";
            if (goodsEntity.isTop()) {
                showType = "top";
            } else if (goodsEntity.isRecommend()) {
                showType = "recommend";
            }
            params.put("goods_show_type", showType); // 货源展示类型：top=置顶/recommend=推荐/空字符串
            trackEventWithParams(params, UmengUtil.SHOW_GOODS_PLAN);
        }
    }

    @Override
    protected GoodsListPresenter<GoodsListView> createPresenter() {
        // The base class holds this presenter and binds it to this view.
        return new GoodsListPresenter<>();
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The statue argument is not read: below status 3 the footer shows a verification hint,
        // and otherwise it shows the loaded state.
        if (DriverInfoUtil.getDriverInfo().getVerifyStatus() < 3) {
            driverFooter.setHintText("完成身份认证可以解锁更多货源哦～");
            driverFooter.setState(DriverFooterViewStatue.STATUE_LOAD_TEXT);
        } else {
            driverFooter.setState(DriverFooterViewStatue.STATUE_LOADED);
        }
        recyclerView.notifyFooterChanged();
    }

    @Override
    public void showDicLevels(ArrayList<DicLevelBean> dicLevelList, boolean isCity) {
        // A null result leaves the picker unchanged.
        if (dicLevelList == null) {
            return;
        }
        // Child-level results replace cityList completely, so switching from one parent to another
        // never mixes their entries.
        if (isCity) {
            if (cityList != null && cityList.size() > 0) {
                cityList.clear();
            }
            for (DicLevelBean dicLevelBean : dicLevelList) {
                AddressSelectBean addressSelectBean = new AddressSelectBean();
                addressSelectBean.setKey(dicLevelBean.getKey());
                addressSelectBean.setValue(dicLevelBean.getValue());
                addressSelectBean.setCity(true);
                cityList.add(addressSelectBean);
            }
            // 在第一位添加 全省 选项
            AddressSelectBean quansheng = new AddressSelectBean();
            quansheng.setKey("");
            quansheng.setValue("全省");
            quansheng.setCity(true);
            quansheng.setSelect(true);
            // Inserted after the loop so that 全省 sits first and starts selected; its empty key
            // means the whole parent region.
            cityList.add(0, quansheng);
            // addressPopup already exists here, because this branch is reached only from a
            // selection inside the popup.
            addressPopup.showCountyList(cityList);
        } else {
            // Top-level entries are added only on the first load, so repeated openings do not
            // duplicate them.
            if (provinceList != null && provinceList.size() == 0) {
                for (DicLevelBean dicLevelBean : dicLevelList) {
                    AddressSelectBean addressSelectBean = new AddressSelectBean();
                    addressSelectBean.setKey(dicLevelBean.getKey());
                    addressSelectBean.setValue(dicLevelBean.getValue());
                    addressSelectBean.setCity(false);
                    provinceList.add(addressSelectBean);
                }
            }
            showAddressPopup();
        }
    }

    @Override
    public void showShareResult(String url, int type) {
        // Type 1 shares the downloaded bitmap; every other type shows the loading dialog and saves
        // the bitmap instead.
        if (type == 1) {
            // ARGB_8888 keeps full colour depth for the shared or saved image.
            Glide.with(getHostActivity()).load(UrlFormatUtil.formatUrl(url))
                .asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        WXShareData wxShareData = new WXShareData();
                        wxShareData.setThumb(bitmap);
                        WXShareUtil.getInstance().wXSharePic(0, wxShareData);
                    }
                });
        } else {
            showCommonAnimalDialog();
            Glide.with(getHostActivity()).load(UrlFormatUtil.formatUrl(url))
                .asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The loading dialog is dismissed and the toast shown only when saving
                        // reports finished.
                        ImageUtils.saveImage(getHostActivity(), bitmap, new ImageUtils.OnFinishListener() {
                            @Override
                            public void onFinish() {
                                commonAnimalDialogDismiss();
                                ToastUtil.showShortToast("保存成功！");
                            }
                        });
                    }
                });
        }
    }

    public boolean isRationaleDialogShowing() {
        // Read before the denial dialog is shown, so repeated denials do not stack dialogs.
        return permissionDialog != null && permissionDialog.isShowing();
    }

    @Override
    public void updateADData(List<ADEntity> adList) {
        // The list is kept for banner clicks; it must not be null, since its size is read just
        // below.
        this.adList = adList;
        // Images are cleared and rebuilt in adList order, and each ad adds an empty title.
        bannerImages.clear();
        for (int i = 0; i < adList.size(); i++) {
            bannerImages.add(UrlFormatUtil.formatUrl(adList.get(i).getDoc()));
            bannerTitles.add("");
        }
        // An empty ad list hides the banner and skips the banner setup.
        if (adList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            initBanner();
        } else {
            banner.setVisibility(View.GONE);
        }
        // Clearing adPending lets onHiddenChanged reload ads from now on, and each ad update also
        // requests the scrolling ad text.
        adPending = false;
        presenter.loadHomeScrollAd(context);
    }

    @Override
    public void updateUi() {
        // Both the load-more and pull-to-refresh indicators stop; views are null-checked because
        // this can run before binding.
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showProvinces(ArrayList<ProvinceCityBean> provinceCityBeans) {
        // Results are ignored when the picker has not been created yet.
        if (addressPopup != null) {
            addressPopup.showHotCityList(provinceCityBeans);
        }
    }

    /**
     * Runs the location timeout on the handler's thread without holding the fragment strongly.
     */
    private static class FragmentHandler extends Handler {

        /**
         * Lets the fragment be collected while a delayed message is still pending.
         */
        WeakReference<Fragment> fragmentWr;

        FragmentHandler(Fragment fragment) {

            fragmentWr = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast is valid because the handler is only built with this fragment class.
            TabGoodsFragment tabGoodsFragment = (TabGoodsFragment) fragmentWr.get();
            // Messages that arrive after the fragment is gone or detached are dropped.
            if (tabGoodsFragment == null || !tabGoodsFragment.isAdded()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // 定位超时，停止定位并直接加载
                    AmapLocationUtil.getInstance().onDestroy();
                    // After stopping the client, reloadGoods picks the query from verify status
                    // and the filter, with coordinates possibly null.
                    tabGoodsFragment.reloadGoods();
                    break;
            }
        }
    }
}
