package cn.privabex.trwuliu.driver.bean;

/**
 * 保证金微信支付状态
 */
public class WxPayDepositCheckEntity {
    private int transactionStatus;

    public int getTransactionStatus() {
        return transactionStatus;
    }
}
