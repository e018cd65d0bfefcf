/*
 * Issues the ICBC account requests for a presenter: resending the SMS code, checking an SMS code,
 * opening an account and fetching the driver's info. Each kind of request keeps its own ApiCall
 * field. A new request of one kind hands the previous call of that kind to unsubscribe, wraps the
 * callback in a fresh ApiCall, sends it through DriverRequests and adds it to requestManager.
 * Calls of different kinds never touch each other's fields.
 */
package app.icbc;

import app.api.ApiCall;
import app.api.DriverRequests;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.bean.ICBCAccountEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class IcbcModel extends SubscriptionHelper {
    private ApiCall<ICBCAccountEntity, DaYi56ResultData<ICBCAccountEntity>> openAccountCall;
    /**
     * This field is kept apart from openAccountCall, even though both carry an ICBCAccountEntity,
     * so checking a code never unsubscribes an account opening.
     */
    private ApiCall<ICBCAccountEntity, DaYi56ResultData<ICBCAccountEntity>> smsVerifyCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> againSmsCall;
    private ApiCall<DriverInfoEntity, DaYi56ResultData<DriverInfoEntity>> driverInfoCall;

    public IcbcModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 重新获取Icbc验证码
     */
    public void againIcbcAccountSmsVerify(ResultCallback<Boolean> resultCallback) {
        // Resending yields only a Boolean, and IcbcPresenter does not read its value.
        unsubscribe(againSmsCall);
        againSmsCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().resendIcbcSms(againSmsCall);
        requestManager.add(againSmsCall);
    }

    /**
     * Icbc验证码校验
     */
    public void icbcAccountSmsVerify(ResultCallback<ICBCAccountEntity> resultCallback, String msgCode) {
        unsubscribe(smsVerifyCall);
        smsVerifyCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getIcbcAccount(smsVerifyCall, msgCode);
        requestManager.add(smsVerifyCall);
    }

    /**
     * 开通工行账户
     */
    public void openIcbcAccount(ResultCallback<ICBCAccountEntity> resultCallback,
                                String accountHolder, String certificateID, String phoneNumber,
                                String accountNumber, String freeID, String msgCode, long passwd) {
        unsubscribe(openAccountCall);
        openAccountCall = new ApiCall<>(resultCallback);
        // All seven values are forwarded unchanged and in the same order to
        // DriverRequests.openIcbcAccount.
        DriverRequests.getInstance().openIcbcAccount(openAccountCall, accountHolder, certificateID,
                phoneNumber, accountNumber, freeID, msgCode, passwd);
        requestManager.add(openAccountCall);
    }

    /**
     * 获取司机工行资料
     */
    public void driverICBCInfo(ResultCallback<DriverInfoEntity> resultCallback) {
        unsubscribe(driverInfoCall);
        driverInfoCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getDriverInfo(driverInfoCall);
        requestManager.add(driverInfoCall);
    }
}
