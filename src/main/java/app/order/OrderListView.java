/*
 * Callbacks the order list presenter uses to deliver order pages and unread-message updates, end
 * pull-to-refresh and set the list footer state.
 */
package app.order;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.OrderEntity;

import java.util.List;

import mvp.base.BaseView;

public interface OrderListView extends BaseView {
    void updateUnreadMsgResult();

    void updateOrderStatusResult(List<OrderEntity> entityList);

    void closeRefresh();

    void refreshFooterView(RvFooterViewStatue statue);
}
