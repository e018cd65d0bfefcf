package cn.privabex.trwuliu.driver.bean;

/**
 * 举报类型选项
 */
public class ReportTypeEntity {
    private boolean checked;
    private long id;
    private String name;

    public ReportTypeEntity(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
