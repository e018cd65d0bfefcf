/*
 * Pairs an id with a boolean flag, false until set, read and written through its is and set
 * accessors.
 */
package cn.privabex.trwuliu.driver.bean;

public class ShipperBankEntity {
    private long id;
    private boolean isOpenPingAn;

    public long getId() {
        return id;
    }

    public boolean isOpenPingAn() {
        return isOpenPingAn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpenPingAn(boolean openPingAn) {
        isOpenPingAn = openPingAn;
    }
}
