/*
 * Requests the list of vehicles whose documents are to be supplemented. It keeps the latest call
 * in one field, passes the previous call to unsubscribe before starting a new one through
 * DriverRequests, and adds each new call to subscriptions.
 */
package app.norvavik;

import cn.privabex.trwuliu.driver.bean.NorvaVikEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 补传车辆model
 */
public class NorvaVikModel extends SubscriptionHelper {
    private ApiCall<List<NorvaVikEntity>, DaYi56ResultData<List<NorvaVikEntity>>> norvaVikRequest;

    public NorvaVikModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 请求补传车辆信息
     *
     * @param callback 回调
     */
    public void updateNorvaVik(ResultCallback<List<NorvaVikEntity>> callback) {
        // Without this step, repeated refreshes would overwrite the field and leave earlier calls
        // only in subscriptions.
        unsubscribe(norvaVikRequest);
        norvaVikRequest = new ApiCall<>(callback);
        DriverRequests.getInstance().getComplementVehicles(norvaVikRequest);
        subscriptions.add(norvaVikRequest);
    }
}
