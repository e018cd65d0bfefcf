package helpfeedback;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.HelpAndFeedbackEntity;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 帮助与反馈页
 */
public class HelpAndFeedbackPresenter<V extends HelpAndFeedbackView> extends ErrorHandlingPresenter<V> {

    private HelpAndFeedbackModel helpModel;

    @Override
    protected void initModels() {
        super.initModels();
        helpModel = new HelpAndFeedbackModel(this);
    }

    public void loadHelpList() {
        if (viewRef.get() == null) return;
        helpModel.loadHelpList(new ResultCallback<List<HelpAndFeedbackEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(List<HelpAndFeedbackEntity> entityList) {
                viewRef.get().getHelpAndFeedbackResult(entityList);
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

    public void checkCustomerRegister() {
        if (viewRef.get() == null) return;
        helpModel.checkCustomerRegister(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(Boolean isRegister) {
                viewRef.get().checkCustomerRegister(isRegister);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        });
    }
}
