// 替身: 高德搜索 SDK (com.amap.api:search) 的 DriveRouteResult: 驾车路线结果 (起终点和可选路线)。
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths) {
        super(startPos, targetPos);
        this.paths = paths;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
