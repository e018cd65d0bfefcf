/*
 * Mutable holder of seven String values, each private and reached only through its own getter and
 * setter. No setter checks its input, so null, empty or malformed values are stored and returned
 * unchanged.
 */
package cn.privabex.trwuliu.driver.bean;

public class AddcardPost {
    private String bankcard;
    private String idcard;
    private String idname;
    private String bankname;
    private String desc1;
    private String bankimg;
    /**
     * Starts null and is only filled by setId; no other method here touches it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankcard() {
        return bankcard;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /**
     * This setter sits apart from getBankcard, but it writes the same field that getter reads.
     */
    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getIdname() {
        return idname;
    }

    public void setIdname(String idname) {
        this.idname = idname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getBankimg() {
        return bankimg;
    }

    public void setBankimg(String bankimg) {
        this.bankimg = bankimg;
    }
}
