package cn.privabex.trwuliu.driver.bean;

/**
 * 接口返回的通用状态码
 */
public class BaseMessage {
    private String code;

    public String getCode() {
        return code;
    }
}
