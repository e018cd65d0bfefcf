package com.garvimex.mobile.entiy;

/**
 * 地区 (或品牌等列表项): 名称和编码
 */
public class Address {
    private String name;
    private String pcode;

    public Address() {
    }

    public Address(String name, String pcode) {
        this.name = name;
        this.pcode = pcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
