/*
 * Mutable feedback payload of String fields plus an int type; each getter returns exactly what its
 * setter or a constructor stored, with no parsing.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class CommitFeedbackRequest {

    private String commitContent;
    private String commitMediaUrls;
    /**
     * Ids, order numbers and media URLs are each kept as a single String, and nothing here splits
     * or validates them.
     */
    private String commitOrderIds;
    private String commitOrderNos;
    private String commitSceneInfo;
    private String commitTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared after its accessors but still an ordinary field; it is 0 unless setType or the
     * three-argument constructor sets it.
     */
    private int type;

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }



    public String getCommitContent() {
        return commitContent;
    }

    public void setCommitContent(String commitContent) {
        this.commitContent = commitContent;
    }

    public String getCommitMediaUrls() {
        return commitMediaUrls;
    }

    public void setCommitMediaUrls(String commitMediaUrls) {
        this.commitMediaUrls = commitMediaUrls;
    }

    public String getCommitOrderIds() {
        return commitOrderIds;
    }

    public void setCommitOrderIds(String commitOrderIds) {
        this.commitOrderIds = commitOrderIds;
    }

    public String getCommitOrderNos() {
        return commitOrderNos;
    }

    public void setCommitOrderNos(String commitOrderNos) {
        this.commitOrderNos = commitOrderNos;
    }

    public String getCommitSceneInfo() {
        return commitSceneInfo;
    }

    public void setCommitSceneInfo(String commitSceneInfo) {
        this.commitSceneInfo = commitSceneInfo;
    }

    /**
     * Leaves every field at its default: null Strings and type 0.
     */
    public CommitFeedbackRequest() {
    }

    /**
     * Sets only content, time and type; media URLs, order ids, order numbers and scene info stay
     * null until their setters run.
     */
    public CommitFeedbackRequest(String commitContent, String commitTime, int type) {
        this.commitContent = commitContent;
        this.commitTime = commitTime;
        this.type = type;
    }

}
