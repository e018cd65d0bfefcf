package cn.privabex.trwuliu.driver.bean;

/**
 * 旧版接口的请求参数，body 为业务参数
 */
public class AppParam<T> {
    private T body;

    public void setBody(T body) {
        this.body = body;
    }
}
