/*
 * The constructor's argument goes into supplyType, not into the int type field, which stays 0
 * until setType runs; supplyTel is null until it is set.
 */
package cn.privabex.trwuliu.driver.event;

public class ApplyOrderEvent {
    private long supplyType;
    private String supplyTel;
    private int type;
    public ApplyOrderEvent(long type){
        this.supplyType = type;
    }

    public String getSupplyTel() {
        return supplyTel;
    }

    public long getSupplyType() {
        return supplyType;
    }

    public int getType() {
        return type;
    }

    public void setSupplyTel(String supplyTel) {
        this.supplyTel = supplyTel;
    }

    public void setSupplyType(long supplyType) {
        this.supplyType = supplyType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
