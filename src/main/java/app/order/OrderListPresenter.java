/*
 * Drives a paged order list and the marking of messages as read, passing results and progress to
 * an OrderListView. refresh resets to page 1 and nextPage moves ahead one page. Both go through
 * loadOrders, which stops once the collected list reaches the total reported by the server.
 * Otherwise it requests the page, replacing the list on page 1 and appending on later pages. The
 * same list instance is handed to the view after every successful page.
 */
package app.order;

import android.content.Context;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.MessageOrderEntity;
import cn.privabex.trwuliu.driver.bean.MessageUnReadEntity;
import cn.privabex.trwuliu.driver.bean.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import app.message2.MessageModel;

import mvp.base.ErrorHandlingPresenter;

public class OrderListPresenter<V extends OrderListView> extends ErrorHandlingPresenter<V> {
    private MessageOrderModel orderModel;
    private MessageModel unreadMsgModel;

    //当前页码
    private int page;
    //每页分页条数
    private final int pageSize = 10;
    //订单总条数
    private int total = 0;
    //订单类型
    private final int orderType = 2;
    //订单的集合列表
    private final List<OrderEntity> orderList = new ArrayList<>();

    @Override
    protected void initModels() {
        super.initModels();
        orderModel = new MessageOrderModel(this);
        unreadMsgModel = new MessageModel(this);
    }

    /**
     * page starts at 0, so calling nextPage before any refresh requests page 1.
     */
    public void nextPage(){
        // The page advances before the request, and onError rolls it back if the request fails.
        page ++;
        loadOrders();
    }

    public void refresh(){
        page = 1;
        total = 0;

        loadOrders();
    }

    public void loadOrders(){
        if (viewRef.get() != null){
            // With a total of 23 and a pageSize of 10, pages 1–3 fill the list with 23 orders, so
            // later calls only set the footer to loaded and send no request. A total of 0 means no
            // total is known yet, so the request goes ahead.
            if(total != 0 && orderList != null && orderList.size() >= total) {
                viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
                return;
            }

            orderModel.fetchMessageOrders(new ResultCallback<MessageOrderEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    // Rolls back the page that nextPage advanced, so a retry asks for the same
                    // page; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();

                    if (errorData != null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    // handleError receives the view cast to Context, so the view implementation
                    // must be a Context subclass such as an Activity, or this cast throws.
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                    viewRef.get().closeRefresh();
                }

                @Override
                public void onNext(MessageOrderEntity messageOrderEntity) {
                    if (messageOrderEntity != null){
                        // Page 1 clears the old entries so that a refresh replaces the list
                        // instead of appending to it; total is read again from each response.
                        if (page == 1) {
                            orderList.clear();
                        }
                        total = messageOrderEntity.getTotal();
                        orderList.addAll(messageOrderEntity.getList());
                        viewRef.get().updateOrderStatusResult(orderList);
                    }
                }
            }, page, pageSize, orderType);
        }
    }

    /**
     * Submits the given unread-message entity through MessageModel and, on success, only tells the
     * view to update; the returned object is not used.
     */
    public void markMessageRead(MessageUnReadEntity unReadEntity){
        if (viewRef.get() != null){
            unreadMsgModel.submitUnreadMessages(new ResultCallback<Object>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();

                    if (errorData != null){
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onNext(Object obj) {
                    viewRef.get().updateUnreadMsgResult();
                }
            }, unReadEntity);
        }
    }

}
