package cn.privabex.trwuliu.driver.bean;

/**
 * 我的司机查询
 */
public class MyDrivers {
    private String memberId;
    private String pageNo;
    private String pageSize;
    private String search;
    private String type;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setType(String type) {
        this.type = type;
    }
}
