/*
 * Holds an id, an int agreeStatus and reply text, all set by the single constructor and changeable
 * later through setters.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class QuaveRaRequest {
    private long id;
    private int agreeStatus;
    private String replyContent;

    /**
     * There is no no-argument constructor, so every instance must be given all three values up
     * front.
     */
    public QuaveRaRequest(long id, int agreeStatus, String replyContent) {
        this.id = id;
        this.agreeStatus = agreeStatus;
        this.replyContent = replyContent;
    }

    public int getAgreeStatus() {
        return agreeStatus;
    }

    public long getId() {
        return id;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setAgreeStatus(int agreeStatus) {
        this.agreeStatus = agreeStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
