package cn.privabex.trwuliu.driver.bean;

/**
 * 拒绝计划
 */
public class RefusePlanPost {
    private String id;
    private String reson;
    private String resonType;

    public void setId(String id) {
        this.id = id;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public void setResonType(String resonType) {
        this.resonType = resonType;
    }
}
