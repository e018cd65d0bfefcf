// 替身: 高德定位 SDK (com.amap.api:location) 的 AMapLocationListener。定位结果 (成功或失败) 都从这里回调。
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
