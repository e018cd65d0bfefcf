package cn.privabex.trwuliu.driver.event;

/**
 * 首页定位完成事件
 */
public class TabLocationEvent {
    private double lat;
    private double lon;

    public TabLocationEvent(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
