/*
 * Collects the fields of an exception report: order id and number, description, feedback type, a
 * doc string, handler id, name and phone, reporter role and info, creation address, channel,
 * urgency and an expected time. Primitive ids and codes read 0 when never set, while expectTime is
 * a boxed Long that stays null.
 */
package cn.privabex.trwuliu.driver.body;

/**
 * 异常上报实体类
 */
public class ExceptionReportRequest {

    private String dealTel;
    private int channel;
    private String orderNo;
    private String problemDesc;
    /**
     * dealUid and orderId are primitive longs, so an unset id reads 0, not null.
     */
    private long dealUid;
    private long orderId;
    private String feedbackType;
    /**
     * Kept as one string, not a list.
     */
    private String doc;
    private int userRole;
    private String userInfo;
    private String createAddr;
    /**
     * Starts at 2 rather than 0, so a report built without calling setUrgency still carries
     * urgency 2.
     */
    private int urgency=2;
    /**
     * Boxed, so an unset expected time can stay null instead of reading as 0.
     */
    private Long expectTime;
    private String dealUname;

    public int getChannel() {
        return channel;
    }

    public String getCreateAddr() {
        return createAddr;
    }

    public String getDealTel() {
        return dealTel;
    }

    public long getDealUid() {
        return dealUid;
    }

    public String getDealUname() {
        return dealUname;
    }

    public String getDoc() {
        return doc;
    }

    public Long getExpectTime() {
        return expectTime;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public int getUrgency() {
        return urgency;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreateAddr(String createAddr) {
        this.createAddr = createAddr;
    }

    public void setDealTel(String dealTel) {
        this.dealTel = dealTel;
    }

    public void setDealUid(long dealUid) {
        this.dealUid = dealUid;
    }

    public void setDealUname(String dealUname) {
        this.dealUname = dealUname;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public void setExpectTime(Long expectTime) {
        this.expectTime = expectTime;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }

    public void setUrgency(int urgency) {
        this.urgency = urgency;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
