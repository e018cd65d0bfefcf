package cn.privabex.trwuliu.driver.bean;

/**
 * 地址字典项
 */
public class AddressTypeEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
