package cn.privabex.trwuliu.driver.bean;

/**
 * 矿点
 */
public class OreInfoEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
