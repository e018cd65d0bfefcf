/*
 * Sends a driver-info request through DriverRequests.updateDriverInfo, forwarding the client,
 * version, jti, latitude, longitude and nonce strings unchanged along with an ApiCall built on the
 * caller's callback. Only one such call is held, in driverInfoCall. The previous one goes to the
 * inherited unsubscribe before the new one is created, sent and added to the inherited
 * subscriptions.
 */
package driver.credit;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.DriverInfoEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class DriverInfoModel extends SubscriptionHelper {

    public DriverInfoModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    private ApiCall<DriverInfoEntity, DaYi56ResultData<DriverInfoEntity>> driverInfoCall;

    public void queryDriverInfo(ResultCallback<DriverInfoEntity> resultCallback, String client, String appVersion,
                                String jti, String latitude, String longitude, String nonce) {
        unsubscribe(driverInfoCall);
        driverInfoCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().updateDriverInfo(driverInfoCall, client, appVersion, jti, latitude, longitude, nonce);
        subscriptions.add(driverInfoCall);
    }


}
