/*
 * Sends withdraw-related network requests on behalf of a presenter, one method per request kind.
 * Each method follows the same steps: it hands the previous call of that kind to unsubscribe,
 * wraps the new callback in an ApiCall, passes the call to the DriverRequests singleton, and adds
 * it to the subscriptions collection inherited from SubscriptionHelper. Because each kind keeps
 * only its latest call in a field, a repeated request replaces the one before it. Results reach
 * the caller only through the ResultCallback it supplied.
 */
package app.withdraw;

import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.WithdrawOtherFadadaEntity;
import cn.privabex.trwuliu.driver.body.VerifyBankCardRequest;
import cn.privabex.trwuliu.driver.body.WithdrawOtherFadadaRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

import java.io.File;

public class WithdrawModel extends SubscriptionHelper {

    /**
     * Each field holds the latest call of one request kind, so the next call of the same method
     * can pass it to unsubscribe before the field is overwritten and the old call is no longer
     * reachable from here.
     */
    private ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> uploadImageCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> fadadaAuthCall;
    private ApiCall<WithdrawOtherFadadaEntity, DaYi56ResultData<WithdrawOtherFadadaEntity>> withdrawSignCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> signStatusCall;
    private ApiCall<CardBinEntity, DaYi56ResultData<CardBinEntity>> cardBinCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> verifyBankCardCall;

    public WithdrawModel(BasePresenter presenter) {
        super(presenter);
    }


    public void queryCardBin(ResultCallback<CardBinEntity> callback, String bankCardNo) {
        // The earlier card-bin call is handed to unsubscribe before being replaced; with several
        // quick queries for different card numbers, only the newest call is kept in the field.
        unsubscribe(cardBinCall);
        cardBinCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getCardBin(cardBinCall, bankCardNo);
        // The call is added to the inherited subscriptions only after DriverRequests has been
        // given it, so every request started here is also tracked by SubscriptionHelper.
        subscriptions.add(cardBinCall);
    }

    public void signWithdrawOtherFadada(ResultCallback<WithdrawOtherFadadaEntity> callback, WithdrawOtherFadadaRequest request) {
        unsubscribe(withdrawSignCall);
        withdrawSignCall = new ApiCall<>(callback);
        DriverRequests.getInstance().withdrawFadada(withdrawSignCall, request);
        subscriptions.add(withdrawSignCall);

    }

    public void checkFadadaAfr(ResultCallback<Boolean> callback) {
        unsubscribe(fadadaAuthCall);
        fadadaAuthCall = new ApiCall<>(callback);
        DriverRequests.getInstance().checkAccountOpen(fadadaAuthCall);
        subscriptions.add(fadadaAuthCall);
    }

    public void updateSignStatus(ResultCallback<Boolean> callback, long id) {
        unsubscribe(signStatusCall);
        signStatusCall = new ApiCall<>(callback);
        // The sign status update sends the id through DriverRequests.removeById; the model passes
        // it on unchanged.
        DriverRequests.getInstance().removeById(signStatusCall, id);
        subscriptions.add(signStatusCall);
    }

    public void uploadImage(ResultCallback<UploadImageEntity> callback, File file, boolean isSign) {
        unsubscribe(uploadImageCall);
        uploadImageCall = new ApiCall<>(callback);
        // isSign and the file are passed straight to DriverRequests.uploadImage; this class does
        // not read or check the file.
        DriverRequests.getInstance().uploadImage(uploadImageCall, file, isSign);
        subscriptions.add(uploadImageCall);
    }

    /**
     * 验证银行卡是否匹配
     */
    public void verifyBankCard(ResultCallback<Boolean> callback, VerifyBankCardRequest request) {
        unsubscribe(verifyBankCardCall);
        verifyBankCardCall = new ApiCall<>(callback);
        DriverRequests.getInstance().verifyBankCard(verifyBankCardCall, request);
        subscriptions.add(verifyBankCardCall);
    }
}
