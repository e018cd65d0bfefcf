/*
 * Lets a driver pick one of their vehicles to take an order, in one of two flows chosen by the
 * "from" extra: "wb" takes a waybill together with the current location, and "goods" applies for a
 * supply plan. onCreate builds the views, wires the listeners and reads the extras. A vehicle
 * dictionary is loaded first, and each of its results triggers a pull-to-refresh that loads the
 * vehicle list through the presenter. In the "wb" flow, permissions and GPS are checked before an
 * AMap fix fills the address fields that postTakeWbOrder sends. Tapping a verified vehicle posts
 * the request, and the presenter callbacks either close the screen or open the success page.
 */
package cn.privabex.trwuliu.driver.business.vehicleselect;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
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
import cc.solrevel.zrecyclerviewlib.OnRvItemOrFooterClickListener;

import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.adapter.VehicleSelectAdapter;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.ApplyOrderPostBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicData;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.body.TakeWBBody;
import cn.privabex.trwuliu.driver.business.orders.success.TakeOrderSuccessActivity;
import cn.privabex.trwuliu.driver.registcar.VehicleAuthActivity;
import cn.privabex.trwuliu.driver.registcar.VehicleListActivity;
import cn.privabex.trwuliu.driver.utils.ActivityUtil;
import cn.privabex.trwuliu.driver.utils.AmapLocationUtils;
import cn.privabex.trwuliu.driver.utils.ClickUtils;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.amap.api.location.AMapLocation;

import java.util.ArrayList;
import java.util.List;

