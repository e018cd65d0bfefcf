package trackmvp;

import android.text.TextUtils;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.TrackListEntity;
import cn.privabex.trwuliu.driver.bean.WayBillDetailEntity;

import java.util.List;

import callback.ResultCallback;
import mvp.base.ErrorHandlingPresenter;

/**
 * 运单轨迹页：按运单id取接单后轨迹和运输轨迹
 */
public class ViewPresenter<V extends TrackView> extends ErrorHandlingPresenter<V> {

    private TrackModel trackModel;

    @Override
    protected void initModels() {
        super.initModels();
        trackModel = new TrackModel(this);
    }

    public void loadTrack(WayBillDetailEntity detailEntity) {
        if (viewRef.get() == null || detailEntity == null || TextUtils.isEmpty(detailEntity.getId())) return;
        long orderId = Long.parseLong(detailEntity.getId());
        trackModel.loadAcceptTrack(new ResultCallback<List<TrackListEntity>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(List<TrackListEntity> list) {
                viewRef.get().showAcceptTrack(list);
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

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, orderId);
        trackModel.loadTransportTrack(new ResultCallback<List<TrackListEntity>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(List<TrackListEntity> list) {
                viewRef.get().showTransportTrack(list);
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

            @Override
            public void onLogin(ErrorData errorData) {
                onError(errorData);
            }
        }, orderId);
    }
}
