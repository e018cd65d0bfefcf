package cn.privabex.trwuliu.driver.body;

/**
 * 银行卡
 */
public class BankCardBody {
    private long id;

    public void setId(long id) {
        this.id = id;
    }
}
