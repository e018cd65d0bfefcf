package cn.privabex.trwuliu.driver.bean;

/**
 * 车队信息
 */
public class MiroroEntity {
    private String brokerName;
    private String brokerTel;
    private int fleetStatus;

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public int getFleetStatus() {
        return fleetStatus;
    }
}
