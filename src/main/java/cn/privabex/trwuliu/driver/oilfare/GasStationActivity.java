/*
 * Shows a paged list of gas stations near the driver's current position and opens a station's
 * detail or navigation screen. init binds the views and checks permissions. If location permission
 * is granted and GPS is on, one location fix is taken. Its coordinates are kept in fields, and the
 * refresh layout is then triggered, which loads page 1 through requestStations. Scrolling to the
 * end loads further pages that are appended to list_station. current_page, countAll and
 * list_station are shared by the refresh, load and response paths, and item clicks index into
 * list_station.
 */
package cn.privabex.trwuliu.driver.oilfare;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.oil.adapter.RefuelingAdapter;
import app.driver.callback.GoodsActionListener;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshAndLoadMoreLayout;

import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.activity.StationNavigationActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.bean.StationEntity;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.LoadingResponseHandler;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.umeng.union.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views register this activity as their click listener in initView, the refresh layout reports
 * pull and scroll events to onRefresh and onLoad, and the adapter reports item taps to onItemClick
 * and onGoodsDetailClick.
 */
public class GasStationActivity extends BaseActivity implements GoodsActionListener, ZRvRefreshAndLoadMoreLayout.OnRefreshAndLoadMoreListener {
    private TextView tv_subtitle;
    private TextView tv_title;
    private RelativeLayout rl_close;
    private TextView tv_right_text;
    private EditText tv_search;

    private ZRvRefreshAndLoadMoreLayout layout_zrv;
    private LinearLayoutManager mLayoutManager;
    private RefuelingAdapter adapter;
    private ZRecyclerView mRecyclerView;
    /**
     * adCode, address, district and city are filled by the location callback; only latitude,
     * longitude and the search text are sent with the station request.
     */
    private String address;
    private String adCode;
    private RelativeLayout rl_back;
    private String district;
    private String city;
    /**
     * Both stay 0.0 until a fix arrives, so a refresh after a failed first fix sends 0.0/0.0 as
     * the position.
     */
    private double latitude,longitude;
    /**
     * 1-based page sent as pageIndex; load-more raises it before requesting and failure handlers
     * lower it again, never below 1.
     */
    private int current_page =1;
    private final int all_page =0;
    private StationEntity response;
    private ImageView iv_search;
    /**
     * Total station count reported by the last page-1 response; load-more only requests while
     * fewer items than this are held.
     */
    private int countAll = 0;
    /**
     * Backing list for the adapter, cleared on refresh and appended on load; click positions index
     * straight into it.
     */
    private final List<RefuelingEntity> list_station = new ArrayList<>();

    /**
     * 判断GPS是否开启
     * @return true 表示开启
     */
    private boolean isGpsEnabled() {
        // Only the GPS provider is checked, so network-based location being on still counts as
        // disabled here.
        LocationManager lm = (LocationManager)getSystemService(LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * Collects every missing location or phone-state permission; a non-empty list leads to the
     * rationale dialog, whose confirm requests them with code 1001, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(GasStationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(GasStationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(GasStationActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!permissions.isEmpty()) {//权限不足，去申请.
            showPermissionRationale(permissions);
        } else {
            //已有权限，再检查定位
            if (isGpsEnabled()) {
                startLocation4();
            } else {//提醒用户去开定位
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", mContext);
            }
        }
    }
    /**
     * 开启定位
     */
    private void startLocation4() {
        // Attaches a listener to the location helper and starts it; exactly one of onFail or
        // onNext drives the first list load.
        AmapLocationUtil
                .getInstance()
                .openGPSSetting(this)
                .setzLocationListener(new AmapLocationUtil.ZLocationListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFail(AMapLocation aMapLocation) {
                        // The list is still loaded on failure, using whatever coordinates the
                        // fields already hold.
                        layout_zrv.autoRefresh();
                        ToastUtil.showShortToast("定位失败！");
                    }

                    @Override
                    public void onNext(AMapLocation aMapLocation) {
                        adCode = aMapLocation.getAdCode();
                        address = aMapLocation.getAddress();
                        district = aMapLocation.getDistrict();
                        longitude = aMapLocation.getLongitude();
                        latitude = aMapLocation.getLatitude();

                        // The district name is used as a split pattern, so the text after its
                        // first match becomes the tail. For example, address "广东省深圳市南山区科技路1号" with
                        // district "南山区" gives city "南山区科技路1号". If the district is empty
                        // or not in the address, city keeps its previous value.
                        if (!district.isEmpty() && address.contains(district)){
                        city = district + address.split(district, -1)[1];
                        }
                        if (!district.isEmpty() && address.contains(district)){
                        city = district + address.split(district, -1)[1];
                        }
                        // Updates are stopped after the first fix so later positions do not
                        // refresh the list again.
                        AmapLocationUtil.getInstance().stopLocation();
                        // Starts the layout's refresh, which reaches onRefresh through the
                        // listener set in initView and loads page 1 with the new coordinates.
                        layout_zrv.autoRefresh();
                    }
                }).startLocation(this);
    }
    /**
     * 弹出定位开启提示
     */
    private void showGpsDialog() {
        // Not cancelable, so one of the two buttons must be chosen. Settings uses request code
        // 1111, which onActivityResult handles by restarting location.
        new android.app.AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("GPS未开启，是否前往设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showMessage("GPS未开启!", mContext);
                        // Location is started even without GPS; if it fails, onFail still loads
                        // the list.
                        startLocation4();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1111);
                    }
                })
                .setCancelable(false)
                .show();
    }
