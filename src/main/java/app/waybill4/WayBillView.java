/*
 * Callbacks through which the waybill presenter delivers the collected list and updates the
 * refresh indicator and the list footer.
 */
package app.waybill4;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.List;

import mvp.base.BaseView;

public interface WayBillView extends BaseView {

    void updateWayBillDataResult(List<WayBillEntity> data);
    void closeRefresh();
    void refreshFooterView(RvFooterViewStatue statue);
}
