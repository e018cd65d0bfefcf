/*
 * Callbacks the fraud report presenter drives: setting the list footer state, ending
 * pull-to-refresh and receiving the full accumulated record list.
 */
package fraud.report;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FraudReportDetailEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * 虚假举报列表
 */
public interface FraudReportView extends BaseView {
    void refreshFooterView(RvFooterViewStatue statue);    //刷新下拉加载状态

    void closeRefresh();        //关闭下拉刷新

    void updateFraudReportRecord(List<FraudReportDetailEntity> list);
}
