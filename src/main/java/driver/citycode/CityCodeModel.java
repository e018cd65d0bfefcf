/*
 * Issues the city code lookup for a presenter and holds the latest lookup call in a field. Each
 * query hands the previous call to unsubscribe, wraps the caller's callback in a new ApiCall,
 * starts the request through DriverRequests with the city name and province code, and adds the
 * call to subscriptions.
 */
package driver.citycode;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import cn.privabex.trwuliu.driver.bean.CityCodeEntity;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

import java.util.List;

public class CityCodeModel extends SubscriptionHelper {
    private ApiCall<List<CityCodeEntity>, DaYi56ResultData<List<CityCodeEntity>>> cityCodeSubscriber;

    public CityCodeModel(BasePresenter presenter) {
        super(presenter);
    }

    public void queryCityCodes(ResultCallback<List<CityCodeEntity>> callback, String cityName, String provinceCode) {
        unsubscribe(cityCodeSubscriber);
        cityCodeSubscriber = new ApiCall<List<CityCodeEntity>, DaYi56ResultData<List<CityCodeEntity>>>(callback);
        DriverRequests.getInstance().getCityCodes(cityCodeSubscriber, cityName, provinceCode);
        subscriptions.add(cityCodeSubscriber);
    }
}
