/*
 * Sends the credit query for a presenter. The latest ApiCall is held in a field so that a new
 * query first hands the previous one to unsubscribe.
 */
package app.credit3;

import app.api.ApiCall;
import app.api.DriverRequests;
import cn.privabex.trwuliu.driver.bean.CreditQueryBean;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;
import callback.ResultCallback;
import java.util.ArrayList;
import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class CreditModel extends SubscriptionHelper {
    private ApiCall<ArrayList<CreditQueryBean>, DaYi56ResultData<ArrayList<CreditQueryBean>>> creditCall;


    public CreditModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * The version string is forwarded unchanged to queryCredit; CreditPresenter passes "v1.0".
     */
    public void loadCreditQuery(ResultCallback<ArrayList<CreditQueryBean>> resultCallback, String version) {
        unsubscribe(creditCall);
        creditCall = new ApiCall<>(resultCallback);
        DriverRequests.getInstance().queryCredit(creditCall, version);
        requestManager.add(creditCall);
    }
}
