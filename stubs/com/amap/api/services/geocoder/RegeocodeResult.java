// 替身: 高德搜索 SDK (com.amap.api:search) 的 RegeocodeResult: 逆地理编码的结果; 没查到地址, getRegeocodeAddress() 为 null。
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    RegeocodeResult() {
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return null;
    }
}
