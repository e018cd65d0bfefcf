package cn.privabex.trwuliu.driver.bean;

/**
 * 保证金账户
 */
public class DepositAccountEntity {
    private int availableAmount;
    private int freezeAmount;

    public int getAvailableAmount() {
        return availableAmount;
    }

    public int getFreezeAmount() {
        return freezeAmount;
    }
}
