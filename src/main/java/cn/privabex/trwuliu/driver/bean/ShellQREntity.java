/*
 * Holds a payment number paired with a QR code string; both start null and change only through
 * their setters, with no checks or derived values.
 */
package cn.privabex.trwuliu.driver.bean;

/**
 * 二维码信息
 */

public class ShellQREntity {
    private String paymentNo; //订单编号
    private String qrString; //二维码信息

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getQrString() {
        return qrString;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public void setQrString(String qrString) {
        this.qrString = qrString;
    }
}
