package cn.privabex.trwuliu.driver.bean;

/**
 * 手机号与身份证匹配的司机
 */
public class MatchMobileIdcardEntity {
    private String driverName;
    private String driverTel;
    private long id;
    private String idcard;

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public long getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }
}
