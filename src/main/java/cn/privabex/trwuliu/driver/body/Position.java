package cn.privabex.trwuliu.driver.body;

/**
 * 当前位置
 */
public class Position {
    private String addr;
    private String county;
    private String detail;
    private double lat;
    private double lon;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
