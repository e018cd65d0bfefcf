// 替身: 百度地图 SDK (BaiduMapSDK_Map) 的 BitmapDescriptor: 标记图标, 只记下资源号。
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * 只记资源号, 没有解出的位图要回收
     */
    public void recycle() {
    }
}
