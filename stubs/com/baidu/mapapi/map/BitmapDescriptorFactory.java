// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 BitmapDescriptorFactory。
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
