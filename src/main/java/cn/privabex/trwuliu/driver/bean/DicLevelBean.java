package cn.privabex.trwuliu.driver.bean;

/**
 * 分级字典项
 */
public class DicLevelBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
