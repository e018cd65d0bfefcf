// 替身: 高德搜索 SDK (com.amap.api:search) 的 RegeocodeResult: 逆地理编码的结果 (查到的地址)。
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
