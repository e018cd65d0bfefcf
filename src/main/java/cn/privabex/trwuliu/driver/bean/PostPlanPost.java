package cn.privabex.trwuliu.driver.bean;

/**
 * 发布计划提交
 */
public class PostPlanPost {
    private String begintime;
    private String endtime;
    private String planid;
    private String totalplanned;
    private String venderName;
    private String venderTel;
    private String venderid;

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setTotalplanned(String totalplanned) {
        this.totalplanned = totalplanned;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public void setVenderTel(String venderTel) {
        this.venderTel = venderTel;
    }

    public void setVenderid(String venderid) {
        this.venderid = venderid;
    }
}
