/*
 * Holds one waybill detail: a short-finished count, a highlight flag, a new order number, a status
 * and a time, and the nested OrderLists. The int fields read 0 when never set, so a 0 cannot be
 * told apart from an absent value. newTime is kept as a plain string and is never parsed here.
 */
package cn.privabex.trwuliu.driver.bean;

public class WayBillDetailMapEntity {

    private int finishedShortCount;
    private int highlightFlag;
    private String newOrderNo;
    private int newStatus;
    private String newTime;
    /**
     * Stays null until setOrderLists is called, and getOrderLists returns it with no fallback.
     */
    private OrderLists orderLists;

    public int getFinishedShortCount() {
        return finishedShortCount;
    }

    public int getHighlightFlag() {
        return highlightFlag;
    }

    public String getNewOrderNo() {
        return newOrderNo;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public String getNewTime() {
        return newTime;
    }

    public OrderLists getOrderLists() {
        return orderLists;
    }

    public void setFinishedShortCount(int finishedShortCount) {
        this.finishedShortCount = finishedShortCount;
    }

    public void setHighlightFlag(int highlightFlag) {
        this.highlightFlag = highlightFlag;
    }

    public void setNewOrderNo(String newOrderNo) {
        this.newOrderNo = newOrderNo;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public void setOrderLists(OrderLists orderLists) {
        this.orderLists = orderLists;
    }

}
