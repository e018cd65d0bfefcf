package cn.privabex.trwuliu.driver.bean;

/**
 * 合同中乙方（司机/收款人）的信息
 */
public class ContractUserInfo {
    private String driverName;
    private String driverTel;
    private String idcard;

    public ContractUserInfo() {
    }

    public ContractUserInfo(String driverName, String idcard) {
        this.driverName = driverName;
        this.idcard = idcard;
    }

    public ContractUserInfo(String driverName, String idcard, String driverTel) {
        this.driverName = driverName;
        this.idcard = idcard;
        this.driverTel = driverTel;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
