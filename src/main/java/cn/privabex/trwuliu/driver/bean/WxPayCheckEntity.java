/*
 * Holds a payment check result: a pay status, a separate general status, a transaction message,
 * and the payment and bank serial numbers. Both statuses are ints that read 0 when never set.
 */
package cn.privabex.trwuliu.driver.bean;

public class WxPayCheckEntity {

    private int payStatus;
    private String transactionMessage;
    private String paySerialNo;
    private String bankSerialNo;
    private int status;

    public String getBankSerialNo() {
        return bankSerialNo;
    }

    public String getPaySerialNo() {
        return paySerialNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public void setBankSerialNo(String bankSerialNo) {
        this.bankSerialNo = bankSerialNo;
    }

    public void setPaySerialNo(String paySerialNo) {
        this.paySerialNo = paySerialNo;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    @Override
    public String toString() {
        // The text covers payStatus, the message and both serial numbers, but not status. Two
        // objects that differ only in status therefore print alike.
        return "WxPayCheckEntity{" +
                "payStatus=" + payStatus +
                ", transactionMessage='" + transactionMessage + '\'' +
                ", paySerialNo='" + paySerialNo + '\'' +
                ", bankSerialNo='" + bankSerialNo + '\'' +
                '}';
    }
}
