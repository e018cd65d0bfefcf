package cn.privabex.trwuliu.driver.body;

/**
 * 校验银行卡
 */
public class VerifyBankCardRequest {
    private String accountName;
    private String bankName;
    private String bankNo;
    private String idcardNo;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }
}
