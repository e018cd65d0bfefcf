package cn.privabex.trwuliu.driver.bean;

/**
 * 撮合协议中的托运人和司机信息
 */
public class MatchPrivacyEntity {
    private String driverIdcard;
    private String driverName;
    private String shipperCname;

    public MatchPrivacyEntity(String shipperCname, String driverName, String driverIdcard) {
        this.shipperCname = shipperCname;
        this.driverName = driverName;
        this.driverIdcard = driverIdcard;
    }
}
