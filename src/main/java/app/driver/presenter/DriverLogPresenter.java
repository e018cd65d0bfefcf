/*
 * Uploads one driver log record through DriverRequests, passing the bean on as given and sending
 * the server's String reply to the callback.
 */
package app.driver.presenter;

import cn.privabex.trwuliu.driver.bean.DriverLogBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 上传司机日志的Presenter
 *
 */

public class DriverLogPresenter extends SubscriptionHelper {
    private ApiCall<String, DaYi56ResultData<String>> locationCall;

    public DriverLogPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 上传司机日志
     *
     * @param resultCallback 接口请求回调函数
     */
    public void uploadDriverLog(final ResultCallback<String> resultCallback, final DriverLogBean logBean) {
        // An upload still tracked in locationCall goes to unsubscribe before the new call replaces
        // it.
        unsubscribe(locationCall);
        locationCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().uploadDriverLog(locationCall, logBean);
        subscriptions.add(locationCall);
    }

}
