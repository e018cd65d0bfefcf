package cn.privabex.trwuliu.driver.bean;

/**
 * 异常上报详情
 */
public class ExceptionReportDetailEntity {
    private String createAddr;
    private long createTime;
    private String createUname;
    private String doc;
    private String feedbackType;
    private long finishTime;
    private long id;
    private String orderNo;
    private String problemDesc;
    private String resolution;
    private int status;
    private String workOrderNumber;

    public String getCreateAddr() {
        return createAddr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUname() {
        return createUname;
    }

    public String getDoc() {
        return doc;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public String getResolution() {
        return resolution;
    }

    public int getStatus() {
        return status;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }
}
