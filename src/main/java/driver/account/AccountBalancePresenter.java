/*
 * Drives an account screen from two models: loadAccountBalance queries the balance through
 * AccountBalanceModel, and updateDepositAccount refreshes the deposit account through
 * DepositModel. Both follow the same callback path. The progress dialog is shown on start, the
 * result goes to a view method on success, and the dialog closes on completion or error; on error
 * the view also gets an error hook and the message as a toast. initModels must have run before
 * either load, since both use the models it creates.
 */
package driver.account;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.DepositAccountEntity;

import callback.ResultCallback;

import app.deposit2.DepositModel;

import java.util.HashMap;

import mvp.base.ErrorHandlingPresenter;

public class AccountBalancePresenter<V extends AccountBalanceView> extends ErrorHandlingPresenter<V> {

    private AccountBalanceModel accountModel;
    private DepositModel depositModel;

    // 更新存管账户
    public void updateDepositAccount() {
        if (viewRef.get() == null) return;
        depositModel.updateDepositAccount(new ResultCallback<DepositAccountEntity>() {
            @Override
            public void onNext(DepositAccountEntity entity) {
                viewRef.get().updateDepositAccountResult(entity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                viewRef.get().updateDepositAccountError();
                if (e != null)
                    viewRef.get().showToast(e.getMsg());
            }

            @Override
            public void onLogin(ErrorData e) {
                // A login error here is handled exactly like any other error.
                onError(e);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        });
    }

    @Override
    protected void initModels() {
        super.initModels();
        accountModel = new AccountBalanceModel(this);
        depositModel = new DepositModel(this);
    }

    // 查询账户信息
    public void loadAccountBalance() {
        // The balance query always sends queryOil=false and version v2.0; the map is built before
        // the view check, so it is discarded when the view is gone.
        HashMap<String, Object> map = new HashMap<>();
        map.put("queryOil", false);
        if (viewRef.get() == null) return;
        accountModel.queryAccountBalance(new ResultCallback<AccountBalanceEntity>() {
            @Override
            public void onNext(AccountBalanceEntity accountBalanceEntity) {
                viewRef.get().accountBalanceResult(accountBalanceEntity);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData e) {
                viewRef.get().closeProDialog();
                viewRef.get().getBankBalanceError();
                if (e != null)
                    viewRef.get().showToast(e.getMsg());
            }

            @Override
            public void onLogin(ErrorData e) {
                onError(e);
                // Unlike the deposit update, a login error here also goes to the inherited
                // handleError, and the cast requires the view to be a Context.
                handleError((Context) viewRef.get(), e);
            }

            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }
        }, "v2.0", map);
    }


}
