/*
 * Describes a pending modification approval: whether one is in progress, how many times the load
 * address, unload address and plate number have been changed, and a list of related entries. It is
 * a plain holder with getters and setters, and all counts default to 0 until they are set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

/**
 * APP中弹出的修改审批对象
 */

public class OrderModifyApprovalEntity {

    /**
     * Defaults to false, so an entity that has not been filled reads as not processing.
     */
    private boolean processingModify;
    //装货地修改次数
    private int modifyLoadAddressNum;
    //卸货地修改次数
    private int modifyUnloadAddressNum;
    //车牌号修改次数
    private int modifyVehicleNoNum;
    /**
     * Null until setList is called; getList returns the same reference without copying it.
     */
    private List<ModifyLoadAddrBean> list;

    public boolean isProcessingModify() {
        return processingModify;
    }

    public void setProcessingModify(boolean processingModify) {
        this.processingModify = processingModify;
    }

    public int getModifyLoadAddressNum() {
        return modifyLoadAddressNum;
    }

    public void setModifyLoadAddressNum(int modifyLoadAddressNum) {
        this.modifyLoadAddressNum = modifyLoadAddressNum;
    }

    public int getModifyUnloadAddressNum() {
        return modifyUnloadAddressNum;
    }

    public void setModifyUnloadAddressNum(int modifyUnloadAddressNum) {
        this.modifyUnloadAddressNum = modifyUnloadAddressNum;
    }

    public int getModifyVehicleNoNum() {
        return modifyVehicleNoNum;
    }

    public void setModifyVehicleNoNum(int modifyVehicleNoNum) {
        this.modifyVehicleNoNum = modifyVehicleNoNum;
    }

    public List<ModifyLoadAddrBean> getList() {
        return list;
    }

    public void setList(List<ModifyLoadAddrBean> list) {
        this.list = list;
    }


}
