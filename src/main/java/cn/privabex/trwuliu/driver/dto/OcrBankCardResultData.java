package cn.privabex.trwuliu.driver.dto;

/**
 * 识别服务统一返回：ret 为 200 时 data 是结果
 */
public class OcrBankCardResultData<T> {
    private int ret;
    private String msg;
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
