// 替身内部用: 百度地图 SDK 的墨卡托投影 (256 像素瓦片), 供 MapStatusUpdateFactory 算缩放级别、
// MapView 找点中的标记。
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class Projection {

    // 纬度换成 0..1 的墨卡托 y (北为 0)
    static double mercatorY(double latitude) {
        double lat = Math.max(-85.0511, Math.min(85.0511, latitude));
        double rad = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }

    // 点在屏幕上的位置 {x, y}
    static double[] toScreen(MapStatus status, LatLng point, int width, int height) {
        double size = 256 * Math.pow(2, status.zoom);
        double dx = (point.longitude - status.target.longitude) / 360.0 * size;
        double dy = (mercatorY(point.latitude) - mercatorY(status.target.latitude)) * size;
        return new double[]{width / 2.0 + dx, height / 2.0 + dy};
    }
}
