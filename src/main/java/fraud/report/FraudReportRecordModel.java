/*
 * Issues the request for one page of fraud report records: loadRecords passes any earlier request
 * to unsubscribe, wraps the callback in a new ApiCall, hands it with page and pageSize to
 * DriverRequests and keeps it in subscriptions.
 */
package fraud.report;

import app.api.ApiCall;
import app.api.DriverRequests;
import cn.privabex.trwuliu.driver.bean.FraudReportRecordEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;
import callback.ResultCallback;

/**
 * 虚假举报列表
 */
public class FraudReportRecordModel extends SubscriptionHelper {

    private ApiCall<FraudReportRecordEntity, DaYi56ResultData<FraudReportRecordEntity>> request;

    public FraudReportRecordModel(BasePresenter presenter) {
        super(presenter);
    }

    public void loadRecords(ResultCallback<FraudReportRecordEntity> callback, int page, int pageSize) {
        unsubscribe(request);
        request = new ApiCall<>(callback);
        DriverRequests.getInstance().getFraudReportRecords(request, page, pageSize);
        subscriptions.add(request);
    }
}
