package cn.privabex.trwuliu.driver.bean;

/**
 * 任务单
 */
public class MelmeFenEntity {
    private long id;
    private String destAddr;
    private String missionNo;
    private int missionStatus;
    private boolean missionType;
    private String orderNo;
    private long requireArriveTime;
    private double requireOilFee;
    private double requireToll;
    private String shipperCname;
    private String startAddr;

    public long getId() {
        return id;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public String getMissionNo() {
        return missionNo;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public boolean getMissionType() {
        return missionType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getRequireArriveTime() {
        return requireArriveTime;
    }

    public double getRequireOilFee() {
        return requireOilFee;
    }

    public double getRequireToll() {
        return requireToll;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public String getStartAddr() {
        return startAddr;
    }
}
