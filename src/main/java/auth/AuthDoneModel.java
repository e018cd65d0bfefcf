package auth;

import cn.privabex.trwuliu.driver.body.RemoveAndChangeTelBody;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 身份证已注册：解绑旧账号、换绑手机号
 */
public class AuthDoneModel extends SubscriptionHelper {

    private ApiCall<String, DaYi56ResultData<String>> changeTelCall;

    public AuthDoneModel(BasePresenter presenter) {
        super(presenter);
    }

    public void removeAndChangeTel(ResultCallback<String> callback, RemoveAndChangeTelBody body) {
        unsubscribe(changeTelCall);
        changeTelCall = new ApiCall<>(callback);
        DriverRequests.getInstance().removeDriverAndChangeTel(changeTelCall, body);
        subscriptions.add(changeTelCall);
    }
}
