/*
 * Callbacks the presenter uses to push results to the waybill screen: list data, footer state, the
 * end of refresh or load, credit entry and info, and the unsubmitted count.
 */
package app.driver.waybill;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditData;
import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.List;

import mvp.base.BaseView;

public interface WayBillView extends BaseView {
    void updateWayBillDataResult(List<WayBillEntity> data);

    void refreshFooterView(RvFooterViewStatue statue);

    void closeRefresh();

    void showCreditEntry(OrderCreditData data);

    void updateCreditInfo(CreditInfoBean data);

    void showUnsubmitCount(Integer data);
}
