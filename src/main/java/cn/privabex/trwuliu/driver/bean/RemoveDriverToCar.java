package cn.privabex.trwuliu.driver.bean;

/**
 * 解除司机与车辆关系
 */
public class RemoveDriverToCar {
    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
