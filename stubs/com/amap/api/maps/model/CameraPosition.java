// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 CameraPosition: 地图中心点和缩放级别。
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
