package app.norvavik;

import cn.privabex.trwuliu.driver.bean.NorvaVikEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * 补传车辆相关view
 */
public interface NorvaVikView extends BaseView {

    /**
     * 更新待补传车辆
     *
     * @param vehicleEntities 待补传车辆
     */
    void updateNorvaVik(List<NorvaVikEntity> vehicleEntities);

    /**
     * 关闭刷新的资源
     */
    void closeRefresh();
}
