package com.garvimex.mobile.etcsdk.entity;

/**
 * 联系人: 姓名和手机号
 */
public class ContactPeople {
    private String name;
    private String mobile;

    public ContactPeople(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
