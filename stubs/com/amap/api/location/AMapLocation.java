// 替身: 高德定位 SDK (com.amap.api:location) 的 AMapLocation。
// 和真的一样继承 android.location.Location: 经纬度、精度、速度、方向、来源取自系统定位;
// 错误码由 AMapLocationClient 填写; 要地址时 (选项 needAddress) 地址取替身地名表 (Places) 里离这点最近的一处。
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    // 定位成功
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String locationDetail = "";
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String adCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    /** 按坐标填上地址 (离这点最近的地方) */
    void fillAddress() {
        Places.Place p = Places.nearest(getLatitude(), getLongitude());
        province = p.province;
        city = p.city;
        district = p.district;
        adCode = p.adCode;
        address = p.address();
        locationDetail = p.street;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = errorInfo;
    }
}
