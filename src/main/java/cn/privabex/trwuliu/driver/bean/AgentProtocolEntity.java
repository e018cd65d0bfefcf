/*
 * Holds the text fields of an agent agreement: the billing party, the broker's name, id card,
 * phone and account, the driver's name, id card and phone, and a seal string. Every field is a
 * plain string with no format checks. Fields stay null until set, so code that renders them should
 * expect null.
 */
package cn.privabex.trwuliu.driver.bean;

public class AgentProtocolEntity {

    private String billingParty;
    private String brokerAccount;
    private String brokerIdcard;
    private String brokerName;
    private String brokerTel;
    private String driverIdcard;
    private String driverName;
    private String driverTel;
    /**
     * Stored as an opaque string; nothing in this class reads or checks its content.
     */
    private String seal;

    public String getBillingParty() {
        return billingParty;
    }

    public String getBrokerAccount() {
        return brokerAccount;
    }

    public String getBrokerIdcard() {
        return brokerIdcard;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getBrokerTel() {
        return brokerTel;
    }

    public String getDriverIdcard() {
        return driverIdcard;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public String getSeal() {
        return seal;
    }

    public void setBillingParty(String billingParty) {
        this.billingParty = billingParty;
    }

    public void setBrokerAccount(String brokerAccount) {
        this.brokerAccount = brokerAccount;
    }

    public void setBrokerIdcard(String brokerIdcard) {
        this.brokerIdcard = brokerIdcard;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setBrokerTel(String brokerTel) {
        this.brokerTel = brokerTel;
    }

    public void setDriverIdcard(String driverIdcard) {
        this.driverIdcard = driverIdcard;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }
}
