/*
 * Shows fuel and gas stations on an AMap map for the driver, asking a presenter for data and
 * drawing the results as custom bitmap markers. On startup, onCreate runs its init steps, then
 * waits for the map to load before it checks location permissions and GPS and starts continuous
 * location. The first fix that carries a city stops location and triggers the province lookup and
 * a nearby-station query. Camera zoom picks one of three query tiers: a station list at zoom 7 and
 * above, per-city counts from 6 up to 7, and per-province counts below 6. The shared markers list,
 * selectedStation and selectedMarker track what is drawn and highlighted, and a non-zero mapType
 * from the intent switches to a route view with load and unload markers.
 */
package cn.privabex.trwuliu.driver.business.mine.fuel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapter.StationInfoWindow;
import app.camera.ActionThrottle;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.activity.StationNavigationActivity;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.ProvinceBean;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.RefuelCountEntity;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;
import cn.privabex.trwuliu.driver.body.RefuelCountRequest;
import cn.privabex.trwuliu.driver.business.mine.feedback.commit.CommitFeedbackActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.admin.RefuelingAdminActivity;
import cn.privabex.trwuliu.driver.oilfare.StationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.dy.DYStationDetailActivity;
import cn.privabex.trwuliu.driver.business.mine.fuel.list.RefuelingListActivity;
import cn.privabex.trwuliu.driver.popdialog.AreaPickerPopup;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ConstantsUtil;
import cn.privabex.trwuliu.driver.utils.ToastUtil;
import cn.privabex.trwuliu.driver.utils.Utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import pinyin.Pinyin;
import refuel.RefuelPresenter;
import refuel.RefuelView;

/**
 * Serves as the presenter's RefuelView, as the map-loaded callback that starts the location
 * checks, and as the single click handler for every button wired in initListener.
 */
public class RefuelingActivity extends DriverBasePActivity<RefuelView, RefuelPresenter<RefuelView>> implements RefuelView, AMap.OnMapLoadedListener, View.OnClickListener {
  private RelativeLayout backLayout;
  private TextView titleTextview;
  private TextView backNameTextview;
  private MapView mapView;
  private RelativeLayout closeRL;
  private TextView subtitleTextview;
  /**
   * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
   * with any other code are ignored there.
   */
  private final int permissionRequestCode = 0x65;
  /**
   * Request code for the system location settings screen; onActivityResult re-runs the permission
   * and GPS check only for this code.
   */
  private final int settingsRequestCode = 0x63;
  private AMap aMap;
  /**
   * Station behind the highlighted marker, or null when nothing is selected; the detail and
   * navigation buttons do nothing while it is null.
   */
  private QueryStationEntity selectedStation;
  /**
   * Provinces from the dictionary query, sorted, with the located province marked selected; the
   * area picker opens only when this list is non-empty.
   */
  private ArrayList<ProvinceBean> provinceList = new ArrayList<>();
  /**
   * Despite the name, holds the cities of the current province, refilled on each city query and
   * handed to the picker as its city data.
   */
  private ArrayList<ProvinceBean> sortedProvinceList = new ArrayList<>();
  /**
   * Last located position, sent as GCJ02 in the queries; it stays 0 until a fix arrives, and every
   * station query and the relocate button use it.
   */
  private double longitude;
  private double latitude;
  /**
   * Every marker this screen adds, in order of creation; the marker click handler relies on the
   * newest station marker being last. Removing a marker from the map leaves its reference in this
   * list.
   */
  private List<Marker> markers = new ArrayList<>();
  /**
   * Fuel filter: null for all types, 1 after tapping petrol, 2 after tapping gas; sent as type in
   * every query while it is set.
   */
  private Integer gasType = null;
  private Marker myLocationMarker;
  private AreaPickerPopup provincePicker;
  /**
   * Tier of the last camera-triggered query: 1 is the station list, 2 city counts, 3 province
   * counts. Because it starts at 1, the first camera stop at zoom 7 or more sends no query; onNext
   * has already asked for stations.
   */
  private Integer zoomTier = 1;
  /**
   * Latest non-empty station result; isCheapStation ranks distances within this list.
   */
  private List<QueryStationEntity> stations;
  /**
   * Province and city chosen in the picker; once cityCode is non-empty, station queries filter by
   * both codes instead of sending rangeFlag.
   */
  private String provinceCode;
  private String locationCity;
  private String locationProvince;
  private boolean cityQueryFlag = false;
  private String selectedCityName;
  private String cityCode;
  /**
   * Marker currently drawn in the highlighted style; a fresh marker replaces it each time the
   * highlight changes.
   */
  private Marker selectedMarker;
  private TextView listTextview;

  /**
   * 0 is the station browsing mode. Any other value, read from the intent, hides the type panel,
   * ignores camera-driven queries and shows load and unload markers.
   */
  private int mapType = 0;
  /**
   * Load and unload coordinates from the intent; a 0 on either axis means that point is not drawn.
   */
  private double loadLatitude;
  private double loadLongitude;
  private double unloadLatitude;
  private double unloadLongitude;
  /**
   * Kept so that clearStationMarkers can spare them in route mode.
   */
  private Marker loadMarker;
  private Marker unloadMarker;
  private TitleDescDialog locationSettingsDialog;
  private ConstraintLayout mapTypePanel;
  private TextView cityTextview;
  private TextView typePetrol;
  private TextView typeGas;
  private TextView reportTextview;
  private ConstraintLayout cardLayout;
  private TextView titleCard;
  private TextView stateTextview;
  private TextView supplyTextview;
  private TextView supplyTypeTextview;
  private TextView priceText;
  private TextView checkTextview;
  private ConstraintLayout navLayout;
  private ImageView mapAdd;
  private ImageView mapReduce;
  private ConstraintLayout locationLayout;

