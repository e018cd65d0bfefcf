/*
 * Wraps the two funding network requests, the monthly statistic and one page of funding records,
 * on top of SubscriptionHelper and the presenter passed to the constructor. Each load method
 * follows the same steps: pass the previous call in its field to unsubscribe, wrap the caller's
 * callback in a new ApiCall, start the request through the shared DriverRequests instance, then
 * add the call to subscriptions. Each field holds only the most recent call of its kind, so
 * statistics and record pages are tracked separately.
 */
package app.funding;

import cn.privabex.trwuliu.driver.bean.FundingDetailsEntities;
import cn.privabex.trwuliu.driver.bean.StatisticMonthEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;
import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

/**
 * 资金相关model
 */
public class FundingModel extends SubscriptionHelper {

    // 资金明细
    private ApiCall<FundingDetailsEntities, DaYi56ResultData<FundingDetailsEntities>> fundingDetailsRequest;
    // 统计
    private ApiCall<StatisticMonthEntity, DaYi56ResultData<StatisticMonthEntity>> statisticRequest;

    public FundingModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * 资金明细统计
     */
    public void loadStatistic(ResultCallback<StatisticMonthEntity> callback, long driverId) {
        // Replacing the field without this step would drop the only reference to the earlier
        // statistic call before it is handed to unsubscribe.
        unsubscribe(statisticRequest);
        statisticRequest = new ApiCall<>(callback);
        DriverRequests.getInstance().getStatisticMonth(statisticRequest, driverId);
        subscriptions.add(statisticRequest);
    }

    /**
     * 请求资金明细列表数据
     *
     * @param callback 回调
     * @param driverId 司机id
     * @param type     流水类型-1支出;1进账;为空查询全部
     * @param pageNum  请求页数
     * @param pageSize 页面个数
     */
    public void loadFundingDetails(ResultCallback<FundingDetailsEntities> callback, long driverId, String type, int pageNum, int pageSize) {
        // Only one record page call is kept, so a new page request hands the previous one to
        // unsubscribe before the field is overwritten.
        unsubscribe(fundingDetailsRequest);
        fundingDetailsRequest = new ApiCall<>(callback);
        DriverRequests.getInstance().getFundingDetails(fundingDetailsRequest, driverId, type, pageNum, pageSize);
        subscriptions.add(fundingDetailsRequest);
    }
}
