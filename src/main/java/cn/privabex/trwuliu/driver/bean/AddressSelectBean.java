/*
 * One selectable address option, with a key, a display value and two flags: whether it is a city
 * and whether it is selected. `province` links to another bean of the same type, so an entry can
 * point to its parent entry. Every field starts null or false.
 */
package cn.privabex.trwuliu.driver.bean;

public class AddressSelectBean {
    private String key;
    private boolean isCity;
    private boolean isSelect;
    private String value;
    /**
     * May be null, for example on a top-level entry. Callers walking upward should check for null
     * before following it.
     */
    private AddressSelectBean province;

    public String getKey() {
        return key;
    }

    public AddressSelectBean getProvince() {
        return province;
    }

    public String getValue() {
        return value;
    }

    public boolean isCity() {
        return isCity;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCity(boolean city) {
        isCity = city;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setProvince(AddressSelectBean province) {
        this.province = province;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
