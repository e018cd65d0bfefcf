/*
 * Holds the details confirmed for a transfer contract: the driver's name, phone and ID card, and
 * the receiver's name, phone, ID card and bank card. All seven fields are strings with plain
 * getters and setters. None is checked or formatted here, so each holds whatever content the
 * caller supplies.
 */
package cn.privabex.trwuliu.driver.bean;

public class TransferContractConfirmEntity {
    private String driverIDCard;
    private String driverName;
    private String driverTel;
    /**
     * Receiver fields are separate from the driver fields, so the payee details can differ from
     * the driver's own.
     */
    private String receiverBankCard;
    private String receiverIDcard;
    private String receiverName;
    private String receiverTel;

    public String getDriverIDCard() {
        return driverIDCard;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public String getReceiverBankCard() {
        return receiverBankCard;
    }

    public String getReceiverIDcard() {
        return receiverIDcard;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setDriverIDCard(String driverIDCard) {
        this.driverIDCard = driverIDCard;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public void setReceiverBankCard(String receiverBankCard) {
        this.receiverBankCard = receiverBankCard;
    }

    public void setReceiverIDcard(String receiverIDcard) {
        this.receiverIDcard = receiverIDcard;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }
}
