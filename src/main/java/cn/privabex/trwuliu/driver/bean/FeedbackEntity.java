package cn.privabex.trwuliu.driver.bean;

/**
 * 意见反馈
 */
public class FeedbackEntity {
    private int agreeStatus;
    private String commitContent;
    private String commitMediaUrls;
    private String commitName;
    private String commitOrderNos;
    private String commitTime;
    private long id;
    private String replyContent;
    private String replyTime;
    private int status;
    private int type;

    public int getAgreeStatus() {
        return agreeStatus;
    }

    public String getCommitContent() {
        return commitContent;
    }

    public String getCommitMediaUrls() {
        return commitMediaUrls;
    }

    public String getCommitName() {
        return commitName;
    }

    public String getCommitOrderNos() {
        return commitOrderNos;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public long getId() {
        return id;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
