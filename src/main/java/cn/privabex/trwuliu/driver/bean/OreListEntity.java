package cn.privabex.trwuliu.driver.bean;

/**
 * 矿点选项
 */
public class OreListEntity {
    private boolean checked;
    private String oreAlias;

    public boolean isChecked() {
        return checked;
    }

    public String getOreAlias() {
        return oreAlias;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
