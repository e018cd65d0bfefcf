/*
 * View contract for the waybill list on top of BaseView: it receives the whole accumulated list,
 * footer state changes, and the call to stop refreshing.
 */
package waybill.list;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.WayBillEntity;

import java.util.List;

import mvp.base.BaseView;

public interface WayBillListView extends BaseView {
    /**
     * 更新任务结果
     */
    void updateWayBillResult(List<WayBillEntity> wayBills);

    /**
     * 刷新footerView
     */
    void refreshFooterView(RvFooterViewStatue statue);

    /**
     * 关闭刷新
     */
    void closeRefresh();
}
