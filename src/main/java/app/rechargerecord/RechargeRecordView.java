/*
 * View callbacks that RechargeRecordPresenter uses to show the accumulated records, set the list
 * footer state and stop the refresh indicator.
 */
package app.rechargerecord;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.oilfare.bean.RecordEntity;

import java.util.List;

import mvp.base.BaseView;

public interface RechargeRecordView extends BaseView {
    void updateRechargeRecordResult(List<RecordEntity> records);
    void refreshFooterView(RvFooterViewStatue statue);
    void closeRefresh();
}
