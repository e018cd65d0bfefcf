// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 Overlay: 放到 BaiduMap 上的覆盖物的基类。
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
