/*
 * Sends two refuel queries, station lists and refuel counts. Each is held in its own ApiCall
 * field, so a new query replaces only the earlier call of the same kind.
 */
package refuel;

import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.RefuelCountEntity;
import cn.privabex.trwuliu.driver.body.RefuelCountRequest;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import java.util.HashMap;
import java.util.List;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class RefuelModel extends SubscriptionHelper {

	private ApiCall<List<QueryStationEntity>, DaYi56ResultData<List<QueryStationEntity>>> stationCall;
	private ApiCall<List<RefuelCountEntity>, DaYi56ResultData<List<RefuelCountEntity>>> countCall;

	public RefuelModel(BasePresenter presenter) {
		super(presenter);
	}

	public void queryRefuelCount(ResultCallback<List<RefuelCountEntity>> resultCallback,
								 RefuelCountRequest tag){
		// The count query takes a RefuelCountRequest body, while the station query below takes a
		// map of parameters; both are passed on unchanged.
		unsubscribe(countCall);
		countCall=new ApiCall<>(resultCallback);
		DriverRequests.getInstance().getRefuelCounts(countCall, tag);
		requestManager.add(countCall);
	}

	public void queryRefuelings(ResultCallback<List<QueryStationEntity>> resultCallback, HashMap<String, Object> tag){
		// Only stationCall is unsubscribed here, so a station query leaves any pending count query
		// alone.
		unsubscribe(stationCall);
		stationCall =new ApiCall<>(resultCallback);
		DriverRequests.getInstance().queryStations(stationCall, tag);
		requestManager.add(stationCall);
	}
}
