/*
 * Sends the three AFR requests: fetching the config, checking a verification and saving its
 * result. Each kind keeps its own ApiCall field. A new request passes only the earlier call of the
 * same kind to unsubscribe and leaves the other two alone. Each new call is then registered with
 * requestManager.
 */
package app.driver.verify;

import cn.privabex.trwuliu.driver.bean.AFRConfigEntity;
import cn.privabex.trwuliu.driver.bean.CheckVerifyEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.HashMap;
import java.util.Map;

import callback.ResultCallback;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class AfrVerifyModel extends SubscriptionHelper {

    private ApiCall<AFRConfigEntity, DaYi56ResultData<AFRConfigEntity>> afrConfigSubscriber;
    private ApiCall<Boolean, DaYi56ResultData<Boolean>> saveResultSubscriber;
    /**检查验证结果*/
    private ApiCall<CheckVerifyEntity, DaYi56ResultData<CheckVerifyEntity>> checkVerifySubscriber;

    public AfrVerifyModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取AFR配置
     * @param orderNo
     * @param isLotOrder
     * @param accId
     * */
    public void getAfrConfig(ResultCallback<AFRConfigEntity> callback,
                             String orderNo, int isLotOrder, long accId, int compTypeId) {
        // The request takes its arguments in the order orderNo, isLotOrder, accId, compTypeId, so
        // callers must pass them in that order.
        unsubscribe(afrConfigSubscriber);
        afrConfigSubscriber = new ApiCall<>(callback);
        DriverRequests.getInstance().getAfrConfig(afrConfigSubscriber, orderNo, isLotOrder, accId, compTypeId);
        requestManager.add(afrConfigSubscriber);
    }

    public void saveAfrResult(ResultCallback<Boolean> callback,String outOrderNo,HashMap<String,Object> params) {
        unsubscribe(saveResultSubscriber);
        saveResultSubscriber = new ApiCall<>(callback);
        // outOrderNo is passed beside params rather than inside them, and params are forwarded as
        // given.
        DriverRequests.getInstance().saveVerifyRecord(saveResultSubscriber, outOrderNo, params);
        requestManager.add(saveResultSubscriber);
    }

    /**
     * 验证check
     * @param callback
     * @param flowNo
     * @param maps
     * */
    public void verifyAfr(ResultCallback<CheckVerifyEntity> callback,
                          String flowNo, Map<String, Object> maps) {
        unsubscribe(checkVerifySubscriber);
        checkVerifySubscriber = new ApiCall<>(callback);
        // flowNo and maps are forwarded to verifyCheck unchanged.
        DriverRequests.getInstance().verifyCheck(checkVerifySubscriber, flowNo, maps);
        requestManager.add(checkVerifySubscriber);
    }

}
