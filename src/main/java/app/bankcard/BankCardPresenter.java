/*
 * Drives the bank-card screens: recognizing a card image, uploading a card photo, binding a card
 * and looking up card-bin data, each as one asynchronous call whose callback events go to a
 * BankCardView. initModels creates both helpers, BankCardApi for upload, bind and card-bin lookup
 * and BankCardOcrPresenter for recognition, so it must run before any request. Every request opens
 * a progress dialog in onStart and closes it in both onCompleted and onError. onError toasts the
 * message when there is one, and onLogin runs onError and then handleError.
 */
package app.bankcard;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.bean.OcrBankCardBean;
import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.body.AddBankCardBody;

import app.driver.presenter.BankCardOcrPresenter;

import driver.bankcard.BankCardApi;

import callback.ResultCallback;

import java.io.File;

import mvp.base.ErrorHandlingPresenter;

/**
 * 银行卡Presenter
 */
public class BankCardPresenter<V extends BankCardView> extends ErrorHandlingPresenter<V> {

    private BankCardApi bankCardModel;
    private BankCardOcrPresenter ocrModel;

    @Override
    protected void initModels() {
        super.initModels();
        bankCardModel = new BankCardApi(this);
        ocrModel = new BankCardOcrPresenter(this);
    }

    /**
     * 识别图片
     *
     */
    public void recognizeBankCard(String src) {
        if (viewRef == null) {
            return;
        }
        ocrModel.recognizeBankCard(new ResultCallback<OcrBankCardBean>() {

            @Override
            public void onNext(OcrBankCardBean o) {
                // A null result is dropped, so ocrBack is called only with a recognized card; the
                // dialog still closes through onCompleted.
                if (o != null) {
                    viewRef.get().ocrBack(o);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            // onError already shows the message; a session error then goes to handleError.
            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                // The view must also be a Context, because it is cast to one here.
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, src);
    }

    /**
     * 卡片上传
     */
    public void uploadBankCardImage(File file, boolean isFront) {
        if (viewRef == null) {
            return;
        }
        // isFront goes to the API with the file, but uploadBack receives only the returned entity,
        // so the view is not told which side the result belongs to.
        bankCardModel.uploadBankCardImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onNext(UploadImageEntity o) {
                if (o != null) {
                    viewRef.get().uploadBack(o);
                }
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            // Shows the toast through onError, then passes the session error to handleError.
            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, file, isFront);
    }

    /**
     * Sends the AddBankCardBody to BankCardApi.bindBankCard; a non-null BindBankCardEntity goes to
     * bindBack, and a failure goes to bindCardError.
     */
    public void bindBankCard(AddBankCardBody bean) {
        if (null == viewRef) return;
        bankCardModel.bindBankCard(new ResultCallback<BindBankCardEntity>() {
            @Override
            public void onNext(BindBankCardEntity bindBankCardEntity) {
                if (null != bindBankCardEntity)
                    viewRef.get().bindBack(bindBankCardEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                // bindCardError runs before the dialog closes and before the toast, so the view
                // hears of the failure even when errorData is null and no toast appears.
                viewRef.get().bindCardError();
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // Shows the toast through onError, then passes the session error to handleError.
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, bean);
    }

    public void queryCardBin(String bankCardNumber) {
        // Here the view itself, not only the reference, must be present for the lookup to start.
        if (viewRef.get() == null) {
            return;
        }
        bankCardModel.queryCardBin(new ResultCallback<CardBinEntity>() {
            @Override
            public void onNext(CardBinEntity cardBinEntity) {
                // Unlike the other success paths in this class, the result is passed on without a
                // null check.
                viewRef.get().cardBinQueryResult(cardBinEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                // cardBinQueryError runs first, then the dialog closes and any message is shown,
                // the same order as in bindBankCard.
                viewRef.get().cardBinQueryError();
                viewRef.get().closeProDialog();
                if (null != errorData) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, bankCardNumber);
    }

}
