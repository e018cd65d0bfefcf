package cn.privabex.trwuliu.driver.body;

/**
 * 添加银行卡
 */
public class AddBankCardBody {
    private String accountName;
    private String bankName;
    private String bankNo;
    private boolean bindCardCheckFlg;
    private String idcardNo;
    private boolean selfBank;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBindCardCheckFlg(boolean bindCardCheckFlg) {
        this.bindCardCheckFlg = bindCardCheckFlg;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public void setSelfBank(boolean selfBank) {
        this.selfBank = selfBank;
    }
}
