package cn.privabex.trwuliu.driver.bean;

/**
 * 司机名下车辆
 */
public class VehicleListBean {
    private int verifyStatus;

    public int getVerifyStatus() {
        return verifyStatus;
    }
}
