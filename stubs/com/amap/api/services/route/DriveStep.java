// 替身: 高德搜索 SDK (com.amap.api:search) 的 DriveStep: 驾车路线的一段, 带这一段的坐标点 (画路线用)。
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
