/*
 * Connects the route line screen to RouteLinesApi. Each public method checks that the view is
 * still attached, starts one request and maps its callbacks onto the view. Every callback shows a
 * progress dialog on start, forwards the result on success, and closes the dialog on completion or
 * error; login errors are handled like other errors. The api field is created only in initModels,
 * so that must have run before any request method is called.
 */
package app.route.lines;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ProvinceEntity;
import cn.privabex.trwuliu.driver.bean.SubLinesEntity;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 线路
 */
public class RouteLinesPresenter<V extends RouteLinesView> extends ErrorHandlingPresenter<V> {


    /**
     * Null until initModels runs.
     */
    private RouteLinesApi api;

    /**
     * 删除所有运营线路
     */
    public void deleteAllRoutes(long ids) {
        // The view is checked only here, before the request starts; the callbacks fetch it again
        // from viewRef when they fire.
        if (this.viewRef.get() != null) {
            this.api.deleteAllRoutesById(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    RouteLinesPresenter.this.viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    // The dialog is closed in onError as well as in onCompleted, so either ending
                    // hides it. The toast appears only when error data is present.
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                    if (errorData != null) {
                        RouteLinesPresenter.this.viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onNext(Boolean next) {
                    // The boolean result is not inspected; any delivered value tells the view the
                    // delete succeeded.
                    RouteLinesPresenter.this.viewRef.get().deleteAllRouteById();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // Login failures take the same path as ordinary errors: close the dialog and
                    // show the message.
                    this.onError(errorData);
                }

                @Override
                public void onCompleted() {
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                }
            }, ids);
        }
    }

    /**
     * 删除运营线路子项
     */
    public void deleteTrLines(long ids) {
        if (this.viewRef.get() != null) {
            this.api.deleteTrLinesById(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                    RouteLinesPresenter.this.viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                    if (errorData != null) {
                        RouteLinesPresenter.this.viewRef.get().showToast(errorData.getMsg());
                    }
                }

                @Override
                public void onNext(Boolean next) {
                    // As with deleting all routes, the result value is ignored and the view is
                    // simply notified.
                    RouteLinesPresenter.this.viewRef.get().deleteTrLinesById();
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    this.onError(errorData);
                }

                @Override
                public void onCompleted() {
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                }
            }, ids);
        }
    }

    public void loadSubAllLines() {
        if (this.viewRef.get() != null) {
            this.api.updateSubAllLines(new ResultCallback<List<ProvinceEntity>>() {
                @Override
                public void onStart() {
                    RouteLinesPresenter.this.viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                    if (errorData != null) {
                        RouteLinesPresenter.this.viewRef.get().showToast(errorData.getMsg());
                    }

                }

                @Override
                public void onLogin(ErrorData errorData) {
                    this.onError(errorData);
                }

                @Override
                public void onNext(List<ProvinceEntity> list) {
                    // The province list is handed to the view unchanged.
                    RouteLinesPresenter.this.viewRef.get().updateSubAllLines(list);
                }

                @Override
                public void onCompleted() {
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                }
            });
        }

    }

    public void loadSubTrLines() {
        if (this.viewRef.get() != null) {
            this.api.updateSubTrLines(new ResultCallback<List<SubLinesEntity>>() {
                @Override
                public void onStart() {
                    RouteLinesPresenter.this.viewRef.get().showProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                    if (errorData != null) {
                        RouteLinesPresenter.this.viewRef.get().showToast(errorData.getMsg());
                    }

                }

                @Override
                public void onLogin(ErrorData errorData) {
                    this.onError(errorData);
                }

                @Override
                public void onNext(List<SubLinesEntity> list) {
                    // The sub-line list is passed to the view unchanged.
                    RouteLinesPresenter.this.viewRef.get().updateSubTrLines(list);
                }

                @Override
                public void onCompleted() {
                    RouteLinesPresenter.this.viewRef.get().closeProDialog();
                }
            });
        }

    }

    @Override
    protected void initModels() {
        // The base class setup runs first, then the api is built with this presenter.
        super.initModels();
        this.api = new RouteLinesApi(this);
    }
}
