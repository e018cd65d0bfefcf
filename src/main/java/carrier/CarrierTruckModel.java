package carrier;

import cn.privabex.trwuliu.driver.bean.CarrierTruckEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import java.util.List;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 挂车：关联车辆列表、解绑
 */
public class CarrierTruckModel extends SubscriptionHelper {

    private ApiCall<List<CarrierTruckEntity>, DaYi56ResultData<List<CarrierTruckEntity>>> listCall;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> unbindCall;

    public CarrierTruckModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadCarrierTrucks(ResultCallback<List<CarrierTruckEntity>> callback) {
        unsubscribe(listCall);
        listCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getCarrierTrucks(listCall);
        subscriptions.add(listCall);
    }

    public void unbindCarrierTruck(ResultCallback<Boolean> callback, long id) {
        unsubscribe(unbindCall);
        unbindCall = new ApiCall<>(callback);
        DriverRequests.getInstance().approveById(unbindCall, id);
        subscriptions.add(unbindCall);
    }
}
