/*
 * Receives the accumulated record list, the footer state once all pages are loaded, and a signal
 * to end the refresh indicator.
 */
package app.refueling2;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.RefuelingEntity;

import java.util.List;

import mvp.base.BaseView;

public interface RefuelingView extends BaseView {

    void updateOilStationResult(List<RefuelingEntity> refuelingEntities);

    void refreshFooterView(RvFooterViewStatue statue);

    void closeRefresh();
}
