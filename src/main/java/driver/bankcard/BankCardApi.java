/*
 * Starts the driver's bank-card network requests: listing cards, looking up card BIN data,
 * uploading a card image, submitting a new binding, checking the SMS code and confirming a
 * rebinding, and the two main-card requests. Every method follows the same four steps: it hands
 * the previous call held in its field to unsubscribe, wraps the caller's ResultCallback in a new
 * ApiCall, passes that call and the arguments to the DriverRequests singleton, and then adds it to
 * the inherited requestManager. Each request kind has its own field, so a second request of that
 * kind replaces the first one in that field.
 */
package driver.bankcard;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.AddBankCardBody;
import cn.privabex.trwuliu.driver.body.BankCardBody;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class BankCardApi extends SubscriptionHelper {

    //银行卡列表查询
    private ApiCall<ArrayList<BankCardEntity>, DaYi56ResultData<ArrayList<BankCardEntity>>> bankCardListCall;
    /**
     * Holds the latest call from queryMainCard, which is sent through
     * DriverRequests.updateMainBankCard.
     */
    private ApiCall<MainBankCardBean, DaYi56ResultData<MainBankCardBean>> mainCardQueryCall;
    /**
     * Holds the latest call from updateBankCard, which is sent through
     * DriverRequests.bindMainBankCard.
     */
    private ApiCall<MainBankCardBean, DaYi56ResultData<MainBankCardBean>> mainCardUpdateCall;
    //  提交绑定银行卡信息
    private ApiCall<BindBankCardEntity, DaYi56ResultData<BindBankCardEntity>> bindCardCall;
    //上传图片
    private ApiCall<UploadImageEntity, DaYi56ResultData<UploadImageEntity>> uploadImageCall;
    // 银行卡 bin查询
    private ApiCall<CardBinEntity, DaYi56ResultData<CardBinEntity>> cardBinCall;
    // 二次绑定银行卡 短信验证
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> verifySmsCall;
    // 二次绑定银行卡 结果确认
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> changeBindCardCall;

    /**
     * The presenter goes straight to SubscriptionHelper; BankCardPresenter passes itself here from
     * initModels.
     */
    public BankCardApi(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 账户第一次绑定银行卡，或修改绑定银行卡，结果提交
     */
    public void changeBindCard(ResultCallback<Boolean> callBack, long cardId) {
        // The earlier confirmation call goes to unsubscribe before the field is overwritten,
        // because after that this class no longer holds it.
        unsubscribe(changeBindCardCall);
        changeBindCardCall = new ApiCall<>(callBack);
        // The card id is forwarded unchanged, and the Boolean result goes to the ApiCall that
        // wraps callBack.
        DriverRequests.getInstance().changeBindCard(changeBindCardCall, cardId);
        requestManager.add(changeBindCardCall);
    }


    /**
     * 账户第一次绑定银行卡，或修改绑定银行卡，验证码验证
     */
    public void verifyBindCardSms(ResultCallback<Boolean> callBack, String smsCode) {
        unsubscribe(verifySmsCall);
        verifySmsCall = new ApiCall<>(callBack);
        // The SMS code is the only value sent, and it goes through DriverRequests.setStringFlag.
        DriverRequests.getInstance().setStringFlag(verifySmsCall, smsCode);
        requestManager.add(verifySmsCall);
    }

    /**
     * 提交绑定银行卡信息
     */
    public void bindBankCard(ResultCallback<BindBankCardEntity> callBack, AddBankCardBody addBankCardBody) {
        unsubscribe(bindCardCall);
        bindCardCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().bindBankCard(bindCardCall, "", addBankCardBody);
        requestManager.add(bindCardCall);
    }

    /**
     * 查询银行卡bin信息
     */
    public void queryCardBin(ResultCallback<CardBinEntity> callBack, String cardNo) {
        unsubscribe(cardBinCall);
        cardBinCall = new ApiCall<>(callBack);
        // The cardNo is forwarded as given, with no check here for null or empty input.
        DriverRequests.getInstance().getCardBin(cardBinCall, cardNo);
        requestManager.add(cardBinCall);
    }

    /**
     * 解绑银行卡
     */
    public void updateBankCard(ResultCallback<MainBankCardBean> callBack, String version, BankCardBody bankCardBody) {
        unsubscribe(mainCardUpdateCall);
        mainCardUpdateCall = new ApiCall<>(callBack);
        // Sends the version and body through DriverRequests.bindMainBankCard;
        // BankCardPresenter.deleteBankCard calls this with "v1.0".
        DriverRequests.getInstance().bindMainBankCard(mainCardUpdateCall, version, bankCardBody);
        requestManager.add(mainCardUpdateCall);
    }


    /**
     * 查询银行卡列表
     */
    public void loadBankCards(ResultCallback<ArrayList<BankCardEntity>> resultCallback, String version, boolean delete, Boolean result) {
        unsubscribe(bankCardListCall);
        bankCardListCall = new ApiCall<>(resultCallback);
        // The delete flag and the boxed result filter are forwarded as given, and a null result is
        // passed on as null.
        DriverRequests.getInstance().getBankCardsByFilter(bankCardListCall, version, delete, result);
        requestManager.add(bankCardListCall);
    }

    /**
     * 修改主卡
     */
    public void queryMainCard(ResultCallback<MainBankCardBean> resultCallback, String version, BankCardBody bankCardBody) {
        unsubscribe(mainCardQueryCall);
        mainCardQueryCall = new ApiCall<>(resultCallback);
        // BankCardPresenter.setMainBankCard is the caller and passes "v1.0".
        DriverRequests.getInstance().updateMainBankCard(mainCardQueryCall, version, bankCardBody);
        requestManager.add(mainCardQueryCall);
    }

    /**
     * 上传图片
     */
    public void uploadBankCardImage(ResultCallback<UploadImageEntity> callBack, File file, boolean forPartner) {
        unsubscribe(uploadImageCall);
        uploadImageCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().uploadImage(uploadImageCall, file, forPartner);
        requestManager.add(uploadImageCall);
    }
}
