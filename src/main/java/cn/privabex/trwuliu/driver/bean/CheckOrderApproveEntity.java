/*
 * Holds two modification counters and one flag. The counters are primitive ints that default to 0,
 * but processingModify is a boxed Boolean that is null until set, so testing it directly in an if
 * statement unboxes it and throws on null.
 */
package cn.privabex.trwuliu.driver.bean;

public class CheckOrderApproveEntity {
    private int modifyAddressNum;
    private int modifyVehicleNoNum;
    private Boolean processingModify;

    public int getModifyAddressNum() {
        return modifyAddressNum;
    }

    public int getModifyVehicleNoNum() {
        return modifyVehicleNoNum;
    }

    public Boolean getProcessingModify() {
        return processingModify;
    }

    public void setModifyAddressNum(int modifyAddressNum) {
        this.modifyAddressNum = modifyAddressNum;
    }

    public void setModifyVehicleNoNum(int modifyVehicleNoNum) {
        this.modifyVehicleNoNum = modifyVehicleNoNum;
    }

    public void setProcessingModify(Boolean processingModify) {
        this.processingModify = processingModify;
    }
}
