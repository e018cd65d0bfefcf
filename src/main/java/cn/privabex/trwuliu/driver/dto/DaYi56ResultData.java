package cn.privabex.trwuliu.driver.dto;

/**
 * 接口统一返回：code 为 200 时 entity 是数据，否则 message 说明原因
 */
public class DaYi56ResultData<T> {
    private int code;
    private T entity;
    private MessageBean message;

    public int getCode() {
        return code;
    }

    public T getEntity() {
        return entity;
    }

    public MessageBean getMessage() {
        return message;
    }
}
