package cn.privabex.trwuliu.driver.body;

import java.util.List;

/**
 * 撤销申请
 */
public class RevocationApplyRequest {
    private List<Long> ids;

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
