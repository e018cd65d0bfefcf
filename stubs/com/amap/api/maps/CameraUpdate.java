// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 CameraUpdate: 由 CameraUpdateFactory 造出, AMap.animateCamera 据它算出新的镜头。
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
