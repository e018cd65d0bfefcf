package cn.privabex.trwuliu.driver.amaplib2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：画出路径折线和起终点，终点信息窗显示预计提货时间
 */
public class DrivingRouteOverlay {
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPoints;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = false;

    private String orderType;
    private Boolean takeGoodsTrackCheck;
    private String preTakeGoodsTime;
    private Integer takeGoodsTimeCheck;
    private String takeGoodsExceptionHandledTime;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        this.throughPoints = throughPoints;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 设置途经节点marker是否显示
     */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * 是否用颜色展示路况
     */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void setParams(String orderType, Boolean takeGoodsTrackCheck, String preTakeGoodsTime,
                          Integer takeGoodsTimeCheck, String takeGoodsExceptionHandledTime) {
        this.orderType = orderType;
        this.takeGoodsTrackCheck = takeGoodsTrackCheck;
        this.preTakeGoodsTime = preTakeGoodsTime;
        this.takeGoodsTimeCheck = takeGoodsTimeCheck;
        this.takeGoodsExceptionHandledTime = takeGoodsExceptionHandledTime;
    }

    /**
     * 添加路线到地图
     */
    public void addToMap(int startIcon, int endIcon) {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                if (step == null || step.getPolyline() == null) {
                    continue;
                }
                for (LatLonPoint point : step.getPolyline()) {
                    points.add(toLatLng(point));
                }
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        // 路况色为绿色（畅通），否则蓝色
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(18)
                .color(colorfulLine ? Color.parseColor("#37B44A") : Color.parseColor("#3377FF"))));
        if (nodeIconVisible && throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point))));
            }
        }
        if (startPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(BitmapDescriptorFactory.fromResource(startIcon)).title("起点")));
        }
        if (endPoint != null) {
            Marker endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(BitmapDescriptorFactory.fromResource(endIcon)).title("终点").snippet(getTakeGoodsTimeText()));
            markers.add(endMarker);
            // 去装货途中且未校验提货轨迹时，终点信息窗提示填写预计提货时间
            if ("2".equals(orderType) && Boolean.FALSE.equals(takeGoodsTrackCheck)
                    && takeGoodsTimeCheck != null && takeGoodsTimeCheck == 0) {
                endMarker.showInfoWindow();
            }
        }
    }

    private String getTakeGoodsTimeText() {
        if (!TextUtils.isEmpty(takeGoodsExceptionHandledTime)) {
            return "预计提货时间：" + takeGoodsExceptionHandledTime;
        }
        if (!TextUtils.isEmpty(preTakeGoodsTime)) {
            return "预计提货时间：" + preTakeGoodsTime;
        }
        return "点击填写预计提货时间";
    }

    /**
     * 去掉本图层画在地图上的线和点
     */
    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        polylines.clear();
        markers.clear();
    }

    /**
     * 移动镜头使整条路线可见
     */
    public void zoomToSpan() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (Polyline polyline : polylines) {
            for (LatLng point : polyline.getPoints()) {
                builder.include(point);
            }
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
