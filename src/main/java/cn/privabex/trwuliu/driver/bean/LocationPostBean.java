package cn.privabex.trwuliu.driver.bean;

/**
 * 上报位置
 */
public class LocationPostBean {
    private String lat;
    private String lon;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
