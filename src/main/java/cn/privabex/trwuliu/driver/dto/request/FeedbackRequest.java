package cn.privabex.trwuliu.driver.dto.request;

/**
 * 意见反馈分页请求
 */
public class FeedbackRequest {
    private int index;
    private int pageSize;

    public FeedbackRequest(int index, int pageSize) {
        this.index = index;
        this.pageSize = pageSize;
    }
}
