// 替身: 高德搜索 SDK (com.amap.api:search) 的 RegeocodeAddress: 逆地理编码得到的地址。
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
