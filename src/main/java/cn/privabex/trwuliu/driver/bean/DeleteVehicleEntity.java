package cn.privabex.trwuliu.driver.bean;

/**
 * 删除车辆结果
 */
public class DeleteVehicleEntity {
    private boolean delete;
    private long orderId;

    public boolean getDelete() {
        return delete;
    }

    public long getOrderId() {
        return orderId;
    }
}
