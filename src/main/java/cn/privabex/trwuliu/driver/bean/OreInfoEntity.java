package cn.privabex.trwuliu.driver.bean;

/**
 * 矿点
 */
public class OreInfoEntity {
    private String name;

    public String getName() {
        return name;
    }
}
