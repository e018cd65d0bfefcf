package cn.privabex.trwuliu.driver.dto;

/**
 * 接口返回的提示信息和细分码
 */
public class MessageBean {
    private String message;
    private String subCode;

    public String getMessage() {
        return message;
    }

    public String getSubCode() {
        return subCode;
    }
}
