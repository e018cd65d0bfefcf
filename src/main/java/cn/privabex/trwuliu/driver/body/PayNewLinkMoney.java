/*
 * Mutable holder for the inputs of a fuel payment: station, oil and gun identifiers, a gun price
 * and an offered price as doubles, the refuelling amount and captcha as text, a company id and a
 * bank type. It has only the default constructor, so callers fill it field by field, and any
 * setter left uncalled leaves its field at the Java default of null, 0 or 0.0.
 */
package cn.privabex.trwuliu.driver.body;

public class PayNewLinkMoney {
    private String gasId;
    private String oilNo;
    private double priceGun;
    /**
     * Kept as a String while the two prices are doubles, so the amount stays exactly as the caller
     * wrote it, with no floating-point rounding here.
     */
    private String refuelingAmount;
    private String captcha;
    private String gunNo;
    private long companyId;
    private double offerPrice;
    private int bankType;

    public int getBankType() {
        return bankType;
    }

    public String getCaptcha() {
        return captcha;
    }

    public long getCompanyId() {
        return companyId;
    }

    public String getGasId() {
        return gasId;
    }

    public String getGunNo() {
        return gunNo;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public String getOilNo() {
        return oilNo;
    }

    public double getPriceGun() {
        return priceGun;
    }

    public String getRefuelingAmount() {
        return refuelingAmount;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setGasId(String gasId) {
        this.gasId = gasId;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOilNo(String oilNo) {
        this.oilNo = oilNo;
    }

    public void setPriceGun(double priceGun) {
        this.priceGun = priceGun;
    }

    public void setRefuelingAmount(String refuelingAmount) {
        this.refuelingAmount = refuelingAmount;
    }

    @Override
    public String toString() {
        return "PayNewLinkMoney{" +
                "gasId='" + gasId + '\'' +
                ", oilNo='" + oilNo + '\'' +
                ", priceGun=" + priceGun +
                ", refuelingAmount='" + refuelingAmount + '\'' +
                ", captcha='" + captcha + '\'' +
                ", companyId=" + companyId +
                '}';
    }
}
