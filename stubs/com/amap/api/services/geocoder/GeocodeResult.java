// 替身: 高德搜索 SDK (com.amap.api:search) 的 GeocodeResult (地址转坐标的结果); 本应用只逆地理编码, 不会收到它。
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
