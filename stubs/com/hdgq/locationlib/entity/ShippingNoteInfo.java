// 替身: 网络货运 (交通运输部) 省平台定位 SDK (com.hdgq.locationlib) 的 ShippingNoteInfo: 一张运单
// (运单号、分单号、车牌、司机、起讫地) 和平台给的上报间隔 (毫秒)、已上报次数。
package com.hdgq.locationlib.entity;

public class ShippingNoteInfo {
    private String shippingNoteNumber;
    private String serialNumber;
    private String vehicleNumber;
    private String driverName;
    private String driverTel;
    private String idcard;
    private String startCountrySubdivisionCode;
    private String endCountrySubdivisionCode;
    private String startLocationText;
    private String endLocationText;
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    private long interval;
    private int sendCount;

    public String getShippingNoteNumber() {
        return shippingNoteNumber;
    }

    public void setShippingNoteNumber(String shippingNoteNumber) {
        this.shippingNoteNumber = shippingNoteNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setStartCountrySubdivisionCode(String code) {
        this.startCountrySubdivisionCode = code;
    }

    public void setEndCountrySubdivisionCode(String code) {
        this.endCountrySubdivisionCode = code;
    }

    public void setStartLocationText(String text) {
        this.startLocationText = text;
    }

    public void setEndLocationText(String text) {
        this.endLocationText = text;
    }

    public void setStartLatitude(double latitude) {
        this.startLatitude = latitude;
    }

    public void setStartLongitude(double longitude) {
        this.startLongitude = longitude;
    }

    public void setEndLatitude(double latitude) {
        this.endLatitude = latitude;
    }

    public void setEndLongitude(double longitude) {
        this.endLongitude = longitude;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }
}
