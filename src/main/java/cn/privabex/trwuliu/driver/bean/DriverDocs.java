package cn.privabex.trwuliu.driver.bean;

/**
 * 司机证件
 */
public class DriverDocs {
    private int type;

    public int getType() {
        return type;
    }
}
