/*
 * Drives the refuel screen: refuel counts and station lists go through RefuelModel and city
 * dictionaries through localModel, with each result going to a RefuelView method. The station and
 * city queries carry caller flags through their callbacks unchanged. Count and station failures
 * close the progress dialog and toast the message. The city query shows no dialog at all.
 */
package refuel;

import android.content.Context;

import cc.solrevel.android.netlib.dto.ErrorData;

import cn.privabex.trwuliu.driver.bean.DicLevelBean;
import cn.privabex.trwuliu.driver.bean.QueryStationEntity;
import cn.privabex.trwuliu.driver.bean.RefuelCountEntity;
import cn.privabex.trwuliu.driver.body.RefuelCountRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ResultCallback;

import mvp.base.ErrorHandlingPresenter;

public class RefuelPresenter<V extends RefuelView> extends
		ErrorHandlingPresenter<V> {

	private RefuelModel refuelModel;

	public void queryRefuelCount(RefuelCountRequest tag){
		if(viewRef.get()==null){
			return;
		}
		refuelModel.queryRefuelCount(new ResultCallback<List<RefuelCountEntity>>() {
			@Override
			public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override
			public void onNext(List<RefuelCountEntity> result) {
				viewRef.get().queryRefuelCountResult(result);
			}

			@Override
			public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override
			public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if(errorData!=null){
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override
			public void onLogin(ErrorData errorData) {
				// A login reply here runs only onError; handleError is not called on this path,
				// nor on the station query's.
				onError(errorData);
			}
		},tag);
	}

	/**
	 * isLoadMore and isChangeLabel are final so the callback can capture them; they are echoed
	 * back to queryRefuelingResult with the station list.
	 */
	public void queryRefuelings(HashMap<String, Object> tags,final boolean isLoadMore
			,final boolean isChangeLabel){
		if(viewRef.get()==null){
			return;
		}
		refuelModel.queryRefuelings(new ResultCallback<List<QueryStationEntity>>() {
			@Override
			public void onStart() {
				viewRef.get().showProDialog();
			}

			@Override
			public void onNext(List<QueryStationEntity> result) {
				viewRef.get().queryRefuelingResult(result,isLoadMore,isChangeLabel);
			}

			@Override
			public void onCompleted() {
				viewRef.get().closeProDialog();
			}

			@Override
			public void onError(ErrorData errorData) {
				viewRef.get().closeProDialog();
				if(errorData!=null){
					viewRef.get().showToast(errorData.getMsg());
				}
			}

			@Override
			public void onLogin(ErrorData errorData) {
				onError(errorData);
			}
		},tags);
	}

	@Override
	protected void initModels() {
		super.initModels();
		// refuelModel stays null until this runs, so both refuel queries need initModels first.
		refuelModel=new RefuelModel(this);
	}

	public void queryCities(String languageCode, String dictionaryCode,
							final boolean isProvince, final boolean isRefresh) {
		if (viewRef.get() != null) {
			localModel
					.loadDicLevels(new ResultCallback<ArrayList<DicLevelBean>>() {
								   @Override
								   public void onStart() {
								   }

								   @Override
								   public void onNext(ArrayList<DicLevelBean> result) {
									   // isProvince and isRefresh return with the list unchanged,
									   // in the same way as the station query's flags.
									   viewRef.get().queryCityResult(result,isProvince,isRefresh);
								   }

								   @Override
								   public void onCompleted() {
								   }

								   @Override
								   public void onError(ErrorData errorData) {
									   if (errorData != null) {
										   viewRef.get().showToast(errorData.getMsg());
									   }
								   }

								   @Override
								   public void onLogin(ErrorData errorData) {
									   onError(errorData);
									   // As in the other presenters, the view is cast to Context
									   // for handleError, so it must be a Context.
									   handleError((Context) viewRef.get(), errorData);
								   }
							   }, languageCode, dictionaryCode,
							"v1.0");
		}
	}
}
