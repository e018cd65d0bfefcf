/*
 * Holds four discount rates, crossing self and third with oil and gas. All four are Strings that
 * this class stores without parsing. They are null until set, and the getters and setters are
 * listed in alphabetical order rather than the order the fields are declared.
 */
package cn.privabex.trwuliu.driver.bean;

public class OilDiscountRateBean {

    /**
     * Held as text, so a caller must parse it before using it as a number.
     */
    private String selfGasDiscountRate;
    private String thirdOilDiscountRate;
    private String thirdGasDiscountRate;
    private String selfOilDiscountRate;

    public String getSelfGasDiscountRate() {
        return selfGasDiscountRate;
    }

    public String getSelfOilDiscountRate() {
        return selfOilDiscountRate;
    }

    public String getThirdGasDiscountRate() {
        return thirdGasDiscountRate;
    }

    public String getThirdOilDiscountRate() {
        return thirdOilDiscountRate;
    }

    public void setSelfGasDiscountRate(String selfGasDiscountRate) {
        this.selfGasDiscountRate = selfGasDiscountRate;
    }

    public void setSelfOilDiscountRate(String selfOilDiscountRate) {
        this.selfOilDiscountRate = selfOilDiscountRate;
    }

    public void setThirdGasDiscountRate(String thirdGasDiscountRate) {
        this.thirdGasDiscountRate = thirdGasDiscountRate;
    }

    public void setThirdOilDiscountRate(String thirdOilDiscountRate) {
        this.thirdOilDiscountRate = thirdOilDiscountRate;
    }
}
