package cc.solrevel.android.netlib.dto;

/**
 * 接口请求失败时的错误信息：提示语、返回码和服务端的细分码
 */
public class ErrorData {

    private String msg;
    private int code;
    // 服务端细分的错误码，例如 "login.need.verify-code"
    private String subCode;

    public ErrorData() {
    }

    public ErrorData(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
}
