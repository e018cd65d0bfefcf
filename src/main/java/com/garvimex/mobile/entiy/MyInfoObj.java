package com.garvimex.mobile.entiy;

/**
 * 当前用户信息：定位（x 纬度、y 经度、所在地区、街道）和收件人（联系人、电话、地址）
 */
public class MyInfoObj {
    private double x;
    private double y;
    private String position = "";
    private String street = "";
    private String contactPerson = "";
    private String tele = "";
    private String address = "";
    private int redPacketCount;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getPosition() {
        return position;
    }

    public String getStreet() {
        return street;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRedPacketCount() {
        return redPacketCount;
    }
}
