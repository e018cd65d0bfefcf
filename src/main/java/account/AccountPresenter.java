/*
 * Loads the account statistic and the bank balance for an AccountView and turns each reply into
 * view calls. Both models are built in initModels, so it must have run before either load. Each
 * load shows the progress dialog on start, hands the result to the view on success and closes the
 * dialog on completion. On error it closes the dialog, tells the view the load failed and toasts
 * the message. A login reply does the error steps and then passes the error to handleError.
 */
package account;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.AccountStatisticEntity;

import java.util.HashMap;

import app.brivovan.BrivoVanModel;
import app.wallet.WithdrawModel;
import app.wallet.WithdrawRepository;

import callback.ResultCallback;

import app.deposit.DepositModel;

import mvp.base.ErrorHandlingPresenter;

public class AccountPresenter<V extends AccountView> extends
        ErrorHandlingPresenter<V> {

    private AccountStatisticModel statisticModel;

    private WithdrawModel balanceModel;//获取接口余额信息
    private WithdrawRepository dataModel;
    private DepositModel settingsModel;
    private BrivoVanModel walletModel;

    public void loadAccountStatistic() {
        // Skips the request when no view reference has been set.
        if(viewRef==null){
            return;
        }
        statisticModel.queryStatistic(new ResultCallback<AccountStatisticEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(AccountStatisticEntity result) {
                //成功获取 账户统计
                viewRef.get().setAccountStatistic(result);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().getAccountDataError();
                // errorData may be null: the dialog still closes and the failure callback still
                // runs, but no toast is shown.
                if (errorData != null) {

                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                // onError already shows the message; handleError then runs the shared login
                // handling.
                onError(errorData);
                // The view is cast to Context here, so any AccountView used with this presenter
                // must also be a Context or this line throws ClassCastException.
                handleError((Context) viewRef.get(), errorData);

            }
        }, "v1.1");
    }

    /*
     * 获取银行卡余额
     */
    public void loadBankBalance() {
        //Map中添加参数
        HashMap<String, Object> tags = new HashMap<>();
        // The only parameter put into the tags map sent with the balance request is queryOil, set
        // to false.
        tags.put("queryOil", false);

        // This guard tests the view held by the reference, so no request is made once that view is
        // gone.
        if (viewRef.get() != null) {
            balanceModel.getAccountBalance(new ResultCallback<AccountBalanceEntity>() {
                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }

                @Override
                public void onNext(AccountBalanceEntity result) {
                    //获取银行卡信息成功
                    viewRef.get().bankBalanceResult(result);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    viewRef.get().getBankBalanceError();
                    if (errorData != null) {
                        viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }
            }, tags, "v2.0");
        }

    }

    @Override
    protected void initModels() {
        // The superclass setup runs first, then each model is built with this presenter passed to
        // its constructor.
        super.initModels();
        statisticModel = new AccountStatisticModel(this);

        balanceModel = new WithdrawModel(this);//余额
        dataModel = new WithdrawRepository(this);
        settingsModel = new DepositModel(this);
        walletModel = new BrivoVanModel(this);

    }
}
