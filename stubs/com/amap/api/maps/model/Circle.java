// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 Circle: AMap.addCircle 画上的圆, 记下中心和半径。
package com.amap.api.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public int getFillColor() {
        return options.fillColor;
    }
}
