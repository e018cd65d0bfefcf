package cn.privabex.trwuliu.driver.body;

import java.math.BigDecimal;
import java.util.List;

/**
 * 装货
 */
public class WayBillLoadEntity {
    private String addr;
    private String boxNo;
    private String county;
    private List<String> delTakeDocUrls;
    private String detail;
    private BigDecimal driverUseOilRadio;
    private double lat;
    private double lon;
    private String orderId;
    private long shipperCid;
    private String takeCapacity;
    private List<String> takeDocs;
    private String takeGoodsComment;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDelTakeDocUrls(List<String> delTakeDocUrls) {
        this.delTakeDocUrls = delTakeDocUrls;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDriverUseOilRadio(BigDecimal driverUseOilRadio) {
        this.driverUseOilRadio = driverUseOilRadio;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public String getTakeCapacity() {
        return takeCapacity;
    }

    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public void setTakeDocs(List<String> takeDocs) {
        this.takeDocs = takeDocs;
    }

    public void setTakeGoodsComment(String takeGoodsComment) {
        this.takeGoodsComment = takeGoodsComment;
    }
}
