/*
 * Groups the document entries for one plan: lists to add for the take and unload sides, lists of
 * URLs to delete for each side, a long plan id and a shipper id. Lists start as null and are
 * replaced wholesale by their setters.
 */
package cn.privabex.trwuliu.driver.body;

import java.util.List;

public class ShortPoundDocBody {
    private long planId;
    /**
     * shipperCid is a String here, unlike the long shipperCid in RiskWayBillUnLoadRequest.
     */
    private String shipperCid;
    private List<String> takeDocs;
    private List<String> unloadDocs;
    private List<String> delTakeDocUrls;
    private List<String> delUnloadDocUrls;

    public List<String> getDelTakeDocUrls() {
        return delTakeDocUrls;
    }

    public List<String> getDelUnloadDocUrls() {
        return delUnloadDocUrls;
    }

    public long getPlanId() {
        return planId;
    }

    public String getShipperCid() {
        return shipperCid;
    }

    public List<String> getTakeDocs() {
        return takeDocs;
    }

    public List<String> getUnloadDocs() {
        return unloadDocs;
    }


    public void setDelTakeDocUrls(List<String> delTakeDocUrls) {
        this.delTakeDocUrls = delTakeDocUrls;
    }

    public void setDelUnloadDocUrls(List<String> delUnloadDocUrls) {
        this.delUnloadDocUrls = delUnloadDocUrls;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setShipperCid(String shipperCid) {
        this.shipperCid = shipperCid;
    }

    public void setTakeDocs(List<String> takeDocs) {
        this.takeDocs = takeDocs;
    }

    public void setUnloadDocs(List<String> unloadDocs) {
        this.unloadDocs = unloadDocs;
    }
}
