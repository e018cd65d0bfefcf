// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 Polyline: addOverlay(PolylineOptions) 画上的折线。
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Overlay {
    private final PolylineOptions options;

    Polyline(BaiduMap map, PolylineOptions options) {
        super(map);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public int getColor() {
        return options.color;
    }

    public int getWidth() {
        return options.width;
    }
}
