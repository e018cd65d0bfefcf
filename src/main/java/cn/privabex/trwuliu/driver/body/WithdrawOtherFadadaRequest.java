/*
 * Mutable holder for a transfer to another receiver: bank number, id card number, name, phone and
 * transfer amount, all as Strings. Only the default constructor exists, so every field stays null
 * until its setter runs.
 */
package cn.privabex.trwuliu.driver.body;

public class WithdrawOtherFadadaRequest {

    private String receiveBankNo;
    private String receiveIdcard;
    private String receiveName;
    private String receiveTel;
    /**
     * transferAmount is text, so this class does no parsing or rounding of it.
     */
    private String transferAmount;

    public String getReceiveBankNo() {
        return receiveBankNo;
    }

    public String getReceiveIdcard() {
        return receiveIdcard;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceiveTel() {
        return receiveTel;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public void setReceiveBankNo(String receiveBankNo) {
        this.receiveBankNo = receiveBankNo;
    }

    public void setReceiveIdcard(String receiveIdcard) {
        this.receiveIdcard = receiveIdcard;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceiveTel(String receiveTel) {
        this.receiveTel = receiveTel;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }
}
