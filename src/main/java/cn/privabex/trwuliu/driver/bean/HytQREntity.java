/*
 * Holds three strings kept together, hytOrderNo, paymentNo and qrString, with plain getters and
 * setters; each is null until set, and none is checked or parsed here.
 */
package cn.privabex.trwuliu.driver.bean;

public class HytQREntity {
    private String hytOrderNo;
    private String paymentNo;
    private String qrString;


    public String getHytOrderNo() {
        return hytOrderNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getQrString() {
        return qrString;
    }

    public void setHytOrderNo(String hytOrderNo) {
        this.hytOrderNo = hytOrderNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setQrString(String qrString) {
        this.qrString = qrString;
    }
}
