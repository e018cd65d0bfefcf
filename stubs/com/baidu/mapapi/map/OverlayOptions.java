// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 OverlayOptions: 覆盖物 (标记、折线) 选项的基类。
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    // 按选项造出放到地图上的覆盖物
    abstract Overlay newOverlay(BaiduMap map);
}
