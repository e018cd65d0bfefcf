/*
 * Requests a new token and hands a successful one to DriverApplication before the callback sees
 * it.
 */
package app.driver.presenter;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.TokenBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class TokenPresenter extends SubscriptionHelper {
    private ApiCall<TokenBean, DaYi56ResultData<TokenBean>> tokenCall;

    public TokenPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }


    public void refreshToken(final ResultCallback<TokenBean> resultCallback) {
        // Unsubscribes the earlier refresh directly on the call rather than through the inherited
        // helper, and only when one exists.
        if (tokenCall != null)
            tokenCall.unsubscribe();
        tokenCall = new ApiCall<TokenBean, DaYi56ResultData<TokenBean>>(resultCallback) {
            @Override
            public void onNext(DaYi56ResultData<TokenBean> resultData) {
                if (resultData != null) {
                    // On 200 the entity goes to tokenUpdate even if null. No code is treated as a
                    // login failure here: every other code goes to onError with the server message
                    // or a default text.
                    if (resultData.getCode() == 200) {
                        TokenBean result = resultData.getEntity();
                        DriverApplication.getAppInstance().tokenUpdate(result);
                        if (resultCallback != null)
                            resultCallback.onNext(result);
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
        DriverRequests.getInstance().refreshToken(tokenCall);
        subscriptions.add(tokenCall);
    }

}
