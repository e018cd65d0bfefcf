/*
 * Lets the user pick an address on an AMap map and hands it back to the caller as the "address"
 * extra with RESULT_OK. onCreate binds the views, starts the MapView, reads the launch intent and
 * then checks permissions and GPS. Once both are in place, continuous location runs until a fix
 * with nonzero coordinates arrives, which centres the map and shows the device address. Tapping
 * the map drops a marker and starts a reverse geocode, and its callback updates the address.
 * selectedAddress is shared by the location callback, the map tap, the location button and the
 * geocode callback, so whichever writes last decides what the confirm button returns.
 */
package cn.privabex.trwuliu.driver.business.map.select;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapter.MapInfoWindowAdapter;
import app.base.presenter.DefaultPresenter;
import cn.privabex.trwuliu.driver.R;
import cn.privabex.trwuliu.driver.amaplib2.AmapLocationUtil;
import cn.privabex.trwuliu.driver.base.DriverBasePActivity;
import cn.privabex.trwuliu.driver.popdialog.ConfirmDialog3;
import cn.privabex.trwuliu.driver.popdialog.TitleDescDialog;
import cn.privabex.trwuliu.driver.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

public class AddressOptionActivity extends DriverBasePActivity<BaseView, DefaultPresenter<BaseView>> implements BaseView
        , AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {

    private TextView titleView;
    private TextView backNameView;
    private RelativeLayout backLayout;
    private MapView mapView;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    private ConstraintLayout locationLayout;
    private RelativeLayout infoLayout;
    private TextView confirmButton;
    private TitleDescDialog gpsDialog;

    /**
     * Only a permission result with this code triggers the re-check in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 101;
    /**
     * Request code for the system location settings screen; onActivityResult re-runs
     * checkPermissions when it returns.
     */
    private final int gpsRequestCode = 99;

    private AMap aMap;
    /**
     * Stays null if the GeocodeSearch constructor in initView throws AMapException.
     */
    GeocodeSearch geocodeSearch = null;

    /**
     * Most recently added marker; the reverse-geocode callback opens its info window.
     */
    private Marker marker;
    /**
     * Coordinates of the last location fix, 0.0 until the first one arrives; the map-tap handler
     * uses locals of the same names, so a tap never overwrites them.
     */
    private double longitude;
    private double latitude;
    /**
     * Address reported with the last location fix; it may be null or empty.
     */
    private String currentAddress;
    /**
     * Value returned by the confirm button; it is null until one of the callbacks or the location
     * button writes it.
     */
    private String selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_option);
        // initView must run first: it assigns mapView and aMap, which the following calls use.
        initView();
        onMapCreate(savedInstanceState);
        initData();
        initListener();
    }

    @Override
    protected DefaultPresenter<BaseView> createPresenter() {
        return new DefaultPresenter<>();
    }

    private void initListener() {
        confirmButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        zoomInView.setOnClickListener(this);
        zoomOutView.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
        // Each tap clears the map (old marker and info window), zooms to level 12 on the tapped
        // point and starts an asynchronous reverse geocode with a 200 radius in AMAP coordinates;
        // onRegeocodeSearched receives the result.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (latLng != null) {
                    aMap.clear();
                    double latitude = latLng.latitude;
                    double longitude = latLng.longitude;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
                    marker = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("位置").icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_2)));
                    LatLonPoint point = new LatLonPoint(latitude, longitude);
                    RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(query);
                }

            }
        });
    }

    /**
     * 检测定位权限
     */
    private void checkPermissions() {
        // Collects only the permissions not yet granted, so a later call after a grant can find
        // the list empty and move on to the GPS check.
        List<String> permissionList = new ArrayList<String>();
        /**
         * 判断哪些权限未授予
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Location starts only when every permission is already granted and GPS is on. Once the
        // request or the settings screen returns, this method runs again.
        if (!permissionList.isEmpty()) {
            requestPermissions(permissionList);
        } else {
            if (!isGpsEnabled()) {
                showGpsDialog();
                ToastUtil.showMessage("GPS未开启!", this);
            } else {
                initLocation();
            }
        }
    }

    /**
     * @param savedInstanceState onCreate
     */
    private void onMapCreate(Bundle savedInstanceState) {

        // MapView must receive onCreate with the saved state before its map is drawn; the other
        // lifecycle calls are forwarded further down.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * 显示当前位置
     */
    private void showCurrentLocation() {
        // Redraws from the stored fix rather than asking for a new one; before any fix the fields
        // are 0.0, so the camera goes to latitude 0, longitude 0.
        if (aMap == null) return;
        aMap.clear();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
        marker = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("位置").icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_2)));
        // The info window is rebuilt from currentAddress, and selectedAddress is reset to it, so
        // the confirm button returns the device address.
        if (!TextUtils.isEmpty(currentAddress)) {
            selectedAddress = currentAddress;
            infoLayout.setVisibility(View.VISIBLE);
            aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(currentAddress));
            if (marker != null) {
                marker.showInfoWindow();
                marker.setInfoWindowEnable(false);
            }
        } else {
            selectedAddress = "";
            infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 定位开始
     */
    private void initLocation() {
        // Configures the shared location option: address lookup on, so getAddress is filled, Wi-Fi
        // scanning on, continuous mode and high-accuracy mode.
        AmapLocationUtil.getInstance()
                .getAMapLocationClientOption()
                .setNeedAddress(true)//提供地址服务
                .setWifiScan(true) //扫描wifi进行定位
                .setOnceLocation(false) //持续定位
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式
        AmapLocationUtil.getInstance().setzLocationListener(new AmapLocationUtil.ZLocationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(AMapLocation aMapLocation) {
                longitude = aMapLocation.getLongitude();
                latitude = aMapLocation.getLatitude();
                currentAddress = aMapLocation.getAddress();
                // A fix with either coordinate at 0 is not treated as valid: location keeps
                // running and the camera stays put. For example, a first callback at (0, 0) leaves
                // location on, and a later one at (31.2, 121.4) stops it and moves the camera
                // there.
                if (latitude != 0 && longitude != 0) {
                    AmapLocationUtil.getInstance().stopLocation();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
                }
                // There is no aMap.clear here, so every callback before the stop adds one more
                // marker, including one at a zero fix.
                marker = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("位置").icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_2)));
                // Same address handling as showCurrentLocation: a non-empty address becomes the
                // selection and shows the info window, otherwise the selection is cleared and the
                // info panel hidden.
                if (!TextUtils.isEmpty(currentAddress)) {
                    selectedAddress = currentAddress;
                    infoLayout.setVisibility(View.VISIBLE);
                    aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(currentAddress));
                    if (marker != null) {
                        marker.showInfoWindow();
                        marker.setInfoWindowEnable(false);
                    }
                } else {
                    selectedAddress = "";
                    infoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(AMapLocation aMapLocation) {

            }
        }).startLocation(this);
    }

    private boolean isGpsEnabled() {
        // Only the GPS provider is checked, so a device with just network location enabled counts
        // as GPS off and gets the dialog.
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 显示GPS开启对话框
     */
    private void showGpsDialog() {
        // The dialog instance is kept and reused when the check runs again after returning from
        // settings.
        if (gpsDialog == null) {
            gpsDialog = new TitleDescDialog(this);
        }
        gpsDialog.show()
                .setTitle(getResources().getString(R.string.gps_open_hint))
                .setDesc(getResources().getString(R.string.gps_open_desc))
                .setRightButtonText(getResources().getString(R.string.gps_open))
                .setLeftButtonText(getResources().getString(R.string.cancel))
                .setListener(new TitleDescDialog.TitleDescListener() {
                    @Override
                    public void onLeftClick() {
                        // Cancelling closes the screen without calling setResult, so the caller
                        // receives RESULT_CANCELED and no address.
                        ToastUtil.showMessage(getResources().getString(R.string.gps_open_tip), AddressOptionActivity.this);
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The result comes back under gpsRequestCode; onActivityResult then runs
                        // the permission and GPS check again.
                        startActivityForResult(gpsIntent, gpsRequestCode);
                        gpsDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mapView) {
            mapView.onDestroy();
        }
        // Stops the shared location client and detaches this activity's listener from the shared
        // AmapLocationUtil instance.
        AmapLocationUtil.getInstance().stopLocation();
        AmapLocationUtil.getInstance().setzLocationListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs resume, pause and save-state calls forwarded from the activity; the null
        // checks guard against a view that failed to bind.
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; the re-check looks at the real permission and GPS state instead.
        if (requestCode == gpsRequestCode) {
            checkPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as for an interrupted request, or any single denial ends here
        // silently: no location starts and no new prompt appears until something calls
        // checkPermissions again.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            checkPermissions();
        }
    }

    private void requestPermissions(List<String> permission) {
        if (null == permission) {
            return;
        }
        // Explains the request before the system prompt; onCancel only dismisses, so no request is
        // made and location does not start.
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setTitle(getResources().getString(R.string.permission_require))
                .setDesc(getResources().getString(R.string.permission_localtion))
                .setListener(new ConfirmDialog3.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // ActivityCompat.requestPermissions takes an array, so the list is copied
                        // into one sized to fit.
                        String[] p = permission.toArray(new String[permission.size()]);
                        ActivityCompat.requestPermissions(AddressOptionActivity.this, p,
                                permissionRequestCode);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The caller may pass a label for the back button under "backName"; a missing or empty
            // value falls back to the generic back string.
            String backName = intent.getStringExtra("backName");
            if (!TextUtils.isEmpty(backName)) {
                backNameView.setText(backName);
            } else {
                backNameView.setText(getResources().getString(R.string.back));
            }
        }
        // Runs last in initData but before initListener, so location can start before the map-tap
        // and geocode listeners are registered.
        checkPermissions();
    }

    private void initView() {
        // The title id comes from the R class in com.umeng.union, not from the app's R.
        titleView = (TextView) findViewById(com.umeng.union.R.id.tv_title);
        backNameView = (TextView) findViewById(R.id.tv_back_name);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        mapView = (MapView) findViewById(R.id.mapView);
        zoomInView = (ImageView) findViewById(R.id.zoom_in);
        zoomOutView = (ImageView) findViewById(R.id.zoom_out);
        locationLayout = (ConstraintLayout) findViewById(R.id.layout_location);
        infoLayout = (RelativeLayout) findViewById(R.id.layout_info);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);

        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // The built-in zoom buttons are hidden; zoom_in and zoom_out in the layout call zoomIn and
        // zoomOut in onClick.
        uiSettings.setZoomControlsEnabled(false);
        try {
            // The GeocodeSearch constructor declares AMapException; on failure the exception is
            // only printed and geocodeSearch stays null.
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.zoom_in:
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.zoom_out:
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.layout_location:
                // Returns to the last stored fix and resets the selection to the device address,
                // discarding any tapped address.
                showCurrentLocation();
                break;
            case R.id.tv_confirm:
                // Only the address string is returned, without coordinates; it may be empty, or
                // null if nothing has set it yet.
                Intent data = new Intent();
                data.putExtra("address", selectedAddress);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the AMap search success code; any other code leaves selectedAddress unchanged,
        // so it can still hold an earlier address while the marker sits at the tapped point.
        if (i == 1000) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            if (regeocodeAddress != null) {
                String address = regeocodeAddress.getFormatAddress();
                if (!TextUtils.isEmpty(address)) {
                    // infoLayout visibility is not touched here, so the panel keeps whatever state
                    // the last location display gave it.
                    selectedAddress = address;
                    aMap.setInfoWindowAdapter(new MapInfoWindowAdapter(address));
                    if (marker != null) {
                        marker.showInfoWindow();
                        marker.setInfoWindowEnable(false);
                    }
                } else {
                    // An empty formatted address clears the selection, but no info window is
                    // shown, because the tap already cleared the map.
                    selectedAddress = "";
                }
            }
        }
    }
}
