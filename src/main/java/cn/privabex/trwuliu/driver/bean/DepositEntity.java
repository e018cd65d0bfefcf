/*
 * Holds a shipper's deposit figures, the current balance and the standard amount, along with the
 * shipper's cid. All are primitives that read 0 when never set, and nothing here compares the
 * balance against the standard.
 */
package cn.privabex.trwuliu.driver.bean;

public class DepositEntity {
    private double balanceAmount;//保证金余额
    private long shipperCid;//货主cid
    private double standardAmount;//入金标准

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public double getStandardAmount() {
        return standardAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setStandardAmount(double standardAmount) {
        this.standardAmount = standardAmount;
    }
}
