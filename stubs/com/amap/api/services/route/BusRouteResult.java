// 替身: 高德搜索 SDK (com.amap.api:search) 的 BusRouteResult (公交路线结果)。本应用只把它转交给监听, 只带起点和终点。
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusRouteResult extends RouteResult {

    BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        super(startPos, targetPos);
    }
}
