/*
 * Wraps four credit requests sent through DriverRequests: submitting an order, fetching credit
 * info, paging credit records and signing a loan contract. Each request kind has its own ApiCall
 * field, and every method follows the same order. It hands the previous call of that kind to the
 * inherited unsubscribe, wraps the caller's callback in a new ApiCall, sends it, then adds it to
 * the inherited subscriptions. Because the fields are separate, a new call replaces only an
 * earlier one of the same kind, so calls of different kinds can be outstanding together.
 */
package driver.credit;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.CreditInfoBean;
import cn.privabex.trwuliu.driver.bean.CreditOrderResultBean;
import cn.privabex.trwuliu.driver.bean.OrderCreditData;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import java.util.ArrayList;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class CreditModel extends SubscriptionHelper {

    public CreditModel(BasePresenter basePresenter) {
        super(basePresenter);
    }

    /**
     * Each field starts null, so the first request of a kind passes null to unsubscribe.
     */
    private ApiCall<CreditOrderResultBean, DaYi56ResultData<CreditOrderResultBean>> creditOrderCall;
    private ApiCall<CreditInfoBean, DaYi56ResultData<CreditInfoBean>> creditInfoCall;
    private ApiCall<OrderCreditData, DaYi56ResultData<OrderCreditData>> orderCreditCall;
    private ApiCall<String, DaYi56ResultData<String>> contractSignCall;

    /**
     * 下单请求
     *
     * @param callback
     * @param orderIds
     */
    public void submitCreditOrder(ResultCallback<CreditOrderResultBean> callback, String orderIds) {
        unsubscribe(creditOrderCall);
        creditOrderCall = new ApiCall<>(callback);
        DriverRequests.getInstance().submitCreditOrderResult(creditOrderCall, orderIds);
        subscriptions.add(creditOrderCall);
    }

    public void brokerIcbcCreditInfo(ResultCallback<CreditInfoBean> callback) {
        unsubscribe(creditInfoCall);
        creditInfoCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getCreditInfo(creditInfoCall);
        subscriptions.add(creditInfoCall);
    }

    /**
     * 查询订单借贷记录
     *
     * @param callback
     * @param pageIndex
     * @param pageSize
     * @param appVersion
     */
    public void queryCreditOrders(ResultCallback<OrderCreditData> callback, int pageIndex, int pageSize, String appVersion) {
        // pageIndex and pageSize are forwarded unchanged; CreditPresenter counts pages from 1 and
        // asks for 50 per page.
        unsubscribe(orderCreditCall);
        orderCreditCall = new ApiCall<>(callback);
        DriverRequests.getInstance().getOrderCredits(orderCreditCall, pageIndex, pageSize, appVersion);
        subscriptions.add(orderCreditCall);
    }

    /**
     * 签订合同
     *
     * @param callback
     * @param orderIds
     * @param appVersion
     */
    public void signContract(ResultCallback<String> callback, ArrayList<Long> orderIds, String appVersion) {
        unsubscribe(contractSignCall);
        contractSignCall = new ApiCall<>(callback);
        DriverRequests.getInstance().signLoanContract(contractSignCall, orderIds, appVersion);
        subscriptions.add(contractSignCall);
    }


}
