// 替身: 高德定位 SDK (com.amap.api:location) 的 AMapLocationClientOption。
// 只保存参数; AMapLocationClient 读其中的单次定位、间隔、是否要地址和定位模式。
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        // 低功耗: 只用网络定位
        Battery_Saving,
        // 高精度: GPS 和网络定位
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    private static AMapLocationProtocol locationProtocol = AMapLocationProtocol.HTTP;

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean needAddress = true;
    boolean gpsFirst;
    boolean sensorEnable;
    boolean wifiScan = true;
    boolean locationCacheEnable = true;
    boolean mockEnable;
    long interval = 2000;
    long httpTimeOut = 30000;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        locationProtocol = protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        this.onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        this.sensorEnable = sensorEnable;
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    // 单次定位: setOnceLocation 或 setOnceLocationLatest 任一为 true
    boolean isOnce() {
        return onceLocation || onceLocationLatest;
    }
}
