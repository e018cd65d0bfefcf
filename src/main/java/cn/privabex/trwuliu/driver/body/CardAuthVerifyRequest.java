package cn.privabex.trwuliu.driver.body;

/**
 * 银行卡鉴权
 */
public class CardAuthVerifyRequest {
    private String accountNo;
    private int authFlag;
    private String bankCardNo;
    private String tel;

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
