package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 运单取消审批
 */
public class OrderCancelRequest {
    private List<Long> approvalIds;
    private boolean updateStatus;

    public void setApprovalIds(List<Long> approvalIds) {
        this.approvalIds = approvalIds;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }
}
