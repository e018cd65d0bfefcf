/*
 * View contract for the refueling screen. It receives the accumulated record list, footer and
 * pull-to-refresh state changes, scrolling ads, vehicle types and payment info.
 */
package app.refueling;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.OilAdBean;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.bean.RefuelingEntity;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseView;

/**
 * 油卡加油
 *
 */

public interface RefuelingView extends BaseView{
    /**
     * Receives the whole list loaded so far, not only the newest page.
     */
    void updateRefuelingResult(List<RefuelingEntity> refuelingEntities);
    void refreshFooterView(RvFooterViewStatue statue);
    void closeRefresh();
    void homeScrollAdResult(ArrayList<OilAdBean> adList);
    void setDriverVehicleType(ArrayList<String> listData);
    void setRalriRelInfo(RalriRelInfo ralriRelInfo);
}
