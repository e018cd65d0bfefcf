package cn.privabex.trwuliu.driver.dto.request;

import java.util.List;

/**
 * 变更审批
 */
public class AlterCommonRequest {
    private List<Long> approvalIds;
    private boolean updateStatus;

    public void setApprovalIds(List<Long> approvalIds) {
        this.approvalIds = approvalIds;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }
}
