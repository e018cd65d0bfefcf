/*
 * Holds one plan id, which as a primitive long reads 0 until it is set.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class CancelBiddingRequest {
    private long planId;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }
}
