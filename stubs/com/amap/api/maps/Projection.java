// 替身: 高德地图 SDK 的 Projection (AMap.getProjection): 按当前镜头把经纬度换成地图上的像素位置
// (宿主点标记时用它)。内部是墨卡托投影 (256 像素瓦片), 供 CameraUpdateFactory 算缩放级别、
// MapView 把点击的屏幕位置换成经纬度、找点中的标记。
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        double[] p = toScreen(map.getCameraPosition(), point, map.width(), map.height());
        return new Point((int) Math.round(p[0]), (int) Math.round(p[1]));
    }

    // 纬度换成 0..1 的墨卡托 y (北为 0)
    static double mercatorY(double latitude) {
        double lat = Math.max(-85.0511, Math.min(85.0511, latitude));
        double rad = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }

    private static double latitudeOf(double y) {
        double n = Math.PI * (1 - 2 * y);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    // 点在屏幕上的位置 {x, y}
    static double[] toScreen(CameraPosition camera, LatLng point, int width, int height) {
        double size = worldSize(camera.zoom);
        double dx = (point.longitude - camera.target.longitude) / 360.0 * size;
        double dy = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * size;
        return new double[]{width / 2.0 + dx, height / 2.0 + dy};
    }

    // 屏幕位置对应的经纬度
    static LatLng fromScreen(CameraPosition camera, float x, float y, int width, int height) {
        double size = worldSize(camera.zoom);
        double lng = camera.target.longitude + (x - width / 2.0) / size * 360.0;
        double lat = latitudeOf(mercatorY(camera.target.latitude) + (y - height / 2.0) / size);
        return new LatLng(lat, lng);
    }
}