//请求站点
    private void requestStations(final int whatRequest) {
        //请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("query",tv_search.getText().toString());
        map.put("pageIndex", current_page);
        map.put("pageSize", "10");
        //添加为请求队列
        ApiRequests.getRequest("driver/aerate/v2.0/stations",
                appPreferences.getString(MyContents.ACCESSTOKEN, ""),
                appPreferences.getString(MyContents.DEVICEID, ""), map, new LoadingResponseHandler(this, "请求中。。。") {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Rolls back the increment done by onLoad, e.g. a failed load of page 3
                        // leaves current_page at 2, so the next scroll retries page 3.
                        if (current_page > 1) {
                            current_page--;
                        }
                        setRefreshingAndLoading(false);
                        ToastUtil.showMessage("服务器繁忙,请重试", GasStationActivity.this);
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Gson gson = new Gson();
                        // The parsed body is kept in the response field; code 200 is the only code
                        // handled as success.
                        response = gson.fromJson(content, StationEntity.class);
                        if (response.getCode() == 200) {
                            if (response.getEntity() != null) {
                                if (whatRequest == 1) {
                                    // Only the refresh path stores the total, so countAll reflects
                                    // the latest page-1 answer.
                                    countAll = response.getEntity().getTotal();
                                    list_station.clear();
                                    list_station.addAll(response.getEntity().getList());
                                    adapter.replaceRefuelings(list_station);
                                    // Scrolling to the top is skipped for an empty result.
                                    if (list_station.size() > 0)
                                        mRecyclerView.scrollToPosition(0);
                                    layout_zrv.setRefreshing(false);
                                } else {
                                    // The new page is appended and the whole list is handed to the
                                    // adapter, then the load indicator is stopped.
                                    list_station.addAll(response.getEntity().getList());
                                    adapter.refreshRefuelings(list_station);
                                    mRecyclerView.setLoading(false);
                                }
                            } else {
                                // A success code without an entity leaves the list and
                                // current_page unchanged and only stops the indicators.
                                setRefreshingAndLoading(false);
                            }
                        } else {
                            if (current_page > 1) {
                                current_page--;
                            }
                            setRefreshingAndLoading(false);
                            // The error text comes from the nested message object of the response.
                            ToastUtil.showMessage(response.getMessage().getMessage(), GasStationActivity.this);
                        }
                    }
                });
    }
//设置刷新和加载完成
    private void setRefreshingAndLoading(boolean status) {
        // Guards calls made before initView has bound the views; passing false ends both the
        // refresh and the load indicator.
        if (mRecyclerView == null || layout_zrv == null) {
            return;
        }
        layout_zrv.setRefreshing(status);
        mRecyclerView.setLoading(status);
    }
//设置各种头部按钮
    private void setHeaderTexts(String title, String subtitle, String rightText, boolean isRight) {
        // With isRight false only the close button is hidden; the right text keeps its visibility
        // but still gets rightText.
        if (isRight){
            rl_close.setVisibility(View.VISIBLE);
            tv_right_text.setVisibility(View.VISIBLE);
        }else
            rl_close.setVisibility(View.GONE);

        tv_title.setText(title);
        tv_subtitle.setText(subtitle);
        tv_right_text.setText(rightText);
    }
    /**
     * Cancel only dismisses, so no permission request, location or load follows from it; confirm
     * requests the listed permissions with code 1001.
     */
    private void showPermissionRationale(final List<String> permissions) {
        if (permissions == null) {
            return;
        }
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permiss_remind)).setDesc(getResources().getString(R.string.permiss_tips_info)).setListener(new ConfirmDialog3.ConfirmListener()
        {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
            @Override
            public void onConfirm() {
                dialog.dismiss();
                ActivityCompat.requestPermissions(GasStationActivity.this, permissions.toArray(new String[permissions.size()]), 1001);
            }
        });
        dialog.show();
    }
