// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 Circle: AMap.addCircle 画上的圆。本应用不再读它。
package com.amap.api.maps.model;

public final class Circle {
}
