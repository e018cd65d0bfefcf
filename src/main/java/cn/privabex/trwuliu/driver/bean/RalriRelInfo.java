/*
 * Holds quota information for a vehicle: two billing company ids, a distance string, two lists of
 * RalriRelInfoWayBill orders, three double quota values and a vehicle number. The fields come in
 * matched pairs, with weChatOilQuotaOrders and weChatOilQuota beside currentOilQuotaOrders and
 * currentOilQuota, and billingCid beside weChatBillingCid. Nothing in this class computes or
 * checks how the pairs relate.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.ArrayList;

public class RalriRelInfo {
    private long billingCid;
    private String distance;
    /**
     * The ArrayList is stored and returned by reference and is null until set. Adding to the
     * returned list changes this bean's list, and currentOilQuotaOrders works the same way.
     */
    private ArrayList<RalriRelInfoWayBill> weChatOilQuotaOrders;
    private ArrayList<RalriRelInfoWayBill> currentOilQuotaOrders;
    /**
     * A plain double. No code here checks it against maxOilAccountQuota or derives it from the
     * orders list.
     */
    private double weChatOilQuota;
    private double currentOilQuota;
    private double maxOilAccountQuota;
    private String vehicleNo;
    private long weChatBillingCid;

    public long getBillingCid() {
        return billingCid;
    }

    public double getCurrentOilQuota() {
        return currentOilQuota;
    }

    public ArrayList<RalriRelInfoWayBill> getCurrentOilQuotaOrders() {
        return currentOilQuotaOrders;
    }

    public String getDistance() {
        return distance;
    }

    public double getMaxOilAccountQuota() {
        return maxOilAccountQuota;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public long getWeChatBillingCid() {
        return weChatBillingCid;
    }

    public double getWeChatOilQuota() {
        return weChatOilQuota;
    }

    public ArrayList<RalriRelInfoWayBill> getWeChatOilQuotaOrders() {
        return weChatOilQuotaOrders;
    }

    public void setBillingCid(long billingCid) {
        this.billingCid = billingCid;
    }

    public void setCurrentOilQuota(double currentOilQuota) {
        this.currentOilQuota = currentOilQuota;
    }

    public void setCurrentOilQuotaOrders(ArrayList<RalriRelInfoWayBill> currentOilQuotaOrders) {
        this.currentOilQuotaOrders = currentOilQuotaOrders;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMaxOilAccountQuota(double maxOilAccountQuota) {
        this.maxOilAccountQuota = maxOilAccountQuota;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setWeChatBillingCid(long weChatBillingCid) {
        this.weChatBillingCid = weChatBillingCid;
    }

    public void setWeChatOilQuota(double weChatOilQuota) {
        this.weChatOilQuota = weChatOilQuota;
    }

    public void setWeChatOilQuotaOrders(ArrayList<RalriRelInfoWayBill> weChatOilQuotaOrders) {
        this.weChatOilQuotaOrders = weChatOilQuotaOrders;
    }
}
