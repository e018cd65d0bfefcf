// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 Marker: addOverlay(MarkerOptions) 放上的标记。
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final MarkerOptions options;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public String getTitle() {
        return options.title;
    }

    int getZIndex() {
        return options.zIndex;
    }
}
