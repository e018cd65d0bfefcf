/*
 * Asks ContractModel for contract parameters and passes the callback events to the attached
 * ContractView. The progress dialog opens on start and closes on completion or error, an error
 * message is shown as a toast, and the loaded entity is delivered on success.
 */
package app.contract;

import cn.privabex.trwuliu.driver.bean.ContractParamsEntity;

import cc.solrevel.android.netlib.dto.ErrorData;

import callback.ResultCallback;

import java.util.Map;

import mvp.base.ErrorHandlingPresenter;

/**
 * 合同管理
 */

public class ContractPresenter<V extends ContractView> extends ErrorHandlingPresenter<V> {
    private ContractModel model;


    @Override
    protected void initModels() {
        // The parent setup runs first, and the model has to be created here before
        // requestContractParams is called.
        super.initModels();
        model = new ContractModel(this);
    }

    //获取查询条件数据
    public void requestContractParams(Map<String, Object> params) {
        // No request is sent when no view is attached.
        if (viewRef.get() == null) {
            return;
        }

        model.queryContractParams(new ResultCallback<ContractParamsEntity>() {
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
                // A login error is handled exactly like any other error here.
                onError(error);
            }

            @Override
            public void onNext(ContractParamsEntity entities) {
                viewRef.get().contractParamsResult(entities);
            }
        }, params);

    }
}
