/*
 * Returns two ids, bindId and hangId, as primitive longs, so a value that was never set reads as
 * 0.
 */
package cn.privabex.trwuliu.driver.bean;

public class VehicleDocResult {

    private long bindId;

    private long hangId;

    public long getBindId() {
        return bindId;
    }

    public long getHangId() {
        return hangId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public void setHangId(long hangId) {
        this.hangId = hangId;
    }
}
