package cn.privabex.trwuliu.driver.bean;

/**
 * 民族
 */
public class NationEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
