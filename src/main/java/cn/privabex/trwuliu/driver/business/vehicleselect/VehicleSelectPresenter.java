package cn.privabex.trwuliu.driver.business.vehicleselect;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.ApplyOrderBean;
import cn.privabex.trwuliu.driver.bean.ApplyOrderPost;
import cn.privabex.trwuliu.driver.bean.ApplyOrderPostBean;
import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicData;
import cn.privabex.trwuliu.driver.bean.VehicleEntity;
import cn.privabex.trwuliu.driver.body.TakeWBBody;

import java.util.ArrayList;
import java.util.List;

import app.waybill3.WayBillModel;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 选择车辆：车辆列表、车型字典，选车后申请接单或运单接单
 */
public class VehicleSelectPresenter<V extends VehicleSelectView> extends ErrorHandlingPresenter<V> {

    private WayBillModel orderModel;

    @Override
    protected void initModels() {
        super.initModels();
        orderModel = new WayBillModel(this);
    }

    /**
     * 申请接单（货源）
     */
    public void applyOrder(ApplyOrderPostBean bean) {
        if (viewRef.get() == null) return;
        ApplyOrderPost post = new ApplyOrderPost();
        post.setPlanId(bean.getPlanId());
        post.setPlanNo(bean.getPlanNo());
        post.setSupplyId(bean.getSupplyId());
        post.setSupplyType(bean.getSupplyType());
        post.setVehicleId(bean.getVehicleId());
        orderModel.applyOrder(new ResultCallback<ApplyOrderBean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(ApplyOrderBean applyOrderBean) {
                viewRef.get().driverApplyTakeOrderResult(applyOrderBean != null ? applyOrderBean.getStatus() : 0);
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
        }, post);
    }

    /**
     * 运单接单（带定位）
     */
    public void takeWb(TakeWBBody body) {
        if (viewRef.get() == null) return;
        orderModel.takeOrder(new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(Boolean isSuccess) {
                viewRef.get().driverTakeOrderResult(isSuccess != null && isSuccess);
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
        }, body);
    }

    /**
     * 字典
     */
    public void loadDicList(final String code) {
        if (viewRef.get() == null) return;
        localModel.loadDics(new ResultCallback<ArrayList<DicBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(ArrayList<DicBean> dicBeans) {
                viewRef.get().commonDicListResult(new DicData(code, 0, dicBeans != null ? dicBeans : new ArrayList<DicBean>()));
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().commonDicListError();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, code);
    }

    /**
     * 车辆列表
     */
    public void loadVehicleList() {
        if (viewRef.get() == null) return;
        orderModel.queryVehicles(new ResultCallback<List<VehicleEntity>>() {
            @Override
            public void onStart() {
                viewRef.get().showProDialog();
            }

            @Override
            public void onNext(List<VehicleEntity> vehicles) {
                viewRef.get().updateVehicleListResult(vehicles);
            }

            @Override
            public void onCompleted() {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
            }

            @Override
            public void onError(ErrorData errorData) {
                viewRef.get().closeProDialog();
                viewRef.get().closeRefresh();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, false);
    }
}
