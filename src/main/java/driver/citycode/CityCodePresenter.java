/*
 * Presenter that fetches dictionary levels and city codes and hands the results to a CityCodeView.
 * Each load method returns without requesting when the view is gone. Otherwise it passes an
 * anonymous ResultCallback to a model, and that callback forwards data to the view and shows error
 * messages as toasts. Only the city code lookup drives the progress dialog.
 */
package driver.citycode;

import android.content.Context;

import callback.ResultCallback;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.bean.DicLevelBean;

import driver.credit.DriverInfoModel;

import mvp.base.ErrorHandlingPresenter;

import java.util.ArrayList;
import java.util.List;

public class CityCodePresenter<V extends CityCodeView> extends ErrorHandlingPresenter<V> {
    private DriverInfoModel dictModel;
    private CityCodeModel cityCodeModel;

    /**
     * Runs the parent setup first, then creates both models bound to this presenter; the load
     * methods assume this has already run.
     */
    @Override
    protected void initModels() {
        super.initModels();
        dictModel = new DriverInfoModel(this);
        cityCodeModel = new CityCodeModel(this);
    }

    /**
     * Loads dictionary levels for the given class and model numbers through localModel at the
     * fixed version v1.0. The flag goes back to the view unchanged, together with the list.
     */
    public void loadCommonAddrDicList(String classNo, String modelNo, final boolean flag) {
        if (viewRef.get() != null) {
            localModel.loadDicLevels(new ResultCallback<ArrayList<DicLevelBean>>() {
                @Override
                public void onNext(ArrayList<DicLevelBean> dicLevelBeans) {
                    viewRef.get().commonAddrDicListResult(dicLevelBeans, flag);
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

                // Shows the message as any other error would, then passes it to handleError; the
                // cast means the view must be a Context.
                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                    handleError((Context) viewRef.get(), errorData);
                }

                @Override
                public void onStart() {

                }
            }, classNo, modelNo, "v1.0");
        }
    }

    public void loadLocationCityCodes(String cityName, String provinceCode) {
        if (viewRef.get() != null) {
            cityCodeModel.queryCityCodes(new ResultCallback<List<CityCodeEntity>>() {
                @Override
                public void onNext(List<CityCodeEntity> cityCodeEntities) {
                    viewRef.get().queryLocationCityCodeResult(cityCodeEntities);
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

                // A login error here only closes the dialog and shows the toast, with no
                // handleError call.
                @Override
                public void onLogin(ErrorData errorData) {
                    onError(errorData);
                }

                @Override
                public void onStart() {
                    viewRef.get().showProDialog();
                }
            }, cityName, provinceCode);
        }
    }

}
