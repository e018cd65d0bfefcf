package cn.privabex.trwuliu.driver.bean;

/**
 * 搜索
 */
public class Searchbean {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