// 初始化所有View
    private void initView() {
        tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_title = findViewById(R.id.tv_title);
        rl_close = findViewById(R.id.rl_close);
        tv_right_text = findViewById(R.id.tv_right_text);
        tv_search = findViewById(R.id.tv_search);
        layout_zrv = findViewById(R.id.layout_zrv);
        iv_search = findViewById(R.id.iv_search);
        // The recycler view is the one inside the refresh layout, so both fields drive the same
        // list.
        mRecyclerView = layout_zrv.zRecyclerView;
        tv_right_text.setOnClickListener(this);
        setHeaderTexts(getResources().getString(R.string.fule_group),getResources().getString(R.string.store_near_info),"",false);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        layout_zrv.setOnRefreshAndLoadMoreListener(this);
        iv_search.setOnClickListener(this);
        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action reloads from page 1 with the typed query; returning false
                // leaves the event to the editor's default handling.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    current_page=1;
                    requestStations(1);
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        if (mRecyclerView == null) {
            return;
        }
        // Resetting the total to 0 makes onLoad refuse further pages until the page-1 response
        // stores a new total.
        current_page = 1;
        countAll = 0;
        requestStations(1);//刷新请求
    }
    @Override
    public void onLoad() {
        if (mRecyclerView == null) {
            return;
        }
        // The page is raised before the check, so the request asks for the next page. With
        // countAll 25 and pages of 10, 10 and 20 held both request more, and at 25 loading stops.
        current_page++;//加载页数加1
        if (list_station != null
                && list_station.size() < countAll) {
            requestStations(2);//加载请求
        } else {
            ToastUtil.showMessage(mContext
                    .getResources().getString(R.string.load_no_more), mContext);
            // Ends the load indicator, since no request will do it.
            mRecyclerView.setLoading(false);//没有更多数据时，结束加载状态
        }
    }
    @Override
    public void init() {
        // The layout is set before initView because the view lookups need it, and permissions are
        // checked last because their path can reach layout_zrv.
        setContentLayout(R.layout.activity_gas_station);
        // Keeps the keyboard hidden on entry even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();
        checkPermissions();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setContrl() {
        // The adapter is created here, and both response branches of requestStations use it.
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new RefuelingAdapter(this);
        adapter.setSelectedPosition(1);
        mRecyclerView.setAdapter(adapter);
        // Item taps come back to this activity's onItemClick and onGoodsDetailClick.
        adapter.addOnItemClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // tv_right_text also routes here but has no case, so its clicks do nothing.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_search:
                current_page = 1;
                requestStations(1);
                break;
        }

    }

    @Override
    public void onItemClick(int position) {
        // Passes the tapped station, type 2, the driver's position and the station's position to
        // the detail screen.
        Intent intent = new Intent(GasStationActivity.this, StationDetailActivity.class);
        intent.putExtra("data", list_station.get(position));
        intent.putExtra("type", 2);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        intent.putExtra("emphasisLat", list_station.get(position).getLatitude());
        intent.putExtra("emphasisLon", list_station.get(position).getLongitude());
        startActivity(intent);

    }

    @Override
    public void onGoodsDetailClick(int position) {
        // Starts the detail screen and then the navigation screen, so navigation is shown on top
        // and back returns to the detail.
        Intent intent = new Intent(GasStationActivity.this, StationDetailActivity.class);
        intent.putExtra("data", list_station.get(position));
        intent.putExtra("type", 2);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        intent.putExtra("emphasisLat", list_station.get(position).getLatitude());
        intent.putExtra("emphasisLon", list_station.get(position).getLongitude());
        startActivity(intent);
        Intent navIntent=new Intent(GasStationActivity.this,StationNavigationActivity.class);
        navIntent.putExtra("lat", latitude);
        navIntent.putExtra("lon", longitude);
        navIntent.putExtra("emphasisLat", list_station.get(position).getLatitude());
        navIntent.putExtra("emphasisLon", list_station.get(position).getLongitude());
        startActivity(navIntent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1111 is the return from the location settings screen; location restarts whether or
        // not GPS was turned on there.
        if (requestCode == 1111) {
            if (!isGpsEnabled()) {
                ToastUtil.showMessage("GPS未开启!", mContext);
            }
            startLocation4();
        }
    }

    @Override
    public void onGoodsCall(int position) {

    }

    @Override
    public void onGoodsAskClick(int position) {

    }

    /**
     * 权限申请回调
     * @param requestCode requestcode
     * @param permissions 权限名
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 comes from showPermissionRationale.
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0) {
                    for (int grant : grantResults) {
                        // Any single denial ends the screen; when the utility reports true for the
                        // location permissions, a dialog leading to the settings is shown first.
                        if (grant != PackageManager.PERMISSION_GRANTED) {//当有一个权限授权不成功时，直接返回finish
                            if (Utils.shouldShowRequestPermissionRationale(GasStationActivity.this, ConstantsUtil.locationPers)) {
                                showJumpPermissionSettingDialog();//去授权
                            }
                            finish();
                            return;
                        }
                    }
                    // With all permissions granted, GPS is checked the same way as in
                    // checkPermissions.
                    if (!isGpsEnabled()) {//提醒用户去开定位
                        showGpsDialog();
                    } else {
                        startLocation4();
                    }
                } else {//授权返回空，finish
                    ToastUtil.showMessage("发生未知错误", mContext);
                    finish();
                }
                break;
            // Both branches start location; they differ only in the toast.
            case 1111:
                if (isGpsEnabled()) {
                    startLocation4();
                } else {
                    startLocation4();
                    ToastUtil.showMessage("GPS未开启!", mContext);
                }
                break;
            default:
                break;
        }
    }
}