  /**
   * Inflates the station layout, styles it by type and selection, renders it to a bitmap and adds
   * it as a marker that carries the entity as its object. Type 2 uses the petrol drawables and
   * every other type the refuel drawables, and the selected state also turns the price white. The
   * marker is appended to markers, so after this call it is always the last element.
   */
  private void createStationMarker(QueryStationEntity entity) {
    View view = View.inflate(this, R.layout.item_station, null);
    ConstraintLayout rlPrice = (ConstraintLayout) view.findViewById(R.id.rl_price);
    ImageView imageView = (ImageView) view.findViewById(R.id.img_loading);
    TextView priceText = (TextView) view.findViewById(R.id.tv_price);
    if (entity.getType() == 2) {
      if (entity.isClick()) {
        rlPrice.setBackground(getResources().getDrawable(R.drawable.position_click));
        imageView.setBackground(getResources().getDrawable(R.drawable.position_petrol_select));
        priceText.setTextColor(getResources().getColor(R.color.white));
      } else {
        rlPrice.setBackground(getResources().getDrawable(R.drawable.position_default));
        imageView.setBackground(getResources().getDrawable(R.drawable.position_petrol_default));
      }
    } else {
      if (entity.isClick()) {
        rlPrice.setBackground(getResources().getDrawable(R.drawable.position_click));
        imageView.setBackground(getResources().getDrawable(R.drawable.position_select));
        priceText.setTextColor(getResources().getColor(R.color.white));
      } else {
        rlPrice.setBackground(getResources().getDrawable(R.drawable.position_refuel_back));
        imageView.setBackground(getResources().getDrawable(R.drawable.position_refuel_default));
      }
    }
    priceText.setText(Utils.fun2(new BigDecimal(entity.getPrice())) + " " + entity.getUnit());

    // 距离最近的5个油站（未选中时）价格用主题色显示
    if (isCheapStation(entity)) {
      if (!entity.isClick()) {
        priceText.setTextColor(getResources().getColor(R.color.theme_color));
      }
    }

    LatLng latLng = new LatLng(entity.getLatitude(), entity.getLongitude());
    // 将view转bitmap
    Bitmap bitmap = convertViewToBitmap(view);
    MarkerOptions options = new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    Marker marker = aMap.addMarker(options);
    // The attached entity is how the click handlers tell station markers from count markers and
    // get the station back.
    marker.setObject(entity);
    markers.add(marker);
  }

