package cn.privabex.trwuliu.driver.body;

/**
 * 删除全部订阅线路
 */
public class DeleteAllLinesRequest {
    private long partnerId;

    public DeleteAllLinesRequest(long partnerId) {
        this.partnerId = partnerId;
    }
}
