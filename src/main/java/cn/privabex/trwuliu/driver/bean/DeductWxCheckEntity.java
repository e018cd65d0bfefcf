/*
 * Holds the outcome of checking one deduction record: a status, a message, the record's key and
 * its voucher serial. The plain getters and setters accept any value.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * Description:验证扣款单是否可支付至扣款微信群 实体类
 */
public class DeductWxCheckEntity {
    //状态 1 可以支付扣款 2 不能支付扣款 3 已支付扣款
    private int status;
    //消息
    private String message;
    //扣款记录的主键 ID
    private long deductApplyId;
    //扣款凭证
    private String bizSerialNo;

    public String getBizSerialNo() {
        return bizSerialNo;
    }

    public long getDeductApplyId() {
        return deductApplyId;
    }

    public String getMessage() {
        return message;
    }

    /**
     * status is a bare int, so an unset value reads as 0, which is none of the three documented
     * states.
     */
    public int getStatus() {
        return status;
    }

    public void setBizSerialNo(String bizSerialNo) {
        this.bizSerialNo = bizSerialNo;
    }

    public void setDeductApplyId(long deductApplyId) {
        this.deductApplyId = deductApplyId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
