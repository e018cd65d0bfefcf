/*
 * Callbacks through which the line presenter hands the subscription result and the ore and plant
 * lists to the screen.
 */
package app.lines;

import cn.privabex.trwuliu.driver.bean.OreListEntity;
import cn.privabex.trwuliu.driver.bean.PlantListEntity;

import java.util.List;

import mvp.base.BaseView;

public interface LineView  extends BaseView {
    void subscriberTrLines(Boolean aBoolean);

    void updatePlantList(List<PlantListEntity> mPlantListEntities);

    void updateOreList(List<OreListEntity> mOreLists);
}
