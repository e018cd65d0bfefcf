package cn.privabex.trwuliu.driver.amaplib2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.privabex.trwuliu.driver.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;

/**
 * 导航视图：地图上画出当前位置（起点）到终点的路线，显示直线距离，右上角“退出导航”回调onNaviCancel。
 * 生命周期由页面转发：onZCreate、onZResume、onZPause、onZDestroy
 */
public class ZAMapNaviView extends FrameLayout implements AMap.OnMapLoadedListener, AMapLocationListener {
    private MapView mapView;
    private AMap aMap;
    private TextView tvDistance;
    private AMapLocationClient locationClient;
    private ZSimpleAMapNaviViewListener zSimpleAMapNaviViewListener;
    private NaviLatLng endPoint;
    /**
     * 路径规划策略，按终点算路时使用
     */
    private int mStrategy = 0;

    public ZAMapNaviView(Context context) {
        super(context);
        init(context);
    }

    public ZAMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        // 底部：距离提示
        tvDistance = new TextView(context);
        tvDistance.setBackgroundColor(Color.WHITE);
        tvDistance.setTextColor(Color.parseColor("#333333"));
        tvDistance.setPadding(24, 16, 24, 16);
        addView(tvDistance, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // 右上角：退出导航
        TextView tvCancel = new TextView(context);
        tvCancel.setText("退出导航");
        tvCancel.setBackgroundColor(Color.WHITE);
        tvCancel.setTextColor(Color.parseColor("#E02020"));
        tvCancel.setPadding(24, 16, 24, 16);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zSimpleAMapNaviViewListener != null) {
                    zSimpleAMapNaviViewListener.onNaviCancel();
                }
            }
        });
        addView(tvCancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public ZAMapNaviView setzSimpleAMapNaviViewListener(ZSimpleAMapNaviViewListener zSimpleAMapNaviViewListener) {
        this.zSimpleAMapNaviViewListener = zSimpleAMapNaviViewListener;
        return this;
    }

    public ZAMapNaviView setStrategy(int strategy) {
        mStrategy = strategy;
        return this;
    }

    /**
     * 设置终点后开始单次定位，以当前位置为起点算路
     */
    public ZAMapNaviView addEndPoint(NaviLatLng end) {
        endPoint = end;
        tvDistance.setText("正在定位...");
        if (locationClient == null) {
            try {
                //高德地图隐私合规相关
                AMapLocationClient.updatePrivacyShow(getContext(), true, true);
                AMapLocationClient.updatePrivacyAgree(getContext(), true);
                locationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                tvDistance.setText("定位失败");
                return this;
            }
            locationClient.setLocationListener(this);
        }
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setOnceLocation(true));
        locationClient.startLocation();
        return this;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || endPoint == null) {
            return;
        }
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            tvDistance.setText("定位失败：" + location.getErrorInfo());
            return;
        }
        LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng end = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
        drawRoute(start, end);
    }

    /**
     * 画出起点到终点的路线和起终点，显示直线距离
     */
    private void drawRoute(LatLng start, LatLng end) {
        aMap.clear();
        aMap.addPolyline(new PolylineOptions().add(start, end).width(18).color(Color.parseColor("#3377FF")));
        aMap.addMarker(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_amap_route_bus_start)).title("起点"));
        aMap.addMarker(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_amap_route_bus_end)).title("终点"));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                LatLngBounds.builder().include(start).include(end).build(), 100));
        float distance = AMapUtils.calculateLineDistance(start, end);
        tvDistance.setText(distance >= 1000
                ? String.format("距终点%.1f公里", distance / 1000f)
                : String.format("距终点%d米", (int) distance));
    }

    /**
     * 停止导航：停止定位，清掉路线
     */
    public void stopNavi() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        aMap.clear();
    }

    @Override
    public void onMapLoaded() {
        if (zSimpleAMapNaviViewListener != null) {
            zSimpleAMapNaviViewListener.onNaviViewLoaded();
        }
    }

    public void onZCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onZResume() {
        mapView.onResume();
    }

    public void onZPause() {
        mapView.onPause();
    }

    public void onZDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        mapView.onDestroy();
    }
}
