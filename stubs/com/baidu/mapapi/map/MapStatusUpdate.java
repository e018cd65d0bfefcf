// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 MapStatusUpdate: 由 MapStatusUpdateFactory 造出, 据它算出新的地图状态。
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    interface Change {
        MapStatus apply(MapStatus current, int width, int height);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
