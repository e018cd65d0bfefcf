/*
 * Bundles three values for one log entry, all supplied at construction; each setter can replace
 * its value afterwards.
 */
package cn.privabex.trwuliu.driver.bean;

public class DriverLogBean {
    private String bizNo;//工单号
    private int operateType;//操作消息类型
    private String remark;//备注

    /**
     * Stores the three arguments as given; null strings are accepted, and the meaning of each
     * operateType value is not defined here.
     */
    public DriverLogBean(String bizNo, int operateType, String remark) {
        this.bizNo = bizNo;
        this.operateType = operateType;
        this.remark = remark;
    }

    public String getBizNo() {
        return bizNo;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getRemark() {
        return remark;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
