package cn.privabex.trwuliu.driver.body;

/**
 * 银行卡鉴权短信确认
 */
public class BankCardAuthRequest {
    private Long authSerialNo;
    private String smsCode;

    public BankCardAuthRequest(Long authSerialNo, String smsCode) {
        this.authSerialNo = authSerialNo;
        this.smsCode = smsCode;
    }
}
