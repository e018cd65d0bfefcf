/*
 * Mutable holder of seven private String values, each with a plain getter and setter and no
 * validation. The values are independent of one another: setting one never changes another, so the
 * caller decides which combination is filled before the object is used.
 */
package cn.privabex.trwuliu.driver.bean;

public class AddcomcardPost {
    private String id;
    private String bankcard;
    private String bankSubbranchName;
    /**
     * Set separately from bankSubbranchName, so nothing here keeps the id and the name consistent
     * with each other.
     */
    private String bankSubbranchId;
    private String desc4;
    private String bankimg;
    /**
     * Like every field here, stays null until its setter is called.
     */
    private String bankTypeId;

    public String getBankTypeId() {
        return bankTypeId;
    }

    public void setBankTypeId(String bankTypeId) {
        this.bankTypeId = bankTypeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankSubbranchName() {
        return bankSubbranchName;
    }

    public void setBankSubbranchName(String bankSubbranchName) {
        this.bankSubbranchName = bankSubbranchName;
    }

    public String getBankSubbranchId() {
        return bankSubbranchId;
    }

    public void setBankSubbranchId(String bankSubbranchId) {
        this.bankSubbranchId = bankSubbranchId;
    }

    public String getDesc4() {
        return desc4;
    }

    public void setDesc4(String desc4) {
        this.desc4 = desc4;
    }

    public String getBankimg() {
        return bankimg;
    }

    public void setBankimg(String bankimg) {
        this.bankimg = bankimg;
    }
}
