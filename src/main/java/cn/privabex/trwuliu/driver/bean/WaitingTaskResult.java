/*
 * Carries seven counters of pending tasks: pending modifications, cancellations by the audit
 * platform and by the shipper, load and unload address changes, plate number changes and manual
 * completion. Each counter is a boxed Integer, so an unset count reads as null rather than 0, and
 * unboxing it into an int throws a NullPointerException.
 */
package cn.privabex.trwuliu.driver.bean;

public class WaitingTaskResult {
    /**
     * 待办修改数量
     */
    private Integer waitingModifyNum;
    /**
     * 审核平台取消数量
     */
    private Integer auditOrderCancelNum;
    /**
     * 发货方取消数量
     */
    private Integer sendOrderCancelNum;
    /**
     * 修改提货地址
     */
    private Integer modifyLoadAddressNum;
    /**
     * 修改卸货地址
     */
    private Integer modifyUnloadAddressNum;
    /**
     * 修改车牌号
     */
    private Integer modifyVehicleNoNum;
    /**
     * 人工完货
     */
    private Integer manualCompletionNum;

    public Integer getAuditOrderCancelNum() {
        return auditOrderCancelNum;
    }

    public Integer getManualCompletionNum() {
        return manualCompletionNum;
    }

    /**
     * The accessor names here shorten the field name to LoadAddr. Tools that derive property names
     * from getters therefore see a different name from tools that read fields directly.
     */
    public Integer getModifyLoadAddrNum() {
        return modifyLoadAddressNum;
    }

    public Integer getModifyUnoadAddrNum() {
        return modifyUnloadAddressNum;
    }

    public Integer getModifyVehicleNoNum() {
        return modifyVehicleNoNum;
    }

    public Integer getSendOrderCancelNum() {
        return sendOrderCancelNum;
    }

    public Integer getWaitingModifyNum() {
        return waitingModifyNum;
    }

    public void setAuditOrderCancelNum(Integer auditOrderCancelNum) {
        this.auditOrderCancelNum = auditOrderCancelNum;
    }

    public void setManualCompletionNum(Integer manualCompletionNum) {
        this.manualCompletionNum = manualCompletionNum;
    }

    public void setModifyLoadAddrNum(Integer modifyLoadAddressNum) {
        this.modifyLoadAddressNum = modifyLoadAddressNum;
    }

    public void setModifyUnoadAddrNum(Integer modifyUnloadAddressNum) {
        this.modifyUnloadAddressNum = modifyUnloadAddressNum;
    }

    public void setModifyVehicleNoNum(Integer modifyVehicleNoNum) {
        this.modifyVehicleNoNum = modifyVehicleNoNum;
    }

    public void setSendOrderCancelNum(Integer sendOrderCancelNum) {
        this.sendOrderCancelNum = sendOrderCancelNum;
    }

    public void setWaitingModifyNum(Integer waitingModifyNum) {
        this.waitingModifyNum = waitingModifyNum;
    }

    @Override
    public String toString() {
        // The text includes only the first three counters, so log output shows nothing about the
        // four address, plate and completion counts.
        return "WaitingTaskEntity{" +
                "waitingModifyNum=" + waitingModifyNum +
                ", auditOrderCancelNum=" + auditOrderCancelNum +
                ", sendOrderCancelNum=" + sendOrderCancelNum +
                '}';
    }
}
