/*
 * Holds one quick-pick amount as an int, a discount amount as text, and a checked flag. The
 * accessors are plain, so the amount reads 0 and the flag reads false until they are set.
 */
package cn.privabex.trwuliu.driver.bean;

public class QuickOilBean {
    private String discountMoney;
    private boolean isChecked;
    private int quickMoney;

    public String getDiscountMoney() { return this.discountMoney; }

    public int getQuickMoney() { return this.quickMoney; }

    public boolean isChecked() { return this.isChecked; }

    public void setChecked(boolean isChecked) { this.isChecked = isChecked; }

    public void setDiscountMoney(String discountMoney) { this.discountMoney = discountMoney; }

    public void setQuickMoney(int i) { this.quickMoney = i; }
}
