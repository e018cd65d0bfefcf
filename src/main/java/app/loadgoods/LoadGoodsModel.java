/*
 * Sends the two load-slip requests, modifying a load slip and checking a limit count, through
 * DriverRequests. Each request is wrapped in an ApiCall that forwards to the caller's
 * ResultCallback, and the call is registered in the inherited subscriptions.
 */
package app.loadgoods;

import cn.privabex.trwuliu.driver.body.ModifyLoadGoodsRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class LoadGoodsModel extends SubscriptionHelper {

  private ApiCall<Boolean, DaYi56ResultData<Boolean>> modifyCall;
  private ApiCall<Integer, DaYi56ResultData<Integer>> limitCall;

  public LoadGoodsModel(BasePresenter basePresenter) {
    super(basePresenter);
  }

  /**
   * 修改装货单
   */
  public void modifyLoadGoods(
      ResultCallback<Boolean> resultCallback, ModifyLoadGoodsRequest modifyLoadGoodsRequest) {
    // The previous modify call is handed to unsubscribe before the field is replaced. checkLimit
    // follows the same order for limitCall.
    unsubscribe(modifyCall);
    modifyCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().modifyLoadGoods(modifyCall, modifyLoadGoodsRequest);
    subscriptions.add(modifyCall);
  }

  /**
   * 查询限制结果
   */
  public void checkLimit(
      ResultCallback<Integer> resultCallback, String carNo, int carryLoadSlipId) {
    unsubscribe(limitCall);
    limitCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().getCountByStatus(limitCall, carNo, carryLoadSlipId);
    subscriptions.add(limitCall);
  }
}
