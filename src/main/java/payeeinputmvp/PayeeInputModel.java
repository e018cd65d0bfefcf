package payeeinputmvp;

import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.body.AddBankCardBody;
import cn.privabex.trwuliu.driver.body.EditBankCardBody;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 收款人银行卡：绑定（核验后重试走校验接口）、修改
 */
public class PayeeInputModel extends SubscriptionHelper {

    private ApiCall<BindBankCardEntity, DaYi56ResultData<BindBankCardEntity>> bindCall;
    private ApiCall<BindBankCardEntity, DaYi56ResultData<BindBankCardEntity>> editCall;

    public PayeeInputModel(BasePresenter presenter) {
        super(presenter);
    }

    public void bindCard(ResultCallback<BindBankCardEntity> callback, AddBankCardBody body, boolean verified) {
        unsubscribe(bindCall);
        bindCall = new ApiCall<>(callback);
        if (verified) {
            DriverRequests.getInstance().bindBankCardWithVerify(bindCall, "v1.0", body);
        } else {
            DriverRequests.getInstance().bindBankCard(bindCall, "v1.0", body);
        }
        subscriptions.add(bindCall);
    }

    public void editCard(ResultCallback<BindBankCardEntity> callback, EditBankCardBody body) {
        unsubscribe(editCall);
        editCall = new ApiCall<>(callback);
        DriverRequests.getInstance().editBankCard(editCall, body);
        subscriptions.add(editCall);
    }
}
