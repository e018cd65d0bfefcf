/*
 * Request body listing the ore entries and plant entries to subscribe to; each list is stored as
 * the given reference and stays null until set.
 */
package cn.privabex.trwuliu.driver.bean;

import java.util.List;

public class TrLinesSubscriberRequest {
    private List<OreInfoEntity> oreInfo;
    private List<PlantInfoEntity> plantInfo;

    public List<OreInfoEntity> getOreInfo() {
        return oreInfo;
    }

    public List<PlantInfoEntity> getPlantInfo() {
        return plantInfo;
    }

    public void setOreInfo(List<OreInfoEntity> oreInfo) {
        this.oreInfo = oreInfo;
    }

    public void setPlantInfo(List<PlantInfoEntity> plantInfo) {
        this.plantInfo = plantInfo;
    }
}
