/*
 * Pairs a company id with a vehicle number. The only constructor requires both values, and
 * companyId is a primitive long, so it can never be null.
 */
package cn.privabex.trwuliu.driver.bean;

public class ChargingPost {
    private long companyId;
    private String vehicleNo;

    public ChargingPost(long companyId, String vehicleNo) {
        this.companyId = companyId;
        this.vehicleNo = vehicleNo;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
