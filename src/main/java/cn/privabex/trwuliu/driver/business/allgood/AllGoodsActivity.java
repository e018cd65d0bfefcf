/*
 * Shows a driver a pull-to-refresh, load-more list of goods, filtered by loading and unloading
 * city, search text, a sort field and a route/plan tab, and opens detail, call and
 * vehicle-selection screens from each row. The filter fields are shared state: the city picker,
 * sort popups and location callbacks write them, and onRefresh and onLoad pass them all to
 * GoodsListPresenter, which answers through the GoodsListView callbacks (setAllGoodData,
 * refreshFooterView, queryLocationCityCodeResult and others). On create it checks permissions and
 * GPS, then runs a one-shot location. A fix sets the loading city and looks up its codes before
 * refreshing, while missing permissions, a failed fix or a 5-second timeout fall back to time
 * order. A separate chain of contract popups and dialogs ends in goToVehicleList for the row saved
 * in clickedPosition.
 */
package cn.privabex.trwuliu.driver.business.allgood;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.driver.callback.DicCallback;
import app.driver.callback.GoodsActionListener;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;
import cc.solrevel.zrecyclerviewlib.example.empty.EmptyEnum;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;
import cc.solrevel.zrecyclerviewlib.OnRvItemClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.bean.CompanyEntity;
import cn.privabex.trwuliu.driver.bean.ContractCompanyInfo;
import cn.privabex.trwuliu.driver.bean.ContractUserInfo;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.bean.GoodsEntity;
import cn.privabex.trwuliu.driver.bean.TabEntity;
import cn.privabex.trwuliu.driver.business.city.CitySelectActivity;
import cn.privabex.trwuliu.driver.business.gooddetail.GoodsDetailActivity;
import cn.privabex.trwuliu.driver.business.vehicle.list.VehicleListActivity;
import cn.privabex.trwuliu.driver.event.ApplyOrderEvent;
import cn.privabex.trwuliu.driver.popdialog.AgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.SignTransportAgreementDialog;
import cn.privabex.trwuliu.driver.popdialog.TransportAgreementPopup;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.DialogUtils;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.EventBusUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;
import cn.privabex.trwuliu.driver.utils.cache.DriverInfoUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import driver.goods.GoodsListPresenter;
import driver.goods.GoodsListView;

import net.grandcentrix.tray.AppPreferences;

import app.adapter.GoodsAdapter3;
import app.adapter.TabAdapter;
import app.adapter.AllGoodsTabAdapter;

import app.camera.ActionThrottle;

import app.empty.data.EmptyData;
import app.empty.lite.EmptyDataLite;
import app.empty.lite.EmptyView;

import footer.FooterStateController;
import footer.FooterView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view, the click handler for the back, search, city and tab controls, and
 * the refresh/load-more listener of the list layout.
 */
