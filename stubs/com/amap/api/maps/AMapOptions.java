// 替身: 高德地图 SDK (com.amap.api:3dmap) 的 AMapOptions: 只作为 MapView 构造参数的类型。
package com.amap.api.maps;

public class AMapOptions {
}
