package insured;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.UploadImageEntity;
import cn.privabex.trwuliu.driver.bean.VehicleInsuredEntity;
import cn.privabex.trwuliu.driver.body.VehicleInsuredRequest;

import java.io.File;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;
import upload.UploadImageModel;

/**
 * 申请车辆保单：投保信息、上传图片、提交
 */
public class CommitInsuredPresenter<V extends CommitInsuredView> extends ErrorHandlingPresenter<V> {

    private CommitInsuredModel insuredModel;
    private UploadImageModel imageModel;

    @Override
    protected void initModels() {
        super.initModels();
        insuredModel = new CommitInsuredModel(this);
        imageModel = new UploadImageModel(this);
    }

    public void loadInsuredDetail(long vehicleId) {
        if (viewRef.get() == null) return;
        insuredModel.loadInsuredDetail(new ResultCallback<VehicleInsuredEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(VehicleInsuredEntity vehicleInsured) {
                viewRef.get().updateInsuredDetailResult(vehicleInsured);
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
        }, vehicleId);
    }

    public void uploadImage(File file, boolean commodity) {
        if (viewRef.get() == null) return;
        imageModel.uploadImage(new ResultCallback<UploadImageEntity>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(UploadImageEntity imageInfo) {
                viewRef.get().uploadImageResult(imageInfo);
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
        }, file, commodity);
    }

    public void commitInsured(VehicleInsuredRequest request) {
        if (viewRef.get() == null) return;
        insuredModel.commitInsured(new ResultCallback<String>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(String data) {
                viewRef.get().commitVehicleInsuredResult(data);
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
        }, request);
    }
}