public class VehicleSelectActivity extends DriverBasePActivity<VehicleSelectView, VehicleSelectPresenter<VehicleSelectView>>
    implements VehicleSelectView, View.OnClickListener, ZRvRefreshLayout.OnRefreshListener, OnRvItemOrFooterClickListener, VehicleSelectAdapter.OnEmptyClickListener,
    VehicleSelectAdapter.OnBottomClickListener, VehicleSelectAdapter.OnItemBtnClickListener {
  /**
   * 上一级页面
   */
  private String fromPage = "";
  private RelativeLayout backLayout, addVehicleLayout;
  private TextView titleView, titleText, bottomText, addHintView;

  private LinearLayoutManager layoutManager;
  private ZRvRefreshLayout refreshLayout;
  private ZRecyclerView recyclerView;
  private VehicleSelectAdapter adapter;
  private ProgressDialog progressDialog;
  /**
   * Starts at 1 and, in the location flow, counts success callbacks that produced no detail
   * address; the fifth such callback raises it to 6, which exceeds 5 and closes the screen.
   */
  private int pageIndex = 1;
  private double longitude, latitude;//经纬度坐标
  private String district, address;
  private String detailAddress, adCode;

  /**
   * The same list instance is handed to the adapter in initView and is refilled in place by
   * commonDicListResult rather than replaced.
   */
  private final ArrayList<DicBean> dicList = new ArrayList<>();
  /**
   * Kept from getIntent so the "goods" branch can read its extras after the shared null check.
   */
  private Intent intent;

  //跳转接单成功页面所用到的
  private String wbId;
  /**
   * Filled only in the "goods" flow from the launching extras; absent int extras default to 0.
   */
  private int planId, supplyType, supplyId;
  private String planNo, supplyTel, supplyName;

  /**
   * Checks only the GPS provider, so a device locating by network alone still counts as off here.
   */
  private boolean isGpsEnabled() {
    LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
    //gps定位
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  /**
   * Any missing permission is requested with code 1001, and the flow resumes in
   * onRequestPermissionsResult; when all are already granted it goes straight to the GPS check.
   */
  private void requestPermissions() {
        /*检测动态权限，定位权限，及记录sd卡读取权限*/
    List<String> permissionList = new ArrayList<>();
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.READ_PHONE_STATE);
    }
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    if(!permissionList.isEmpty()) {//申请的集合不为空时，表示有需要申请的权限
      ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]),
          1001);//请求权限方法
    } else if(isGpsEnabled()) {
      startLocation();
    } else {
      showGpsDialog();
      ToastUtil.showMessage("GPS未开启!", this);
    }
  }

  /**
   * Whatever the status, this opens the success page and finishes; a status other than 1 or 2 just
   * shows no toast.
   */
  @Override
  public void driverApplyTakeOrderResult(int operStatus) {
    if(1 == operStatus) {
      ToastUtil.showMessage("已发送申请", this);
    } else if(2 == operStatus) {
      ToastUtil.showMessage("接单成功", this);
    }
    Intent intent = new Intent(this, TakeOrderSuccessActivity.class);
    // The supply fields come from the "goods" extras read in initIntentData.
    intent.putExtra("supplyType", supplyType);
    intent.putExtra("supplyTel", supplyTel);
    intent.putExtra("supplyName", supplyName);
    intent.putExtra("operStatue", operStatus);
    startActivity(intent);
    finish();
  }

  /**
   * 申请接单
   *
   * @param vehicleBean 车辆信息
   */
  private void postApplyOrder(VehicleEntity vehicleBean) {
    // A null vehicle sends nothing.
    if(vehicleBean == null) return;
    ApplyOrderPostBean applyBean = new ApplyOrderPostBean();
    applyBean.setVehicleId(vehicleBean.getId());
    applyBean.setPlanId(planId);
    applyBean.setPlanNo(planNo);
    applyBean.setSupplyType(supplyType);
    applyBean.setSupplyId(supplyId);
    presenter.applyOrder(applyBean);
  }

  /**
   * 携带定位信息接单
   */
  private void postTakeWbOrder(VehicleEntity vehicleBean) {
    // Uses the fields from the most recent location fix, so it relies on startLocation having
    // succeeded; adCode is sent as the county.
    TakeWBBody takeWBBody = new TakeWBBody();
    takeWBBody.setOrderId(wbId);
    takeWBBody.setAddr(address);
    takeWBBody.setCounty(adCode);
    takeWBBody.setDetail(detailAddress);
    takeWBBody.setLat(latitude);
    takeWBBody.setLon(longitude);
    takeWBBody.setVehicleId(vehicleBean.getId());
    takeWBBody.setVehicleNo(vehicleBean.getVehicleNo());
    presenter.takeWb(takeWBBody);
  }

  private void initIntentData() {
    intent = getIntent();
    if(intent != null) {
      //导航栏名称
      String titleName = intent.getStringExtra("backname");
      if(!TextUtils.isEmpty(titleName)) {
        titleView.setText(titleName);
      }
      // Read for both flows, but only postTakeWbOrder uses it.
      wbId = intent.getStringExtra("wbid");
      fromPage = intent.getStringExtra("from");
      adapter.setEmptyText(fromPage);
    }
    // Only the "wb" flow needs a location, so only it starts the permission and GPS chain.
    if("wb".equals(fromPage)) {
      titleText.setText("选择车辆");
      //获取地理位置
      requestPermissions();
    } else if("goods".equals(fromPage)) {
      planId = intent.getIntExtra("planId", 0);
      planNo = intent.getStringExtra("planNo");
      supplyType = intent.getIntExtra("supplyType", 0);
      supplyId = intent.getIntExtra("supplyId", 0);
      supplyTel = intent.getStringExtra("supplyTel");
      supplyName = intent.getStringExtra("supplyName");
    }
    // The dictionary is loaded before the vehicle list, because both of its callbacks call
    // autoRefresh, which in turn loads the vehicles. If the dictionary is already filled, the list
    // is refreshed directly.
    if(dicList == null || dicList.size() < 1) {
      presenter.loadDicList("clcxdm");//车辆车系车型
    } else {
      if(refreshLayout != null) refreshLayout.autoRefresh();
    }
  }

  /**
   * 开始自动定位
   */
  private void startLocation() {
    // Shown here and dismissed either on error or once a detail address has been found.
    progressDialog = ProgressDialog.show(this, "", "定位中。。。");
    // Locating is stopped only after a detail address is obtained, so until then each further
    // success callback counts toward the retry limit kept in pageIndex.
    AmapLocationUtils.getInstance().setLocationTime(2000L).setLocationListener(new AmapLocationUtils.LocationListener() {
      @Override
      public void onError(AMapLocation location) {
        if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        ToastUtil.showShortToast("定位失败！");
      }

      @Override
      public void onSuccess(AMapLocation location) {
        // The raw fields are stored before any check, so they hold the latest fix even when that
        // fix is rejected below.
        adCode = location.getAdCode();
        address = location.getAddress();
        district = location.getDistrict();
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        //详细地址
        if(address.contains(district)) {
          detailAddress = district + address.substring(address.indexOf(district) + district.length());
        }
        if(!TextUtils.isEmpty(detailAddress)) {
          AmapLocationUtils.getInstance().stop();//停止定位
          if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
          // Same dictionary-then-list order as in initIntentData, so the list is loaded once the
          // location is ready.
          if(dicList == null || dicList.size() < 1) {
            presenter.loadDicList("clcxdm");//车辆车系车型
          } else {
            if(refreshLayout != null) refreshLayout.autoRefresh();
          }
        } else {
          if(TextUtils.isEmpty(detailAddress)) {
            pageIndex++;
            // Gives up after five fixes without a usable detail address, telling the user to
            // retry.
            if(pageIndex > 5) {
              ToastUtil.showShortToast("位置信息获取失败，请重试！");
              finish();
            }
          }
        }
      }
    }).start();
  }

  /**
   * Must run after initView, because it uses the views and the adapter created there.
   */
  private void setListeners() {
    backLayout.setOnClickListener(this);
    addVehicleLayout.setOnClickListener(this);
    refreshLayout.setRefreshListener(this);
    adapter.setRvItemClickListener(this);
    adapter.setOnEmptyBtnClickListener(this);
    adapter.setOnItemBtnClickListener(this);
    adapter.setOnBottomBtnClickListener(this);
  }

  /**
   * 调用系统提供的AlertDialog
   */
  private void showGpsDialog() {
    // The dialog cannot be dismissed by tapping outside it, so the user must choose. "取消" still
    // starts locating with GPS off.
    new AlertDialog.Builder(this)
        .setTitle("提示")
        .setMessage("GPS未开启，是否前往设置")
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ToastUtil.showMessage("GPS未开启!", VehicleSelectActivity.this);
            startLocation();
          }
        })
        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            //跳转GPS设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 1111 is handled in onActivityResult, which restarts locating on return
            // from the settings screen.
            startActivityForResult(intent, 1111);
          }
        })
        .setCancelable(false)
        .show();
  }

  /**
   * 点击车辆项之后
   * @param position 车辆项的position
   */
  private void handleVehicleSelected(int position) {
    // The list may include the type-3 footer entry appended in updateVehicleListResult.
    List<VehicleEntity> vehicles = adapter.getData();
    // A position past the end of the data is ignored.
    if(vehicles == null || position >= vehicles.size()) return;
    // Only vehicles whose verify status is "7" trigger a request; any other vehicle is silently
    // ignored. Only the "wb" and "goods" values of fromPage post anything.
    if("7".equals(vehicles.get(position).getVerifyStatus())) {//判断是否审核通过的车辆
      switch(fromPage) {
        case "wb":
          postTakeWbOrder(vehicles.get(position));
          break;
        case "goods"://申请接单
          postApplyOrder(vehicles.get(position));
          break;
      }
    }
  }

  @Override
  public void driverTakeOrderResult(boolean isSuccess) {
    // On failure nothing happens and the driver stays on this screen; success returns RESULT_OK to
    // the caller.
    if(isSuccess) {
      ToastUtil.showMessage("接单成功", this);
      setResult(RESULT_OK, new Intent());
      finish();
    }
  }

  @Override
  public void commonDicListResult(DicData data) {
    // A null result leaves the previous dictionary in place, but the list is refreshed either way.
    if(dicList != null && data != null) {
      dicList.clear();
      dicList.addAll(data.getEntity());
    }
    if(refreshLayout != null) refreshLayout.autoRefresh();
  }

  @Override
  public void commonDicListError() {
    // A failed dictionary load still refreshes the list, so vehicles are shown without dictionary
    // data.
    if(refreshLayout != null) refreshLayout.autoRefresh();
  }

  @Override
  public void updateVehicleListResult(List<VehicleEntity> vehicles) {
    if(recyclerView != null) {
      // The presenter's list is modified in place by appending a footer entry, so the adapter
      // receives one more item than the loaded vehicles.
      if(vehicles != null && vehicles.size() > 0) {
        VehicleEntity vehicleBean = new VehicleEntity();
        //每次刷新的时候，都在末尾添加一条type为3的空数据
        vehicleBean.setType(3);
        vehicles.add(vehicleBean);
        addHintView.setVisibility(View.VISIBLE);
        recyclerView.scrollToPosition(0);//滑动到顶部
      } else {
        // An empty or null result is replaced by an empty list, and the hint and bottom text are
        // hidden.
        vehicles = new ArrayList<>();
        addHintView.setVisibility(View.GONE);
        bottomText.setVisibility(View.GONE);
      }
      adapter.setData(vehicles);
      // A full rebind, because the whole data list was replaced.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void closeRefresh() {
    if(refreshLayout != null) refreshLayout.setRefreshing(false);
  }

  @Override
  protected VehicleSelectPresenter<VehicleSelectView> createPresenter() {
    return new VehicleSelectPresenter<>();
  }

  private void initView() {
    titleView = findViewById(R.id.tv_title_vehicle_select);
    titleText = findViewById(R.id.tv_title_text);
    backLayout = findViewById(R.id.rl_back_title_vehicle_select);
    addVehicleLayout = findViewById(R.id.rl_next_title_vehicle_select);
    bottomText = findViewById(R.id.tv_vehicle_add_select);
    addHintView = findViewById(R.id.tv_add_hint_vehicle_select);
    refreshLayout = findViewById(R.id.rv_vehicle_select);
    // The recycler view is not looked up by id; it is the one held inside the refresh layout.
    recyclerView = refreshLayout.zRecyclerView;
    addVehicleLayout.setVisibility(View.VISIBLE);
    bottomText.setVisibility(View.VISIBLE);
    titleText.setText(getResources().getString(R.string.title_vehicle_select));
    bottomText.setBackgroundResource(R.mipmap.ic_driver_photo_placeholder);

    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    layoutManager.setSmoothScrollbarEnabled(true);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new VehicleSelectAdapter();
    // Gives the adapter the dictionary list before any data arrives, so later in-place refills use
    // the same instance.
    adapter.setDicBeans(dicList);
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vehicle_select);
    initView();
    setListeners();
    // The order matters: initIntentData uses the adapter, views and listeners set up by the two
    // calls before it.
    initIntentData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 180 is used by the add-vehicle, empty-state and vehicle-list screens; only a
    // RESULT_OK return reloads the vehicles.
    if(requestCode == 180) {
      if (resultCode == RESULT_OK) {
        refreshLayout.autoRefresh();
      }
    }
    if(requestCode == 1111) {
      // Locating restarts whether or not GPS was switched on in settings, and the user is warned
      // if it is still off.
      startLocation();
      if(!isGpsEnabled()) ToastUtil.showMessage("GPS未开启!", this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the shared location helper and unregisters this screen from the activity tracker.
    AmapLocationUtils.getInstance().onDestory();
    ActivityUtil.getInstance().removeActivity(this);
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.rl_back_title_vehicle_select://返回
        finish();
        break;
      case R.id.rl_next_title_vehicle_select://添加车辆
        // Guards against opening the add-vehicle screen twice from a quick double tap.
        if(!ClickUtils.isFastDoubleClick(v)) {
          startActivityForResult(new Intent(this, VehicleAuthActivity.class)
              .putExtra("backname", "选择车辆"), 180);
        }
        break;
    }
  }

  /**
   * The adapter's empty-state button, which routes to the same add-vehicle screen with a different
   * title.
   */
  @Override
  public void onClick() {
    //没有车辆时，引导添加车辆
    startActivityForResult(new Intent(this, VehicleAuthActivity.class)
        .putExtra("backname", "我的车辆"), 180);
  }

  @Override
  public void onBtnClick(int position) {
    handleVehicleSelected(position);
  }

  @Override
  public void onRefresh() {
    // Called both by pull-to-refresh and by every autoRefresh call in this screen.
    presenter.loadVehicleList();//获取拥有的所有车辆列表
  }

  @Override
  public void onBottomClick() {
    startActivityForResult(new Intent(this, VehicleListActivity.class)
        .putExtra("backname", "选择车辆"), 180);
  }

  @Override
  public void onRvItemClick(View itemView, int groupPosition, int itemPosition) {
    // Drops taps that come too soon after the previous one, which avoids sending duplicate order
    // requests.
    if(ClickUtils.isFastClick()) return;
    handleVehicleSelected(groupPosition);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 1001:
        // An empty result array is treated as an error and closes the screen. Otherwise every
        // requested permission must be granted, or the screen closes.
        if(grantResults.length > 0) {
          for(int result : grantResults) {
            if(result != PackageManager.PERMISSION_GRANTED) {
              ToastUtil.showMessage("必须同意权限才能使用", this);
              finish();
              return;
            }
          }
          // With all permissions granted, this continues the same way as requestPermissions does
          // when nothing was missing.
          if(!isGpsEnabled()) {
            showGpsDialog();
          } else {
            startLocation();
          }
        } else {
          ToastUtil.showMessage("发生未知错误", this);
          finish();
        }
        break;
      case 1111:
        // Both branches start locating; the only difference is the warning shown when GPS is off.
        if(isGpsEnabled()) {
          startLocation();
        } else {
          startLocation();
          ToastUtil.showMessage("GPS未开启!", this);
        }
        break;
    }
  }
}
