/*
 * Requests one page of points details, passing the previous request to the inherited unsubscribe
 * before starting the next and recording each call in subscriptions.
 */
package app.points;

import cn.privabex.trwuliu.driver.bean.PointsDetailsEntities;
import cn.privabex.trwuliu.driver.dto.DaYi56ResultData;

import app.api.ApiCall;
import app.api.DriverRequests;

import callback.ResultCallback;

import mvp.base.BasePresenter;
import mvp.base.SubscriptionHelper;

public class PointsDetailsModel extends SubscriptionHelper {
	private ApiCall<PointsDetailsEntities, DaYi56ResultData<PointsDetailsEntities>> request;

	public PointsDetailsModel(BasePresenter presenter) {
		super(presenter);
	}

	/**
	 * page and rows go to the server unchanged; the presenter sends page numbers starting at 1 and
	 * rows of 10.
	 */
	public void getPointsDetails(ResultCallback<PointsDetailsEntities> callback, int page, int rows) {
		unsubscribe(request);
		request = new ApiCall<>(callback);
		DriverRequests.getInstance().getPointsDetails(request, page, rows);
		subscriptions.add(request);
	}
}
