/*
 * Runs one bank-card image recognition request through OcrClient and turns the replies into
 * ResultCallback events. recognizeBankCard builds an OcrSubscriber whose overrides check the
 * network on start, unwrap the result envelope, and pass errors, login failures and completion to
 * the callback. Each override checks the callback for null. The subscriber is kept in ocrCall and
 * in the inherited subscriptions set.
 */
package app.driver.presenter;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.OcrBankCardBean;
import cn.privabex.trwuliu.driver.dto.OcrBankCardResultData;

import app.api.OcrClient;
import app.network.OcrSubscriber;

import callback.ResultCallback;

import app.util.NetworkUtil2;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 银行卡识别Presenter
 *
 */

public class BankCardOcrPresenter extends SubscriptionHelper {
    /**
     * Latest subscriber only; each call hands the earlier one to unsubscribe before replacing it.
     */
    private OcrSubscriber<OcrBankCardResultData<OcrBankCardBean>> ocrCall;

    public BankCardOcrPresenter(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * 识别银行卡
     *
     * @param resultCallback 接口请求回调函数
     * @param imgPath        银行卡照片的路径
     */
    public void recognizeBankCard(final ResultCallback<OcrBankCardBean> resultCallback, String imgPath) {
        unsubscribe(ocrCall);
        ocrCall = new OcrSubscriber<OcrBankCardResultData<OcrBankCardBean>>() {

            @Override
            public void handleStart() {
                super.handleStart();
                // With no network the start becomes an error with code -2, and onStart is not
                // sent.
                if (!NetworkUtil2.isNetworkAvailable(DriverApplication.getInstance()))
                    handleError(new ErrorData("当前网络不给力!", -2));
                else if (resultCallback != null)
                    resultCallback.onStart();
            }

            @Override
            protected void handleError(ErrorData errorData) {
                if (resultCallback != null)
                    resultCallback.onError(errorData);
            }

            @Override
            protected void handleLogin(ErrorData errorData) {
                if (resultCallback != null) {
                    resultCallback.onLogin(errorData);
                }
            }

            @Override
            public void onNext(OcrBankCardResultData<OcrBankCardBean> resultData) {
                if (resultData != null) {
                    // Only ret 200 counts as success and delivers getData. Any other ret goes to
                    // the subscriber's own onError with the server message, and a null envelope
                    // gets its own fixed message.
                    if (resultData.getRet() == 200) {
                        if (resultCallback != null)
                            resultCallback.onNext(resultData.getData());
                    } else {
                        onError(new Exception(resultData.getMsg()));
                    }
                } else {
                    onError(new Exception("未获取到任何数据！"));
                }
            }

            @Override
            public void onCompleted() {
                if (resultCallback != null) {
                    resultCallback.onCompleted();
                }
            }

        };
        OcrClient.getInstance().recognizeBankCard(ocrCall, imgPath);
        subscriptions.add(ocrCall);
    }
}
