package cn.privabex.trwuliu.driver.bean;

/**
 * 各区域加油站数量
 */
public class RefuelCountEntity {
    private int count;
    private double latitude;
    private double longitude;
    private int type;

    public int getCount() {
        return count;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }
}
