package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 举报
 */
public class FraudReportRequest {
    private String accusedInfo;
    private List<String> attachments;
    private String content;
    private String type;

    public void setAccusedInfo(String accusedInfo) {
        this.accusedInfo = accusedInfo;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
