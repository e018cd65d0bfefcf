package cn.privabex.trwuliu.driver.body;

/**
 * 加油付款
 */
public class PayGasMoney {
    private int bankType;
    private String captcha;
    private long companyId;
    private String mode;
    private String price;
    private String stationCode;
    private String stationName;
    private String tansAmount;
    private String type;

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setTansAmount(String tansAmount) {
        this.tansAmount = tansAmount;
    }

    public void setType(String type) {
        this.type = type;
    }
}
