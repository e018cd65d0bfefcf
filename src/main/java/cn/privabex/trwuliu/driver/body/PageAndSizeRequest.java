package cn.privabex.trwuliu.driver.body;

/**
 * 分页请求
 */
public class PageAndSizeRequest {
    private int index;
    private int pageSize;

    public PageAndSizeRequest(int index, int pageSize) {
        this.index = index;
        this.pageSize = pageSize;
    }
}
