package walletrecharge;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.oilfare.bean.AccountEntity;

import java.util.List;

import app.bankcard3.BankCardModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 钱包充值：查询虚拟账户（充值收款账户）
 */
public class WalletRechargePresenter<V extends WalletRechargeView> extends ErrorHandlingPresenter<V> {

    private BankCardModel accountModel;

    @Override
    protected void initModels() {
        super.initModels();
        accountModel = new BankCardModel(this);
    }

    public void getVirtualAccount() {
        if (viewRef.get() == null) return;
        accountModel.updateVirtualAccount(new ResultCallback<List<AccountEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(List<AccountEntity> accountEntities) {
                viewRef.get().updateVirtualAccountResult(accountEntities);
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
        });
    }
}
