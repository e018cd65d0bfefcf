package cn.privabex.trwuliu.driver.bean;

/**
 * 银行卡卡宾信息
 */
public class CardBinEntity {
    private String bankName;
    private String cardNo;

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }
}
