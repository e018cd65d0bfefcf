/*
 * Carries two ids, planId and referrerUid, which its only constructor requires together; there is
 * no no-arg constructor, though setters can change either id later.
 */
package cn.privabex.trwuliu.driver.bean;

public class GoodsShareBean {
    private long planId;
    private long referrerUid;

    public GoodsShareBean(long planId, long referrerUid) {
        this.planId = planId;
        this.referrerUid = referrerUid;
    }

    public long getPlanId() {
        return planId;
    }

    public long getReferrerUid() {
        return referrerUid;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setReferrerUid(long referrerUid) {
        this.referrerUid = referrerUid;
    }
}
