package auth;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.body.RemoveAndChangeTelBody;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 身份证已注册页：旧账号解绑后换成当前手机号
 */
public class AuthDonePresenter<V extends AuthDoneView> extends ErrorHandlingPresenter<V> {

    private AuthDoneModel authDoneModel;

    @Override
    protected void initModels() {
        super.initModels();
        authDoneModel = new AuthDoneModel(this);
    }

    public void removeAndChangeTel(RemoveAndChangeTelBody body) {
        if (viewRef.get() == null) return;
        authDoneModel.removeAndChangeTel(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(String msg) {
                viewRef.get().changeSuccess(msg);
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
                // 未登录状态下的换绑，登录失效只提示
                onError(errorData);
            }
        }, body);
    }
}
