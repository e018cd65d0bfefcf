package cn.privabex.trwuliu.driver.bean;

/**
 * 电子回单
 */
public class ElectronicCertificatesEntity {
    private long createTime;
    private String goodsName;
    private String imgUrl;
    private String loadAddr;
    private String orderNo;
    private int processStatus;
    private long processTime;
    private String shipperCname;
    private String unloadAddr;

    public long getCreateTime() {
        return createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLoadAddr() {
        return loadAddr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public long getProcessTime() {
        return processTime;
    }

    public String getShipperCname() {
        return shipperCname;
    }

    public String getUnloadAddr() {
        return unloadAddr;
    }
}
