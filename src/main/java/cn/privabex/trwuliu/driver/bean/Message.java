package cn.privabex.trwuliu.driver.bean;

/**
 * 接口返回的提示信息
 */
public class Message {
    private String message;

    public String getMessage() {
        return message;
    }
}
