package cn.privabex.trwuliu.driver.bean;

/**
 * 注销验证码
 */
public class UnsubscribeVerifyCodeEntity {
    private String corpSerno;
    private String smsSendNo;

    public String getCorpSerno() {
        return corpSerno;
    }

    public String getSmsSendNo() {
        return smsSendNo;
    }
}
