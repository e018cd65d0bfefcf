/*
 * Backs a driver-profile screen. It sends edited driver details through DriverInfoModel and loads
 * dictionary lists through localModel, returning each result to the view. Each request starts only
 * while the view is attached, and each supplies an anonymous callback. The driver-info request
 * shows and closes a progress dialog, while the two dictionary loads run without one. In all
 * three, login errors go through onError and then handleError, which receives the view cast to
 * Context.
 */
package app.driverinfo;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DicBean;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;

import driver.credit.DriverInfoModel;

import java.util.ArrayList;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

public class DriverInfoPresenter<V extends DriverInfoView> extends ErrorHandlingPresenter<V> {

    private DicModel dicModel;
    private DriverInfoModel driverInfoModel;

    /**
     * Passes the six fields, in this order, to DriverInfoModel.queryDriverInfo and forwards the
     * returned DriverInfoEntity to the view.
     */
    public void updateDriverInfo(String userName, String carNumber, String phone, String truckType,
                                 String truckLength, String empCode) {
        if (viewRef.get() != null) {
            driverInfoModel.queryDriverInfo(new ResultCallback<DriverInfoEntity>() {
                @Override
                public void onNext(DriverInfoEntity driverInfoEntity) {
                    viewRef.get().updateDriverInfoResult(driverInfoEntity);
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
                    // The cast requires the view implementation to be a Context; any other view
                    // type throws ClassCastException here.
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, userName, carNumber, phone, truckType, truckLength, empCode);
        }
    }

    /**
     * Runs the base initialisation first, then creates both models; the request methods rely on
     * these fields being set.
     */
    @Override
    protected void initModels() {
        super.initModels();
        dicModel = new DicModel(this);
        driverInfoModel = new DriverInfoModel(this);
    }

    //查询常用地址
    public void loadCommonAddrDicList(String st, String city) {
        // Loads the area-level dictionary for st and city, with a fixed version string as the last
        // argument. No progress dialog is shown, and errors only produce a toast.
        if (viewRef.get() != null) {
            ResultCallback<ArrayList<DicLevelBean>> callback = new ResultCallback<ArrayList<DicLevelBean>>() {
                @Override
                public void onNext(final ArrayList<DicLevelBean> dicBeans) {
                    viewRef.get().commonAddrDicListResult(dicBeans);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(ErrorData errorData) {
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                }
            };
            localModel.loadDicLevels(callback, st, city, "v1.0");
        }
    }

    //根据父级code查询下级字典
    public void loadDicList(String code, int size, String areaCode) {

        // Captured as a final local so the anonymous callback can hand the requested code back to
        // the view along with the list, letting one view method tell which dictionary arrived.
        final String type = code;
        if (viewRef.get() != null) {
            ResultCallback<ArrayList<DicBean>> callback = new ResultCallback<ArrayList<DicBean>>() {
                @Override
                public void onNext(final ArrayList<DicBean> dicBeans) {
                    // A null list is dropped silently, so the view gets neither data nor a
                    // message.
                    if (dicBeans != null) {
                        dicBeans.toString();
                        viewRef.get().getDicSuccess(dicBeans, type);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(ErrorData errorData) {
                    if (errorData != null)
                        viewRef.get().showToast(errorData.getMsg());
                }

                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {
                }
            };
            localModel.loadDics(callback, type);
        } else {
            viewRef.get().showToast("当前网络不给力！");
        }
    }
}
