package cn.privabex.trwuliu.driver.bean;

/**
 * 省市
 */
public class ProvinceCityBean {
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
