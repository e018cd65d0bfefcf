package cn.privabex.trwuliu.driver.bean;

/**
 * 轨迹点的位置
 */
public class TrajectoryValueEntity {
    private String addr;
    private String county;
    private String detail;
    private double lat;
    private double lon;

    public String getAddr() {
        return addr;
    }

    public String getCounty() {
        return county;
    }

    public String getDetail() {
        return detail;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
