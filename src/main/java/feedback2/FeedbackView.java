/*
 * Callbacks the feedback presenter uses to update the screen: list contents, footer state, refresh
 * indicator, login requirement and rating result.
 */
package feedback2;

import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.FeedbackEntity;

import java.util.List;

import mvp.base.BaseView;

public interface FeedbackView extends BaseView {
    void showFeedbacks(List<FeedbackEntity> feedbacks);
    void refreshFooterView(RvFooterViewStatue rvFooterViewStatue);
    void closeRefresh();
    void onLoginRequired();
    void quaveRaResult();
}
