package cn.privabex.trwuliu.driver.bean;

/**
 * 轨迹点
 */
public class TrackListEntity {
    private String addr;
    private double lat;
    private double lon;
    private int origin;
    private long trackTime;

    public String getAddr() {
        return addr;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getOrigin() {
        return origin;
    }

    public long getTrackTime() {
        return trackTime;
    }
}
