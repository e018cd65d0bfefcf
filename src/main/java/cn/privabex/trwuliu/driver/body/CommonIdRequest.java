package cn.privabex.trwuliu.driver.body;

/**
 * 按 id 操作的通用请求
 */
public class CommonIdRequest {
    private long id;

    public CommonIdRequest(long id) {
        this.id = id;
    }
}
