/*
 * Carries an edit of one order's take and unload records: two document lists for each side, new
 * take and unload times, capacities as strings, a take comment and the shipper id. Each list stays
 * null until set, and the times and ids read 0 when unset.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class ModifyLoadGoodsRequest {
    private List<String> delTakeDocs;
    private List<String> delUnloadDocs;
    /**
     * The times are primitive longs. No unit or range is checked here, and an unset time reads 0.
     */
    private long modifyTakeTime;
    private long modifyUnloadTime;
    private long orderId;
    private long shipperCid;
    /**
     * The capacities are strings, so no numeric format is checked here.
     */
    private String takeCapacity;
    private List<String> takeDocs;
    private String takeGoodsComment;
    private String unloadCapacity;
    /**
     * The setters store the list they are given with no copy. Changes a caller later makes to that
     * list show up in this object.
     */
    private List<String> unloadDocs;

    public List<String> getDelTakeDocs() {
        return delTakeDocs;
    }

    public List<String> getDelUnloadDocs() {
        return delUnloadDocs;
    }

    public long getModifyTakeTime() {
        return modifyTakeTime;
    }

    public long getModifyUnloadTime() {
        return modifyUnloadTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getShipperCid() {
        return shipperCid;
    }

    public String getTakeCapacity() {
        return takeCapacity;
    }

    public List<String> getTakeDocs() {
        return takeDocs;
    }

    public String getTakeGoodsComment() {
        return takeGoodsComment;
    }

    public String getUnloadCapacity() {
        return unloadCapacity;
    }

    public List<String> getUnloadDocs() {
        return unloadDocs;
    }

    public void setDelTakeDocs(List<String> delTakeDocs) {
        this.delTakeDocs = delTakeDocs;
    }

    public void setDelUnloadDocs(List<String> delUnloadDocs) {
        this.delUnloadDocs = delUnloadDocs;
    }

    public void setModifyTakeTime(long modifyTakeTime) {
        this.modifyTakeTime = modifyTakeTime;
    }

    public void setModifyUnloadTime(long modifyUnloadTime) {
        this.modifyUnloadTime = modifyUnloadTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setShipperCid(long shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setTakeCapacity(String takeCapacity) {
        this.takeCapacity = takeCapacity;
    }

    public void setTakeDocs(List<String> takeDocs) {
        this.takeDocs = takeDocs;
    }

    public void setTakeGoodsComment(String takeGoodsComment) {
        this.takeGoodsComment = takeGoodsComment;
    }

    public void setUnloadCapacity(String unloadCapacity) {
        this.unloadCapacity = unloadCapacity;
    }

    public void setUnloadDocs(List<String> unloadDocs) {
        this.unloadDocs = unloadDocs;
    }
}
