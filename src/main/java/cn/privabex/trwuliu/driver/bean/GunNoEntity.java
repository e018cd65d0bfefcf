/*
 * Pairs a gunNo string with an isChecked selection flag; isChecked starts false and gunNo null
 * until their setters run.
 */
package cn.privabex.trwuliu.driver.bean;

public class GunNoEntity {
    private String gunNo;
    private boolean isChecked;


    public String getGunNo() {
        return gunNo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

}
