/*
 * Results FeedbackPresenter delivers to the screen: a loaded feedback entry, and notice that a
 * comment submission returned.
 */
package feedback;

import cn.privabex.trwuliu.driver.bean.FeedbackEntity;

import mvp.base.BaseView;

public interface FeedbackView extends BaseView {
    void feedbackDetailResult(FeedbackEntity feedbackEntity);

    void quaveRaResult();
}
