/*
 * Holds one record of a score change: the amount changed as an int, the record id, and text fields
 * for the operate time, policy type, policy action, triggering operation, assigned object and
 * validity. Every member is a plain getter or setter with no checks or conversion, so operateTime
 * and scoreValid stay as whatever text was set.
 */
package cn.privabex.trwuliu.driver.bean;

public class PointsDetailsEntity {
    private String assignObject;
    /**
     * Stored as a primitive int, so an unset change value reads as 0, the same as an explicit
     * change of zero.
     */
    private int changeScoreVal;
    private long id;
    private String operateTime;
    private String policyAction;
    private String policyType;
    private String scoreValid;
    private String triggerOperate;

    public String getAssignObject() {
        return this.assignObject;
    }

    public int getChangeScoreVal() {
        return this.changeScoreVal;
    }

    public long getId() {
        return this.id;
    }

    public String getOperateTime() {
        return this.operateTime;
    }

    public String getPolicyAction() {
        return this.policyAction;
    }

    public String getPolicyType() {
        return this.policyType;
    }

    public String getScoreValid() {
        return this.scoreValid;
    }

    public String getTriggerOperate() {
        return this.triggerOperate;
    }

    public void setAssignObject(String assignObject) {
        this.assignObject = assignObject;
    }

    public void setChangeScoreVal(int i) {
        this.changeScoreVal = i;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setPolicyAction(String policyAction) {
        this.policyAction = policyAction;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    public void setScoreValid(String scoreValid) {
        this.scoreValid = scoreValid;
    }

    public void setTriggerOperate(String triggerOperate) {
        this.triggerOperate = triggerOperate;
    }
}
