package cn.privabex.trwuliu.driver.bean;

/**
 * 计划详情
 */
public class PlanDetailEntity {
    private int status;

    public int getStatus() {
        return status;
    }
}
