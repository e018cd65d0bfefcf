package payeeinputmvp;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.BindBankCardEntity;
import cn.privabex.trwuliu.driver.bean.CardBinEntity;
import cn.privabex.trwuliu.driver.body.AddBankCardBody;
import cn.privabex.trwuliu.driver.body.EditBankCardBody;

import app.driver.verify.AfrVerifyPresenter;
import callback.ResultCallback;
import driver.bankcard.BankCardApi;

/**
 * 添加、修改收款人：先查卡bin，再绑卡或改卡；首次绑卡失败转人脸核验，核验后重试
 */
public class PayeeInputPresenter<V extends PayeeInputView> extends AfrVerifyPresenter<V> {

    private BankCardApi bankCardApi;
    private PayeeInputModel payeeModel;

    @Override
    protected void initModels() {
        super.initModels();
        bankCardApi = new BankCardApi(this);
        payeeModel = new PayeeInputModel(this);
    }

    public void queryCardBin(String cardNo, final String name, final String idCard) {
        if (viewRef.get() == null) return;
        bankCardApi.queryCardBin(new ResultCallback<CardBinEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(CardBinEntity bin) {
                viewRef.get().cardBinQueryResult(bin, name, idCard);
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

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, cardNo);
    }

    /**
     * verified 为 true 表示人脸核验后的重试
     */
    public void bindCard(AddBankCardBody body, final boolean verified) {
        if (viewRef.get() == null) return;
        payeeModel.bindCard(new ResultCallback<BindBankCardEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(BindBankCardEntity bean) {
                viewRef.get().bindCardResult(bean, true);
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
                if (verified) {
                    viewRef.get().bindCardError();
                } else {
                    viewRef.get().bindCardResult(null, false);
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                viewRef.get().closeProDialog();
                handleError((Context) viewRef.get(), errorData);
            }
        }, body, verified);
    }

    public void editCard(EditBankCardBody body) {
        if (viewRef.get() == null) return;
        payeeModel.editCard(new ResultCallback<BindBankCardEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(BindBankCardEntity bean) {
                viewRef.get().editCardResult(bean);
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

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, body);
    }
}
