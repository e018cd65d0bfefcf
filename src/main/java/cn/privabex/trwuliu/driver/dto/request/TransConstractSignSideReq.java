/*
 * Plain data holder for one request: a waybill number, an electronic-template flag, an int type
 * and a volume string. The four-argument constructor is the only place the volume is set, and it
 * has no getter or setter; the other three fields have both.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class TransConstractSignSideReq {

    private String orderId;//运单编号

    private boolean isEle;//是否是电子合同模板

    private int type;//类型

    private String takeCapacity;//拉取的体积

    public TransConstractSignSideReq(String orderId, boolean isEle, int type, String takeCapacity) {
        this.orderId = orderId;
        this.isEle = isEle;
        this.type = type;
        this.takeCapacity = takeCapacity;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public boolean isEle() {
        return isEle;
    }

    public void setEle(boolean ele) {
        isEle = ele;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves takeCapacity null, so a request built this way carries no volume.
     */
    public TransConstractSignSideReq(String orderId, boolean isEle, int type) {
        this.orderId = orderId;
        this.isEle = isEle;
        this.type = type;
    }
}
