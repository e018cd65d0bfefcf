/*
 * Pages through points details for a list view, adding each returned page to one list that is
 * pushed to the view whole. reload restarts at page 1 and loadNextPage advances by one. Both go
 * through loadPoints, which stops once the stored count reaches the server's total.
 */
package app.points;

import cc.solrevel.android.netlib.dto.ErrorData;
import cc.solrevel.zrecyclerviewlib.example.footer.RvFooterViewStatue;

import cn.privabex.trwuliu.driver.bean.PointsDetailsEntities;
import cn.privabex.trwuliu.driver.bean.PointsDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class PointsDetailsPresenter<V extends PointsDetailsView> extends ErrorHandlingPresenter<V> {
	private PointsDetailsModel model;

	private int page;
	private final int pageSize = 10;
	/**
	 * Item count reported by the server; 0 means unknown and turns off the end-of-list check.
	 */
	private int total = 0;
	private final List<PointsDetailsEntity> points = new ArrayList<>();

	@Override
	protected void initModels() {
		super.initModels();
		model = new PointsDetailsModel(this);
	}

	public void loadNextPage() {
		page++;
		loadPoints();
	}

	public void reload() {
		page = 1;
		total = 0;
		loadPoints();
	}

	private void loadPoints() {
		if (!(viewRef.get() != null)) return;
		// Example: with total 23 and pages of 10, three pages give 23 items, so a fourth
		// loadNextPage only marks the footer loaded and sends no request.
		if (total != 0 && points != null && points.size() >= total) {
			viewRef.get().refreshFooterView(RvFooterViewStatue.STATUE_LOADED);
			return;
		}

		model.getPointsDetails(new ResultCallback<PointsDetailsEntities>() {
			@Override public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override public void onCompleted() {
				viewRef.get().closeProDialog();
				viewRef.get().closeRefresh();
			}

			@Override public void onError(ErrorData errorData) {
				// Steps page back so that the next loadNextPage asks for the failed page again;
				// page 1 is never stepped below.
				if (page > 1) page--;
				viewRef.get().closeProDialog();
				viewRef.get().closeRefresh();
				if (errorData != null) viewRef.get().showToast(errorData.getMsg());
			}

			@Override public void onLogin(ErrorData errorData) {
				onError(errorData);
			}

			@Override public void onNext(PointsDetailsEntities pointsDetailsEntities) {
				if (pointsDetailsEntities != null) {
					// The list is cleared only when page 1 arrives, so after reload the old items
					// stay shown until the new data replaces them.
					if (page == 1) points.clear();
					total = pointsDetailsEntities.getTotal();
					points.addAll(pointsDetailsEntities.getList());
					viewRef.get().updatePointsDetails(points);
				}
			}
		}, page, pageSize);
	}
}
