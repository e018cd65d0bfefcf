package cn.privabex.trwuliu.driver.bean;

/**
 * 厂区
 */
public class PlantInfoEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
