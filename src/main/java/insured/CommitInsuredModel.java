package insured;

import cn.privabex.trwuliu.driver.bean.VehicleInsuredEntity;
import cn.privabex.trwuliu.driver.body.VehicleInsuredRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 车辆保单：查询投保信息、提交申请
 */
public class CommitInsuredModel extends SubscriptionHelper {

    private ApiCall<VehicleInsuredEntity, DaYi56ResultData<VehicleInsuredEntity>> detailCall;
    private ApiCall<String, DaYi56ResultData<String>> commitCall;

    public CommitInsuredModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadInsuredDetail(ResultCallback<VehicleInsuredEntity> callback, long vehicleId) {
        unsubscribe(detailCall);
        detailCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getVehicleInsured(detailCall, vehicleId);
        subscriptions.add(detailCall);
    }

    public void commitInsured(ResultCallback<String> callback, VehicleInsuredRequest request) {
        unsubscribe(commitCall);
        commitCall = new ApiCall<>(callback);
        DriverRequests.getInstance().submitVehicleInsured(commitCall, request);
        subscriptions.add(commitCall);
    }
}
