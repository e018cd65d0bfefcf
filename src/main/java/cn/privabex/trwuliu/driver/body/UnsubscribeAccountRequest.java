package cn.privabex.trwuliu.driver.body;

/**
 * 注销账户
 */
public class UnsubscribeAccountRequest {
    private String corpSerno;
    private String smsSendNo;
    private String verifyCode;

    public void setCorpSerno(String corpSerno) {
        this.corpSerno = corpSerno;
    }

    public void setSmsSendNo(String smsSendNo) {
        this.smsSendNo = smsSendNo;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
