/*
 * Fetches the driver profile and, on success, stores it in DriverApplication before returning it.
 * driverGetInfo wraps the callback in an ApiCall whose onNext unwraps the response envelope. That
 * onNext sorts the reply into success, login expiry or error.
 */
package app.driver.presenter;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.DriverInfoBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.MessageBean;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class DriverInfoPresenter extends SubscriptionHelper {
    public DriverInfoPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * Every call starts a new request and adds it to subscriptions; no earlier request is
     * unsubscribed.
     */
    public void driverGetInfo(final ResultCallback<DriverInfoBean> resultCallback) {
        ApiCall<DriverInfoBean, DaYi56ResultData<DriverInfoBean>> driverInfoBeanDaYi56ResultDataApiCall = new ApiCall<DriverInfoBean, DaYi56ResultData<DriverInfoBean>>(resultCallback) {
            @Override
            public void onNext(DaYi56ResultData<DriverInfoBean> resultData) {
                if (resultData != null) {
                    if (resultData.getCode() == 200) {
                        DriverInfoBean result = resultData.getEntity();
                        // A null entity skips the user update and push alias, but is still passed
                        // to onNext.
                        if (result != null) {
                            // userUpdate runs before setPushAlias, so the alias is set after the
                            // new profile is stored.
                            DriverApplication.getAppInstance().userUpdate(result);
                            //设置推送的alias
                            DriverApplication.getAppInstance().setPushAlias();

                        }
                        if (resultCallback != null)
                            resultCallback.onNext(result);
                    } else if (resultData.getCode() == 403) {
                        MessageBean messageBean = resultData.getMessage();
                        String msg = "身份认证已过期,请重新登录";
                        // On 403 the server message replaces the default text when present, and
                        // handleLogin receives code 403.
                        if (messageBean != null)
                            msg = messageBean.getMessage();
                        handleLogin(new ErrorData(msg, resultData.getCode()));
                    } else if (resultData.getMessage() != null) {
                        onError(new Exception(resultData.getMessage().getMessage()));
                    } else {
                        onError(new Exception("获取数据异常！"));
                    }
                } else {
                    onError(new Exception("未获取到任何数据！"));
                }
            }
        };
        // The version string is fixed here rather than passed in by the caller.
        DriverRequests.getInstance().getDriverInfoById(driverInfoBeanDaYi56ResultDataApiCall, "v1.0");
        subscriptions.add(driverInfoBeanDaYi56ResultDataApiCall);
    }
}
