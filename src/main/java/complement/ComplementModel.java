/*
 * Issues the two network requests behind the supplementary-record screen: submitting a
 * NorvaVikRequest and loading one order's detail. Each method first passes the previous call of
 * the same kind to unsubscribe, then wraps the caller's callback in a fresh ApiCall. It hands that
 * call to the shared DriverRequests instance and registers it with the inherited requestManager.
 */
package complement;

import cn.privabex.trwuliu.driver.bean.NorvaVikDetailEntity;
import cn.privabex.trwuliu.driver.body.NorvaVikRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class ComplementModel extends SubscriptionHelper {

    public ComplementModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    private ApiCall<String, DaYi56ResultData<String>> commitCall;
    private ApiCall<NorvaVikDetailEntity, DaYi56ResultData<NorvaVikDetailEntity>>
            detailCall;

    /**
     * 提交补录资料
     */
    public void commitComplement(ResultCallback<String> callback, NorvaVikRequest vehicleRequest) {
        // Handing the old commitCall to unsubscribe before the field is overwritten means only the
        // newest commit call is tracked in this field.
        unsubscribe(commitCall);
        commitCall = new ApiCall<>(callback);
        DriverRequests.getInstance().norvaVik(commitCall, vehicleRequest);
        requestManager.add(commitCall);
    }

    /**
     * 订单详情
     */
    public void loadDetail(ResultCallback<NorvaVikDetailEntity> callback, long orderId) {
        unsubscribe(detailCall);
        detailCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getNorvaVikDetail(detailCall, orderId);
        requestManager.add(detailCall);
    }
}
