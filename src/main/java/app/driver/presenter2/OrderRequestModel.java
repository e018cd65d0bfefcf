/*
 * Issues union-notice, order-modify-approval and common-alteration requests through
 * DriverRequests. Each method passes the previous call of its kind to unsubscribe, wraps the
 * caller's callback in a new ApiCall, starts the request, and registers the call with the
 * inherited requestManager. As a result, each field holds only the newest call of its kind.
 */
package app.driver.presenter2;

import cn.privabex.trwuliu.driver.bean.OrderModifyApprovalEntity;
import cn.privabex.trwuliu.driver.bean.UnionNoticeEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import cn.privabex.trwuliu.driver.dto.request.AlterCommonRequest;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class OrderRequestModel extends SubscriptionHelper {

  /**
   * Each field keeps the latest call of its kind, so the next request of that kind can unsubscribe
   * it.
   */
  private ApiCall<UnionNoticeEntity, DaYi56ResultData<UnionNoticeEntity>> unionNoticeCall;
  private ApiCall<OrderModifyApprovalEntity, DaYi56ResultData<OrderModifyApprovalEntity>>
      modifyApprovalCall;
  private ApiCall<Boolean, DaYi56ResultData<Boolean>> commonAlterCall;

  public OrderRequestModel(BasePresenter basePresenter) {
    super(basePresenter);
  }

  public void loadUnionNotice(ResultCallback<UnionNoticeEntity> callback, Long id) {
    // On the first request the field is still null, and that null is what gets passed to
    // unsubscribe.
    unsubscribe(unionNoticeCall);
    unionNoticeCall = new ApiCall<>(callback);
    DriverRequests.getInstance().getUnionNotice(unionNoticeCall, id);
    // The call is registered only after the request has been started with it.
    requestManager.add(unionNoticeCall);
  }

  public void loadOrderModifyApproval(
      ResultCallback<OrderModifyApprovalEntity> callback, String waybillCode) {
    unsubscribe(modifyApprovalCall);
    modifyApprovalCall = new ApiCall<>(callback);
    DriverRequests.getInstance().getOrderModifyApproval(modifyApprovalCall, waybillCode);
    requestManager.add(modifyApprovalCall);
  }

  public void submitCommonAlter(ResultCallback<Boolean> callback, AlterCommonRequest requestBody) {
    unsubscribe(commonAlterCall);
    commonAlterCall = new ApiCall<>(callback);
    DriverRequests.getInstance().alterCommon(commonAlterCall, requestBody);
    requestManager.add(commonAlterCall);
  }
}
