package cn.privabex.trwuliu.driver.bean;

/**
 * 计划查询
 */
public class MyPlan {
    private String pageNo;
    private String planId;
    private String searchParam;
    private String status;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
