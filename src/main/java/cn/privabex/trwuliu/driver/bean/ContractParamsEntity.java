/*
 * Holds eight String fields, from billingCname to bankAccount, as a plain bean whose accessors
 * store and return values unchanged, with no check on any format.
 */
package cn.privabex.trwuliu.driver.bean;

public class ContractParamsEntity {
    /**
     * billingCname : string
     * brokerName : string
     * creditCode : string
     * clientName : string
     * clientCard : string
     * clientTel : string
     * bankAccount : string
     * signTime :
     */
    
    private String billingCname;
    private String brokerName;
    private String creditCode;
    private String clientName;
    private String clientCard;
    private String clientTel;
    /**
     * Stored as text, so the class enforces no date or time format.
     */
    private String signTime;
    private String bankAccount;

    /**
     * Getters and then setters are listed alphabetically, not in field order.
     */
    public String getBankAccount() {
        return bankAccount;
    }

    public String getBillingCname() {
        return billingCname;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getClientCard() {
        return clientCard;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientTel() {
        return clientTel;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBillingCname(String billingCname) {
        this.billingCname = billingCname;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public void setClientCard(String clientCard) {
        this.clientCard = clientCard;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientTel(String clientTel) {
        this.clientTel = clientTel;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    /**
     * Prints all eight fields in declaration order, each one quoted, with bankAccount last after
     * signTime; with only clientName set to x the output shows clientName='x' and every other
     * field as 'null'.
     */
    @Override
    public String toString() {
        return "ContractParamsEntity{" + "billingCname='" + billingCname + '\'' + ", brokerName='" + brokerName + '\'' + ", creditCode='" + creditCode + '\''
                + ", clientName='" + clientName + '\'' + ", clientCard='" + clientCard + '\'' + ", clientTel='" + clientTel + '\'' + ", signTime='" + signTime + '\''
                + ", bankAccount='" + bankAccount + '\'' + '}';
    }
}
