/*
 * Groups waybill detail entries into three separately held lists. It offers only plain getters and
 * setters, with no parcel support, so each list is returned as the same reference that was set and
 * stays null until it is set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class OrderLists {

    /**
     * All three lists share the same element type and differ only in which category they hold.
     */
    private List<WayBillDetailEntity> normal;
    private List<WayBillDetailEntity> shortMulti;
    private List<WayBillDetailEntity> transportPlan;
    public List<WayBillDetailEntity> getNormal() {
        return normal;
    }

    public List<WayBillDetailEntity> getShortMulti() {
        return shortMulti;
    }

    public List<WayBillDetailEntity> getTransportPlan() {
        return transportPlan;
    }

    public void setNormal(List<WayBillDetailEntity> normal) {
        this.normal = normal;
    }

    public void setShortMulti(List<WayBillDetailEntity> shortMulti) {
        this.shortMulti = shortMulti;
    }

    public void setTransportPlan(List<WayBillDetailEntity> transportPlan) {
        this.transportPlan = transportPlan;
    }



}
