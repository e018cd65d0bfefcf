/*
 * Drives the mine screen: each public method checks the view, asks a model for data and passes an
 * anonymous ResultCallback that maps the request lifecycle onto MineView. On start the progress
 * dialog opens, a result goes to a view method, completion or error closes the dialog, and an
 * error with data is toasted. The model fields are assigned only in initModels, so a public method
 * reached before it runs finds them null. Only the ad request shows no dialog and reacts just to
 * results.
 */
package cn.privabex.trwuliu.driver.fragment.mine;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ADEntity;
import cn.privabex.trwuliu.driver.bean.CenterInfoBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;

import app.driver.presenter.DriverDataPresenter;

import callback.ResultCallback;

import java.util.List;

import mvp.base.ErrorHandlingPresenter;

public class MinePresenter<V extends MineView> extends ErrorHandlingPresenter<V> {

    private MineModel mineModel;
    /**
     * Kept apart from adModel, so the fraud check and the ad load each use their own instance.
     */
    private DriverDataPresenter fraudReportModel;
    private DriverDataPresenter adModel;

    public void checkCustomerRegister() {
        // Nothing is requested when the view reference is empty; the callbacks below call
        // viewRef.get() again each time they fire.
        if (viewRef.get() != null) {
            mineModel.checkCustomerRegister(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean result) {
                    viewRef.get().checkCustomerRegister(result);
                }

                @Override
                public void onCompleted() {
                    // Both completion and error close the dialog opened in onStart, so it is
                    // dismissed however the request ends.
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    // errorData may be null, in which case the dialog still closes but no toast is
                    // shown.
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    // A login-type failure is handled exactly like any other error here.
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * 欺诈举报接口
     */
    public void checkFraudReport() {
        if (viewRef.get() != null) {
            fraudReportModel.checkFraudReportExist(new ResultCallback<Boolean>() {
                @Override
                public void onNext(Boolean result) {
                    viewRef.get().onFraudReportChecked(result);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    // Runs the ordinary error path first, then hands the same errorData to the
                    // inherited handleError.
                    onError(errorData);
                    // Passes the view's activity as the Context.
                    handleError(viewRef.get().getActivity2(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            });
        }
    }

    /**
     * 获取用户首页头部信息
     */
    public void getCenterInfo() {
        if (viewRef != null) {
            // Passes "v2.0" as the version string to the model's getCenterInfo.
            mineModel.getCenterInfo(new ResultCallback<CenterInfoBean>() {
                @Override
                public void onNext(CenterInfoBean bean) {
                    // A null bean is ignored, which leaves the header already shown untouched.
                    if (bean != null)
                        viewRef.get().showCenterInfo(bean);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v2.0");
        }
    }

    /**
     * 1.0接口，加入version以区分版本
     */
    public void getDriverInfo() {
        if (viewRef.get() != null) {
            // The model receives "v1.0" together with the callback.
            mineModel.getDriverInfo(new ResultCallback<DriverInfoEntity>() {
                @Override
                public void onNext(DriverInfoEntity entity) {
                    if (entity != null)
                        viewRef.get().showDriverInfo(entity);
                }

                @Override
                public void onCompleted() {
                    viewRef.get().closeProDialog();
                }

                @Override
                public void onError(ErrorData errorData) {
                    viewRef.get().closeProDialog();
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                    // errorData goes to the inherited handleError with the view's activity as the
                    // context.
                    handleError(viewRef.get().getActivity2(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, "v1.0");
        }
    }

    public void getADList(int type) {
        if (viewRef.get() != null) {
            // Passes the ad type and a fixed 3 to loadAds along with the callback.
            adModel.loadAds(new ResultCallback<List<ADEntity>>() {
                @Override
                public void onNext(List<ADEntity> bannerEntities) {
                    // The list is forwarded as it arrives, even when it is null or empty.
                    viewRef.get().updateADData(bannerEntities);
                }

                // The lifecycle and error callbacks are empty, so loading ads never shows or
                // closes a dialog and failures never reach the view.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData errorData) {

                }

                @Override
                public void onLogin(ErrorData errorData) {

                }

                @Override
                public void onStart() {

                }
            }, type, 3);
        }
    }

    @Override
    protected void initModels() {
        // The base setup runs first, then each model is created with this presenter, which
        // MineModel passes on to SubscriptionHelper.
        super.initModels();
        mineModel = new MineModel(this);
        fraudReportModel = new DriverDataPresenter(this);
        adModel = new DriverDataPresenter(this);
    }
}
