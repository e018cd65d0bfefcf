package cn.privabex.trwuliu.driver.bean;

/**
 * 车辆列表项
 */
public class CarAdapterBean {
    private int type;

    public int getType() {
        return type;
    }
}
