package app.vehicleauth;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.body.UploadDriverDocInfoBody;

import app.driver.upload.DriverVerifyPresenter;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

/**
 * 车辆认证确认：提交驾驶证资料、司机审核申请、车辆绑定审核
 */
public class VehicleAuthPresenter<V extends VehicleAuthView> extends ErrorHandlingPresenter<V> {
    private DriverVerifyPresenter driverModel;

    @Override
    protected void initModels() {
        super.initModels();
        this.driverModel = new DriverVerifyPresenter(this);
    }

    /**
     * 提交驾驶证资料
     */
    public void uploadDriverDocInfo(UploadDriverDocInfoBody body) {
        if (viewRef.get() == null) {
            return;
        }
        driverModel.uploadDriverDocInfo(new Callback() {
            @Override
            public void onNext(Long result) {
                if (viewRef.get() != null) {
                    viewRef.get().uploadDriverResult(result);
                }
            }
        }, body, "v1.0");
    }

    /**
     * 司机审核申请；auditType 由接口按司机当前资料判断，不随请求提交
     */
    public void driverApply(long driverId, String auditType, boolean autoAudit) {
        if (viewRef.get() == null) {
            return;
        }
        driverModel.queryDriverStatus(new Callback() {
            @Override
            public void onNext(Long result) {
                if (viewRef.get() != null) {
                    viewRef.get().driverApplyReturn(result);
                }
            }
        }, driverId, autoAudit);
    }

    /**
     * 车辆绑定审核
     */
    public void vehicleAudit(Long bindId, long vehicleId, String auditType) {
        if (viewRef.get() == null) {
            return;
        }
        driverModel.updateDriverInfo(new Callback() {
            @Override
            public void onNext(Long result) {
                if (viewRef.get() != null) {
                    viewRef.get().vehicleAuditReturn(result);
                }
            }
        }, bindId, vehicleId);
    }

    // 加载框和错误提示，三个请求共用
    private abstract class Callback implements ResultCallback<Long> {
        @Override
        public void onStart() {
            if (viewRef.get() != null) {
                viewRef.get().showProDialog();
            }
        }

        @Override
        public void onError(ErrorData errorData) {
            if (viewRef.get() != null) {
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }
        }

        @Override
        public void onCompleted() {
            if (viewRef.get() != null) {
                viewRef.get().closeProDialog();
            }
        }

        @Override
        public void onLogin(ErrorData errorData) {
            onError(errorData);
            if (viewRef.get() != null) {
                handleError((Context) viewRef.get(), errorData);
            }
        }
    }
}
