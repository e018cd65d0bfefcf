package payeelistmvp;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.BankCardEntity;
import cn.privabex.trwuliu.driver.bean.MainBankCardBean;
import cn.privabex.trwuliu.driver.body.BankCardBody;

import java.util.ArrayList;

import callback.ResultCallback;
import driver.bankcard.BankCardApi;
import mvp.base.ErrorHandlingPresenter;

/**
 * 收款人列表：查询、删除银行卡
 */
public class PayeeListPresenter<V extends PayeeListView> extends ErrorHandlingPresenter<V> {

    private BankCardApi api;

    @Override
    protected void initModels() {
        super.initModels();
        api = new BankCardApi(this);
    }

    /**
     * 查询银行卡列表
     */
    public void queryCards(boolean delete, Boolean result, final boolean needsValidation) {
        if (viewRef.get() == null) return;
        api.loadBankCards(new ResultCallback<ArrayList<BankCardEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(ArrayList<BankCardEntity> bankCardEntities) {
                viewRef.get().showCards(bankCardEntities != null ? bankCardEntities : new ArrayList<BankCardEntity>(), needsValidation);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
                handleError((Context) viewRef.get(), e);
            }
        }, "v1.0", delete, result);
    }

    /**
     * 删除银行卡
     */
    public void deleteCard(BankCardBody body) {
        if (viewRef.get() == null) return;
        api.updateBankCard(new ResultCallback<MainBankCardBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(MainBankCardBean bean) {
                viewRef.get().deleteBack(bean);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                if (e != null) {
                    viewRef.get().showToast(e.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
                handleError((Context) viewRef.get(), e);
            }
        }, "v1.0", body);
    }
}
