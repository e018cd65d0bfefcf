package cn.privabex.trwuliu.driver.bean;

/**
 * 司机积分
 */
public class DriverPointsEntity {
    private String driverName;
    private int scoreBalance;
    private int scoreBalanceFix;
    private int scoreBalanceTemp;

    public String getDriverName() {
        return driverName;
    }

    public int getScoreBalance() {
        return scoreBalance;
    }

    public int getScoreBalanceFix() {
        return scoreBalanceFix;
    }

    public int getScoreBalanceTemp() {
        return scoreBalanceTemp;
    }
}
