/*
 * Wraps one approval query response: an integer code, the approval entity and a message object,
 * each stored and returned as given.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 修改审批的结果集对象
 */

public class OrderModifyApprovalResult {

    /**
     * Defaults to 0 when it is not set.
     */
    private int code;
    private OrderModifyApprovalEntity entity;
    private Message message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OrderModifyApprovalEntity getEntity() {
        return entity;
    }

    public void setEntity(OrderModifyApprovalEntity entity) {
        this.entity = entity;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }


}
