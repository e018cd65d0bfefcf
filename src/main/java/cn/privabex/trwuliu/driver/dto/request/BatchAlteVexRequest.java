/*
 * Mutable request holder for a batch change, carrying a billing cid, a broker id, an old broker id
 * and contract-signing flags, with one plain getter and setter per field.
 */
package cn.privabex.trwuliu.driver.dto.request;

public class BatchAlteVexRequest {

    private Long billingCid;
    private String brokerId;
    private String oldBrokerId;
    /**
     * The two contract flags are Boolean wrappers, so null stays distinct from false, and unboxing
     * a null one into a boolean throws NullPointerException.
     */
    private Boolean signPayContract;
    private Boolean signProfitShareContract;
    /**
     * This flag is primitive, so updateStatus reads false until it is set.
     */
    private boolean updateStatus;

    public Long getBillingCid() {
        return billingCid;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getOldBrokerId() {
        return oldBrokerId;
    }

    public Boolean getSignPayContract() {
        return signPayContract;
    }

    public Boolean getSignProfitShareContract() {
        return signProfitShareContract;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public void setBillingCid(Long billingCid) {
        this.billingCid = billingCid;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setOldBrokerId(String oldBrokerId) {
        this.oldBrokerId = oldBrokerId;
    }

    public void setSignPayContract(Boolean signPayContract) {
        this.signPayContract = signPayContract;
    }

    public void setSignProfitShareContract(Boolean signProfitShareContract) {
        this.signProfitShareContract = signProfitShareContract;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }
}
