package cn.privabex.trwuliu.driver.business.scan;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.activity.DriverApplication;
import cn.privabex.trwuliu.driver.bean.GasStation;
import cn.privabex.trwuliu.driver.bean.GoodsDetailEntity;
import cn.privabex.trwuliu.driver.htpp.ApiRequests;
import cn.privabex.trwuliu.driver.htpp.EmptyResponseHandler;
import cn.privabex.trwuliu.driver.utils.MyContents;

import com.google.gson.Gson;

import net.grandcentrix.tray.AppPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.driver.DriverRequestPresenter;
import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 扫码：油站码取站点信息，货源码先查货源详情再打开详情页
 */
class ScanPresenter<V extends ScanView> extends ErrorHandlingPresenter<V> {

    private DriverRequestPresenter goodsModel;

    @Override
    protected void initModels() {
        super.initModels();
        goodsModel = new DriverRequestPresenter(this);
    }

    /**
     * 油站码：二维码内容即站点信息地址
     */
    public void getGasStationMsg(String url) {
        if (viewRef.get() == null) return;
        AppPreferences preferences = new AppPreferences(DriverApplication.getInstance());
        Map<String, Object> map = new HashMap<>();
        viewRef.get().showProDialog();
        ApiRequests.getRequest(url, preferences.getString(MyContents.ACCESSTOKEN, ""),
                preferences.getString(MyContents.DEVICEID, ""), map, new EmptyResponseHandler() {
                    @Override
                    public void onFinish() {
                        if (viewRef.get() != null) viewRef.get().closeProDialog();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (viewRef.get() != null) viewRef.get().showToast("服务器繁忙,请重试");
                    }

                    @Override
                    public void onSuccessd(String result) {
                        if (viewRef.get() == null) return;
                        GasStation gasStation = null;
                        try {
                            // status 为 true 时才是站点信息
                            if (new JSONObject(result).getBoolean("status")) {
                                gasStation = new Gson().fromJson(result, GasStation.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        viewRef.get().getGasStationMsgResult(gasStation);
                    }
                });
    }

    /**
     * 货源码：货源详情能取到才打开详情页
     */
    public void getGoodsDetailData(long planId, long supplyId, long supplyType) {
        if (viewRef.get() == null) return;
        goodsModel.queryGoodsDetail(new ResultCallback<GoodsDetailEntity>() {
            @Override
            public void onStart() {
                if (viewRef.get() != null) viewRef.get().showProDialog();
            }

            @Override
            public void onNext(GoodsDetailEntity goodsDetailEntity) {
                if (viewRef.get() != null) viewRef.get().goodsDetailDataResult();
            }

            @Override
            public void onCompleted() {
                if (viewRef.get() != null) viewRef.get().closeProDialog();
            }

            @Override
            public void onError(ErrorData errorData) {
                if (viewRef.get() == null) return;
                viewRef.get().closeProDialog();
                if (errorData != null) {
                    viewRef.get().showToast(errorData.getMsg());
                }
            }

            @Override
            public void onLogin(ErrorData errorData) {
                if (viewRef.get() == null) return;
                onError(errorData);
                handleError((Context) viewRef.get(), errorData);
            }
        }, planId, supplyId, supplyType, 1);
    }
}
