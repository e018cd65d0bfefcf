/*
 * Loads the deposit refund-review list and requests unfreezing of deposit funds through
 * DepositModel, mapping each callback phase onto the DepositView. Both methods show the progress
 * dialog on start and close it on completion or error. Both also return early when no view is
 * attached, and initModels must have run before either is called.
 */
package app.deposit;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DepositApplyEntities;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

/**
 * 保证金
 *
 */

public class DepositPresenter<V extends DepositView> extends ErrorHandlingPresenter<V> {
    private DepositModel model;

    @Override
    protected void initModels() {
        super.initModels();
        model = new DepositModel(this);
    }

    /**
     * 加载保证金退款审核列表
     *
     */
    public void loadDepositApplyList() {
        // Without an attached view the query is skipped, since every callback below dereferences
        // the view.
        if (viewRef.get() == null) {
            return;
        }
        model.queryDepositApply(new ResultCallback<DepositApplyEntities>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (error != null) {
                    viewRef.get().showToast(error.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
                // Unlike the unfreeze callback, a login error here also goes to handleError with
                // the view cast to Context, so the view implementation must be a Context.
                handleError((Context) viewRef.get(), error);
            }

            @Override
            public void onNext(DepositApplyEntities entities) {
                // Only the inner list of a non-null result is handed on, and a null result leaves
                // the view unchanged.
                if (entities != null) {
                    viewRef.get().accountDepositApplyListResult(entities.getList());
                }
            }
        }, 1, "1");
    }

    /**
     * 解冻保证金
     */
    public void unfreezeDepositFunds(double totalMoney, long flowNO) {
        if (viewRef.get() == null) {
            return;
        }
        model.unfreezeDeposit(new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData error) {
                viewRef.get().closeProDialog();
                if (error != null) {
                    viewRef.get().showToast(error.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData error) {
                onError(error);
            }

            @Override
            public void onNext(Integer flag) {
                // The Integer flag is forwarded as is, and its meaning is left to the view.
                viewRef.get().unfreezeDepositResult(flag);
            }
        }, totalMoney, flowNO);
    }
}
