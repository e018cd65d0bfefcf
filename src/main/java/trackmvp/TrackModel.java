package trackmvp;

import cn.privabex.trwuliu.driver.bean.TrackListEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import java.util.List;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 运单轨迹：接单后轨迹、运输轨迹
 */
public class TrackModel extends SubscriptionHelper {

    private ApiCall<List<TrackListEntity>, DaYi56ResultData<List<TrackListEntity>>> acceptCall;
    private ApiCall<List<TrackListEntity>, DaYi56ResultData<List<TrackListEntity>>> transportCall;

    public TrackModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadAcceptTrack(ResultCallback<List<TrackListEntity>> callback, long orderId) {
        unsubscribe(acceptCall);
        acceptCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getTrackListByVehicle(acceptCall, orderId);
        subscriptions.add(acceptCall);
    }

    public void loadTransportTrack(ResultCallback<List<TrackListEntity>> callback, long orderId) {
        unsubscribe(transportCall);
        transportCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getTrackList(transportCall, "v1.0", orderId);
        subscriptions.add(transportCall);
    }
}
