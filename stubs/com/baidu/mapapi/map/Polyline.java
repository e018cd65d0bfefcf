// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 Polyline: addOverlay(PolylineOptions) 画上的折线。
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {

    Polyline(BaiduMap map) {
        super(map);
    }
}
