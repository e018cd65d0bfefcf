package cn.privabex.trwuliu.driver.bean;

/**
 * 运单查询
 */
public class MyTranWayBillPost {
    private String appStatus;
    private String key;
    private String pageNo;
    private String pageSize;
    private String planId;

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
