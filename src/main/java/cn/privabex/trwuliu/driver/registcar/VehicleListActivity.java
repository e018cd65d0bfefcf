/*
 * Shows the driver's own vehicles, fetched from the server, in a pull-to-refresh list, and in one
 * mode lets the driver pick a vehicle to take a waybill. On start it reads the intent extras and
 * builds the adapter over the shared vehicles and dicList lists. It then loads the "clcxdm"
 * dictionary, whose success triggers autoRefresh, which calls onRefresh and then loadVehicles.
 * When the "from" extra is "wb", it also checks permissions and GPS and starts AMap location,
 * which fills the address and coordinate fields. Tapping a vehicle with status "7" then posts
 * take_order with those fields. Otherwise taps open VehicleAuthActivity, and any return with
 * request code 180 reloads the list.
 */
package cn.privabex.trwuliu.driver.registcar;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solrevel.zrecyclerviewlib.ZRecyclerView;
import cc.solrevel.zrecyclerviewlib.ZRvRefreshLayout;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.BaseActivity;
import cn.privabex.trwuliu.driver.adapter.VehicleListAdapter;
import cn.privabex.trwuliu.driver.net.ApiClient;
import cn.privabex.trwuliu.driver.net.LoadingCallback;
import cn.privabex.trwuliu.driver.bean.CarListReturn;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.body.TakeWBBody;
import cn.privabex.trwuliu.driver.listener.DicLoadCallback;
import cn.privabex.trwuliu.driver.listener.VehicleItemListener;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog2;
import cn.privabex.trwuliu.driver.utils.AmapLocationUtils;
import cn.privabex.trwuliu.driver.utils.AppManager;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.DicLocUtil;
import cn.privabex.trwuliu.driver.utils.MyContents;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class VehicleListActivity extends BaseActivity implements ZRvRefreshLayout.OnRefreshListener {
   private TextView titleText, actionText;
  private RelativeLayout backLayout;
    private RelativeLayout addLayout;
    private TextView emptyText;
    private ZRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private VehicleListAdapter adapter;
    private Intent intent;


    private ZRvRefreshLayout refreshLayout;
    private ConfirmDialog2 permissionDialog;
    private ProgressDialog progressDialog;
    private double longitude, latitude;
    private String adCode, address, district, detailAddress;
    /**
     * The adapter is built over this same list, so loadVehicles clears and refills it in place
     * rather than replacing it.
     */
    private final List<VehicleEntity> vehicles = new ArrayList<>();
    /**
     * Set to "" in init so the equals("wb") checks never see null; setupAdapter overwrites it only
     * when the "from" extra is non-empty.
     */
    private String source;
    private String waybillId;
    /**
     * The adapter is given this list too; both dictionary loaders fill it in place, and an empty
     * list means the dictionary still has to be loaded.
     */
    private final ArrayList<DicBean> dicList = new ArrayList<>();
    /**
     * Starts at 1, and startLocation raises it on each fix that yields no detailed address; the
     * activity finishes once it passes 5.
     */
    private int retryCount = 1;

    @Override
    public void init() {
        setContentLayout(R.layout.activity_vehicle_mange);
        source = "";
        titleText = (TextView) findViewById(R.id.top_tv);
        actionText = (TextView) findViewById(R.id.top_action_btn);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        recyclerView = (ZRecyclerView) findViewById(R.id.car_auth_rv);
        addLayout = (RelativeLayout) findViewById(R.id.rl_add);
        emptyText = (TextView) findViewById(R.id.empty_tv);

        refreshLayout = (ZRvRefreshLayout)findViewById(R.id.swipe_layout);

        // Replaces the view found by id with the recycler view held inside the refresh layout, so
        // the layout manager and adapter go on the list that refreshes.
        recyclerView = refreshLayout.zRecyclerView;

        addLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        actionText.setText("我的车辆");
        emptyText.setBackgroundResource(R.mipmap.no_car_data);

        backLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);


        // This activity is registered as the refresh listener, so each refreshLayout.autoRefresh() call
        // below reaches onRefresh and reloads the vehicles.
        refreshLayout.setRefreshListener(this);

        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // setupAdapter must run before loadDictionaries, because its success calls autoRefresh and
        // loadVehicles then uses adapter. In "wb" mode setupAdapter also starts the permission
        // check.
        setupAdapter();
        loadDictionaries();


    }

    /**
     * Uses only the GPS provider, so network-only location counts as off here.
     */
    private boolean isGpsEnabled() {
        LocationManager manager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Collects each of the five location, phone-state and storage permissions not yet granted and
     * requests them together with code 1001, which onRequestPermissionsResult handles. When none
     * are missing it goes straight to the GPS check, then starts location or shows the settings
     * dialog.
     */
    private void checkPermissions() {
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), 1001);
        } else {
            if (isGpsEnabled()) {
                startLocation();
            } else {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", mContext);
            }
        }

    }

    private void loadVehicles() {
        // The callback is built before the request; the form request below is sent with the stored
        // access token, device id and an empty parameter map.
        LoadingCallback callback = new LoadingCallback(mContext, "请求中。。。") {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                setLoadingState(false);
                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The code field is compared as a string, so a response carrying 200 only as a
                    // number fails getString or the comparison and does not count as success.
                    if (jsonObject.getString("code").equals("200")) {


                        CarListReturn returnBean = new Gson().fromJson(t, CarListReturn.class);
                        vehicles.clear();
                        // getEntity() supplies the whole list; for example, three cars from the
                        // server leave exactly three entries here, and any earlier entries are
                        // dropped first.
                        vehicles.addAll(returnBean.getEntity());


                        adapter.refreshData(vehicles);


                        if (vehicles.size() > 0) {
                            recyclerView.scrollToPosition(0);
                            // In "wb" mode the empty-state view is never hidden here, even when
                            // vehicles were loaded; it is only hidden in the normal list mode.
                            if (!source.equals("wb")) {
                                emptyText.setVisibility(View.GONE);
                            }

                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                        }

                        // Only the refresh spinner is stopped on success; the other paths call
                        // setLoadingState(false), which also clears the recycler view's loading
                        // flag.
                        refreshLayout.setRefreshing(false);
                    } else {
                        setLoadingState(false);

                        // Error text is read from a nested object, message.message; if the
                        // response lacks that shape, the exception goes to the catch below and a
                        // generic toast appears instead.
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                    }
                } catch (Exception e) {
                    setLoadingState(false);
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        };
        ApiClient.requestForm("driver/v1.0/get_my_cars", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new HashMap<>(), callback);
    }

    private void loadDictionaries() {
        // Loads the dictionary only while dicList is empty; on error it only shows a toast, so the
        // vehicle list is not loaded automatically in that case.
        if (dicList == null || dicList.size() < 1) {
            DicLocUtil.getInstance().getTypeList("clcxdm", 0, appPreferences, mContext, new DicLoadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError() {
                    ToastUtil.showShortToast("请重试！");
                }

                @Override
                public void onSuccess(ArrayList<DicBean> ds) {
                    dicList.clear();
                    dicList.addAll(ds);


                    // Starts the first vehicle load only after the dictionary is in place, so the
                    // adapter has the dictionary entries when it binds rows.
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onFinish() {

                }
            });
        }


    }

    private void setupAdapter() {
        // Reads the extras: "backname" becomes the title text, "wbid" the waybill id used for
        // take_order, and "from" selects the mode. Empty values leave the defaults.
        intent = VehicleListActivity.this.getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra("backname"))) {
            titleText.setText(intent.getStringExtra("backname"));
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("wbid"))) {
            waybillId = intent.getStringExtra("wbid");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
            source = intent.getStringExtra("from");
        }

        adapter = new VehicleListAdapter(mContext, vehicles, dicList, source);
        recyclerView.setAdapter(adapter);

        if (source.equals("wb")) {
            actionText.setText("选择车辆");
            // Starts the permission, GPS and location chain only in "wb" mode, because the address
            // and coordinates are needed only for taking an order.
            checkPermissions();

            adapter.addOnItemClickListener(new VehicleItemListener() {
                @Override
                public void onItemClick(int n) {
                    // Only vehicles whose verify status is "7" can take the order; taps on others
                    // do nothing. The location fields are read at tap time, so before the first
                    // fix they are still 0.0 and null.
                    if ("7".equals(vehicles.get(n).getVerifyStatus())) {
                        TakeWBBody body = new TakeWBBody();
                        body.setOrderId(waybillId);
                        body.setAddr(address);
                        body.setCounty(adCode);
                        body.setDetail(detailAddress);
                        body.setLat(latitude);
                        body.setLon(longitude);
                        body.setVehicleId(vehicles.get(n).getId());
                        body.setVehicleNo(vehicles.get(n).getVehicleNo());
                        takeOrder(body);
                    }
                }

                @Override
                public void onBtnClick(int p) {
                    // The add button reuses request code 180, so returning from
                    // VehicleAuthActivity reloads the list.
                    startActivityForResult(new Intent(mContext, VehicleAuthActivity.class).putExtra("backname", "我的车辆"), 180);
                }

                @Override
                public void onBottomClick() {

                }
            });
        } else {
            adapter.addOnItemClickListener(new VehicleItemListener() {

                @Override
                public void onItemClick(int n) {
                    String vs = vehicles.get(n).getVerifyStatus();
                    // Status "7" opens the vehicle by id with lookid "look"; status "9" opens it
                    // by bindId with lookid "review", and only if bindId is non-empty. Any other
                    // status does nothing.
                    if ("7".equals(vs)) {
                        startActivityForResult(new Intent(mContext, VehicleAuthActivity.class)
                                .putExtra("id", vehicles.get(n).getId())
                                .putExtra("lookid", "look")
                                .putExtra("realStatus", "1")
                                .putExtra("backname", "我的车辆"), 180);
                    } else if ("9".equals(vs)) {
                        if (!TextUtils.isEmpty(vehicles.get(n).getBindId())) {
                            startActivityForResult(new Intent(mContext, VehicleAuthActivity.class)
                                    .putExtra("bindId", vehicles.get(n).getBindId())
                                    .putExtra("lookid", "review")
                                    .putExtra("realStatus", "2")
                                    .putExtra("backname", "我的车辆"), 180);
                        }

                    }
                }

                @Override
                public void onBtnClick(int p) {
                    startActivityForResult(new Intent(mContext, VehicleAuthActivity.class).putExtra("backname", "我的车辆"), 180);
                }

                @Override
                public void onBottomClick() {

                }
            });
        }
    }


    private void startLocation() {
        // The progress dialog stays up until a fix gives a detailed address or an error arrives;
        // onError dismisses it but does not retry.
        progressDialog = ProgressDialog.show(mContext, "", "定位中。。。");
        // Passes 2000L to AmapLocationUtils before start. The listener stays registered, so
        // onSuccess may run several times until stop() is called.
        AmapLocationUtils.getInstance()
                .setLocationTime(2000L)
                .setLocationListener(new AmapLocationUtils.LocationListener() {
                    @Override
                    public void onError(AMapLocation amapLocation) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showShortToast("定位失败！");
                    }

                    @Override
                    public void onSuccess(AMapLocation amapLocation) {
                        String s = "location" + amapLocation.getLongitude();

                        adCode = amapLocation.getAdCode();
                        address = amapLocation.getAddress();
                        district = amapLocation.getDistrict();
                        longitude = amapLocation.getLongitude();
                        latitude = amapLocation.getLatitude();
                        // detail address: the district followed by the rest of the address after it
                        if (address.contains(district)) {
                            String[] parts = address.split(district);
                            detailAddress = district + (parts.length > 1 ? parts[1] : "");
                        }

                        // A usable fix stops location updates and dismisses the dialog before the
                        // list is loaded, so later fixes do not refresh it again.
                        if (!TextUtils.isEmpty(detailAddress)) {
                            AmapLocationUtils.getInstance().stop();

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (dicList == null || dicList.size() < 1) {
                                DicLocUtil.getInstance().getTypeList("clcxdm", 0, appPreferences, mContext, new DicLoadCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onError() {

                                        // Unlike loadDictionaries, a dictionary error here still
                                        // loads the vehicles, so the picker list appears without
                                        // dictionary entries.
                                        refreshLayout.autoRefresh();
                                    }

                                    @Override
                                    public void onSuccess(ArrayList<DicBean> cbs) {
                                        dicList.clear();
                                        dicList.addAll(cbs);
                                        refreshLayout.autoRefresh();
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            } else {
                                refreshLayout.autoRefresh();
                            }
                        } else {
                            // Each fix without a detailed address raises retryCount: 1 becomes 2,
                            // 3, 4, 5 and then 6, so the fifth such fix exceeds 5, shows a toast
                            // and finishes the activity.
                            if (TextUtils.isEmpty(detailAddress)) {
                                retryCount++;
                                if (retryCount > 5) {
                                    ToastUtil.showShortToast("位置信息获取失败，请重试！");
                                    finish();
                                }
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Returns early if the views are not set up yet; otherwise it sets the recycler view's loading
     * flag and the refresh spinner together.
     */
    private void setLoadingState(boolean ing) {
        if (recyclerView == null || refreshLayout == null) {
            return;
        }

        recyclerView.setLoading(ing);
        refreshLayout.setRefreshing(ing);

    }


    private void showGpsDialog() {
        // Keeps a single dialog instance and resets its texts and listener each time, so repeated
        // calls do not stack dialogs.
        if (permissionDialog == null) {
            permissionDialog = new ConfirmDialog2(this);
        }
        ConfirmDialog2 dialog = permissionDialog;
        dialog.setTitle(getResources().getString(R.string.locate_warning));
        dialog.setContentText(getResources().getString(R.string.locate_args));
        dialog.setConfirmText(getResources().getString(R.string.locate_set));
        dialog.setCancelText(getResources().getString(R.string.locate_cance));
        dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {


            @Override
            public void onCancel() {
                ToastUtil.showMessage(mContext.getResources().getString(R.string.cant_drive), mContext);
                // Cancelling still starts location after the warning toast, even though GPS was
                // found off.
                startLocation();
                permissionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                // Request code 1111 brings control back to onActivityResult, which re-checks GPS
                // when the user returns from the location settings screen.
                startActivityForResult(intent, 1111);
                permissionDialog.dismiss();
            }
        });
        dialog.show();
    }

    private void takeOrder(TakeWBBody body) {
        LoadingCallback callback = new LoadingCallback(mContext, "请求中。。。") {


            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                ToastUtil.showMessage("服务器繁忙,请重试", mContext);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    if (jsonObject.getString("code").equals("200")) {


                        ToastUtil.showMessage("接单成功", mContext);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        // RESULT_OK with an empty intent tells the caller that the order was
                        // taken; on a server error or a parse failure the activity stays open with
                        // only a toast.
                        finish();
                    } else {
                        ToastUtil.showMessage(jsonObject.getJSONObject("message").getString("message"), mContext);
                    }
                } catch (Exception e) {
                    ToastUtil.showMessage("网络异常", mContext);
                }
            }
        };
        // The body is serialized with Gson and sent as JSON, unlike the form request that loads
        // the list.
        ApiClient.requestJson("driver/order/v1.0/take_order", appPreferences.getString(MyContents.ACCESSTOKEN, ""), appPreferences.getString(MyContents.DEVICEID, ""), new Gson().toJson(body), callback);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setContrl() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_add:
                // The fast-double-click guard prevents a double tap from opening two
                // VehicleAuthActivity screens.
                if (!ClickUtils.isFastDoubleClick(v))
                    startActivityForResult(new Intent(mContext, VehicleAuthActivity.class).putExtra("backname", "我的车辆"), 180);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 180 is the code for every VehicleAuthActivity launch, so any return from it reloads the
        // list. 1111 comes back from the location settings screen and is routed to the same GPS
        // handling as a permission result.
        if (requestCode == 180) {
            refreshLayout.autoRefresh();
        } else if (requestCode == 1111) {
            // Passes empty arrays because case 1111 reads neither array; only the request code
            // selects the branch.
            onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager's tracking and lets AmapLocationUtils clean up, so
        // location does not keep running after the screen closes.
        AppManager.getAppManager().finishActivity(this);
        AmapLocationUtils.getInstance().onDestory();
    }



    @Override
    public void onRefresh() {

        // The refresh layout can call this before init has set recyclerView; the guard skips that
        // call.
        if (recyclerView == null) {
            return;
        }

        loadVehicles();


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                // A grantResults array of length zero means the request did not finish, and the
                // activity closes. Any single denied permission also closes it, so location never
                // starts without all five permissions.
                if (grantResults.length > 0) {
                    for (int permission : grantResults) {
                        if (PackageManager.PERMISSION_GRANTED != permission) {
                            ToastUtil.showMessage("必须同意权限才能使用", mContext);
                            finish();
                            return;
                        }
                    }

                    if (!isGpsEnabled()) {
                        showGpsDialog();
                    } else {
                        startLocation();
                    }
                } else {
                    ToastUtil.showMessage("发生未知错误", mContext);
                    finish();
                }
                break;
            case 1111:
                // Location starts in both branches; when GPS is still off, the only difference is
                // the warning toast.
                if (isGpsEnabled()) {
                    startLocation();
                } else {
                    startLocation();
                    ToastUtil.showMessage("GPS未开启!", mContext);
                }
                break;
        }
    }
}
