package cn.privabex.trwuliu.driver.bean;

/**
 * 地址
 */
public class AddrData {
    private String name;

    public String getName() {
        return name;
    }
}
