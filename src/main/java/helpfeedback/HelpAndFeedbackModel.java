package helpfeedback;

import cn.privabex.trwuliu.driver.bean.HelpAndFeedbackEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import java.util.List;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 帮助与反馈：常见问题、客服注册状态
 */
public class HelpAndFeedbackModel extends SubscriptionHelper {

    private ApiCall<List<HelpAndFeedbackEntity>, DaYi56ResultData<List<HelpAndFeedbackEntity>>> helpCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> registerCall;

    public HelpAndFeedbackModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadHelpList(ResultCallback<List<HelpAndFeedbackEntity>> callback) {
        unsubscribe(helpCall);
        helpCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getHelpAndFeedback(helpCall);
        subscriptions.add(helpCall);
    }

    public void checkCustomerRegister(ResultCallback<Boolean> callback) {
        unsubscribe(registerCall);
        registerCall = new ApiCall<>(callback);
        DriverRequests.getInstance().fetchFlagV1Alt(registerCall);
        subscriptions.add(registerCall);
    }
}
