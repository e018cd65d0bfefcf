/*
 * Describes one subscribed line by id, with its ore and plant information held as opaque strings
 * that are set and read independently and never parsed here.
 */
package cn.privabex.trwuliu.driver.bean;

public class SubLinesEntity {
    private long id;
    private String oreInfo;
    private String plantInfo;

    public long getId() {
        return id;
    }

    public String getOreInfo() {
        return oreInfo;
    }

    public String getPlantInfo() {
        return plantInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOreInfo(String oreInfo) {
        this.oreInfo = oreInfo;
    }

    public void setPlantInfo(String plantInfo) {
        this.plantInfo = plantInfo;
    }
}
