package cn.privabex.trwuliu.driver.bean;

/**
 * 字典类型
 */
public class DicTypeBean {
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
