/*
 * Receives the accumulated message list after each page and the same list when messages are marked
 * read, plus signals for ending the refresh and setting the footer state.
 */
package app.message;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.CommonMessageEntity;

import java.util.List;

import mvp.base.BaseView;

/**
 * 消息列表
 */
public interface MessageListView extends BaseView {

    void updateRecommendGoods(List<CommonMessageEntity> result);

    void stampMessageRead(List<CommonMessageEntity> messages);

    void closeProRefresh();

    void refreshFooterView(RvFooterViewStatue statue);

}
