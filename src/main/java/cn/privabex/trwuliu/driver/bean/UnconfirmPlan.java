package cn.privabex.trwuliu.driver.bean;

/**
 * 计划操作
 */
public class UnconfirmPlan {
    private String id;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
