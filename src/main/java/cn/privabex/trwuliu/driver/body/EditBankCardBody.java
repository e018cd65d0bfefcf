package cn.privabex.trwuliu.driver.body;

/**
 * 修改银行卡
 */
public class EditBankCardBody {
    private String accountName;
    private String bankName;
    private String bankNo;
    private long id;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }
}
