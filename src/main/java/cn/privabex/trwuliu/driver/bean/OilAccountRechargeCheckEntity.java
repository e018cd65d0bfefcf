/*
 * Holds the result of a recharge check: a double amount, a payment number, a message and a status.
 */
package cn.privabex.trwuliu.driver.bean;

public class OilAccountRechargeCheckEntity {
    private double amount;
    private String paymentNo;
    private String transactionMessage;
    /**
     * A boxed Integer, so it can be null, unlike amount. Assigning a null status to an int would
     * throw a NullPointerException, so callers should check it before comparing.
     */
    private Integer transactionStatus;

    public double getAmount() {
        return amount;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setTransactionMessage(String transactionMessage) {
        this.transactionMessage = transactionMessage;
    }

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
