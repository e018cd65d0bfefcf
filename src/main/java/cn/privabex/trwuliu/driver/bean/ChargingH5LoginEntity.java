/*
 * Carries a single URL string, which is null until set, through a plain getter and setter.
 */
package cn.privabex.trwuliu.driver.bean;

public class ChargingH5LoginEntity {
    private String h5LoginUrl;

    public String getH5LoginUrl() {
        return h5LoginUrl;
    }

    public void setH5LoginUrl(String h5LoginUrl) {
        this.h5LoginUrl = h5LoginUrl;
    }
}
