package cn.privabex.trwuliu.driver.bean;

/**
 * 文字识别得到的司机信息
 */
public class MiningTextRecognitionEntity {
    private String driverName;
    private String driverTel;
    private String idcard;

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public String getIdcard() {
        return idcard;
    }
}
