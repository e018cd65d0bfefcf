/*
 * Sends driver waybill requests through DriverRequests: terminating an order, applying to revoke a
 * list of ids, and a paged task query filtered by tab, keyword and order status. Each method wraps
 * the caller's ResultCallback in a new ApiCall and adds it to the inherited subscriptions.
 */
package app.waybill5;

import cn.privabex.trwuliu.driver.bean.WaybillTaskResult;
import cn.privabex.trwuliu.driver.body.OrderCancelRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class WaybillModel extends SubscriptionHelper {

  private ApiCall<WaybillTaskResult, DaYi56ResultData<WaybillTaskResult>> taskCall;
  private ApiCall<Boolean, DaYi56ResultData<Boolean>> revocationCall;
  private ApiCall<Boolean, DaYi56ResultData<Boolean>> cancelCall;

  public WaybillModel(BasePresenter basePresenter) {
    super(basePresenter);
  }

  /**
   * 终止运单
   */
  public void cancelOrder(ResultCallback<Boolean> resultCallback, OrderCancelRequest request) {
    // Each method passes its field's previous call to unsubscribe before creating the next one, so
    // the field refers to the latest request of that kind.
    unsubscribe(cancelCall);
    cancelCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().cancelOrder(cancelCall, request);
    subscriptions.add(cancelCall);
  }

  /**
   * 申请运单撤销
   */
  public void applyRevocation(ResultCallback<Boolean> resultCallback, List<Long> params) {
    unsubscribe(revocationCall);
    revocationCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().revokeApplications(revocationCall, params);
    subscriptions.add(revocationCall);
  }

  /**
   * 司机运单查询
   */
  public void queryTasks(
      ResultCallback<WaybillTaskResult> resultCallback, int tabId, String key, int orderStatus,
      int page, int size) {
    unsubscribe(taskCall);
    taskCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().getWaybillTask(taskCall, tabId, key, orderStatus, page, size);
    subscriptions.add(taskCall);
  }
}