  /**
   * Clears the current non-anchor markers at once, then adds one count marker per entry through
   * runOnUiThread, which runs the block right away when already on the UI thread.
   */
  private void showRefuelCounts(List<RefuelCountEntity> resulstList) {
    clearStationMarkers();
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        for (RefuelCountEntity entity : resulstList) {
          addRefuelCountMarker(entity);
        }
      }
    });
  }

  /**
   * Same flow as showRefuelCounts, but draws one station marker per entity. stations must already
   * hold this list for the cheap-station colouring to rank it, which queryRefuelingResult ensures
   * by assigning it first.
   */
  private void showStations(List<QueryStationEntity> resultList) {
    clearStationMarkers();
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        for (QueryStationEntity entity : resultList) {
          createStationMarker(entity);
        }
      }
    });
  }

  /**
   * Checks only the GPS provider, so a device with network location alone still counts as
   * disabled.
   */
  private boolean isGpsEnabled() {
    LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
    return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }

  /**
   * Collects the missing location and phone-state permissions; if any are missing it shows the
   * explanation dialog. Otherwise it requires GPS before starting location; with GPS off it shows
   * the settings dialog and a toast and returns without locating.
   */
  private void checkLocationPermissions() {
    List<String> permissionsArray = new ArrayList<>();
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      permissionsArray.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      permissionsArray.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      permissionsArray.add(Manifest.permission.READ_PHONE_STATE);
    }
    if (!permissionsArray.isEmpty()) {
      requestLocationPermissions(permissionsArray);
    } else {
      if (!isGpsEnabled()) {
        showLocationSettingsDialog();
        ToastUtil.showMessage("GPS未开启!", this);
        return;
      }
      initLocation();
    }
  }

  /**
   * Re-runs the query for the current zoom without checking zoomTier, so the fuel-type buttons
   * always refresh. The tiers match onCameraChangeFinish: zoom 6.5 sends a count request grouped
   * by provinceCode and cityCode, plus type when a filter is set, while zoom 5 groups by
   * provinceCode alone.
   */
  private void requestRefuelCounts() {
    float zoom = aMap.getCameraPosition().zoom;
    if (zoom >= 7) {
      // 查询加油站列表
      HashMap<String, Object> params = new HashMap<>();
      params.put("coordinate", "GCJ02");
      if (gasType != null) {
        params.put("type", gasType);
      }
      params.put("longitude", longitude);
      params.put("latitude", latitude);

      params.put("distanceFlag", true);
      // After a city is picked, the list is limited to that province and city; before that,
      // rangeFlag asks for stations around the located position.
      if (!TextUtils.isEmpty(cityCode)) {
        params.put("provinceCode", provinceCode);
        params.put("cityCode", cityCode);
      } else {
        params.put("rangeFlag", true);
      }
      // Both flags are false here, unlike the city pick, which passes true for both.
      presenter.queryRefuelings(params, false, false);
    } else if (zoom < 7 && zoom >= 6) {
      //市级
      RefuelCountRequest body = new RefuelCountRequest();
      if (gasType != null) {
        body.setType(gasType);
      }
      body.setCoordinate("GCJ02");
      List<String> list = new ArrayList<>();
      list.add("provinceCode");
      list.add("cityCode");
      if (gasType != null) {
        list.add("type");
      }
      body.setGroupCodes(list);
      presenter.queryRefuelCount(body);
    } else {
      //省级
      RefuelCountRequest body = new RefuelCountRequest();
      if (gasType != null) {
        body.setType(gasType);
      }
      body.setCoordinate("GCJ02");
      List<String> list = new ArrayList<>();
      list.add("provinceCode");
      if (gasType != null) {
        list.add("type");
      }
      body.setGroupCodes(list);
      presenter.queryRefuelCount(body);
    }
  }

  /**
   * Returns up to count stations with the smallest distance, sorting a copy so that stations keeps
   * its order. For example, with distances 3.2, 0.8 and 5.0 and count 2, it returns the 0.8 and
   * 3.2 stations; a null or empty stations gives an empty list. The result is a subList view of
   * the copy.
   */
  private List<QueryStationEntity> getNearestStations(int count) {
    if (stations == null || stations.isEmpty()) {
      return new ArrayList<>();
    }

    // 创建一个新的列表，用于存储排序后的加油站
    List<QueryStationEntity> sortedList = new ArrayList<>(stations);

    // 根据距离属性升序排序
    Collections.sort(sortedList, new Comparator<QueryStationEntity>() {
      @Override
      public int compare(QueryStationEntity station1, QueryStationEntity station2) {
        return Double.compare(station1.getDistance(), station2.getDistance());
      }
    });

    // 返回指定数量的最近加油站
    int endIndex = Math.min(count, sortedList.size());
    return sortedList.subList(0, endIndex);
  }

  /**
   * Must run after initView, which finds mapView, and before initListener, which registers
   * listeners on aMap. The saved state is forwarded to MapView.onCreate as the map lifecycle
   * requires.
   */
  private void initMap(@Nullable Bundle savedInstanceState) {
    mapView.onCreate(savedInstanceState);
    aMap = mapView.getMap();
    // 设置缩放控制,不显示控件
    UiSettings uiSettings = aMap.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);
  }

  /**
   * Decides whether a station's price gets the theme colour. It returns true when five or fewer
   * stations are loaded; otherwise it returns true only when the stationId matches one of the five
   * nearest. It sorts a fresh copy of stations on every call, which means once per marker drawn.
   */
  private boolean isCheapStation(QueryStationEntity entity) {
    if (this.stations == null || this.stations.size() <= 5) {
      return true;
    }

    List<QueryStationEntity> nearestStations = getNearestStations(5);
    for (QueryStationEntity station : nearestStations) {
      if (station.getStationId().equals(entity.getStationId())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Removes the given marker from the map if markers holds an equal one; the reference itself
   * stays in the list. Null input does nothing.
   */
  private void removeMarkerFromList(Marker marker) {
    if (marker == null) {
      return;
    }
    for (Marker item : markers) {
      if (item == null) {
        continue;
      }
      if (item.equals(marker)) {
        item.remove();
      }
    }
  }

  /**
   * Removes every tracked marker from the map except the position marker, and in route mode also
   * the load and unload markers, so these anchors survive redraws. The list itself is not emptied.
   */
  private void clearStationMarkers() {
    for (Marker marker : markers) {
      if (marker == null) {
        continue;
      }

      if (mapType == 0) {
        if (!marker.equals(myLocationMarker)) {
          marker.remove();
        }
      } else {
        if (!marker.equals(myLocationMarker) && !marker.equals(loadMarker) && !marker.equals(unloadMarker)) {
          marker.remove();
        }
      }
    }
  }

  /**
   * Renders a drawable at its intrinsic size times scale into an ARGB bitmap; for example, a 24x24
   * drawable at scale 2 becomes a 48x48 icon. Width and height are truncated to int.
   */
  private BitmapDescriptor createBitmapDescriptor(int resId, float scale) {
    Drawable drawable = ContextCompat.getDrawable(this, resId);
    int width = (int) (drawable.getIntrinsicWidth() * scale);
    int height = (int) (drawable.getIntrinsicHeight() * scale);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return BitmapDescriptorFactory.fromBitmap(bitmap);
  }

  /**
   * Reuses one dialog instance. Cancel shows a toast and closes the screen, because location is
   * required. Confirm opens the system location settings; their return reaches onActivityResult
   * and repeats the check.
   */
  private void showLocationSettingsDialog() {
    if (locationSettingsDialog == null) {
      locationSettingsDialog = new TitleDescDialog(this);
    }
    locationSettingsDialog
        .show()
        .setTitle(getResources().getString(R.string.no_gps_permission))
        .setCancelText(getResources().getString(R.string.cancel))
        .setSureText(getResources().getString(R.string.sure))
        .setOpenText(getResources().getString(R.string.to_open))
        .setListener(new TitleDescDialog.TitleDescListener() {
          @Override
          public void onLeftClick() {
            ToastUtil.showMessage(getResources().getString(R.string.need_gps_location), RefuelingActivity.this);
            finish();
          }

          @Override
          public void onRightClick() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, settingsRequestCode);
            locationSettingsDialog.dismiss();
          }
        });
  }

  /**
   * Shows an explanation dialog before the system request. Cancelling only dismisses it, so
   * location is not started on that path.
   */
  private void requestLocationPermissions(List<String> permissionsArray) {
    if (permissionsArray == null) {
      return;
    }
    //显示权限说明弹窗
    ConfirmDialog3 dialog = new ConfirmDialog3(this);
    dialog.setTitle(getResources().getString(R.string.location_permission))
        .setDesc(getResources().getString(R.string.location_permission_desc))
        .setListener(new ConfirmDialog3.ConfirmListener() {
          @Override
          public void onCancel() {
            dialog.dismissDialog();
          }

          @Override
          public void onConfirm() {
            dialog.dismissDialog();
            // 请求权限
            ActivityCompat.requestPermissions(RefuelingActivity.this, permissionsArray.toArray(new String[permissionsArray.size()]), permissionRequestCode);
          }
        });
    dialog.showDialog();
  }

  /**
   * Opens the area picker with the chosen city name, or the located city when none is chosen,
   * together with the province and city lists. Choosing a province marks it selected and fetches
   * its cities. Choosing a city closes the picker and queries the stations in that city.
   */
  private void showProvincePicker() {
    if (provincePicker == null) {
      provincePicker = new AreaPickerPopup(this);
    }
    provincePicker.setLocation(TextUtils.isEmpty(selectedCityName) ? locationCity : selectedCityName);
    provincePicker.setProvinceData(provinceList);
    provincePicker.setCityData(sortedProvinceList);
    provincePicker.setOnClickListener(new AreaPickerPopup.PickerListener() {
      @Override
      public void onProvinceSelected(String code, String name) {
        for (ProvinceBean provinceBean : provinceList) {
          if (name != null && name.equals(provinceBean.getValue())) {
            provinceBean.setSelect(true);
            continue;
          }
          provinceBean.setSelect(false);
        }

        if (provincePicker != null) {
          provincePicker.refreshProvinces();
        }
        provinceCode = code;
        // With cityFlag true and refresh false, queryCityResult replaces the city list and pushes
        // it into the open picker instead of marking the located city.
        presenter.queryCities("xzqhdm", provinceCode, true, false);
      }

      @Override
      public void onCitySelected(ProvinceBean province, ProvinceBean city) {
        provincePicker.dismiss();
        // A null city keeps the previous filter; the picker is already dismissed either way.
        if (city != null) {
          selectedCityName = city.getValue();
          cityCode = city.getKey();
          cityTextview.setText(selectedCityName);

          HashMap<String, Object> params = new HashMap<>();
          params.put("coordinate", "GCJ02");
          params.put("cityCode", cityCode);
          params.put("provinceCode", provinceCode);
          params.put("longitude", longitude);
          params.put("latitude", latitude);

          params.put("distanceFlag", true);
          if (gasType != null) {
            params.put("type", gasType);
          }
          // Passes true for both flags, so the result handler moves the camera to the first
          // station at zoom 12 and shows the info window.
          presenter.queryRefuelings(params, true, true);
        }
      }

      @Override
      public void onDismiss() {
        provincePicker.dismiss();
      }
    });
    provincePicker.showBottom();
  }

  /**
   * Fills the bottom card for a station. State "2" shows the closed label, and the distance is
   * shown as received with a km suffix. Known supplier codes map to string resources; any other
   * code hides the supplier label.
   */
  private void bindStationInfo(QueryStationEntity station) {
    cardLayout.setVisibility(View.VISIBLE);
    titleCard.setText(station.getName());

    // 停业状态显示
    String stationStatus = station.getState();
    if ("2".equals(stationStatus)) {
      // 停业
      stateTextview.setVisibility(View.VISIBLE);
      stateTextview.setText("停业");
    } else {
      stateTextview.setVisibility(View.GONE);
    }
    supplyTextview.setText("据您" + station.getDistance() + "km·" + station.getAddress());
    // 更新油站信息显示
    priceText.setText(Utils.fun2(new BigDecimal(station.getPrice())) + " " + station.getUnit());
    String position = station.getSupplierCode();
    supplyTypeTextview.setVisibility(View.VISIBLE);
    if ("dayi".equals(position)) {
      supplyTypeTextview.setText(getResources().getString(R.string.company_one));
    } else if ("xinwei".equals(position)) {
      supplyTypeTextview.setText(getResources().getString(R.string.company_network));
    } else if ("tuu".equals(position)) {
      supplyTypeTextview.setText(getResources().getString(R.string.company_tuu));
    } else if ("newlink".equals(position)) {
      supplyTypeTextview.setText(getResources().getString(R.string.company_newlink));
    } else if ("hyt".equals(position)) {
      supplyTypeTextview.setText(getResources().getString(R.string.company_hyt));
    } else if ("shell".equals(position)) {
      supplyTypeTextview.setText(getResources().getString(R.string.company_shell));
    } else {
      supplyTypeTextview.setVisibility(View.GONE);
    }
  }

  /**
   * Sets up the shared location helper for continuous high-accuracy updates with address lookup,
   * then starts it. onNext stores the position on every fix but acts only once a fix carries a
   * city, and then it stops location. A failure still loads the provinces in browse mode or draws
   * the route points in route mode.
   */
  private void initLocation() {
    AmapLocationUtil.getInstance().getAMapLocationClientOption().setNeedAddress(true).setWifiScan(true).setOnceLocation(false).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onFail(AMapLocation result) {
        if (mapType == 0) {
          // cityFlag false with refresh true loads the province list; the located province is then
          // unset unless an earlier fix supplied it.
          presenter.queryCities("xzqhdm", "", false, true);
        } else {
          addLoadUnloadMarkers2();
        }
      }

      @Override
      public void onNext(AMapLocation result) {
        locationProvince = result.getProvince();
        locationCity = result.getCity();
        longitude = result.getLongitude();
        latitude = result.getLatitude();
        if (!TextUtils.isEmpty(locationCity)) {
          AmapLocationUtil.getInstance().stopLocation();
          if (mapType == 0) {
            presenter.queryCities("xzqhdm", "", false, true);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
            //我的位置marker
            myLocationMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("位置").zIndex(10).icon(createBitmapDescriptor(R.drawable.ic_my_location, 2)));
            markers.add(myLocationMarker);

            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("coordinate", "GCJ02");
            params2.put("longitude", longitude);
            params2.put("latitude", latitude);
            params2.put("distanceFlag", true);
            // rangeFlag true asks for stations around the fix, and showInfo true lets
            // queryRefuelingResult open the station info window on the position marker.
            params2.put("rangeFlag", true);
            params2.put("sort", 1);
            presenter.queryRefuelings(params2, false, true);
            cityTextview.setText(locationCity);
          } else {
            //当前位置 marker
            myLocationMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("位置").zIndex(10).icon(createBitmapDescriptor(R.drawable.ic_location, 1)));
            markers.add(myLocationMarker);

            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("coordinate", "GCJ02");
            params2.put("longitude", longitude);
            params2.put("latitude", latitude);
            params2.put("distanceFlag", true);
            // Route mode sends rangeFlag false and no info window, and the load and unload markers
            // then take over the camera.
            params2.put("rangeFlag", false);
            params2.put("sort", 1);
            presenter.queryRefuelings(params2, false, true);

            addLoadUnloadMarkers2();
          }
        }
      }
    }).startLocation(this);
  }

  /**
   * The privacy consent calls must come before any AMap location use, so they run here before the
   * map and location are set up. The method also binds every view used later and shows the close
   * and subtitle views, which here lead to the admin screen.
   */
  private void initView() {
    //隐私合规
    AMapLocationClient.updatePrivacyAgree(this, true);
    AMapLocationClient.updatePrivacyShow(this, true, true);
    mapView = findViewById(R.id.mapView);
    titleTextview = findViewById(R.id.tv_title);
    backNameTextview = findViewById(R.id.tv_back_name);
    backLayout = findViewById(R.id.rl_back);
    subtitleTextview = findViewById(R.id.tv_subtitle);
    closeRL = findViewById(R.id.rl_close);
    listTextview = findViewById(R.id.tv_list);

    mapTypePanel = findViewById(R.id.cl_map_type);
    cityTextview = findViewById(R.id.tv_location);
    typePetrol = findViewById(R.id.tv_petrol);
    typeGas = findViewById(R.id.tv_gas);
    reportTextview = findViewById(R.id.tv_suppy_report);
    cardLayout = findViewById(R.id.cl_tips);
    titleCard = findViewById(R.id.tv_title_card);
    stateTextview = findViewById(R.id.tv_state);
    supplyTextview = findViewById(R.id.tv_suppy_station);
    supplyTypeTextview = findViewById(R.id.tv_suppy_notify);
    priceText = findViewById(R.id.tv_price);
    checkTextview = findViewById(R.id.tv_check);
    navLayout = findViewById(R.id.cl_nav);
    mapAdd = findViewById(R.id.img_zoom_up);
    mapReduce = findViewById(R.id.img_zoom_down);
    locationLayout = findViewById(R.id.cl_location);

    closeRL.setVisibility(View.VISIBLE);
    subtitleTextview.setVisibility(View.VISIBLE);
  }

  /**
   * Reads the mode and route coordinates from the intent; missing extras default to 0, which
   * addLoadUnloadMarkers2 treats as absent. It runs after initListener, but nothing is queried
   * before onMapLoaded, so mapType is set in time for the location callbacks.
   */
  private void initData() {
    titleTextview.setText(getResources().getString(R.string.refueling_one));
    subtitleTextview.setText(getResources().getString(R.string.administration));
    Intent intent = getIntent();
    if (intent != null) {
      String backName = intent.getStringExtra("backName");

      mapType = intent.getIntExtra("mapType", 0);
      loadLatitude = intent.getDoubleExtra("loadLatNew", 0D);
      loadLongitude = intent.getDoubleExtra("loadLonNew", 0D);
      unloadLatitude = intent.getDoubleExtra("unloadLatNew", 0D);
      unloadLongitude = intent.getDoubleExtra("unloadLonNew", 0D);

      if (mapType != 0) {
        mapTypePanel.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(backName)) {
        backNameTextview.setText(backName);
      }
    }
  }

  /**
   * Wires the buttons to onClick and registers the map callbacks; the map-loaded listener is what
   * later starts the permission check.
   */
  private void initListener() {
    backLayout.setOnClickListener(this);
    closeRL.setOnClickListener(this);
    listTextview.setOnClickListener(this);
    cityTextview.setOnClickListener(this);
    reportTextview.setOnClickListener(this);
    typePetrol.setOnClickListener(this);
    typeGas.setOnClickListener(this);
    checkTextview.setOnClickListener(this);
    mapAdd.setOnClickListener(this);
    mapReduce.setOnClickListener(this);
    locationLayout.setOnClickListener(this);
    navLayout.setOnClickListener(this);
    aMap.addOnMapLoadedListener(this);

    aMap.addOnMarkerClickListener(new AMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker) {
        if (selectedMarker != null) {
          Object object = selectedMarker.getObject();
          if (object instanceof QueryStationEntity) {
            QueryStationEntity last = (QueryStationEntity) object;
            last.setClick(false);
            removeMarkerFromList(selectedMarker);
            createStationMarker(last);
          }
        }

        selectedMarker = marker;
        // 数量聚合点等非油站标记不作为选中油站
        Object markerObject = marker.getObject();
        selectedStation = markerObject instanceof QueryStationEntity ? (QueryStationEntity) markerObject : null;
        if (selectedStation == null) {
          return true;
        }

        bindStationInfo(selectedStation);

        selectedStation.setClick(true);
        float currentZoomLevel = aMap.getCameraPosition().zoom;
        // Zooms in to at least 16 but never zooms out: zoom 17.5 stays 17.5, and zoom 12 becomes
        // 16.
        if (currentZoomLevel < 16) {
          currentZoomLevel = 16;
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedStation.getLatitude(), selectedStation.getLongitude()), currentZoomLevel));
        // The tapped marker is removed and redrawn in the selected style. createStationMarker
        // appends the new marker, so the last element of markers is the new highlighted marker.
        removeMarkerFromList(marker);
        createStationMarker(selectedStation);
        selectedMarker = markers.get(markers.size() - 1);
        return true;
      }
    });

    aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
      @Override
      public void onMapClick(LatLng latLng) {
        if (cardLayout.getVisibility() == View.VISIBLE) {
          cardLayout.setVisibility(View.GONE);
        }
        if (selectedStation == null) {
          return;
        }
        if (selectedMarker != null) {
          selectedMarker.remove();
        }
        selectedStation.setClick(false);
        createStationMarker(selectedStation);
        selectedStation = null;
        selectedMarker = null;
      }
    });
    aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition cameraPosition) {

      }

      @Override
      public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mapType != 0) {
          return;
        }

        if (cameraPosition == null) {
          return;
        }

        float zoom = cameraPosition.zoom;
        if (zoom >= 7) {
          //查询加油站列表
          if (zoomTier == 1) {
            return;
          }
          zoomTier = 1;
          HashMap<String, Object> params = new HashMap<>();
          params.put("coordinate", "GCJ02");
          params.put("longitude", longitude);
          params.put("latitude", latitude);

          params.put("distanceFlag", true);
          if (!TextUtils.isEmpty(cityCode)) {
            params.put("provinceCode", provinceCode);
            params.put("cityCode", cityCode);
          } else {
            params.put("rangeFlag", true);
          }
          if (gasType != null) {
            params.put("type", gasType);
          }
          presenter.queryRefuelings(params, false, false);
        } else if (zoom < 7 && zoom >= 6) {
          if (zoomTier == 2) {
            return;
          }
          zoomTier = 2;
          //市级
          RefuelCountRequest body = new RefuelCountRequest();
          if (gasType != null) {
            body.setType(gasType);
          }
          body.setCoordinate("GCJ02");
          List<String> list = new ArrayList<>();
          list.add("provinceCode");
          list.add("cityCode");
          if (gasType != null) {
            list.add("type");
          }
          body.setGroupCodes(list);
          presenter.queryRefuelCount(body);
        } else {
          if (zoomTier == 3) {
            return;
          }
          zoomTier = 3;
          //省级
          RefuelCountRequest body = new RefuelCountRequest();
          if (gasType != null) {
            body.setType(gasType);
          }
          body.setCoordinate("GCJ02");
          List<String> list = new ArrayList<>();
          list.add("provinceCode");
          if (gasType != null) {
            list.add("type");
          }
          body.setGroupCodes(list);
          presenter.queryRefuelCount(body);
        }
      }
    });
  }

  @SuppressLint("SetTextI18n")
  private void addRefuelCountMarker(RefuelCountEntity entity) {
    View view = View.inflate(this, R.layout.layout_refueling_dot, null);
    TextView countText = (TextView) view.findViewById(R.id.tv_count);

    int type = entity.getType();
    if (1 == type) {
      countText.setBackground(getResources().getDrawable(R.drawable.position_refuel_one));
    } else if (2 == type) {
      countText.setBackground(getResources().getDrawable(R.drawable.position_refuel_two));
    } else {
      countText.setBackground(getResources().getDrawable(R.drawable.position_refuel_three));
    }

    int count = entity.getCount();
    if (count >= 100) {
      countText.setText("99+");
    } else {
      countText.setText(String.format("%d", count));
    }

    LatLng latLng = new LatLng(entity.getLatitude(), entity.getLongitude());
    // 将view转bitmap
    Bitmap bitmap = convertViewToBitmap(view);

    MarkerOptions options = new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    Marker marker = aMap.addMarker(options);
    marker.setObject(entity);
    markers.add(marker);
  }

  /**
   * Adds the load and unload markers when their coordinates are non-zero and, in route mode,
   * animates the camera to fit them with 100 pixels of padding. With one point, the bounds shrink
   * to that point; with none, the camera stays where it is. Each call adds new markers and
   * overwrites the stored references.
   */
  private void addLoadUnloadMarkers2() {
    // 计算地图显示边界（包含装货点和卸货点）
    boolean hasLoadPoint = false;
    boolean hasUnloadPoint = false;

    // 添加装货点标记
    if (loadLatitude != 0 && loadLongitude != 0) {
      loadMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(loadLatitude, loadLongitude)).title("提货点").icon(BitmapDescriptorFactory.fromResource(R.drawable.administration_foah)));
      hasLoadPoint = true;
      markers.add(loadMarker);
    }

    // 添加卸货点标记
    if (unloadLatitude != 0 && unloadLongitude != 0) {
      unloadMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(unloadLatitude, unloadLongitude)).title("卸货点").icon(BitmapDescriptorFactory.fromResource(R.drawable.administration_unload)));
      hasUnloadPoint = true;
      markers.add(unloadMarker);
    }

    // 调整地图显示以包含装货点和卸货点
    if (mapType != 0) {
      LatLngBounds.Builder builder = LatLngBounds.builder();
      boolean hasValidPoints = false;

      if (hasLoadPoint) {
        builder.include(new LatLng(loadLatitude, loadLongitude));
        hasValidPoints = true;
      }

      if (hasUnloadPoint) {
        builder.include(new LatLng(unloadLatitude, unloadLongitude));
        hasValidPoints = true;
      }

      if (hasValidPoints) {
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
      }
    }
  }

  /**
   * Measures the view without constraints, lays it out at its measured size and returns the
   * drawing cache as the marker bitmap. The view is never attached to a window, so this measure
   * and layout step is what gives it a size.
   */
  public static Bitmap convertViewToBitmap(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    view.buildDrawingCache();
    Bitmap bitmap = view.getDrawingCache();
    return bitmap;
  }

  @Override
  public void onClick(View v) {
    // Every button drops taps that ActionThrottle reports as too fast.
    if (ActionThrottle.isFastClick()) {
      return;
    }

    Intent intent;
    switch (v.getId()) {
      case R.id.rl_back:
        finish();
        break;
      case R.id.rl_close:
        intent = new Intent(RefuelingActivity.this, RefuelingAdminActivity.class);
        intent.putExtra("backName", getResources().getString(R.string.refueling_two));
        startActivity(intent);
        break;
      case R.id.tv_list:
        intent = new Intent(RefuelingActivity.this, RefuelingListActivity.class);
        intent.putExtra("backName", getResources().getString(R.string.refueling_two));
        startActivity(intent);
        break;
      case R.id.tv_suppy_report:
        //去反馈
        intent = new Intent(this, CommitFeedbackActivity.class);
        intent.putExtra("origin", "refuel");
        intent.putExtra("backname", "加油加气");
        startActivity(intent);
        break;
      case R.id.tv_petrol:
        // Tapping the active type clears the filter, and tapping the other type switches to it and
        // resets the other icon. Either way, the current zoom tier is queried again with the new
        // filter.
        if (gasType != null && gasType == 1) {
          gasType = null;
          typePetrol.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.position_petrol_unselect), null, null);
        } else {
          gasType = 1;
          typePetrol.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.position_petrol), null, null);
          typeGas.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.position_gas_unselect), null, null);
        }
        requestRefuelCounts();
        break;
      case R.id.tv_gas:
        if (gasType != null && gasType == 2) {
          gasType = null;
          typeGas.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.position_gas_unselect), null, null);
        } else {
          gasType = 2;
          typeGas.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.position_gas), null, null);
          typePetrol.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.position_petrol_unselect), null, null);
        }
        requestRefuelCounts();
        break;
      case R.id.tv_check:
        //详情
        if (selectedStation == null) {
          return;
        }
        // Copies the selected station into a RefuelingEntity for the detail screen, sending a type
        // of 0 or less as "1". Supplier code dayi opens its own detail screen and every other code
        // the generic one. Both screens receive the user position as lat/lon and the station as
        // the emphasis coordinates, all as doubles.
        int type = selectedStation.getType();
        RefuelingEntity entity = new RefuelingEntity();
        entity.setId(selectedStation.getStationId());
        if (type <= 0) {
          entity.setType("1");
        } else {
          entity.setType(type + "");
        }
        entity.setAddress(selectedStation.getAddress());
        entity.setDescription(selectedStation.getDescription());
        entity.setLatitude(String.valueOf(selectedStation.getLatitude()));
        entity.setLongitude(String.valueOf(selectedStation.getLongitude()));
        entity.setSupplierCode(selectedStation.getSupplierCode());
        entity.setImage(selectedStation.getImage());
        entity.setPrices(selectedStation.getPrices());
        entity.setState(selectedStation.getState());
        entity.setTel(selectedStation.getTel());
        entity.setName(selectedStation.getName());
        entity.setDistance(String.valueOf(selectedStation.getDistance()));
        if ("dayi".equals(entity.getSupplierCode())) {
          intent = new Intent(this, DYStationDetailActivity.class);
          intent.putExtra("data", entity);
          intent.putExtra("lat", latitude);
          intent.putExtra("lon", longitude);
          intent.putExtra("emphasisLat", selectedStation.getLatitude());
          intent.putExtra("emphasisLon", selectedStation.getLongitude());
          startActivity(intent);
        } else {
          intent = new Intent(this, StationDetailActivity.class);
          intent.putExtra("data", entity);
          intent.putExtra("lat", latitude);
          intent.putExtra("lon", longitude);
          intent.putExtra("emphasisLat", selectedStation.getLatitude());
          intent.putExtra("emphasisLon", selectedStation.getLongitude());
          startActivity(intent);
        }
        break;
      case R.id.img_zoom_up:
        aMap.animateCamera(CameraUpdateFactory.zoomIn());
        break;
      case R.id.img_zoom_down:
        aMap.animateCamera(CameraUpdateFactory.zoomOut());
        break;
      case R.id.tv_location:
        // The picker needs the province list, which exists only after the first province query has
        // returned.
        if (provinceList != null && provinceList.size() > 0) {
          showProvincePicker();
        }
        break;
      case R.id.cl_location:
        //移动到位置
        zoomTier = 1;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
        break;
      case R.id.cl_nav:
        if (selectedStation == null) {
          return;
        }
        // The navigation screen receives the user position as doubles but the station coordinates
        // as strings, so it has to read emphasisLat and emphasisLon as strings.
        int type2 = selectedStation.getType();
        RefuelingEntity entity2 = new RefuelingEntity();
        entity2.setId(selectedStation.getStationId());
        if (type2 <= 0) {
          entity2.setType("1");
        } else {
          entity2.setType(type2 + "");
        }
        entity2.setAddress(selectedStation.getAddress());
        entity2.setDescription(selectedStation.getDescription());
        entity2.setLatitude(String.valueOf(selectedStation.getLatitude()));
        entity2.setLongitude(String.valueOf(selectedStation.getLongitude()));
        entity2.setSupplierCode(selectedStation.getSupplierCode());
        entity2.setImage(selectedStation.getImage());
        entity2.setPrices(selectedStation.getPrices());
        entity2.setState(selectedStation.getState());
        entity2.setTel(selectedStation.getTel());
        entity2.setName(selectedStation.getName());
        entity2.setDistance(String.valueOf(selectedStation.getDistance()));
        intent = new Intent(this, StationNavigationActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        intent.putExtra("emphasisLat", String.valueOf(selectedStation.getLatitude()));
        intent.putExtra("emphasisLon", String.valueOf(selectedStation.getLongitude()));
        startActivity(intent);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == settingsRequestCode) {
      checkLocationPermissions();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_refueling);
    initView();
    initMap(savedInstanceState);
    initListener();
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AmapLocationUtil.getInstance().onDestroy();
    if (mapView != null) {
      mapView.onDestroy();
      aMap = null;
    }
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    if (mapView != null) {
      mapView.onLowMemory();
    }
  }

  @Override
  public void onMapLoaded() {
    checkLocationPermissions();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mapView != null) {
      mapView.onPause();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == permissionRequestCode) {
      if (grantResults.length > 0) {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            // 判断是否需要弹出引导说明
            if (Utils.shouldShowRequestPermissionRationale(this, ConstantsUtil.locationPers)) {
              showJumpPermissionSettingDialog();
            }
            return;
          }
        }

        if (isGpsEnabled()) {
          initLocation();
        } else {
          ToastUtil.showMessage("GPS未开启!", this);
        }
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mapView != null) {
      mapView.onResume();
    }
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mapView != null) {
      mapView.onSaveInstanceState(outState);
    }
  }

  @Override
  public void queryCityResult(ArrayList<DicLevelBean> body, boolean cityFlag, boolean refresh) {
    cityQueryFlag = cityFlag;
    if (cityFlag) {
      if (sortedProvinceList != null && sortedProvinceList.size() > 0) {
        sortedProvinceList.clear();
      }
      for (DicLevelBean bean : body) {
        ProvinceBean provinceBean = new ProvinceBean();
        provinceBean.setKey(bean.getKey());
        provinceBean.setValue(bean.getValue());

        if (bean.getValue() != null && bean.getValue().length() > 0) {
          char c = bean.getValue().charAt(0);
          if (c == '重') {
            provinceBean.setPname("C");
          } else {
            String pinyin = Pinyin.toPinyin(c);
            provinceBean.setPname(pinyin.substring(0, 1));
          }
        }

        sortedProvinceList.add(provinceBean);
      }
      // Sorting relies on ProvinceBean's own compareTo.
      Collections.sort(sortedProvinceList);

      if (refresh) {
        for (ProvinceBean provinceBean : sortedProvinceList) {
          if (locationCity != null && locationCity.equals(provinceBean.getValue())) {
            provinceBean.setSelect(true);
            continue;
          }
          provinceBean.setSelect(false);
        }
      } else {
        if (provincePicker != null) {
          provincePicker.setCityData(sortedProvinceList);
        }
      }
    } else {
      if (provinceList != null && provinceList.size() > 0) {
        provinceList.clear();
      }
      for (DicLevelBean bean : body) {
        ProvinceBean provinceBean = new ProvinceBean();
        provinceBean.setKey(bean.getKey());
        provinceBean.setValue(bean.getValue());

        if (bean.getValue() != null && bean.getValue().length() > 0) {
          char c = bean.getValue().charAt(0);
          if (c == '重') {
            provinceBean.setPname("C");
          } else {
            String pinyin = Pinyin.toPinyin(c);
            provinceBean.setPname(pinyin.substring(0, 1));
          }
        }

        provinceList.add(provinceBean);
      }
      Collections.sort(provinceList);

      for (ProvinceBean provinceBean : provinceList) {
        if (locationProvince != null && locationProvince.equals(provinceBean.getValue())) {
          provinceBean.setSelect(true);
          provinceCode = provinceBean.getKey();
          // Each entry whose name equals the located province stores its code and fetches its
          // cities, with refresh true so the located city gets marked.
          presenter.queryCities("xzqhdm", provinceCode, true, true);
          continue;
        }
        provinceBean.setSelect(false);
      }
    }
  }

  @Override
  public void queryRefuelCountResult(List<RefuelCountEntity> resulstList) {
    if (resulstList == null) {
      return;
    }

    if (myLocationMarker != null && myLocationMarker.isInfoWindowShown()) {
      myLocationMarker.hideInfoWindow();
    }

    if (cardLayout.getVisibility() == View.VISIBLE) {
      cardLayout.setVisibility(View.GONE);
    }

    showRefuelCounts(resulstList);
  }

  @Override
  public void queryRefuelingResult(List<QueryStationEntity> body, boolean autoFlag, boolean showInfo) {
    if (body == null) {
      return;
    }
    if (cardLayout.getVisibility() == View.VISIBLE) {
      cardLayout.setVisibility(View.GONE);
    }

    if (body.size() <= 0) {
      if (gasType != null && gasType == 1) {
        ToastUtil.showShortToast(getResources().getString(R.string.search_without_gas));
      } else if (gasType != null && gasType == 2) {
        ToastUtil.showShortToast(getResources().getString(R.string.search_without_gas2));
      } else {
        ToastUtil.showShortToast(getResources().getString(R.string.search_without_gas3));
      }
    } else {
      if (showInfo) {
        StationInfoWindow infoWindow = new StationInfoWindow(body);
        aMap.setInfoWindowAdapter(infoWindow);
        infoWindow.setOnclickListener(new StationInfoWindow.OnInfoWindowActionListener() {
          @Override
          public void onNavigate() {
            //隐藏
            if (myLocationMarker != null) {
              myLocationMarker.hideInfoWindow();
            }
          }
        });

        if (myLocationMarker != null) {
          myLocationMarker.showInfoWindow();
          // The info window is shown once, and info windows are then turned off for this marker.
          myLocationMarker.setInfoWindowEnable(false);
        }
      }

      if (autoFlag) {
        // Tier 1 is set first so that the camera stop after this jump does not query the station
        // list again.
        zoomTier = 1;
        QueryStationEntity firstStation = body.get(0);
        if (firstStation != null) {
          //移动到位置
          aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstStation.getLatitude(), firstStation.getLongitude()), 12));
        }
      }

      stations = body;
      showStations(body);
    }
  }

  @Override
  protected RefuelPresenter<RefuelView> createPresenter() {
    return new RefuelPresenter<>();
  }
}
