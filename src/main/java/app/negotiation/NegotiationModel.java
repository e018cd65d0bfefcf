/*
 * Issues negotiated-deduction requests through DriverRequests: a paged query, plus agree and
 * refuse actions keyed by an order id. Each request is wrapped in an ApiCall that forwards to the
 * given ResultCallback, and the call is added to the inherited subscriptions.
 */
package app.negotiation;

import cn.privabex.trwuliu.driver.bean.NegotiatedDeductionResult;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import callback.ResultCallback;

public class NegotiationModel extends SubscriptionHelper {

  private ApiCall<Boolean, DaYi56ResultData<Boolean>> agreeCall;

  private ApiCall<Boolean, DaYi56ResultData<Boolean>> refuseCall;

  private ApiCall<NegotiatedDeductionResult, DaYi56ResultData<NegotiatedDeductionResult>> listCall;

  public NegotiationModel(BasePresenter basePresenter) {
    super(basePresenter);
  }

  /**
   * 查询协商扣款
   */
  public void queryList(
      ResultCallback<NegotiatedDeductionResult> resultCallback, String orderId, String taskNo,
      int page, int size) {
    // Only the list query passes its previous call to unsubscribe before replacing it. The
    // presenter sends the status text as the orderId argument.
    unsubscribe(listCall);
    listCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().getNegotiatedDeduction(listCall, orderId, taskNo, page, size);
    subscriptions.add(listCall);
  }

  /**
   * 同意协商扣款
   */
  public void agree(ResultCallback<Boolean> resultCallback, long orderId) {
    // agree and refuse assign a new call without passing the old one to unsubscribe.
    agreeCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().setFlagById(agreeCall, orderId);
    subscriptions.add(agreeCall);
  }

  /**
   * 拒绝协商扣款
   */
  public void refuse(ResultCallback<Boolean> resultCallback, long orderId) {
    refuseCall = new ApiCall<>(resultCallback);
    DriverRequests.getInstance().confirmCommonId(refuseCall, orderId);
    subscriptions.add(refuseCall);
  }
}
