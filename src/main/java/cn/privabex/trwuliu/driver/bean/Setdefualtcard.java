package cn.privabex.trwuliu.driver.bean;

/**
 * 设置默认银行卡
 */
public class Setdefualtcard {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
