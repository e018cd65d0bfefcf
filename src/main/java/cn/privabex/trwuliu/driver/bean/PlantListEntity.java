package cn.privabex.trwuliu.driver.bean;

/**
 * 厂区选项
 */
public class PlantListEntity {
    private boolean checked;
    private String plantAlias;

    public boolean isChecked() {
        return checked;
    }

    public String getPlantAlias() {
        return plantAlias;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
