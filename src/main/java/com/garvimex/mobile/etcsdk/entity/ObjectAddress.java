package com.garvimex.mobile.etcsdk.entity;

/**
 * 收货地址: address 为 "省@编码@市@编码..." 格式, isDefault 为 "Y" 时是默认地址
 */
public class ObjectAddress {
    private String id;
    private String userId;
    private String name;
    private String mobile;
    private String postCode;
    private String address;
    private String fullAddress;
    private String isDefault;

    public ObjectAddress(String id, String userId, String name, String mobile, String postCode,
                         String address, String fullAddress, String isDefault) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.mobile = mobile;
        this.postCode = postCode;
        this.address = address;
        this.fullAddress = fullAddress;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getAddress() {
        return address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
