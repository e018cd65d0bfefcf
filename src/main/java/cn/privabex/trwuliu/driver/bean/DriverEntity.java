package cn.privabex.trwuliu.driver.bean;

/**
 * 司机
 */
public class DriverEntity {
    private boolean checked;
    private String driverName;
    private String driverTel;
    private long id;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public long getId() {
        return id;
    }
}
