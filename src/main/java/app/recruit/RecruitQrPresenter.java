/*
 * Fetches the broker or the driver recruit QR code and hands the result to the view. Each load
 * method checks once that a view is attached, then passes an anonymous ResultCallback to
 * RecruitQrModel. onStart shows the progress dialog, onNext delivers the ConveneBean, and
 * onCompleted or onError closes the dialog, with a toast only when ErrorData is present. The two
 * methods differ only in the model call and the view setter they reach.
 */
package app.recruit;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ConveneBean;

import mvp.base.ErrorHandlingPresenter;

public class RecruitQrPresenter<V extends RecruitQrView> extends ErrorHandlingPresenter<V> {
    private RecruitQrModel qrModel;

    @Override // mvp.base.BasePresenter
    protected void initModels() {
        super.initModels();
        // Both load methods use qrModel, so initModels must have run before either is called.
        this.qrModel = new RecruitQrModel(this);
    }

    /**
     * The broker result is delivered through setVehicleData.
     */
    public void loadBrokerQrCode() {
        if (this.viewRef.get() != null) {
            this.qrModel.getBrokerRecruitQrCode(new ResultCallback<ConveneBean>() {

                @Override // callback.ResultCallback
                public void onNext(ConveneBean conveneBean) {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).setVehicleData(conveneBean);
                }

                @Override // callback.ResultCallback
                public void onCompleted() {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override // callback.ResultCallback
                public void onError(ErrorData errorData) {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).closeProDialog();
                    // With null ErrorData the dialog closes silently, with no toast.
                    if (errorData != null) {
                        ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                // A login failure is handled exactly like an error; handleError is not called.
                @Override // callback.ResultCallback
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override // callback.ResultCallback
                public void onStart() {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).showProDialog();
                }
            });
        }
    }

    /**
     * The driver result is delivered through setDriverData; otherwise this mirrors
     * loadBrokerQrCode.
     */
    public void loadDriverQrCode() {
        if (this.viewRef.get() != null) {
            this.qrModel.getDriverRecruitQrCode(new ResultCallback<ConveneBean>() {

                @Override // callback.ResultCallback
                public void onNext(ConveneBean conveneBean) {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).setDriverData(conveneBean);
                }

                @Override // callback.ResultCallback
                public void onCompleted() {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).closeProDialog();
                }

                @Override // callback.ResultCallback
                public void onError(ErrorData errorData) {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).closeProDialog();
                    if (errorData != null) {
                        ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).showToast(errorData.getMsg());
                    }
                }

                @Override // callback.ResultCallback
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override // callback.ResultCallback
                public void onStart() {
                    ((RecruitQrView) RecruitQrPresenter.this.viewRef.get()).showProDialog();
                }
            });
        }
    }
}
