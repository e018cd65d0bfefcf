/*
 * Loads container numbers for a ContainerView. initModels builds the ContainerModel, and
 * loadContainers forwards type and vinNum to it with an anonymous callback that maps the outcome
 * onto the view.
 */
package container;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ContainerBean;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class ContainerPresenter<V extends ContainerView> extends ErrorHandlingPresenter<V> {

    private ContainerModel model;

    @Override
    protected void initModels() {
        super.initModels();
        model = new ContainerModel(this);
    }

    /**
     * 加载货柜号
     *
     */
    public void loadContainers(String type, String vinNum) {
        if (viewRef.get() != null) {
            model.loadContainers(new ResultCallback<ContainerBean>() {
                @Override
                public void onNext(ContainerBean data) {
                    // Only the list inside the ContainerBean reaches the view, not the bean
                    // itself.
                    viewRef.get().getContainerResult(data.getList());
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(ErrorData error) {
                    // Only this error path touches the progress dialog, since onStart and
                    // onCompleted do nothing; a null error closes the dialog without a toast.
                    viewRef.get().closeProDialog();
                    if (error != null) {
                        viewRef.get().showToast(error.getMsg());
                    }
                }

                @Override
                public void onLogin(ErrorData loginError) {
                    // A login error is handled exactly like any other error here.
                    onError(loginError);
                }

                @Override
                public void onStart() {
                }
            }, type, vinNum);
        }
    }
}
