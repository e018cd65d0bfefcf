/*
 * Receives the bidding presenter's output: the accumulated record list, the end-of-list footer
 * state and the signal to stop refreshing.
 */
package app.bidding;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.GoodsEntity;

import java.util.List;

import mvp.base.BaseView;

public interface BiddingRecordView extends BaseView {
    void closeRefresh();

    void refreshFooterView(RvFooterViewStatue rvFooterViewStatue);

    void updateBiddingRecordResult(List<GoodsEntity> list);
}
