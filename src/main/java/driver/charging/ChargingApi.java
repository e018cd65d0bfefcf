/*
 * Starts the charging-related requests: the account balance, the H5 login for a charge order, the
 * oil-card payment info and the current charging order. Each method hands the previous call held
 * in its field to unsubscribe and wraps the caller's ResultCallback in a new ApiCall. It then
 * sends the request through the DriverRequests singleton and adds the call to the inherited
 * requestManager. Each request kind has one field, so only its newest call is kept here.
 */
package driver.charging;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.ChargeOrderQueryEntity;
import cn.privabex.trwuliu.driver.bean.ChargingH5LoginEntity;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.util.HashMap;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class ChargingApi extends SubscriptionHelper {
    //请求加油卡支付信息
    private ApiCall<RalriRelInfo, DaYi56ResultData<RalriRelInfo>> ralriRelCall;
    private ApiCall<ChargingH5LoginEntity, DaYi56ResultData<ChargingH5LoginEntity>> h5LoginCall;
    private ApiCall<ChargeOrderQueryEntity, DaYi56ResultData<ChargeOrderQueryEntity>> chargeOrderQueryCall;
    private ApiCall<AccountBalanceEntity, DaYi56ResultData<AccountBalanceEntity>> accountBalanceCall;

    public ChargingApi(BasePresenter presenter) {
        super(presenter);
    }

    public void loadAccountBalance(ResultCallback<AccountBalanceEntity> callBack, HashMap<String, Object> postData, String version) {
        unsubscribe(accountBalanceCall);
        accountBalanceCall = new ApiCall<>(callBack);
        // The argument order differs here: getAccountBalance takes the version before postData,
        // the reverse of this method's parameters; ChargingPresenter passes "v2.0".
        DriverRequests.getInstance().getAccountBalance(accountBalanceCall, version, postData);
        requestManager.add(accountBalanceCall);
    }

    /**
     * 充值h5登录接口
     */
    public void loadChargingH5Login(ResultCallback<ChargingH5LoginEntity> callBack, long orderId, String loginType) {
        unsubscribe(h5LoginCall);
        h5LoginCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().chargingLogin(h5LoginCall, orderId, loginType);
        requestManager.add(h5LoginCall);
    }

    /**
     * 请求加油卡支付信息
     */
    public void loadRalriRelInfo(ResultCallback<RalriRelInfo> callBack, String oilcardNo, Double latitude, Double longitude, boolean load) {
        unsubscribe(ralriRelCall);
        ralriRelCall = new ApiCall<>(callBack);
        // The request always carries the fixed string "4" as its last argument, whatever the
        // caller passes, and the boxed latitude and longitude are forwarded as given, including
        // null.
        DriverRequests.getInstance().getRalriRelInfoWithRemark(ralriRelCall, oilcardNo, latitude, longitude, load, "4");
        requestManager.add(ralriRelCall);
    }

    public void loadQueryChargingOrder(ResultCallback<ChargeOrderQueryEntity> callBack) {
        unsubscribe(chargeOrderQueryCall);
        chargeOrderQueryCall = new ApiCall<>(callBack);
        DriverRequests.getInstance().queryChargingOrder(chargeOrderQueryCall);
        requestManager.add(chargeOrderQueryCall);
    }

}
