package cn.privabex.trwuliu.driver.bean;

/**
 * 城市编码
 */
public class CityCodeEntity {
    private String code;

    public String getCode() {
        return code;
    }
}
