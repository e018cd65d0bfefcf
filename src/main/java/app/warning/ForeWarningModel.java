/*
 * Loads one page of warnings through DriverRequests, keeping only the latest ApiCall in a field
 * and passing the previous one to unsubscribe before each new request.
 */
package app.warning;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.ForeWarningResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class ForeWarningModel extends SubscriptionHelper {

    private ApiCall<ForeWarningResult, DaYi56ResultData<ForeWarningResult>> warningSubscriber;

    public ForeWarningModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取预警信息
     */
    public void loadWarnings(ResultCallback<ForeWarningResult> resultCallback, int classify, int page, int rows) {
        unsubscribe(warningSubscriber);
        warningSubscriber = new ApiCall<>(resultCallback);
        // Arguments are reordered here: callers give classify, page, rows, while getForeWarnings
        // receives page, rows, classify.
        DriverRequests.getInstance().getForeWarnings(warningSubscriber, page, rows, classify);
        requestManager.add(warningSubscriber);
    }

}
