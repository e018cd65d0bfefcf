/*
 * Callbacks that a charging screen implements so ChargingPresenter can deliver the account
 * balance, oil-card payment info, charge H5 url and current charge order, or report that one of
 * them failed.
 */
package driver.charging;

import cn.privabex.trwuliu.driver.bean.AccountBalanceEntity;
import cn.privabex.trwuliu.driver.bean.ChargeOrderEntity;
import cn.privabex.trwuliu.driver.bean.RalriRelInfo;

import mvp.base.BaseView;

public interface ChargingView extends BaseView {
    /**
     * Called when the oil-card and charge-order requests complete, in place of closeProDialog.
     */
    void onLoadFinished();

    //展示加油卡支付页面
    void showRalriRelInfo(RalriRelInfo ralriRelInfo);

    //展示加油卡支付页面错误
    void showRalriRelInfoError(String message);

    //展示充值h5页面
    void showChargingH5(String url);

    //展示充值订单信息
    void showChargingOrder(ChargeOrderEntity chargeOrder, Long ownCompanyId);

    //展示充值订单错误
    void showChargingOrderError();

    void showAccountBalance(AccountBalanceEntity entity);

    void showAccountBalanceError();
}
