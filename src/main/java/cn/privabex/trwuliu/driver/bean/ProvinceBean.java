/*
 * Holds a selectable province option with a key, a value, a name and a selection flag, and orders
 * beans by name through compareTo.
 */
package cn.privabex.trwuliu.driver.bean;

public class ProvinceBean implements Comparable<ProvinceBean> {
    private boolean isSelect;
    private String key;
    private String Pname;
    private String value;

    public String getKey() {
        return this.key;
    }

    public String getPname() {
        return this.Pname;
    }

    public String getValue() {
        return this.value;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPname(String Pname) {
        this.Pname = Pname;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return "ProvinceBean{key='" + this.key + '\'' + ", value='" + this.value + '\'' + ", Pname='" + this.Pname + '\'' + '}';
    }

    /**
     * Compares by Pname with String.compareTo, which is case-sensitive and goes by UTF-16 code
     * units; for example, "A" sorts before "B". If this name, the other bean or its name is null,
     * the result is -1 whichever way round the call is made.
     */
    public int compareTo(ProvinceBean provinceBean) {
        String otherPname;
        return (this.Pname == null || provinceBean == null || (otherPname = provinceBean.getPname()) == null) ? -1 : this.Pname.compareTo(otherPname);
    }
}
