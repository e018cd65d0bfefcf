/*
 * Holds a nullable Integer status and three boolean flags, all fixed in the constructor; status
 * may be null while each flag is always true or false.
 */
package cn.privabex.trwuliu.driver.body;

public class WaitPoundOrderBody {
    private Integer status;
    private boolean sortAsc;
    private boolean isShort;
    private boolean isTodayOrder;

    public WaitPoundOrderBody(Integer status, boolean sortAsc, boolean isShort, boolean isTodayOrder) {
        this.status = status;
        this.sortAsc = sortAsc;
        this.isShort = isShort;
        this.isTodayOrder = isTodayOrder;
    }
}
