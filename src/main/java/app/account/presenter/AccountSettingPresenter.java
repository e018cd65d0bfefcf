/*
 * Sends the driver account-settings network requests: saving settings, reading them, checking the
 * frame sign status and deactivating the account. Every method follows one pattern: it
 * unsubscribes the call stored in its field, wraps the caller's callback in a new ApiCall, hands
 * that call to the DriverRequests singleton, then adds it to the inherited subscriptions. Each
 * request kind has its own field, so repeating a method replaces only the earlier call of that
 * same kind.
 */
package app.account.presenter;

import cn.privabex.trwuliu.driver.bean.FrameEntity;
import cn.privabex.trwuliu.driver.bean.SettingEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.SettingPost;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class AccountSettingPresenter extends
        SubscriptionHelper {

    /**
     * setReturnRequest and setReturnTwoRequest both send updateSettings but are kept in separate
     * fields, so a save started through one method is not unsubscribed when the other method is
     * called.
     */
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> setReturnRequest, setReturnTwoRequest,unauthorizedUnsubscribeRequest;
    private ApiCall<SettingEntity, DaYi56ResultData<SettingEntity>> settingRequest;
    private ApiCall<FrameEntity, DaYi56ResultData<FrameEntity>> frameSignRequest;

    public AccountSettingPresenter(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 保存设置
     */
    public void setReturn(ResultCallback<Boolean> resultCallback, SettingPost settingPost) {
        // The earlier save of this kind is unsubscribed before the field is overwritten, because
        // afterwards this class holds no reference to it.
        unsubscribe(setReturnRequest);
        setReturnRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().updateSettings(setReturnRequest, settingPost);
        // Added only after the request is issued, so the subscriptions hold each live call of this
        // presenter.
        subscriptions.add(setReturnRequest);
    }

    public void setReturnTwo(ResultCallback<Boolean> resultCallback, SettingPost settingPost) {
        unsubscribe(setReturnTwoRequest);
        setReturnTwoRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().updateSettings(setReturnTwoRequest, settingPost);
        subscriptions.add(setReturnTwoRequest);
    }

    /**
     * 检查签约
     */
    public void checkFrameSign(ResultCallback<FrameEntity> resultCallback) {
        unsubscribe(frameSignRequest);
        frameSignRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getFrame(frameSignRequest);
        subscriptions.add(frameSignRequest);
    }

    public void get_set(ResultCallback<SettingEntity> resultCallback) {
        unsubscribe(settingRequest);
        settingRequest = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().getSettings(settingRequest);
        subscriptions.add(settingRequest);
    }
    public void unauthorizedUserUnsubscribe(ResultCallback<Boolean> resultCallback){
        unsubscribe(unauthorizedUnsubscribeRequest);
        unauthorizedUnsubscribeRequest=new ApiCall<>(resultCallback);
        DriverRequests.getInstance().deactivateAccount(unauthorizedUnsubscribeRequest);
        subscriptions.add(unauthorizedUnsubscribeRequest);
    }
}
