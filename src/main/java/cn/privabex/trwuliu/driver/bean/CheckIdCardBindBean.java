package cn.privabex.trwuliu.driver.bean;

/**
 * 身份证已绑定的司机信息
 */
public class CheckIdCardBindBean {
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
