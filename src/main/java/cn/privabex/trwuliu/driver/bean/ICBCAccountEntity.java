package cn.privabex.trwuliu.driver.bean;

/**
 * 工行账户签约状态
 */
public class ICBCAccountEntity {
    private boolean creditUnpass;
    private int signStatus;

    public boolean isCreditUnpass() {
        return creditUnpass;
    }

    public int getSignStatus() {
        return signStatus;
    }
}