public class AllGoodsActivity extends DriverBasePActivity<GoodsListView, GoodsListPresenter<GoodsListView>> implements GoodsListView, View.OnClickListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    /**
     * Sort popup titles, distance first and time second; the array index becomes each TabEntity's
     * pos, and the click handler maps the chosen title to sortField.
     */
    private static final String[] SORT_TITLES = new String[]{"距离排序", "时间排序"};
    /**
     * Route/plan popup titles; choosing index 1 sets pageIndex to 3, and any other choice sets it
     * to 1.
     */
    private static final String[] ROUTE_PLAN_TITLES = new String[]{"线路", "计划"};
    private RelativeLayout backButton;
    private TextView titleView, backTitleView, loadCityView, unloadCityView, sortTitleView, locationSortView;
    private ImageView searchButton;
    private ZRecyclerView recyclerView;
    private ZRvRefreshAndLoadMoreLayout refreshLayout;
    private GoodsAdapter3 goodsAdapter;
    /**
     * Replaced as a whole by setAllGoodData; row positions from the adapter callbacks index
     * straight into this list.
     */
    private List<GoodsEntity> goodsList = new ArrayList<>();
    private boolean isFirstLoad = true;
    private TabAdapter sortAdapter;
    private AllGoodsTabAdapter tabAdapter2;
    private RelativeLayout tabAnchorLayout;
    private EmptyData emptyData;
    private FooterStateController footerController;
    private PopupWindow sortPopup, tabPopup2;
    /**
     * A null code means no filter on that side. The backup fields keep the code picked in the city
     * screen before the nationwide or whole-province adjustment in onActivityResult changes it.
     */
    private String loadCity, unloadCity, loadProvinceCode, loadCityCode, unloadProvinceCode, unloadCityCode, loadCityCodeBackup,
            unloadCityCodeBackup;
    /**
     * Either "createTime" or "jl", chosen by the sort popup or the location fallbacks, and sent
     * with every refresh and next-page request.
     */
    private String sortField = "createTime";
    /**
     * Boxed so that null can mean no location fix yet; while either one is null, distance sort
     * cannot be chosen and the timeout handler falls back to time order.
     */
    private Double longitude, latitude;
    private EditText searchEdit;
    /**
     * Taken from the launching intent, with 0 when the extra is absent, and passed unchanged to
     * every list query.
     */
    private long shipperCid, supplyTypeFilter;
    /**
     * clickedPosition is written by onGoodsAskClick and read later by goToVehicleList once the
     * contract flow succeeds.
     */
    private int createBy, clickedPosition;
    private SignTransportAgreementDialog signContractDialog;
    private float cashDeposit;
    public AppPreferences appPreferences;
    /**
     * Set while a dictionary request is in flight, so loadDictionary ignores repeat calls until a
     * success or failure callback clears it.
     */
    private boolean dictLoading;
    /**
     * Holds 1 or 3 depending on the route/plan tab and is passed as the last argument of both
     * refresh and next-page queries.
     */
    private int pageIndex = 1;
    /**
     * Created while the activity is being built, so it posts to that thread's looper, and it holds
     * the activity only weakly. It carries the delayed location-timeout message.
     */
    private LocationTimeoutHandler locationHandler = new LocationTimeoutHandler(this);
    public static final int MSG_LOCATION_TIME_OUT = 1;
    private List<TabEntity> sortTabs2 = new ArrayList<>();
    private List<TabEntity> sortTabs = new ArrayList<>();
    /**
     * Set to false once a loading city has been picked in the city screen.
     */
    private boolean cityFilterUnset = true;

    /**
     * 检查 GPS 是否开启
     */
    private boolean isGpsEnabled() {
        // The system location service is fetched on each call, so the answer reflects the current
        // setting.
        LocationManager locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location still counts as off here.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 检查必要权限，通过后执行定位或相关操作
     */
    private void checkPermissionsAndLocate() {
        // Builds the list of permissions that are not yet granted; this method only branches on
        // whether the list is empty and never requests anything.
        List<String> missingPerms = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // 若全部权限已授予
        if (missingPerms.isEmpty()) {
            // 检查 GPS 开启状态
            if (isGpsEnabled()) {
                // Everything is granted and GPS is on, so the one-shot location starts; its
                // callbacks or the timeout decide when the list first loads.
                initLocation();
            } else {
                // With GPS off, the list still loads through autoRefresh, using the current
                // sortField (time order by default) and no coordinates.
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", AllGoodsActivity.this);
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        } else {
            // 权限有缺失，给出定位不可用的处理
            locationHandler.removeMessages(MSG_LOCATION_TIME_OUT);
            // Without permissions there will be no fix, so any pending timeout is cancelled, the
            // list falls back to time order and the location client is stopped before the first
            // refresh.
            sortField = "createTime";
            locationSortView.setText(getResources().getString(R.string.sort_by_time));
            locationSortView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
            AmapLocationUtil.getInstance().onDestroy();
            if (refreshLayout != null) {
                refreshLayout.onRefresh();
            }
        }
    }

    /**
     * 数据加载成功，绑定数据到列表
     */
    @Override
    public void setAllGoodData(ArrayList<GoodsEntity> data) {
        // The presenter may answer after the screen has closed; such results are dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ArrayList<GoodsEntity> goods = data;
        // A null result becomes an empty list, so the adapter shows its empty view instead of
        // keeping the old rows.
        if (goods == null) {
            goods = new ArrayList<>();
        }
        final ArrayList<GoodsEntity> finalGoods = goods;
        // The swap is queued on the list's UI thread, so goodsList still holds the old rows until
        // the runnable runs, and the state is checked again inside it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 双重检查Activity状态
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The list reference is replaced, not merged, so load-more results delivered here
                // also replace the current rows.
                goodsList = finalGoods;
                goodsAdapter.setData(goodsList);
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        // Every callback receives an adapter position and reads the matching entry of goodsList.
        goodsAdapter.setOnGoodsClickListener(new GoodsActionListener() {
            @Override
            public void onGoodsDetailClick(int position) {
                // Opens the detail screen with the plan and supply ids, the supply type, createBy
                // and startType 2.
                startActivity(new Intent(AllGoodsActivity.this, GoodsDetailActivity.class).putExtra("backName", "全部货源").putExtra("createBy", createBy)
                        .putExtra("planId", goodsList.get(position).getId()).putExtra("supplyId", goodsList.get(position).getSupply().getId())
                        .putExtra("supplyType", goodsList.get(position).getSupplyType()).putExtra("startType", 2));

            }

            @Override
            public void onGoodsAskClick(int position) {
                // Stores the row before opening the same detail screen, so a later contract result
                // can find the goods for the vehicle screen.
                clickedPosition = position;
                startActivity(new Intent(AllGoodsActivity.this, GoodsDetailActivity.class).putExtra("createBy", createBy).putExtra("backName", "全部货源")
                        .putExtra("planId", goodsList.get(position).getId()).putExtra("supplyId", goodsList.get(position).getSupply().getId())
                        .putExtra("supplyType", goodsList.get(position).getSupplyType()).putExtra("startType", 2));
            }

            @Override
            public void onGoodsCall(int position) {
                String mobile;
                // The phone source depends on supplyType: 1 uses the shipper, 2 uses the supply,
                // and any other value, such as 3, uses the dispatcher.
                long supplyType = goodsList.get(position).getSupplyType();
                if (supplyType == 1L) {
                    mobile = goodsList.get(position).getShipper().getTelephone();
                } else if (supplyType == 2L) {
                    mobile = goodsList.get(position).getSupply().getTelephone();
                } else {
                    mobile = goodsList.get(position).getDispatcher().getTelephone();
                }
                // The chosen number is handed to the shared call-confirmation dialog.
                DialogUtils.showCallDialog(AllGoodsActivity.this, mobile,
                        getResources().getString(R.string.call_phone));
            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * 跳到车辆列表
     */
    private void goToVehicleList(int position) {
        ToastUtil.showShortToast("请选择承运车辆");
        // The supplyTel and supplyName extras come from the load address contact, not from the
        // supply entity.
        GoodsEntity goodsEntity = goodsList.get(position);
        String mobile = goodsEntity.getLoadAddr().getContactsTel();
        String supplyName = goodsEntity.getLoadAddr().getContacts();
        // Passes the plan, billing, broker, push and settle data the vehicle screen needs to take
        // the order for this goods entry.
        startActivity(new Intent(AllGoodsActivity.this, VehicleListActivity.class).putExtra("from", "goods").putExtra("createBy", createBy)
                .putExtra("brokerId", goodsEntity.getBrokerId()).putExtra("pushMode", goodsEntity.getPushMode()).putExtra("settleMode", goodsEntity.getSettleMode())
                .putExtra("billingCid", goodsEntity.getBillingInfo().getId()).putExtra("orderType", goodsEntity.getType()).putExtra("planId", goodsEntity.getId())
                .putExtra("planNo", goodsEntity.getPlanNo()).putExtra("supplyType", goodsEntity.getSupplyType()).putExtra("supplyId", goodsEntity.getSupply().getId())
                .putExtra("supplyTel", mobile).putExtra("supplyName", supplyName));
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Stops any earlier client before the shared option is changed, so the settings below
        // apply to a fresh start.
        AmapLocationUtil.getInstance().onDestroy();
        // Requests a single high-accuracy fix with address data and Wi-Fi scan, and a 5000 ms HTTP
        // timeout.
        AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true)
                .setWifiScan(true)
                .setOnceLocation(true)
                .setInterval(5000L)
                .setHttpTimeOut(5000L)
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {
                showProDialog();
                // Arms a 5000 ms timeout; if no usable fix arrives first, LocationTimeoutHandler
                // stops the client and may fall back to time order.
                locationHandler.sendEmptyMessageDelayed(MSG_LOCATION_TIME_OUT, 5000);
            }

            @Override
            public void onFail(AMapLocation aMapLocation) {
                closeProDialog();
                locationHandler.removeMessages(MSG_LOCATION_TIME_OUT);
                // On failure the list falls back to time order and refreshes right away, without
                // waiting for the timeout.
                sortField = "createTime";
                locationSortView.setText(getResources().getString(R.string.sort_by_time));
                locationSortView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
                AmapLocationUtil.getInstance().onDestroy();
                // 定位失败，按时间排序刷新
                if (refreshLayout != null) {
                    refreshLayout.onRefresh();
                }
            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                closeProDialog();
                // The coordinates are stored before the city check, so the timeout handler will
                // not reset the sort even when the address fields are empty.
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                String cityname = aMapLocation.getCity();
                String cityEncode = aMapLocation.getAdCode();
                // Both the city name and the admin code must be present. Otherwise the timeout
                // stays pending and, after 5 s, stops the client and refreshes only if the list is
                // still empty.
                if (!TextUtils.isEmpty(cityname) && !TextUtils.isEmpty(cityEncode)) {
                    locationHandler.removeMessages(MSG_LOCATION_TIME_OUT);
                    AmapLocationUtil.getInstance().onDestroy();
                    loadCityView.setText("装: " + cityname);
                    locationSortView.setText(getResources().getString(R.string.sort_by_distance));
                    // Marks the distance tab as checked. If the sort popup was never opened,
                    // sortTabs is still empty and initTabs later picks the checked entry by
                    // matching this label.
                    for (TabEntity entity : sortTabs
                    ) {
                        if (getResources().getString(R.string.sort_by_distance).equals(entity.getTitle())) {
                            entity.setChecked(true);
                        } else {
                            entity.setChecked(false);
                        }

                    }
                    locationSortView.setTextColor(getResources().getColor(R.color.driver_color_666666));
                    loadCityView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
                    // Converts the admin code into province and city codes;
                    // queryLocationCityCodeResult stores them and starts the refresh.
                    presenter.queryCityCode(cityEncode, "xzqhdm");
                }
            }
        }).startLocation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1005 is the loading-city picker and 1006 the unloading-city picker; data is read
        // only when the result is RESULT_OK.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            cityFilterUnset = false;
            loadCity = data.getStringExtra("city");
            loadCityCode = data.getStringExtra("cityCode");
            loadProvinceCode = data.getStringExtra("provinceCode");
            String provinceName = data.getStringExtra("province");
            loadCityCodeBackup = loadCityCode;
            // 全国（国家级）：装货城市和装货省份全部置空
            if (!TextUtils.isEmpty(provinceName) && "全国".equals(provinceName)) {
                loadCityCode = null;
                loadCity = null;
                loadProvinceCode = null;
                loadCityView.setText("装: 全国");
                loadCityView.setTextColor(getResources().getColor(R.color.driver_color_666666));
                // 选择全省：以省份代替城市，城市编码置空
            } else if ("全省".equals(loadCity)) {
                loadCity = data.getStringExtra("province");
                loadCityCodeBackup = loadProvinceCode;
                loadCityCode = null;
                loadCityView.setText(String.format("装: %s", loadCity));
                loadCityView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
                // 正常城市选择
            } else {
                loadCityView.setText(String.format("装: %s", loadCity));
                loadCityView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
            }
        } else if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            unloadCity = data.getStringExtra("city");
            unloadCityCode = data.getStringExtra("cityCode");
            unloadProvinceCode = data.getStringExtra("provinceCode");
            String provinceName = data.getStringExtra("province");
            unloadCityCodeBackup = unloadCityCode;
            // Mirrors the loading-side rules for the unloading filter: nationwide clears all three
            // fields, whole province keeps only the province code.
            if (!TextUtils.isEmpty(provinceName) && "全国".equals(provinceName)) {
                unloadCity = null;
                unloadCityCode = null;
                unloadProvinceCode = null;
                unloadCityView.setText("卸: 全国");
                unloadCityView.setTextColor(getResources().getColor(R.color.driver_color_666666));
            } else if ("全省".equals(unloadCity)) {
                unloadCity = data.getStringExtra("province");
                unloadCityCodeBackup = unloadProvinceCode;
                unloadCityCode = null;
                unloadCityView.setText(String.format("卸: %s", unloadCity));
                unloadCityView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
            } else {
                unloadCityView.setText(String.format("卸: %s", unloadCity));
                unloadCityView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
            }
        }
        // Refreshes after every result, including a cancelled picker and the GPS-settings request
        // 1111.
        onRefresh();
    }

    /**
     * 申请订单后刷新货源列表
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onApplyOrder(ApplyOrderEvent event) {
        // Any ApplyOrderEvent, delivered on the main thread, reloads the list so the applied order
        // is reflected.
        if (event != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ActionThrottle.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.search_button) {
            String search = searchEdit.getText().toString();
            // Text that is non-empty but trims to fewer than two characters only shows a hint; for
            // example " a " trims to "a" (length 1), while empty text searches without a filter.
            if (!TextUtils.isEmpty(search) && search.trim().length() < 2) {
                ToastUtil.showShortToast(getResources().getString(R.string.search_min_length));
            } else if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        } else if (id == R.id.txt_load_city) {
            // The request codes 1005 and 1006 tell onActivityResult which side of the route the
            // picked city belongs to.
            startActivityForResult(new Intent(AllGoodsActivity.this, CitySelectActivity.class), 1005);
        } else if (id == R.id.txt_unload_city) {
            startActivityForResult(new Intent(AllGoodsActivity.this, CitySelectActivity.class), 1006);
        } else if (id == R.id.tv_tab) {
            // Tapping the sort label toggles its popup: a showing popup is dismissed, otherwise a
            // new one is built.
            if (sortPopup != null && sortPopup.isShowing()) {
                if (sortPopup != null && sortPopup.isShowing())
                    sortPopup.dismiss();
            } else {
                showSortMenu();
            }
        } else if (id == R.id.tv_route_plan) {
            // Same toggle for the route/plan popup.
            if (tabPopup2 != null && tabPopup2.isShowing()) {
                if (tabPopup2 != null && tabPopup2.isShowing())
                    tabPopup2.dismiss();
            } else {
                showRouteMenu();
            }
        }
    }

    /**
     * 线路计划
     */
    private void showRouteMenu() {
        // Builds a new adapter and popup on each opening, while sortTabs2 is kept, so the checked
        // entry survives between openings.
        View popupView = LayoutInflater.from(this).inflate(R.layout.driver_layout_rank_select_pop, null);
        ZRecyclerView recyclerViewPop = popupView.findViewById(R.id.recyclerView);
        tabAdapter2 = new AllGoodsTabAdapter();
        recyclerViewPop.setAdapter(tabAdapter2);
        tabAdapter2.setData(sortTabs2);
        initTabs2();
        tabAdapter2.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int childPosition) {
                // Defaults to the first title in case no entry's pos matches the clicked position.
                String tabName = sortTabs2.get(0).getTitle();
                if (tabPopup2 != null) {
                    tabPopup2.dismiss();
                }
                // Exactly one entry, the one whose pos equals the clicked position, is left
                // checked, and its title becomes the label.
                for (TabEntity entity : sortTabs2) {
                    if (entity.getPos() == position) {
                        entity.setChecked(true);
                        tabName = entity.getTitle();
                    } else {
                        entity.setChecked(false);
                    }
                }
                // For example, tapping the second entry (position 1) sets pageIndex to 3 for the
                // coming refresh; tapping the first sets it back to 1.
                if (position == 1) {
                    pageIndex = 3;
                } else {
                    pageIndex = 1;
                }
                tabAdapter2.notifyDataSetChanged();
                sortTitleView.setText(tabName);
                if (refreshLayout != null) {
                    // autoRefresh goes through the layout, which calls back into onRefresh with
                    // the new pageIndex.
                    refreshLayout.autoRefresh();
                }
            }
        });

        tabPopup2 = new PopupWindow(this);
        tabPopup2.setContentView(popupView);
        tabPopup2.setOutsideTouchable(true);
        tabPopup2.setBackgroundDrawable(getResources().getDrawable(R.drawable.driver_bg_ffffffff_c_5_a));
        tabPopup2.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tabPopup2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 弹出时降低窗口透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is dimmed to 0.9 alpha while the popup shows, and the dismiss listener
        // restores it to 1.
        params.alpha = 0.9f;
        getWindow().setAttributes(params);

        tabPopup2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复窗口透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // 显示在指定的View下方
        tabPopup2.showAsDropDown(tabAnchorLayout, 0, 0);
    }

    /**
     * 选项卡初始化
     */
    private void initTabs2() {
        // Entries are built only once; the initial check follows the route/plan label's text at
        // that moment.
        if (sortTabs2 == null || sortTabs2.size() <= 0) {
            String tabName;
            for (int i = 0, length = ROUTE_PLAN_TITLES.length; i < length; i++) {
                TabEntity entity = new TabEntity();
                tabName = ROUTE_PLAN_TITLES[i];
                entity.setTitle(tabName);
                entity.setPos(i);
                entity.setSize(length);
                if (tabName != null && tabName.equals(sortTitleView.getText())) {
                    entity.setChecked(true);
                } else {
                    entity.setChecked(false);
                }
                sortTabs2.add(entity);
            }
        }
        // Runs even when the entries already exist, so a freshly built adapter shows the current
        // state.
        tabAdapter2.notifyDataSetChanged();
    }

    /**
     * 排序显示
     */
    private void showSortMenu() {
        // Built again on each opening over the shared sortTabs, with the same inflated layout as
        // the route/plan menu.
        View popupView = LayoutInflater.from(this).inflate(R.layout.driver_layout_rank_select_pop, null);
        ZRecyclerView recyclerViewPop = popupView.findViewById(R.id.recyclerView);
        sortAdapter = new TabAdapter();
        recyclerViewPop.setAdapter(sortAdapter);
        sortAdapter.setData(sortTabs);
        initTabs();
        sortAdapter.setRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void onRvItemClick(View view, int position, int childPosition) {
                String tabName = sortTabs.get(0).getTitle();
                if (sortPopup != null) {
                    sortPopup.dismiss();
                }
                // Distance order needs a fix. Without coordinates a hint is shown and nothing
                // changes, but the popup has already been dismissed.
                String title = sortTabs.get(position).getTitle();
                if (!TextUtils.isEmpty(title) && title.equals(getResources().getString(R.string.sort_by_distance))) {
                    if (longitude == null || latitude == null) {
                        ToastUtil.showShortToast(getResources().getString(R.string.location_failed_distance_sort));
                        return;
                    }
                }
                for (TabEntity entity : sortTabs) {
                    if (entity.getPos() == position) {
                        entity.setChecked(true);
                        tabName = entity.getTitle();
                    } else {
                        entity.setChecked(false);
                    }
                }
                sortAdapter.notifyDataSetChanged();
                locationSortView.setText(tabName);
                // sortField comes from the chosen title: the distance title gives "jl", any other
                // title gives "createTime", and the label colour changes to match.
                if (!TextUtils.isEmpty(tabName) && tabName.equals(getResources().getString(R.string.sort_by_distance))) {
                    sortField = "jl";
                    locationSortView.setTextColor(getResources().getColor(R.color.driver_color_666666));
                } else {
                    sortField = "createTime";
                    locationSortView.setTextColor(getResources().getColor(R.color.driver_color_008edd));
                }

                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        // Full-width popup under the sort label, without window dimming.
        sortPopup = new PopupWindow(this);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setContentView(popupView);
        sortPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.driver_bg_ffffff));
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 显示在指定的View下方
        sortPopup.showAsDropDown(locationSortView);
    }

    /**
     * 选项卡初始化
     */
    private void initTabs() {
        // Built once from SORT_TITLES; the label text set by location callbacks decides which
        // entry starts checked.
        if (sortTabs == null || sortTabs.size() <= 0) {
            String tabName;
            for (int i = 0, length = SORT_TITLES.length; i < length; i++) {
                TabEntity entity = new TabEntity();
                tabName = SORT_TITLES[i];
                entity.setTitle(tabName);
                entity.setPos(i);
                entity.setSize(length);
                if (tabName != null && tabName.equals(locationSortView.getText())) {
                    entity.setChecked(true);
                } else {
                    entity.setChecked(false);
                }
                sortTabs.add(entity);
            }
        }
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1002 is handled; an empty grantResults array, as from a cancelled
        // request, does nothing.
        if (requestCode == 1002) {
            if (grantResults.length > 0) {
                for (int i : grantResults) {
                    // One denied permission ends the handling, after offering the settings dialog
                    // if a rationale should be shown; no location or refresh follows.
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
                            this.showJumpPermissionSettingDialog();
                        }
                        return;
                    }
                }
                // 权限已授予，开始定位
                if (isGpsEnabled()) {
                    initLocation();
                } else {
                    showGpsDialog();
                    ToastUtil.showMessage("GPS未开启!", AllGoodsActivity.this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_goods);
        appPreferences = new AppPreferences(this);
        // Intent extras fix the shipper, supply type and creator filters for the whole life of the
        // screen.
        shipperCid = getIntent().getLongExtra("shipperCid", 0);
        supplyTypeFilter = getIntent().getLongExtra("supplyType", 0);
        createBy = getIntent().getIntExtra("createBy", 0);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.rl_back);
        backTitleView = findViewById(R.id.txt_back_title);
        refreshLayout = findViewById(R.id.zRvRefreshLoadLayout);
        // The list view belongs to the refresh layout, so the layout must be found before the
        // adapter is attached.
        recyclerView = refreshLayout.zRecyclerView;
        refreshLayout.setOnRefreshAndLoadMoreListener(this);
        // Registers for ApplyOrderEvent; onDestroy unregisters.
        EventBusUtils.register(this);
        titleView.setText("全部货源");
        backButton.setOnClickListener(this);
        // With every city field still null, this picks the default empty-list hint.
        updateEmptyHint();
        loadCityView = findViewById(R.id.txt_load_city);
        unloadCityView = findViewById(R.id.txt_unload_city);
        locationSortView = findViewById(R.id.tv_tab);
        searchEdit = findViewById(R.id.input);
        searchButton = findViewById(R.id.search_button);
        tabAnchorLayout = findViewById(R.id.item_1);
        sortTitleView = findViewById(R.id.tv_route_plan);
        loadCityView.setOnClickListener(this);
        unloadCityView.setOnClickListener(this);
        locationSortView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        sortTitleView.setOnClickListener(this);

        goodsAdapter = new GoodsAdapter3();
        recyclerView.setAdapter(goodsAdapter);
        initListener();

        updateEmptyHint();
        // The empty view that is shown uses fixed text and icon, separate from emptyData.
        EmptyView emptyView = new EmptyView(this, new EmptyDataLite(R.mipmap.ic_empty_goods, "当前无示例货源", null, EmptyEnum.STATUE_DEFAULT));
        footerController = new FooterStateController(RvFooterViewStatue.STATUE_HIDDEN);
        FooterView footerView = new FooterView(this, footerController);

        // Empty view and footer are attached to the adapter; the footer starts hidden until
        // refreshFooterView changes its state.
        goodsAdapter.addRvEmptyView(emptyView).addRvFooterView(footerView);
        String backName = getIntent().getStringExtra("backName");
        if (!TextUtils.isEmpty(backName)) {
            backTitleView.setText(backName);
        }
        // Starts the permission, GPS and location flow that leads to the first list load.
        checkPermissionsAndLocate();
        // Loads the "hwzldwdm" dictionary through DicLocUtil, guarded by dictLoading.
        loadDictionary("hwzldwdm");
    }

    /**
     * Static, with only a weak reference to the activity, so a pending 5-second message does not
     * keep a closed screen in memory.
     */
    private static class LocationTimeoutHandler extends Handler {
        WeakReference<Activity> activityRef;

        LocationTimeoutHandler(Activity activity){
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AllGoodsActivity activity = (AllGoodsActivity) activityRef.get();

            // 处理定位超时消息
            if (msg.what == MSG_LOCATION_TIME_OUT) {
                // 1) 若仍然没获取到经纬度，则改用默认排序字段（按创建时间排序）
                if (activity.longitude == null || activity.latitude == null) {
                    activity.sortField = "createTime";
                    activity.locationSortView.setText(activity.getResources().getString(R.string.sort_by_time));
                    activity.locationSortView.setTextColor(activity.getResources().getColor(R.color.driver_color_008edd));
                }
                // 2) 关闭定位
                AmapLocationUtil.getInstance().onDestroy();

                // 3) 若当前还没拿到货源数据 => 触发刷新
                if ((activity.goodsList == null || activity.goodsList.size() <= 0)
                        && activity.refreshLayout != null) {
                    activity.refreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * 更新空列表提示
     */
    private void updateEmptyHint() {
        // Chooses the hint from which city names are set; for example loadCity "A" with no
        // unloadCity gives the text naming only "A", and neither set gives the default text.
        if (!TextUtils.isEmpty(loadCity) && !TextUtils.isEmpty(unloadCity)) {
            emptyData = new EmptyData(R.mipmap.ic_empty_vehicle, "没有找到\"" + loadCity + "-" + unloadCity + "\"的货源");
        } else if (TextUtils.isEmpty(loadCity) && !TextUtils.isEmpty(unloadCity)) {
            emptyData = new EmptyData(R.mipmap.ic_empty_vehicle, "没有找到\"" + unloadCity + "\"的货源");
        } else if (!TextUtils.isEmpty(loadCity) && TextUtils.isEmpty(unloadCity)) {
            emptyData = new EmptyData(R.mipmap.ic_empty_vehicle, "没有找到\"" + loadCity + "\"的货源");
        } else if (TextUtils.isEmpty(loadCity) && TextUtils.isEmpty(unloadCity)) {
            emptyData = new EmptyData(R.mipmap.ic_empty_vehicle, "当前无示例货源");
        }
    }

    @Override
    protected GoodsListPresenter<GoodsListView> createPresenter() {
        // Called by the base activity to create the presenter behind the presenter field.
        return new GoodsListPresenter<>();
    }

    @Override
    public void onDestroy() {
        // Releases the dialog, event subscription, location client and pending timeout before the
        // base class tears down.
        if (signContractDialog != null) {
            signContractDialog.dismiss();
        }
        EventBusUtils.unregister(this);
        AmapLocationUtil.getInstance().onDestroy();
        locationHandler.removeMessages(MSG_LOCATION_TIME_OUT);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the sort popup is dismissed when the screen pauses.
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            // Stops the spinner right away, then sends the refresh with every current filter.
            refreshLayout.setRefreshing(false);
        }
        String search = searchEdit.getText().toString();
        presenter.refreshGoods(shipperCid, supplyTypeFilter, loadCityCode, loadProvinceCode, unloadCityCode,
                unloadProvinceCode, search, sortField, longitude, latitude, pageIndex);
        // Every refresh also reloads the cash deposit, which arrives in getCashDepositResult.
        presenter.loadCashDeposit();
    }

    @Override
    public void onLoad() {
        // Clears the loading and refreshing flags first, then asks for the next page with the same
        // filters and pageIndex as a refresh.
        updateUi();
        String search = searchEdit.getText().toString();
        presenter.loadNextPage(shipperCid, supplyTypeFilter, loadCityCode, loadProvinceCode, unloadCityCode,
                unloadProvinceCode, search, sortField, longitude, latitude, pageIndex);
    }

    @Override
    public void refreshFooterView(RvFooterViewStatue statue) {
        // The presenter decides the footer state, such as loading or no more data, and the footer
        // row is redrawn.
        footerController.setRvFooterViewStatue(statue);
        recyclerView.notifyFooterChanged();
    }

    /**
     * 更新控件显示
     */
    @Override
    public void updateUi() {
        recyclerView.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void queryLocationCityCodeResult(List<CityCodeEntity> data) {
        // Index 0 holds the province code and index 1 the city code; a single entry updates only
        // the province and leaves loadCityCode unchanged.
        if (data != null) {
            int size = data.size();
            if (size > 0) {
                loadProvinceCode = data.get(0).getCode();
            }
            if (size > 1) {
                loadCityCode = data.get(1).getCode();
            }

        }

        // Refreshes even when the lookup returned null, so the list still loads with the
        // coordinates already stored.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 合同信息
     */
    @Override
    public void contractCompanyInfoResult(CompanyEntity entity) {
        // The sign dialog is closed first, so the contract popup is the only dialog on screen;
        // agreeing reopens the sign dialog.
        if (signContractDialog != null) {
            signContractDialog.dismiss();
        }
        showContractDialog(entity);
    }

    /**
     * 运输合同签约状态结果
     */
    public void transContractResult(boolean newSign) {
        // An unsigned contract opens the sign dialog; a signed one goes straight to vehicle
        // selection for the saved row.
        if (!newSign) {
            showSignTransContractDialog();
        } else {
            goToVehicleList(clickedPosition);
        }
    }

    /**
     * 签约成功回调
     */
    @Override
    public void signTransContractResult() {
        // After a successful signing, the vehicle screen opens for the row saved in
        // clickedPosition.
        Toast.makeText(this, getResources().getString(R.string.take_order_request_success), Toast.LENGTH_SHORT).show();
        goToVehicleList(clickedPosition);
    }

    /**
     * 显示合同确认
     */
    private void showContractDialog(CompanyEntity myCompanyEntity) {
        // The driver's name and ID number come from the cached driver info to fill the contract.
        DriverInfoBean info = DriverInfoUtil.getDriverInfo();
        ContractUserInfo userInfo = new ContractUserInfo(info.getDriverName(), info.getIdcard());
        ContractCompanyInfo companyInfo = new ContractCompanyInfo();
        // A null company result leaves the billing party and seal empty, and the popup is still
        // shown.
        if (myCompanyEntity != null) {
            companyInfo.setBillingParty(myCompanyEntity.getCompanyName());
            companyInfo.setSeal(myCompanyEntity.getContractPath());
        }
        TransportAgreementPopup popup = new TransportAgreementPopup(this, userInfo, companyInfo);
        popup.setListener(new TransportAgreementPopup.AgreementListener() {
            @Override
            public void onAgree() {
                popup.dismiss();
                showSignTransContractDialog();
            }
        });
        popup.showBottom();
    }

    /**
     * 显示签约对话框
     */
    public void showSignTransContractDialog() {
        // The dialog is created once and reused; the listener is set again on every show.
        if (signContractDialog == null) {
            signContractDialog = new SignTransportAgreementDialog(this);
        }
        signContractDialog.show().setListener(new SignTransportAgreementDialog.AgreementListener() {
            @Override
            public void onConfirmClick() {
                signContractDialog.dismiss();
                // requestSignContract reports success through signTransContractResult.
                presenter.requestSignContract();
            }

            @Override
            public void onCancelClick() {
                signContractDialog.dismiss();
            }

            @Override
            public void onUserAgreementClick() {
                // Loads the company info; contractCompanyInfoResult then closes this dialog and
                // shows the contract.
                presenter.loadCompanyInfo();
            }

            @Override
            public void onPlatformRulesClick() {
                showAgreementDialog();
            }
        });
    }

    /**
     * 平台约定服务规则
     */
    private void showAgreementDialog() {
        // Shows the platform rules page in a bottom dialog that only needs to be confirmed to
        // close.
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setUrl("http://agreement.example/platform-rules.html");
        dialog.setTitle(getResources().getString(R.string.agreement_dialog_title));

        dialog.setListener(new AgreementDialog.ContractListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.showBottom();
    }

    @Override
    public void getCashDepositResult(Float deposit) {
        // A missing deposit counts as 0 and is saved under "deposit" in the app preferences.
        if (deposit == null) {
            deposit = 0f;
        }
        cashDeposit = deposit;
        appPreferences.put("deposit", cashDeposit);
    }

    /**
     * 加载字典数据，加载中不重复请求
     */
    private void loadDictionary(final String dlCode) {
        // A second call while a request is running returns at once; both the success and failure
        // callbacks clear the flag.
        if (dictLoading) {
            return;
        }
        dictLoading = true;
        DicLocUtil.getInstance().getTypeList(dlCode, 0, appPreferences, this
                , new DicCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure() {
                        dictLoading = false;
                        ToastUtil.showMessage("请求失败，请重试", AllGoodsActivity.this);
                    }

                    @Override
                    public void onDicLoaded(ArrayList<DicBean> result) {
                        // The loaded list is not used here; only the loading flag is cleared.
                        dictLoading = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 显示GPS未开启提示弹框
     */
    private void showGpsDialog() {
        // Cannot be dismissed by tapping outside. Cancel only repeats the toast; Settings opens
        // location settings with request 1111, and on return onActivityResult refreshes without
        // restarting location.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtil.showMessage("GPS未开启!", AllGoodsActivity.this);
                            }
                        })
                .setPositiveButton("设置",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 1111);
                            }
                        })
                .setCancelable(false)
                .show();
    }
}
