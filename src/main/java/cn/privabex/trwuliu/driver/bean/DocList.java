package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆证件
 */
public class DocList {
    private int type;

    public int getType() {
        return type;
    }
}
